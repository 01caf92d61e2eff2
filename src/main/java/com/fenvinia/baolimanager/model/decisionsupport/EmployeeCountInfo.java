/*
 * Holds an organisation's employee statistics: header values read from JSON by key, plus one
 * EmployeeCountDetails per element of the functionTypes array, kept in array order. Each element
 * is handed whole to EmployeeCountDetails, which decides which keys a row uses. The list getter
 * returns the stored list itself.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 描述：员工统计信息
 */
public class EmployeeCountInfo {

    private String title;
    private String currTime;
    private long orgId;
    private String orgName;
    private int totalNumber;

    /**
     * Never null. It starts empty, and the constructor either appends to it or assigns a fresh
     * empty list.
     */
    private List<EmployeeCountDetails> mEmployeeCountDetailseslist = new ArrayList<EmployeeCountDetails>();

    public EmployeeCountInfo(JSONObject json) {

        title = JsonUtil.getString(json, "title");
        currTime = JsonUtil.getString(json, "currTime");
        orgId = JsonUtil.getLong(json, "orgId");
        orgName = JsonUtil.getString(json, "orgName");
        totalNumber = JsonUtil.getInt(json, "totalNumber");

        JSONArray functionTypes = JsonUtil.getJsonArray(json, "functionTypes");
        // An empty array fails the length test and takes the else branch. A two-element array
        // yields two rows, from indexes 0 and 1.
        if (functionTypes != null && functionTypes.length() > 0) {
            for (int i = 0; i < functionTypes.length(); i++) {
                JSONObject item = JsonUtil.getJsonObject(functionTypes, i);
                EmployeeCountDetails detailInfo = new EmployeeCountDetails(item);
                mEmployeeCountDetailseslist.add(detailInfo);
            }
        } else {
            // Reached when functionTypes is null or empty, so callers get an empty list.
            mEmployeeCountDetailseslist = new ArrayList<EmployeeCountDetails>();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getCurrTime() {
        return currTime;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public List<EmployeeCountDetails> getmEmployeeCountDetailseslist() {
        return mEmployeeCountDetailseslist;
    }
}
