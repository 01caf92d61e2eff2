/*
 * Builds a request whose only JSON parameter is the given pCode, and returns fixed codes from both
 * overrides.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class SystemParamsRequest extends BaseAppRequest {
    public SystemParamsRequest(String pCode) {
        try {
            mJsonParam.put("pCode", pCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTranCode() {
        return 1005;
    }

    @Override
    public int getProtocolTranCode() {
        return 0;
    }
}
