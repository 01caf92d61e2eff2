/*
 * Carries the customer group list that CustomerManager stores after a group refresh. The list is
 * created empty with the object, and the getter returns that same instance, never null.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.CustomerGroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerGroupResponse extends BaseAppResponse {
    private List<CustomerGroupInfo> mCustomerGroupInfoList = new ArrayList<>();

    public CustomerGroupResponse() {
        super();
    }

    @Override
    public void parseJsonData(JSONObject JsonObject) {


    }

    public List<CustomerGroupInfo> getmCustomerGroupInfoList() {
        return mCustomerGroupInfoList;
    }

    protected JSONArray jsonArray;

}
