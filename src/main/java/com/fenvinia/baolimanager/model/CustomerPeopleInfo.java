/*
 * Holds a customer record that is mutable and filled field by field through setters. It has no
 * JSON constructor. The fields are protected, so subclasses and classes in the same package can
 * also set them directly.
 */
package com.fenvinia.baolimanager.model;

/**
 * 客户信息类
 */

public class CustomerPeopleInfo {
    /**
     * The types differ from CustomerInfo: custId is a String here (a long there), custType and
     * isReceive are ints (strings there), and the phone field is telphone rather than mobile.
     * Moving data between the two needs explicit conversion.
     */
    protected String custId;
    protected String custName;
    protected int custType;
    protected int isReceive;
    protected int isVip;
    protected String telphone;
    protected String propertyName;

    public String getCustId() {
        return custId;
    }

    public String getCustName() {
        return custName;
    }

    public int getCustType() {
        return custType;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustType(int custType) {
        this.custType = custType;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
