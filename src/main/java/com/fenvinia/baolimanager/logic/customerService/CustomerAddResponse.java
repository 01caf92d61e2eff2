/*
 * Parses no fields from the add-customer reply. CustomerManager only signals success or failure
 * for this request.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class CustomerAddResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(JSONObject JsonObject) {
    }
}
