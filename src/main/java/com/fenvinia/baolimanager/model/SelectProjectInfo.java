/*
 * Holds one selectable project read from JSON; SelectAreaInfo builds one of these for each element
 * of its "projects" array.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class SelectProjectInfo {

    private long projId;
    private String projName;
    private String grade;
    private String projTitle;

    public long getProjId() {
        return projId;
    }

    public String getProjName() {
        return projName;
    }

    public String getGrade() {
        return grade;
    }

    public String getProjTitle() {
        return projTitle;
    }

    public SelectProjectInfo(JSONObject jsonObject) {
        // projId passes an explicit fallback of 0L. grade is kept as a String here, while
        // ProjectWhereHouseInfo reads it as an int.
        projId = JsonUtil.getLong(jsonObject, "projId",0L);
        projName = JsonUtil.getString(jsonObject, "projName");
        grade = JsonUtil.getString(jsonObject, "grade");
        projTitle = JsonUtil.getString(jsonObject, "projTitle");
    }
}
