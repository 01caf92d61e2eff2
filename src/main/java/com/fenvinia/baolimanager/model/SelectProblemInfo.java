/*
 * Holds a problem id and name read from the "problemId" and "problemName" keys. The no-argument
 * constructor leaves both null, and with no setters they stay null.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class SelectProblemInfo {
    private String problemId;
    private String problemName;

    public String getProblemId() {
        return problemId;
    }

    public String getProblemName() {
        return problemName;
    }

    public SelectProblemInfo(JSONObject object) {
        problemId = JsonUtil.getString(object, "problemId");
        problemName = JsonUtil.getString(object, "problemName");
    }

    public SelectProblemInfo(){
    }
}
