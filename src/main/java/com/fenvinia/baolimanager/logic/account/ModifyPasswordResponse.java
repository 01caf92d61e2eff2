/*
 * Copies the inherited mMsg into msg during parsing, so getMsg returns the message the base
 * response held at that point.
 */
package com.fenvinia.baolimanager.logic.account;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class ModifyPasswordResponse extends BaseAppResponse {
    String msg;
    @Override
    public void parseJsonData(JSONObject jsonData) {
        msg = mMsg;

    }
    public String getMsg() {
        return msg;
    }
}
