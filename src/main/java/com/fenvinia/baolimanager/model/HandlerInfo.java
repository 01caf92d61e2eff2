/*
 * Holds one handling record for an order, parsed from a JSON object. The type field says which
 * kind of request it is, and only some fields apply to each kind: delayQType and delayTime for a
 * delay request, reinforceNumPeople for a reinforcement request, fieldId for a pause. status
 * tracks the approval outcome.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class HandlerInfo {
    /**
     * The fields are protected and have no setters, so only subclasses or classes in the same
     * package can change them after construction.
     */
    protected String handlerInfoId; //	办理情况id
    protected int type; //		类型，1-回单，2-延时申请，3-加固申请，4-暂停
    protected String reason; //		原因
    protected int delayQType; //		延时申请，区分全部还是部分 1-全部 2-部分
    protected String delayTime; //	延时申请，申请时间
    protected String reinforceNumPeople; //		加固申请，申请人数
    protected String fieldId; //		暂停申请，附件id
    protected String status; //		办理特殊操作的申请状态，0-审批中，1-同意，2-否决
    protected String handledTime; //		用反馈表单时，反馈信息的时间
    public HandlerInfo(JSONObject jsonObject) {
        // Any exception thrown while reading is caught and ignored, so the constructor still
        // returns. Fields not yet assigned keep Java defaults, null for strings and 0 for type and
        // delayQType. That means a 0 there can mean the value was never read, since 0 lies outside
        // both documented code ranges.
        try {
            handlerInfoId  =  JsonUtil.getString(jsonObject, "handlerInfoId");
            type  =  JsonUtil.getInt(jsonObject, "type");
            reason  =  JsonUtil.getString(jsonObject, "reason");
            delayQType  =  JsonUtil.getInt(jsonObject, "delayQType");
            delayTime  =  JsonUtil.getString(jsonObject, "delayTime");
            reinforceNumPeople  =  JsonUtil.getString(jsonObject, "reinforceNumPeople");
            fieldId  =  JsonUtil.getString(jsonObject, "fieldId");
            // Unlike type and delayQType, status is read as a string, so its codes must be
            // compared as text, for example "1".
            status  =  JsonUtil.getString(jsonObject, "status");
            handledTime  =  JsonUtil.getString(jsonObject, "handledTime");
        }
        catch (Exception e) {
        }
    }

    public String getHandlerInfoId() {
        return handlerInfoId;
    }

    //	类型，1-回单，2-延时申请，3-加固申请，4-暂停
    public int getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }
    //	延时申请，区分全部还是部分 1-全部 2-部分
    public int getDelayQType() {
        return delayQType;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getReinforceNumPeople() {
        return reinforceNumPeople;
    }

    public String getFieldId() {
        return fieldId;
    }
    //	办理特殊操作的申请状态，0-审批中，1-同意，2-否决
    public String getStatus() {
        return status;
    }

    public String getHandledTime() {
        return handledTime;
    }
}
