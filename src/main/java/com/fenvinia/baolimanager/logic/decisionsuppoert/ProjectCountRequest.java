/*
 * Sends orgId and itemTypes for a project count. Like the other count requests it returns 0 as
 * protocol code and carries its code, 1406, in getTranCode.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class ProjectCountRequest extends BaseAppRequest {

  public ProjectCountRequest(long orgId, String itemTypes) {
    try {
      mJsonParam.put("orgId", orgId);
      mJsonParam.put("itemTypes", itemTypes);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public int getProtocolTranCode() {

    return 0;
  }

  @Override
  public int getTranCode() {
    return 1406;
  }
}
