/*
 * Sends protocol code 1801 with the orgId argument under the key regId and a fixed type of 1.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class TransferIdRequest extends BaseAppRequest {

  public TransferIdRequest(long orgId) {
    try {
      mJsonParam.put("regId", orgId);
      mJsonParam.put("type", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public int getProtocolTranCode() {
    return 1801;
  }

}
