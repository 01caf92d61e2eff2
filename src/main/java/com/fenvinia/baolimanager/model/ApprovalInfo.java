/*
 * Approval record built from JSON. Numeric fields are read with JsonUtil.getLong and text fields
 * with JsonUtil.getString, while the "fileId" array is flattened into a list of strings. The
 * no-argument constructor leaves a blank record instead.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApprovalInfo {
    /**
     * 审批记录，由接口返回的 JSON 解析而来
     */
    String id="";
    long handlerInfoId;
    long handlerId;
    String handlerName="";
    String time="";
    String type="";
    /**
     * Status is kept as the raw long from the JSON; no meaning is mapped to it in this class.
     */
    long status;
    String reason="";
    String delayQType="";
    String delayTime="";
    long reinforceNumPeople;
    String approvedTime="";
    /**
     * Never reassigned: the JSON constructor appends to it, and getFileIdList returns this same
     * list, so changes made through the getter change the record.
     */
    private List<String> fileIdList = new ArrayList<>();
    long orderId;

    /**
     * Leaves every field at its initial value: strings empty, longs 0 and the file id list empty.
     */
    public ApprovalInfo(){

    }



    public ApprovalInfo(JSONObject jsonObject){
        id = JsonUtil.getString(jsonObject,"id");
        handlerInfoId = JsonUtil.getLong(jsonObject,"handlerInfoId");
        handlerId = JsonUtil.getLong(jsonObject,"handlerId");
        handlerName = JsonUtil.getString(jsonObject,"handlerName");
        time = JsonUtil.getString(jsonObject,"time");
        type = JsonUtil.getString(jsonObject,"type");
        status = JsonUtil.getLong(jsonObject,"status");
        reason = JsonUtil.getString(jsonObject,"reason");
        delayQType = JsonUtil.getString(jsonObject,"delayQType");
        delayTime = JsonUtil.getString(jsonObject,"delayTime");
        reinforceNumPeople = JsonUtil.getLong(jsonObject,"reinforceNumPeople");
        approvedTime = JsonUtil.getString(jsonObject,"approvedTime");
        JSONArray fileIdArray = JsonUtil.getJsonArray(jsonObject, "fileId");
        // When JsonUtil returns null for "fileId", the list stays empty.
        if (fileIdArray != null) {
            for (int i = 0; i < fileIdArray.length(); i++) {
                // Elements are read by index in order, so an array ["a","b"] gives a two-entry
                // list "a", "b".
                String fileIdObject = JsonUtil.getString(fileIdArray, i);
                fileIdList.add(fileIdObject.toString());
            }
        }
        orderId = JsonUtil.getLong(jsonObject,"orderId");

    }

    public String getId() {
        return id;
    }

    public long getHandlerInfoId() {
        return handlerInfoId;
    }

    public long getHandlerId() {
        return handlerId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public long getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getDelayQType() {
        return delayQType;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public long getReinforceNumPeople() {
        return reinforceNumPeople;
    }

    public String getApprovedTime() {
        return approvedTime;
    }

    public List<String> getFileIdList() {
        return fileIdList;
    }

    public long getOrderId() {
        return orderId;
    }
}
