/*
 * Maps the flat top-level fields of a customer detail reply into a new CustomerDetailInfo, which
 * CustomerManager caches and serves through loadCustomerDetailInfo.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.CustomerDetailInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class CustomerDetailResponse extends BaseAppResponse {
    /**
     * Null until parseJsonData runs. Each parse replaces it with a fresh object rather than
     * updating the old one.
     */
    private CustomerDetailInfo mCustomerDetailInfo;

    public CustomerDetailResponse() {
        super();
    }

    @Override
    public void parseJsonData(JSONObject JsonObject) {
        mCustomerDetailInfo = new CustomerDetailInfo();
        mCustomerDetailInfo.setCode(JsonUtil.getString(JsonObject, "code"));
        mCustomerDetailInfo.setPropertyName(JsonUtil.getString(JsonObject, "propertyName"));
        // customerId is read as a long and type (below) as an int, matching the long customerId
        // and int type that the add request sends. The remaining fields, including code and
        // channelId, are strings.
        mCustomerDetailInfo.setCustomerId(JsonUtil.getLong(JsonObject, "customerId"));
        mCustomerDetailInfo.setCustomerName(JsonUtil.getString(JsonObject, "customerName"));
        mCustomerDetailInfo.setCustomerPhone(JsonUtil.getString(JsonObject, "customerPhone"));
        mCustomerDetailInfo.setContent(JsonUtil.getString(JsonObject, "content"));
        mCustomerDetailInfo.setAppointmentTime(JsonUtil.getString(JsonObject, "appointmentTime"));
        mCustomerDetailInfo.setAppointmentServer(JsonUtil.getString(JsonObject, "appointmentServer"));
        mCustomerDetailInfo.setChannelId(JsonUtil.getString(JsonObject, "channelId"));
        mCustomerDetailInfo.setType(JsonUtil.getInt(JsonObject, "type"));
    }

    public CustomerDetailInfo getmCustomerDetailInfo() {
        return mCustomerDetailInfo;
    }
}
