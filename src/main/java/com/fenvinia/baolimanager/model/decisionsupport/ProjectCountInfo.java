/*
 * Holds project handover statistics: a title and time, plus one ProjectCountDetails per element of
 * the itemTypes array, kept in array order. The list starts empty and is only ever appended to, so
 * it is empty rather than null when itemTypes is null or has no elements.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 描述：项目交接情况统计信息
 */
public class ProjectCountInfo {

    private List<ProjectCountDetails> mProjectCountDetailsList = new ArrayList<ProjectCountDetails>();
    private String title;
    private String currTime;

    public ProjectCountInfo(JSONObject json){

        title = JsonUtil.getString(json,"title");
        currTime = JsonUtil.getString(json,"currTime");

        JSONArray itemTypes = JsonUtil.getJsonArray(json, "itemTypes");
        if(itemTypes!=null && itemTypes.length()>0){
            for (int i = 0; i < itemTypes.length(); i++) {
                // Each element goes whole to ProjectCountDetails, which reads its own keys.
                JSONObject item = JsonUtil.getJsonObject(itemTypes, i);
                ProjectCountDetails detailInfo = new ProjectCountDetails(item);
                mProjectCountDetailsList.add(detailInfo);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getCurrTime() {
        return currTime;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object.
     */
    public List<ProjectCountDetails> getmProjectCountDetailsList() {
        return mProjectCountDetailsList;
    }

}
