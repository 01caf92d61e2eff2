/*
 * Builds a CustomerPeopleInfo for each element of the "customers" array, copying its id, name,
 * type, receive, VIP, mobile and property fields. The objects are appended in array order to a
 * list created with the response.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.CustomerPeopleInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerPeopleMessageResponse extends BaseAppResponse {
    private List<CustomerPeopleInfo> mCustomerPeopleInfoList;

    public CustomerPeopleMessageResponse() {
        super();
        mCustomerPeopleInfoList = new ArrayList<>();
    }

    @Override
    public void parseJsonData(JSONObject JsonObject) {
        JSONArray jsonArray = JsonUtil.getJsonArray(JsonObject, "customers");
        // With no "customers" array the list stays empty, so callers get an empty list rather than
        // null.
        if (jsonArray == null) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = JsonUtil.getJsonObject(jsonArray, i);
            CustomerPeopleInfo mCustomerPeopleInfo = new CustomerPeopleInfo();
            mCustomerPeopleInfo.setCustId(JsonUtil.getString(object,"custId"));
            mCustomerPeopleInfo.setCustName(JsonUtil.getString(object,"custName"));
            // custType, isReceive and isVip are read as ints; the other fields are strings.
            mCustomerPeopleInfo.setCustType(JsonUtil.getInt(object,"custType"));
            mCustomerPeopleInfo.setIsReceive(JsonUtil.getInt(object,"isReceive"));
            mCustomerPeopleInfo.setIsVip(JsonUtil.getInt(object,"isVip"));
            // The JSON key is "mobile", but the value is stored in the telephone field.
            mCustomerPeopleInfo.setTelphone(JsonUtil.getString(object,"mobile"));
            mCustomerPeopleInfo.setPropertyName(JsonUtil.getString(object,"propertyName"));
            mCustomerPeopleInfoList.add(mCustomerPeopleInfo);

        }
    }

    public List<CustomerPeopleInfo> getmCustomerPeopleInfoList() {
        return mCustomerPeopleInfoList;
    }
}
