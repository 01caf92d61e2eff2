/*
 * Parses an update-check reply by passing the whole JSON payload to DetectUpdateInfo.
 * UpdateManager reads the result through getmDetectUpdateInfo after a successful request.
 */
package com.fenvinia.baolimanager.logic.update;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.DetectUpdateInfo;

import org.json.JSONObject;

public class DectionResponse extends BaseAppResponse {
    protected DetectUpdateInfo mDetectUpdateInfo;
    @Override
    public void parseJsonData(JSONObject jsonData) {
        mDetectUpdateInfo = new DetectUpdateInfo(jsonData);

    }

    /**
     * Returns null until parseJsonData has run.
     */
    public DetectUpdateInfo getmDetectUpdateInfo() {
        return mDetectUpdateInfo;
    }
}
