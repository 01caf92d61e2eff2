/*
 * Builds the request that submits orders for one event under transaction 5002. The request carries
 * eventId, userId and an "order" array with one JSON object per OrderSummitInfo, in list order.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;
import com.fenvinia.baolimanager.model.OrderSummitInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAddRequest extends BaseAppRequest {

    public OrderAddRequest(long eventId, long userId, List<OrderSummitInfo> orderSummitInfoList) {
        try {
            mJsonParam.put("eventId", eventId);
            mJsonParam.put("userId", userId);
            JSONArray jsonArray = new JSONArray();
            // Each object copies seven getters from the matching OrderSummitInfo. For example, a
            // list of two infos gives a two-element order array. An empty list sends an empty
            // array, and a null list throws NullPointerException out of the constructor, since
            // only JSONException is caught.
            for (int i=0;i<orderSummitInfoList.size();i++){
                JSONObject object2 = new JSONObject();
                object2.put("repairsArea",orderSummitInfoList.get(i).getRepairsArea());
                object2.put("guaranteeRange", orderSummitInfoList.get(i).getGuaranteeRange());
                object2.put("urgencyLevel", orderSummitInfoList.get(i).getUrgencyLevel());
                object2.put("type", orderSummitInfoList.get(i).getType());
                object2.put("bTypeOrqType", orderSummitInfoList.get(i).getbTypeOrqType());
                object2.put("content", orderSummitInfoList.get(i).getContent());
                object2.put("expectFinishTime", orderSummitInfoList.get(i).getExpectFinishTime());
                jsonArray.put(object2);
            }
            mJsonParam.put("order",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getProtocolTranCode() {
        return 5002;
    }
}
