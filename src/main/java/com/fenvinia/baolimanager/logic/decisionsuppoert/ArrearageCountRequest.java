/*
 * Carries orgId, finProId and the start and end time strings for an arrearage count. It returns 0
 * from getProtocolTranCode and puts its code, 1403, in getTranCode.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class ArrearageCountRequest extends BaseAppRequest {

  public ArrearageCountRequest(long orgId, long finProId, String startTime, String endTime) {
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

    return 1403;
  }

}
