/*
 * Builds the request that approves or rejects an application, under transaction 5006.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class OrderApprovalApplyRequest extends BaseAppRequest {


    /**
     * approvalId and handlerId are Strings and are sent as text. userId and status are sent as
     * numbers. A JSONException is only printed.
     */
    public OrderApprovalApplyRequest(String approvalId, long userId, long status, String handlerId, String sendNote){
        try {
            mJsonParam.put("approvalId", approvalId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("status", status);
            mJsonParam.put("handlerId", handlerId);
            mJsonParam.put("sendNote", sendNote);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getProtocolTranCode() {
        return 5006;
    }
}
