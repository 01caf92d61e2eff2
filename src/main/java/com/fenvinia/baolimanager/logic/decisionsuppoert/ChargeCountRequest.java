/*
 * Has the same body as the arrearage request (orgId, finProId, startTime and endTime) but for a
 * charge count. getProtocolTranCode returns 0 and getTranCode returns 1404.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class ChargeCountRequest extends BaseAppRequest {

  public ChargeCountRequest(long orgId, long finProId, String startTime, String endTime) {
    try {
      mJsonParam.put("orgId", orgId);
      mJsonParam.put("finProId", finProId);
      mJsonParam.put("startTime", startTime);
      mJsonParam.put("endTime", endTime);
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

    return 1404;
  }

}
