/*
 * Holds four display strings for one group on the operator home page, set one by one through
 * setters. It has the same shape as IndoorGroupInfo but is a separate type, so instances of one
 * cannot be passed where the other is expected.
 */
package com.fenvinia.baolimanager.model;

/**
 * 运营商首页的分组信息
 */

public class OperationGroupInfo {
    private String personString;
    private String typeString;
    private String timeString;
    /**
     * Every field stays null until its setter is called, because the class has no constructor that
     * assigns them.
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
