/*
 * Top of a three-level picker tree. The constructor reads the project name, then builds one
 * SelectWorkerDeptInfo per element of "depts", and each of those reads its own workers from
 * "users", so the whole tree is built at once here.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectWorkerProjectInfo {
    public String getProjectName() {
        return projectName;
    }

    public List<SelectWorkerDeptInfo> getmSelectWorkerDeptInfoList() {
        return mSelectWorkerDeptInfoList;
    }

    private String projectName;
    private List<SelectWorkerDeptInfo> mSelectWorkerDeptInfoList = new ArrayList<>();

    public SelectWorkerProjectInfo(JSONObject object) {
        projectName = JsonUtil.getString(object, "projectName");
        JSONArray jsonArray = JsonUtil.getJsonArray(object, "depts");
        // Without a "depts" array the project ends up with an empty department list.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = JsonUtil.getJsonObject(jsonArray, i);
                SelectWorkerDeptInfo dept = new SelectWorkerDeptInfo(json);
                mSelectWorkerDeptInfoList.add(dept);
            }
        }
    }
}
