/*
 * Holds the event counts for one named category: completed, rework and in-progress counts as ints,
 * and a rework rate as a string. EventCountInfo creates one for each element of its detail array.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/***
 * 描述：事件分类统计详细信息
 */
public class EventCountDetailInfo {

    private String name;
    /**
     * Filled from the key completeCount. This field and its getter, getCompleteCoun, both lack the
     * final t.
     */
    private int completeCoun;
    private int reworkCount;
    private int processingCount;
    private String reworkRate;

    public EventCountDetailInfo(JSONObject json) {
        name = JsonUtil.getString(json, "name");
        completeCoun = JsonUtil.getInt(json, "completeCount");
        reworkCount = JsonUtil.getInt(json, "reworkCount");
        processingCount = JsonUtil.getInt(json, "processingCount");
        reworkRate = JsonUtil.getString(json, "reworkRate");
    }

    public String getName() {
        return name;
    }

    public int getCompleteCoun() {
        return completeCoun;
    }

    public int getProcessingCount() {
        return processingCount;
    }

    public int getReworkCount() {
        return reworkCount;
    }

    public String getReworkRate() {
        return reworkRate;
    }

}
