/*
 * Holds one work order read from a JSON object: the constructor copies each field through JsonUtil
 * and wraps the nested "params" object in a ParamInfo. After construction only eventId can change,
 * through setEventId. ReportEvent sets it for each order it builds; the order JSON itself is never
 * read for it. getmTypeName and getmStatusName turn the raw type and status codes into display
 * labels. Both switch on the stored string, so that string must be non-null, because a switch on a
 * null String throws NullPointerException.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单信息
 */
public class OrderSummary implements Serializable {

    /**
     * Returns the same field as ismIsRework below; the two getters are interchangeable.
     */
    public String getmIsRework() {
        return mIsRework;
    }


    public ParamInfo getParams() {
        return params;
    }

    /**
     * Display labels for getmStatusName, which returns one of them or "".
     */
    protected static final String UNFINISHED_ACCEPT = "未受理";
    protected static final String DOING_HANDLER = "处理中";
    protected static final String FINISHED_ACCEPT = "已受理";
    protected static final String FINISHED_SEND = "已派单";
    protected static final String FINISHED = "已完成";
    /**
     * Every field in this group is assigned again in the constructor, so these "" initializers are
     * always replaced by whatever JsonUtil returns.
     */
    String mCode = "";
    String mType = "";
    String mUrgencyLevel = "";
    String mContent = "";
    String mExplain = "";
    String mStatus = "";
    String mBTypeOrQType = "";
    String mIsTimeout;//是否超时
    long mId;
    /**
     * Not read from JSON; stays 0 until setEventId is called.
     */
    long eventId;
    String mIsRework;
    String auditNode = "";//审核节点
    ParamInfo params;
    String mExpectFinishTime = "";
    int mGuaranteeRange;
    String  mQueryHandlerInfoId="";//处理人信息
    String   mRepairsArea="";
    String  mSendNote="";
    String mSendUserName="";//派发处理人名

    public String getAuditNode() {
        return auditNode;
    }

    public String ismIsRework() {
        return mIsRework;
    }

    public long getmId() {
        return mId;
    }

    public String getmCode() {
        return mCode;
    }


    public String getmType() {
        return mType;
    }

    /**
     * Maps the type code to a label, with some pairs of codes sharing one label; for example "4"
     * and "9" both give the same label, and "10" gives the same as "5".
     */
    public String getmTypeName() {
        String type = getmType();
        String temp ;
        switch (type){
            case "1":
                temp = "报修";
                break;
            case "2":
                temp = "投诉";
                break;
            case "3":
                temp = "咨询";
                break;
            case "4":
            case "9":
                temp = "环境";
                break;
            case "5":
            case "10":
                temp = "安防";
                break;
            case "6":
            case "11":
                temp = "求助";
                break;
            case "7":
            case "12":
                temp = "其他";
                break;
            case "8":
                temp = "保修";
                break;
            case "13":
                temp = "业务办理";
                break;
            // Any code outside "1" to "13", including "", falls here.
            default:
                temp = "未知";
        }
        return temp;
    }

    public String getmUrgencyLevel() {
        return mUrgencyLevel;
    }

    public String getmContent() {
        return mContent;
    }

    public String getmExplain() {
        return mExplain;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmIsTimeout() {
        return mIsTimeout;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }

    /**
     * Status 4 and status 5 both map to FINISHED. Any status not listed returns "", because temp
     * starts empty and no branch assigns it.
     */
    public String getmStatusName() {
        String temp = "";
        String status = getmStatus();
        switch (status) {
            case "SERVICE_ORDER_STATUS_1":
                temp = FINISHED_ACCEPT;
                break;
            case "SERVICE_ORDER_STATUS_2":
                temp = FINISHED_SEND;
                break;
            case "SERVICE_ORDER_STATUS_3":
                temp = DOING_HANDLER;
                break;
            case "SERVICE_ORDER_STATUS_4":
                temp = FINISHED;
                break;
            case "SERVICE_ORDER_STATUS_5":
                temp = FINISHED;
                break;
        }
        return temp;
    }


    public String getmBTypeOrQType() {
        return mBTypeOrQType;
    }

    public String getmExpectFinishTime() {
        return mExpectFinishTime;
    }

    public int getmGuaranteeRange() {
        return mGuaranteeRange;
    }

    public String getmQueryHandlerInfoId() {
        return mQueryHandlerInfoId;
    }

    public String getmRepairsArea() {
        return mRepairsArea;
    }

    public String getmSendNote() {
        return mSendNote;
    }

    public String getmSendUserName() {
        return mSendUserName;
    }

    public OrderSummary(JSONObject json) {
        mId = JsonUtil.getLong(json, "id");
        mCode = JsonUtil.getString(json, "code");
        mType = JsonUtil.getString(json, "type");
        mUrgencyLevel = JsonUtil.getString(json, "urgencyLevel");
        mContent = JsonUtil.getString(json, "content");
        mExplain = JsonUtil.getString(json, "explain");

        mBTypeOrQType = JsonUtil.getString(json, "bTypeOrQType");

        mStatus = JsonUtil.getString(json, "status");

        mIsTimeout = JsonUtil.getString(json, "isTimeOut");

        mIsRework = JsonUtil.getString(json, "isRework");

        mExpectFinishTime = JsonUtil.getString(json, "expectFinishTime");

        // Read as an int here, while OrderSummitInfo keeps guaranteeRange as a String.
        mGuaranteeRange = JsonUtil.getInt(json, "guaranteeRange");
        mQueryHandlerInfoId = JsonUtil.getString(json, "queryHandlerInfoId");
        mRepairsArea = JsonUtil.getString(json, "repairsArea");

        mSendNote = JsonUtil.getString(json, "sendNote");
        mSendUserName = JsonUtil.getString(json, "sendUserName");
        auditNode = JsonUtil.getString(json, "auditNode");
        // A ParamInfo is built even when "params" is absent; its constructor swallows exceptions,
        // so its fields then keep their "" defaults.
        params = new ParamInfo(JsonUtil.getJsonObject(json, "params"));

    }
}
