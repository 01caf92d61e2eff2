/*
 * Parses a paged service list response into ReportEvent objects taken from "jsonArray", plus the
 * page count from "totalPage", and getmEventList returns the parsed list.
 */
package com.fenvinia.baolimanager.logic.event;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.ReportEvent;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceListResponse extends BaseAppResponse {

    /**
     * Stays null until parseJsonData sees a "jsonArray" array, so getmEventList can return null
     * when that key is absent; each parse that finds the array creates a new list.
     */
    protected List<ReportEvent> mServiceList;
    protected int totalPages;

    @Override
    public void parseJsonData(JSONObject JsonObject) {
        JSONArray serviceJsonArray = JsonUtil.getJsonArray(JsonObject, "jsonArray");
        if (serviceJsonArray != null) {
            mServiceList = new ArrayList<ReportEvent>();
            for (int i = 0; i < serviceJsonArray.length(); i++) {
                JSONObject serviceJson = JsonUtil.getJsonObject(
                        serviceJsonArray, i);
                ReportEvent reportEvent = new ReportEvent(serviceJson);
                mServiceList.add(reportEvent);
            }
        }
        totalPages = JsonUtil.getInt(JsonObject, "totalPage", 0);
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Returns the list object itself, not a copy.
     */
    public List<ReportEvent> getmEventList() {
        return mServiceList;
    }
}
