package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

/**
 * Accept request, transaction 5004. The constructor order is handlerInfoId, handlerId, orderId,
 * the same as acceptOrder's.
 */
public class OrderAcceptRequest extends BaseAppRequest {

    public OrderAcceptRequest(long handlerInfoId,long handlerId,long orderId){
        try {
            mJsonParam.put("handlerInfoId", handlerInfoId);
            mJsonParam.put("handlerId", handlerId);
            mJsonParam.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 5004;
    }

}
