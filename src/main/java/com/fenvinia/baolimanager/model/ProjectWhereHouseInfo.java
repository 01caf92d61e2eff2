/*
 * Holds one project entry, with its id, name and grade, read from JSON through JsonUtil; there are
 * no setters.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class ProjectWhereHouseInfo {
    private long projId;
    private String projName;
    private int grade;

    public long getProjId() {
        return projId;
    }

    public String getProjName() {
        return projName;
    }

    public int getGrade() {
        return grade;
    }

    public ProjectWhereHouseInfo(JSONObject json){
        // Uses getLong with no fallback, unlike SelectProjectInfo, which passes 0L, and reads
        // grade as an int.
        projId = JsonUtil.getLong(json,"projId");
        projName = JsonUtil.getString(json,"projName");
        grade = JsonUtil.getInt(json,"grade");
    }
}
