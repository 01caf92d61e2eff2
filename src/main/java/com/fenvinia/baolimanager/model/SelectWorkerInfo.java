/*
 * Holds one worker's name and numeric id from the "username" and "userId" keys; the no-argument
 * constructor leaves username null and userId 0.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class SelectWorkerInfo {
    private String username;
    private long userId;

    public String getUsername() {
        return username;
    }

    public long getUserId() {
        return userId;
    }

    public SelectWorkerInfo(JSONObject object) {
        username = JsonUtil.getString(object, "username");
        userId = JsonUtil.getLong(object, "userId");
    }
    public SelectWorkerInfo(){}
}
