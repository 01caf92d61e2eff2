/*
 * Holds one work order listed under a customer service event, read from a single JSON object.
 * CustomerGroupInfo builds one of these for each element of its orders array. Every value is set
 * once in the constructor and then only read back through the getters.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 客户服务台服务事件下工单信息
 */
public class CustomerChildInfo {
    /**
     * The fields are private and have no setters, so an instance does not change after
     * construction.
     */
    private String id;
    private String code;
    private String type;
    private String urgencyLevel;
    private String content;
    private String explain;
    private String bTypeOrqType;
    private String status;
    private String isTimeOut;
    private String isRework;

    /**
     * Each field is read with JsonUtil.getString under a key of the same name. Status, isTimeOut
     * and isRework are therefore kept as strings, even though status holds numeric codes, so a
     * completed order must be matched as the text "3", not the number 3.
     */
    public CustomerChildInfo (JSONObject jsonObject) {
        id=JsonUtil.getString(jsonObject, "id");
        code=JsonUtil.getString(jsonObject, "code");
        type=JsonUtil.getString(jsonObject, "type");
        urgencyLevel=JsonUtil.getString(jsonObject, "urgencyLevel");
        content=JsonUtil.getString(jsonObject, "content");
        explain=JsonUtil.getString(jsonObject, "explain");
        // The key must stay "bTypeOrqType" exactly as spelled, because the lookup uses that
        // literal name.
        bTypeOrqType=JsonUtil.getString(jsonObject, "bTypeOrqType");
        status=JsonUtil.getString(jsonObject, "status");
        isTimeOut=JsonUtil.getString(jsonObject, "isTimeOut");
        isRework=JsonUtil.getString(jsonObject, "isRework");
    }

    //id-工单id
    public String getId() {
        return id;
    }
    //code-编码
    public String getCode() {
        return code;
    }
    //type-工单类型名称，如：重要故障工单,一般故障工单等
    public String getType() {
        return type;
    }
    //urgencyLevel-紧急程度
    public String getUrgencyLevel() {
        return urgencyLevel;
    }
    //content-问题简述
    public String getContent() {
        return content;
    }
    //explain-问题详述
    public String getExplain() {
        return explain;
    }
    //bTypeOrqType-工单类型编码
    public String getbTypeOrqType() {
        return bTypeOrqType;
    }
    //工单状态
    //status-0其它，1签收中，2处理中，3已完成，4已回单，5已退回，6已超期，7已重办 8已暂停
    public String getStatus() {
        return status;
    }
    //isTimeOut-是否超期
    public String getIsTimeOut() {
        return isTimeOut;
    }
    //isRework-是否重办
    public String getIsRework() {
        return isRework;
    }
}
