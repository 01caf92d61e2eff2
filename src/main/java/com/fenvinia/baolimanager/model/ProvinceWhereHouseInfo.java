/*
 * Builds a province node from JSON: its name, plus one CityWhereHouseInfo per element of the
 * "citys" array, kept in array order.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceWhereHouseInfo {
    private String provName;

    public String getProvName() {
        return provName;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it show up in this object.
     */
    public List<CityWhereHouseInfo> getmCityWhereHouseInfoList() {
        return mCityWhereHouseInfoList;
    }

    private List<CityWhereHouseInfo> mCityWhereHouseInfoList = new ArrayList<>();

    public ProvinceWhereHouseInfo(JSONObject json){
        provName = JsonUtil.getString(json,"provName");

        JSONArray jsonArray = JsonUtil.getJsonArray(json, "citys");
        // A missing "citys" array leaves the list empty, not null.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject cityJson = JsonUtil.getJsonObject(jsonArray, i);
                CityWhereHouseInfo city = new CityWhereHouseInfo(cityJson);
                mCityWhereHouseInfoList.add(city);
            }
        }
    }
}
