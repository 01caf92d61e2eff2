/*
 * Upload response whose parseJsonData reads nothing, so a successful upload yields no data.
 */
package com.fenvinia.baolimanager.logic.meterread;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class UploadMeterReadResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(JSONObject jsonData) {

    }
}
