package com.fenvinia.baolimanager.logic.base.protocol;

import org.json.JSONObject;

/**
 * 基类应答: the whole reply {"code", "msg", "data"} as the server sent it
 */
public abstract class BaseResponse {

    protected JSONObject mResponseJson;                 // 整个应答
    protected String mMsg;                              // 应答消息

    /**
     * Keeps the whole reply and its message first, so that parseJsonData can read them.
     */
    public void parseResponse(JSONObject responseJson) {
        mResponseJson = responseJson;
        mMsg = responseJson.optString("msg");
        parseData(responseJson.opt("data"));
    }

    protected abstract void parseData(Object data);

    public String getmMsg() {
        return mMsg;
    }
}
