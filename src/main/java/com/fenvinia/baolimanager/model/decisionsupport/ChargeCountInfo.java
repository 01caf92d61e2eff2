/*
 * Carries one charge summary for an area or building, built once from a JSONObject and read
 * through getters only. Besides the fee fields it shares with the arrears summary, it holds two
 * prepayment amounts and a rate. All values are kept as strings, so callers receive them
 * unconverted.
 */
package com.fenvinia.baolimanager.model.decisionsupport;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/***
 * 描述：区域或楼栋收费统计信息
 */
public class ChargeCountInfo {

    private String title;
    /**
     * Filled from the JSON key currTime, despite the extra t in both the field name and its getter
     * name.
     */
    private String currTtime;
    private String finProName;
    private String searchTime;
    private String feeDefault;
    private String feeActual;
    /**
     * The keys feePrePay and feePrepayUsed differ in the capital P. Each string must match the
     * sender's key exactly, character for character.
     */
    private String feePrePay;
    private String feePrepayUsed;
    private String feeCut;
    private String feeBack;
    private String feeTardy;
    /**
     * The rate is stored as a string, so nothing here turns it into a number or checks its range.
     */
    private String feeRate;


    public ChargeCountInfo(JSONObject json) {
        title = JsonUtil.getString(json,"title");
        currTtime = JsonUtil.getString(json,"currTime");
        finProName = JsonUtil.getString(json,"finProName");
        searchTime = JsonUtil.getString(json,"searchTime");
        feeDefault = JsonUtil.getString(json,"feeDefault");
        feeActual = JsonUtil.getString(json,"feeActual");
        feePrePay = JsonUtil.getString(json,"feePrePay");
        feePrepayUsed = JsonUtil.getString(json,"feePrepayUsed");
        feeCut = JsonUtil.getString(json,"feeCut");
        feeBack = JsonUtil.getString(json,"feeBack");
        feeTardy = JsonUtil.getString(json,"feeTardy");
        feeRate = JsonUtil.getString(json,"feeRate");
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

    public String getFeeActual() {
        return feeActual;
    }

    public String getFeeDefault() {
        return feeDefault;
    }

    public String getFeePrePay() {
        return feePrePay;
    }

    public String getFeePrepayUsed() {
        return feePrepayUsed;
    }

    public String getFeeCut() {
        return feeCut;
    }

    public String getFeeBack() {
        return feeBack;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public String getFeeTardy() {
        return feeTardy;
    }
}
