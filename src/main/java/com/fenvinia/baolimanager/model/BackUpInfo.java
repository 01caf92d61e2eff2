/*
 * Holds one draft of a form as plain strings plus a list of image paths, and is Serializable so it
 * can be stored or passed as a whole. Every field starts as "" or an empty list, so a new draft
 * returns no nulls until a setter is given one.
 */
package com.fenvinia.baolimanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 草稿: what a form of the order detail screen holds, kept under its tag and order id
 */
public class BackUpInfo implements Serializable {

    private String eventId = "";
    private String orderId = "";
    private String tag = "";
    private String time = "";
    private String content = "";
    private String type = "";
    private String reason = "";
    private String peopleNum = "";
    /**
     * setImgs keeps the given list itself and getImgs returns that same list, so changing it
     * changes the draft.
     */
    private List<String> imgs = new ArrayList<String>();

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
