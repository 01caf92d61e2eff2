/*
 * Holds a customer record, filled either from a JSON object or left empty by the no-argument
 * constructor. The fields have no access modifier, so classes in the same model package can read
 * and set them directly without going through the getters.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 非房客户信息
 */
public class CustomerInfo {
    /**
     * custId and isVip are numeric, while custType and isReceive are kept as strings.
     */
    long custId;
    String custName;
    String custType;
    String isReceive;
    int isVip;
    String mobile;
    String propertyName;

    public CustomerInfo(JSONObject jsonObject) {
        this.custId = JsonUtil.getLong(jsonObject,"custId");
        this.custName = JsonUtil.getString(jsonObject,"custName");
        this.custType = JsonUtil.getString(jsonObject,"custType");
        this.isReceive = JsonUtil.getString(jsonObject,"isReceive");
        this.isVip = JsonUtil.getInt(jsonObject,"isVip");
        this.mobile = JsonUtil.getString(jsonObject,"mobile");
        this.propertyName = JsonUtil.getString(jsonObject,"propertyName");
    }

    /**
     * This leaves custId and isVip at 0 and every string field null, so callers must assign the
     * fields before relying on them.
     */
    public CustomerInfo() {

    }

    public long getCustId() {
        return custId;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustType() {
        return custType;
    }

    public String getIsReceive() {
        return isReceive;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
