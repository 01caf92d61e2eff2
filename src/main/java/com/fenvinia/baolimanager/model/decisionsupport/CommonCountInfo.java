/*
 * Pairs a code with a display name, both read from JSON by key and exposed through getters only.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/***
 * 描述：通用统计类型
 */
public class CommonCountInfo {

    private String code;
    private String name;

    public CommonCountInfo(JSONObject json) {
        code = JsonUtil.getString(json, "code");
        name = JsonUtil.getString(json, "name");
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
