/*
 * Serializable announcement record built once from JSON. The constructor copies eight string
 * fields through JsonUtil.getString, each from the key of the same name. With no setters, the
 * getters give read-only access to what was parsed.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AnnounceInfo implements Serializable {
    /**
     * Every field is a string, publishTime included, so parsing a date or a type code is left to
     * the callers.
     */
    private String id,title,abstracts,content,publisher,publishTime,publishDept,publishType;

    public AnnounceInfo(JSONObject jsonObject){
         id = JsonUtil.getString(jsonObject,"id");
         title = JsonUtil.getString(jsonObject,"title");
         // The key is "abstracts", plural like the field, so the server must send that exact name.
         abstracts = JsonUtil.getString(jsonObject,"abstracts");
         content = JsonUtil.getString(jsonObject,"content");
         publisher = JsonUtil.getString(jsonObject,"publisher");
        publishTime = JsonUtil.getString(jsonObject,"publishTime");
        publishDept = JsonUtil.getString(jsonObject,"publishDept");
        publishType = JsonUtil.getString(jsonObject,"publishType");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstracts() {
        return abstracts;
    }

    public String getContent() {
        return content;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublishDept() {
        return publishDept;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublishType() {
        return publishType;
    }


}
