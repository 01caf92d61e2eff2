/*
 * Holds one employee statistics row: a name, an integer count and two rate strings, all read from
 * JSON by key. EmployeeCountInfo builds one of these for each element of its functionTypes array.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/***
 * 描述：员工统计详细信息
 */
public class EmployeeCountDetails {
    private String name;
    private int count;
    private String projectRate;
    private String companyRate;


    public EmployeeCountDetails(JSONObject json) {

        name = JsonUtil.getString(json, "name");
        count = JsonUtil.getInt(json, "count");
        projectRate = JsonUtil.getString(json, "projectRate");
        companyRate = JsonUtil.getString(json, "companyRate");

    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getProjectRate() {
        return projectRate;
    }

    public String getCompanyRate() {
        return companyRate;
    }
}
