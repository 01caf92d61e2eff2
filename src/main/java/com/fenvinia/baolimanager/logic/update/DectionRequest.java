/*
 * Update-check request that carries only the platform number. Unlike the other requests here, it
 * also overrides getTranCode, returning 1003 there and 0 as the protocol code.
 */
package com.fenvinia.baolimanager.logic.update;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class DectionRequest extends BaseAppRequest {
    public DectionRequest(int platform) {
        try {
            mJsonParam.put("platform",platform);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTranCode() {
        return 1003;
    }

    @Override
    public int getProtocolTranCode() {
        return 0;
    }
}
