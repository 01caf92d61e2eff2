/*
 * Builds one selectable area from JSON, with its id, name, grade and title, plus one
 * SelectProjectInfo per element of its "projects" array, in array order. Together with
 * SelectProjectInfo it forms a two-level tree from area to project.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectAreaInfo {
    private long areaId;
    private String areaName;
    private String grade;
    private String areaTitle;

    public long getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getGrade() {
        return grade;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    private List<SelectProjectInfo> projectList = new ArrayList<>();

    public List<SelectProjectInfo> getProjectList() {
        return projectList;
    }

    public SelectAreaInfo(JSONObject object) {
        // areaId passes an explicit fallback of 0L to JsonUtil.
        areaId = JsonUtil.getLong(object, "areaId",0L);
        areaName = JsonUtil.getString(object, "areaName");
        grade = JsonUtil.getString(object, "grade");
        areaTitle = JsonUtil.getString(object, "areaTitle");
        JSONArray jsonArray = JsonUtil.getJsonArray(object, "projects");
        // No "projects" array leaves projectList empty. getProjectList returns this same list
        // instance, not a copy.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = JsonUtil.getJsonObject(jsonArray, i);
                SelectProjectInfo selectpro = new SelectProjectInfo(json);
                projectList.add(selectpro);
            }
        }
    }
}
