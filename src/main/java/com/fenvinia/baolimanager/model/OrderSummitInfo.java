/*
 * Collects the values for submitting a new work order: the constructor takes area, guarantee
 * range, urgency, order type, fault type, description and expected finish time, and the getters
 * return them unchanged. There are no setters, so isToProperty, isRework and reworkOrderId keep
 * their Java defaults of null, 0 and 0 on every instance.
 */
package com.fenvinia.baolimanager.model;

public class OrderSummitInfo {
    private String repairsArea = "1";//区域
    private String guaranteeRange = "1";//保障范围
    private String urgencyLevel = "";//紧急程度
    private String type = "1";//工单种类
    private String isToProperty;//是否到物业
    private String bTypeOrqType = "1";//故障类型。
    private String content;//故障描述
    private int  isRework;//是否重做
    private long  reworkOrderId;//重做工单ID
    private  String expectFinishTime;//预计完成时间

    /**
     * The "1" defaults are always overwritten here, so a null argument gives null, not "1". Note
     * that type comes before bTypeOrqType in the parameter list.
     */
    public OrderSummitInfo(String repairsArea, String guaranteeRange, String urgencyLevel, String type, String bTypeOrqType, String content,String expectFinishTime) {
        this.repairsArea = repairsArea;
        this.guaranteeRange = guaranteeRange;
        this.urgencyLevel = urgencyLevel;
        this.bTypeOrqType = bTypeOrqType;
        this.content = content;
        this.type = type;
        this.expectFinishTime = expectFinishTime;
    }

    public String getRepairsArea() {
        return repairsArea;
    }

    public String getGuaranteeRange() {
        return guaranteeRange;
    }

    public String getUrgencyLevel() {
        return urgencyLevel;
    }

    public String getType() {
        return type;
    }

    public String getIsToProperty() {
        return isToProperty;
    }

    public String getbTypeOrqType() {
        return bTypeOrqType;
    }

    public String getContent() {
        return content;
    }

    public int getIsRework() {
        return isRework;
    }

    public long getReworkOrderId() {
        return reworkOrderId;
    }

    public String getExpectFinishTime() {
        return expectFinishTime;
    }
}
