/*
 * Keeps the respId value of the reply as a project id. It reads from the inherited mResponseJson
 * rather than the jsonData argument, with 0L passed as fallback.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class TransferIdResponse extends BaseAppResponse {
  long projectId;

  @Override
  public void parseJsonData(JSONObject jsonData) {
    projectId = JsonUtil.getLong(mResponseJson, "respId", 0L);
  }

  public long getProjectId() {
    return projectId;
  }
}
