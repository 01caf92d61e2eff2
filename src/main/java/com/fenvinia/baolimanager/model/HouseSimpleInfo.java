/*
 * Holds one row of a house list (not the full house detail): a numeric bizId, a name, a code and
 * an integer grade, all read from a JSON object and fixed after construction.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 房屋列表信息（不是房屋详情）
 */

public class HouseSimpleInfo {
    private long bizId;
    private String name;
    private String code;
    private int grade;

    public HouseSimpleInfo(JSONObject jsonObject){
        bizId = JsonUtil.getLong(jsonObject,"bizId");
        name = JsonUtil.getString(jsonObject,"name");
        code = JsonUtil.getString(jsonObject,"code");
        grade = JsonUtil.getInt(jsonObject,"grade");
    }


    public long getBizId() {
        return bizId;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getGrade() {
        return grade;
    }
}
