/*
 * Parses a warranty date reply by passing the whole JSON payload to WarrantyDateInfo.
 * WarrantyDateManager reads it through getWarrantyDateInfo after a successful request.
 */
package com.fenvinia.baolimanager.logic.warranty;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.WarrantyDateInfo;

import org.json.JSONObject;

public class WarrantyDateResponse extends BaseAppResponse{
    /**
     * Package-private, and null until parseJsonData has run.
     */
    WarrantyDateInfo warrantyDateInfo;

    @Override
    public void parseJsonData(JSONObject jsonData) {
        warrantyDateInfo = new WarrantyDateInfo(jsonData);
    }

    public WarrantyDateInfo getWarrantyDateInfo() {
        return warrantyDateInfo;
    }
}
