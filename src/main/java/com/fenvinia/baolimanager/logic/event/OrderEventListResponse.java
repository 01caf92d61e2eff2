/*
 * Parses a paged event list response: each object in the "jsonArray" array becomes a ReportEvent
 * appended to mEventList, and the page count is read from the "totalPage" key. Callers read both
 * through the two getters after parsing.
 */
package com.fenvinia.baolimanager.logic.event;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.ReportEvent;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderEventListResponse extends BaseAppResponse {
    /**
     * Starts empty and is only appended to, so a missing array leaves an empty list rather than
     * null.
     */
    protected List<ReportEvent> mEventList = new ArrayList<ReportEvent>();
    protected int totalPages;

    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray JsonDataArray = JsonUtil.getJsonArray(jsonData, "jsonArray");
        if (JsonDataArray != null) {
            for (int i = 0; i < JsonDataArray.length(); i++) {
                JSONObject jsonObject = JsonUtil.getJsonObject(JsonDataArray, i);
                ReportEvent reportEvent = new ReportEvent(jsonObject);
                mEventList.add(reportEvent);
            }
        }
        totalPages = JsonUtil.getInt(jsonData, "totalPage",0);
    }

    public List<ReportEvent> getmEventList() {
        return mEventList;
    }
    public int getTotalPages() {
        return totalPages;
    }

}
