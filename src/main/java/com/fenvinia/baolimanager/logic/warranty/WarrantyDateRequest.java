/*
 * Warranty date request: the project id passed in is sent under the JSON key "propertyId", with
 * protocol code 1011.
 */
package com.fenvinia.baolimanager.logic.warranty;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class WarrantyDateRequest extends BaseAppRequest {
    public WarrantyDateRequest(String projectId) {
        try {
            // The JSON key is "propertyId" even though the parameter is named projectId.
            mJsonParam.put("propertyId", projectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 1011;
    }
}
