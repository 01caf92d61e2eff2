/*
 * Builds the request that dispatches an order to a handler under transaction 5003, sending ids as
 * numbers, the note and expected finish time as text, and isToProperty as an int.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class OrderSendRequest extends BaseAppRequest{

    /**
     * userId comes second here, between orderId and handlerId, so the argument order differs from
     * IOrderManager.sendOrder.
     */
    public OrderSendRequest(long orderId,long userId,long handlerId,String sendNote,String expectFinishTime,
                            int isToProperty){
        try {
            mJsonParam.put("orderId", orderId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("handlerId", handlerId);
            mJsonParam.put("sendNote", sendNote);
            mJsonParam.put("isToProperty", isToProperty);
            mJsonParam.put("expectFinishTime", expectFinishTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getProtocolTranCode() {
        return 5003;
    }
}
