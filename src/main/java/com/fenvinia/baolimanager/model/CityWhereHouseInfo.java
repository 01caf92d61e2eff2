/*
 * One city in a city and project listing. The constructor reads the city name and turns each
 * object in the "projects" array into a ProjectWhereHouseInfo, keeping array order.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityWhereHouseInfo {
    private String cityName;
    private List<ProjectWhereHouseInfo> mProjectWhereHouseInfoList = new ArrayList<>();

    public CityWhereHouseInfo(JSONObject json) {
        cityName = JsonUtil.getString(json, "cityName");
        JSONArray jsonArray = JsonUtil.getJsonArray(json, "projects");
        // When JsonUtil returns null for "projects", the city keeps an empty project list, not
        // null.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject projectJson = JsonUtil.getJsonObject(jsonArray, i);
                ProjectWhereHouseInfo project = new ProjectWhereHouseInfo(projectJson);
                mProjectWhereHouseInfoList.add(project);
            }
        }
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns the live list, so changes made by a caller alter this object.
     */
    public List<ProjectWhereHouseInfo> getmProjectWhereHouseInfoList() {
        return mProjectWhereHouseInfoList;
    }

}
