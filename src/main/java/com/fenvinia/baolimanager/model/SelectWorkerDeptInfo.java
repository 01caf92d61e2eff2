/*
 * Builds one department from JSON: its name and id as strings, plus one SelectWorkerInfo per
 * element of the "users" array. SelectWorkerProjectInfo creates one of these for each element of
 * its "depts" array, which gives a tree from project to department to worker.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectWorkerDeptInfo {
    private String deptName;
    private String deptId;

    public String getDeptName() {
        return deptName;
    }

    public String getDeptId() {
        return deptId;
    }

    /**
     * The workers read from "users", one SelectWorkerInfo each, in array order.
     */
    public List<SelectWorkerInfo> getWorkerList() {
        return workerList;
    }

    /**
     * Initialized before the constructor body runs, so the loop can add workers to it.
     */
    private List<SelectWorkerInfo> workerList = new ArrayList<>();

    public SelectWorkerDeptInfo(JSONObject object) {
        deptName = JsonUtil.getString(object, "deptName");
        deptId = JsonUtil.getString(object, "deptId");
        JSONArray jsonArray = JsonUtil.getJsonArray(object, "users");
        // A missing "users" array leaves workerList empty, not null.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = JsonUtil.getJsonObject(jsonArray, i);
                SelectWorkerInfo worker = new SelectWorkerInfo(json);
                workerList.add(worker);
            }
        }
    }
}
