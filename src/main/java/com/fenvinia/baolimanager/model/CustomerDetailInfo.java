/*
 * Collects the details of a customer's report through setters only; nothing here reads the fields
 * back. Strings start as null, and customerId and type start as 0, until set.
 */
package com.fenvinia.baolimanager.model;

/**
 * 客户报事详情
 */
public class CustomerDetailInfo {

    private String code;
    private String propertyName;
    /**
     * A long, whereas code and channelId are kept as strings.
     */
    private long customerId;
    private String customerName;
    private String customerPhone;
    private String content;
    private String appointmentTime;
    private String appointmentServer;
    private String channelId;
    private int type;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setAppointmentServer(String appointmentServer) {
        this.appointmentServer = appointmentServer;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
