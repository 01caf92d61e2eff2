/*
 * Reads the three order-action values rework, delayTime and reassignment from an order's "params"
 * object.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

public  class  ParamInfo {
    private  String rework="";//重做工单
    private  String delayTime ="";//延期
    private  String reassignment = "";//重新指派

    public ParamInfo(JSONObject jsonObject) {
        // Any exception is swallowed, so fields not yet assigned keep their "" defaults. For
        // example, a failure on "delayTime" leaves delayTime and reassignment at "" while rework
        // keeps its value.
        try {
            this.rework = JsonUtil.getString(jsonObject, "rework");
            this.delayTime = JsonUtil.getString(jsonObject, "delayTime");
            this.reassignment = JsonUtil.getString(jsonObject, "reassignment");

        }catch (Exception e){

        }

    }

    public String getRework() {
        return rework;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getReassignment() {
        return reassignment;
    }
}
