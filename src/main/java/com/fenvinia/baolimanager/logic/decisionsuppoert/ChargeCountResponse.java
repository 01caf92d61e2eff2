/*
 * Builds a ChargeCountInfo from the full reply JSON on parse and exposes it through the getter,
 * which gives null before any parse.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.decisionsupport.ChargeCountInfo;

import org.json.JSONObject;

public class ChargeCountResponse extends BaseAppResponse {

  protected ChargeCountInfo chargeCountInfo;

  @Override
  public void parseJsonData(JSONObject jsonData) {
    chargeCountInfo = new ChargeCountInfo(jsonData);
  }

  public ChargeCountInfo getChargeCountInfo() {
    return chargeCountInfo;
  }
}
