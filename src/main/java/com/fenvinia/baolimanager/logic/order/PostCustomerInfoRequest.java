/*
 * Builds the customer list request under transaction 1008, sending propertyId under the key bizId.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class PostCustomerInfoRequest extends BaseAppRequest {

    public PostCustomerInfoRequest(long propertyId){
        try {
            mJsonParam.put("bizId", propertyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 1008;
    }
}
