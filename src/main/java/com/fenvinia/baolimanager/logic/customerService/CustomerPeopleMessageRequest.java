/*
 * Asks for the customers linked to one business id, sent as "bizId". CustomerPeopleMessageResponse
 * reads the reply, and a JSONException is only printed.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class CustomerPeopleMessageRequest extends BaseAppRequest {
    public CustomerPeopleMessageRequest(long bizId) {
        super();
        try {
            mJsonParam.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 1008;
    }
}
