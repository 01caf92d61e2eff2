/*
 * Carries one arrears summary for an area or building. The constructor copies every value from a
 * JSONObject by key, and the class offers only getters, so nothing changes after construction. All
 * amounts stay strings; nothing here parses, sums or checks them.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/***
 * 描述：区域或楼栋欠费统计信息
 */
public class ArrearageCountInfo {

    private String title;
    /**
     * The field is spelled currTtime but is filled from the JSON key currTime. Its getter keeps
     * the field's spelling, getCurrTtime.
     */
    private String currTtime;
    private String finProName;
    private String searchTime;
    /**
     * Each fee amount is stored exactly as JsonUtil.getString returns it. Any number formatting
     * seen on screen therefore comes from the sender, not from this class.
     */
    private String feeDefault;
    private String feeActual;
    private String feeCut;
    private String feeBack;
    private String feeTardy;


    public ArrearageCountInfo(JSONObject json) {
        title = JsonUtil.getString(json,"title");
        currTtime = JsonUtil.getString(json,"currTime");
        finProName = JsonUtil.getString(json,"finProName");
        searchTime = JsonUtil.getString(json,"searchTime");
        feeDefault = JsonUtil.getString(json,"feeDefault");
        feeActual = JsonUtil.getString(json,"feeActual");
        feeCut = JsonUtil.getString(json,"feeCut");
        feeBack = JsonUtil.getString(json,"feeBack");
        feeTardy = JsonUtil.getString(json,"feeTardy");
    }

    public String getTitle() {
        return title;
    }

    public String getCurrTtime() {
        return currTtime;
    }

    public String getFinProName() {
        return finProName;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public String getFeeDefault() {
        return feeDefault;
    }

    public String getFeeActual() {
        return feeActual;
    }

    public String getFeeCut() {
        return feeCut;
    }

    public String getFeeBack() {
        return feeBack;
    }

    public String getFeeTardy() {
        return feeTardy;
    }
}
