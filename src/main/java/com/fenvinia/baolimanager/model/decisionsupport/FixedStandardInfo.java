/*
 * Holds one uniform acceptance standard: a project id stored as a long and a name, both read from
 * JSON by key and exposed through getters only.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/***
 * 描述：统一验收标准
 */
public class FixedStandardInfo {

    private long proId;
    private String name;

    public FixedStandardInfo(JSONObject json) {
        proId = JsonUtil.getLong(json, "proId");
        name = JsonUtil.getString(json, "name");
    }

    public long getProId() {
        return proId;
    }

    public String getName() {
        return name;
    }
}
