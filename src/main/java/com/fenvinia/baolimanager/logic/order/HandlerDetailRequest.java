/*
 * Asks for the handling records of one order, sending only orderId under transaction 5012.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class HandlerDetailRequest extends BaseAppRequest {

    public HandlerDetailRequest(long orderId){
        try {
            mJsonParam.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getProtocolTranCode() {
        return 5012;
    }
}
