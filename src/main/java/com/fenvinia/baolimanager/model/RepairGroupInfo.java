/*
 * Plain holder for four display strings: person, type, time and status. Each one is set through
 * its own setter, and each getter returns null until its setter has been called. Nothing is read
 * from JSON, and no field depends on another.
 */
package com.fenvinia.baolimanager.model;

public class RepairGroupInfo {
    private String personString;
    private String typeString;
    private String timeString;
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
