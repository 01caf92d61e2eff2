/*
 * Holds four display strings for one group on the mobile inspection home page, set one by one
 * through setters. There is no constructor with arguments, so every field is null until it is set.
 */
package com.fenvinia.baolimanager.model;

/**
 * 移动巡检首页分组信息
 */

public class IndoorGroupInfo {
    private String personString;
    private String typeString;
    private String timeString;
    /**
     * The field keeps the spelling "statuerString", and its getter and setter use the same name.
     */
    private String statuerString;

    public void setPersonString(String personString) {
        this.personString = personString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public void setStatuerString(String statuerString) {
        this.statuerString = statuerString;
    }

    public String getPersonString() {
        return personString;
    }

    public String getTypeString() {
        return typeString;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getStatuerString() {
        return statuerString;
    }
}
