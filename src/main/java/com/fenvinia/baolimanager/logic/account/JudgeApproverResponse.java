/*
 * Reads the "isApprover" string from the response data for AccountManager; if getString throws
 * JSONException, such as when the key is missing, the trace is printed and the value stays null.
 */
package com.fenvinia.baolimanager.logic.account;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JudgeApproverResponse extends BaseAppResponse {
    private String isApprover;

    @Override
    public void parseJsonData(JSONObject JsonObject) {
        try {
            isApprover = JsonObject.getString("isApprover");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getIsApprover() {
        return isApprover;
    }
}
