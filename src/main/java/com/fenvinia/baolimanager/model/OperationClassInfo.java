/*
 * Holds one operator package entry: id, name, notice, fee standard and time limit, read from a
 * JSON object or left empty. It is Serializable, and the fields have no access modifier, so
 * classes in the same package can set them directly.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 运营商信息类(套餐)
 */

public class OperationClassInfo implements Serializable{
    long id;
    String name;
    String notice;
    String feeStandard;
    String timeLimit;

    /**
     * This leaves id at 0 and every string field null.
     */
    public OperationClassInfo() {

    }

    public OperationClassInfo(JSONObject jsonObject){
        id = JsonUtil.getLong(jsonObject,"id");
        name = JsonUtil.getString(jsonObject,"name");
        notice = JsonUtil.getString(jsonObject,"notice");
        feeStandard = JsonUtil.getString(jsonObject,"feeStandard");
        timeLimit = JsonUtil.getString(jsonObject,"timeLimit");

    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public String getFeeStandard() {
        return feeStandard;
    }

    public String getTimeLimit() {
        return timeLimit;
    }
}
