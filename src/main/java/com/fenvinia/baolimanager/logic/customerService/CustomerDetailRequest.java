/*
 * Requests one customer service record, identified by task id and event id, for a user whose id
 * CustomerManager takes from AccountManager at call time. A JSONException is only printed.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class CustomerDetailRequest extends BaseAppRequest {
    public CustomerDetailRequest(int taskId, String eventId, long userId) {
        super();
        try {
            mJsonParam.put("taskId", taskId);
            mJsonParam.put("eventId", eventId);
            mJsonParam.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 5010;
    }
}
