/*
 * Builds the request for transaction 5011, which sends only orderId and no user id.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class OrderUndoOverseeRequest extends BaseAppRequest {

    public OrderUndoOverseeRequest(long orderId){
        try {
            mJsonParam.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getProtocolTranCode() {
        return 5011;
    }

}
