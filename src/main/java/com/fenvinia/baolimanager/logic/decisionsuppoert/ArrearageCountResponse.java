/*
 * Wraps the whole reply JSON in an ArrearageCountInfo during parseJsonData. The getter returns
 * null until a parse has run, then the object from the latest parse.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.decisionsupport.ArrearageCountInfo;

import org.json.JSONObject;

public class ArrearageCountResponse extends BaseAppResponse {

  protected ArrearageCountInfo arrearageCountInfo;

  @Override
  public void parseJsonData(JSONObject jsonData) {
    arrearageCountInfo = new ArrearageCountInfo(jsonData);
  }

  public ArrearageCountInfo getArrearageCountInfo() {
    return arrearageCountInfo;
  }
}
