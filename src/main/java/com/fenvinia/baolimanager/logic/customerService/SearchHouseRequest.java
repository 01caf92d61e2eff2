/*
 * Builds the request body for a house search: bizId and grade go into the inherited mJsonParam,
 * and the request reports protocol code 2002.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class SearchHouseRequest extends BaseAppRequest {
  public SearchHouseRequest(long bizId, int grade) {
    try {
      mJsonParam.put("bizId", bizId);
      mJsonParam.put("grade", grade);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  @Override
  public int getProtocolTranCode() {
    
    return 2002;
  }
}
