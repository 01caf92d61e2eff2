/*
 * Builds the request for one order's details under transaction 5018, sending userId, orderId and
 * eventId, all as numbers.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class OrderDetailRequest extends BaseAppRequest {

    public OrderDetailRequest(long userId,long orderId,long eventId) {
        try {
            mJsonParam.put("userId", userId);
            mJsonParam.put("orderId", orderId);
            mJsonParam.put("eventId", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 5018;
    }
}
