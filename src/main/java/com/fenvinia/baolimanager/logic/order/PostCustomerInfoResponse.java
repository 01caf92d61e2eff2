/*
 * Turns the reply to the customer request into CustomerInfo objects, one per element of the
 * "customers" array.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.CustomerInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostCustomerInfoResponse extends BaseAppResponse {

    protected List<CustomerInfo> customerInfoList=new ArrayList<>();

    @Override
    public void parseJsonData(JSONObject jsonData) {

        JSONArray array=JsonUtil.getJsonArray(jsonData,"customers");
        // If the array is missing or empty, the list stays empty. Parsing again appends rather
        // than replaces.
        if (array!=null&&array.length()>0){
            for (int i=0;i<array.length();i++){
                JSONObject ob=JsonUtil.getJsonObject(array,i);
                CustomerInfo info=new CustomerInfo(ob);
                customerInfoList.add(info);
            }
        }

    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CustomerInfo> getCustomerInfoList(){
        return this.customerInfoList;
    }
}
