/*
 * Holds the reply to the order-detail request as one OrderDetail built from the whole data object.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.OrderDetail;

import org.json.JSONObject;

public class OrderDetailResponse extends BaseAppResponse {

    protected OrderDetail mOrderDetail;

    @Override
    public void parseJsonData(JSONObject jsonData) {
        // If building OrderDetail throws, the reply is handled as a failed request.
        try{
            mOrderDetail=new OrderDetail(jsonData);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null until parseJsonData has built the detail without throwing.
     */
    public OrderDetail getmOrderDetail(){
        return this.mOrderDetail;
    }
}
