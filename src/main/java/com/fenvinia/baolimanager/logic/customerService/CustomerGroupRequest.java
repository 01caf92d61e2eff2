/*
 * Holds the parameters for listing customer service groups: search content, event type, project,
 * user, page number and status, each under its own key. pageNo and status are sent as longs. A
 * JSONException is printed, and the keys already put are kept.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class CustomerGroupRequest extends BaseAppRequest {
    public CustomerGroupRequest(String content,  int eventType, long projectId, long userId, long pageNo, long status) {
        super();
        try {
            mJsonParam.put("content", content);
            mJsonParam.put("eventType", eventType);
            mJsonParam.put("projectId", projectId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("pageNo", pageNo);
            mJsonParam.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 5008;
    }
}
