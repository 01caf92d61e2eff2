/*
 * Builds the request that withdraws an application under transaction 5009.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class OrderUndoApplyRequest extends BaseAppRequest {

    /**
     * type is a String here, so it is sent as text, unlike the numeric type in
     * ApplyOrderProcessRequest.
     */
    public OrderUndoApplyRequest(long handlerInfoId,long userId,String type){
        try{
            mJsonParam.put("handlerInfoId",handlerInfoId);
            mJsonParam.put("userId",userId);
            mJsonParam.put("type",type);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 5009;
    }

}
