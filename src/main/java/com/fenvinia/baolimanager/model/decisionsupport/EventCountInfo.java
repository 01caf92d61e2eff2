/*
 * Holds event statistics: overall counts and a rollback rate read from JSON by key, plus one
 * EventCountDetailInfo per element of the array stored under the key jsonArray. The totals and the
 * per-category list are read separately, and nothing checks that the detail counts add up to the
 * totals. The detail getter returns the stored list itself, not a copy.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 描述：事件按类型统计信息
 */
public class EventCountInfo {

    /**
     * Has no access modifier, so the package can reach it directly. It starts empty and stays
     * empty when the array is null or has no elements.
     */
    List<EventCountDetailInfo> eventCountDetailInfoList = new ArrayList<EventCountDetailInfo>();
    private int eventCount;
    private int orderCount;
    private int eventCompleteCount;
    private int eventProcessingCount;
    private int eventRollBackCount;
    private String eventRollBackRate;

    public EventCountInfo(JSONObject json) {
        eventCount = JsonUtil.getInt(json, "eventCount");
        orderCount = JsonUtil.getInt(json, "orderCount");
        eventCompleteCount = JsonUtil.getInt(json, "eventCompleteCount");
        eventProcessingCount = JsonUtil.getInt(json, "eventProcessingCount");
        eventRollBackCount = JsonUtil.getInt(json, "eventRollBackCount");
        eventRollBackRate = JsonUtil.getString(json, "eventRollBackRate");

        // The array is looked up under the literal key jsonArray.
        JSONArray jsonArray = JsonUtil.getJsonArray(json, "jsonArray");
        if (jsonArray != null && jsonArray.length() > 0) {
            for(int i=0;i<jsonArray.length();i++){
                // Each element is passed whole to EventCountDetailInfo, which reads its own keys.
                // Three elements produce three entries, in array order.
                JSONObject item = JsonUtil.getJsonObject(jsonArray, i);
                EventCountDetailInfo detailInfo = new EventCountDetailInfo(item);
                eventCountDetailInfoList.add(detailInfo);
            }
        }
    }

    public int getEventCount() {
        return eventCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getEventCompleteCount() {
        return eventCompleteCount;
    }

    public int getEventProcessingCount() {
        return eventProcessingCount;
    }

    public int getEventRollBackCount() {
        return eventRollBackCount;
    }

    public String getEventRollBackRate() {
        return eventRollBackRate;
    }

    public List<EventCountDetailInfo> getEventCountDetailInfoList() {
        return eventCountDetailInfoList;
    }
}
