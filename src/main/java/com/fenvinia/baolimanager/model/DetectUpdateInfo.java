/*
 * Holds one update notice read from a JSON object: platform, a numeric version code, a grade
 * string, a title, text content and a URL. All values are fixed at construction and exposed only
 * through getters.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public class DetectUpdateInfo {
    private String platform;
    private int vesionCode;
    private String grade;
    private String title;
    private String content;
    private String url;

    public DetectUpdateInfo (JSONObject jsonObject) {
        platform = JsonUtil.getString(jsonObject,"platform");
        // The JSON key and the field are both spelled "vesionCode". The lookup depends on that
        // exact spelling, so it must not be changed on one side alone.
        vesionCode = JsonUtil.getInt(jsonObject,"vesionCode");
        grade = JsonUtil.getString(jsonObject,"grade");
        title = JsonUtil.getString(jsonObject,"title");
        content = JsonUtil.getString(jsonObject,"content");
        url = JsonUtil.getString(jsonObject,"url");
    }

    public String getPlatform() {
        return platform;
    }

    public int getVesionCode() {
        return vesionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getGrade() {
        return grade;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
