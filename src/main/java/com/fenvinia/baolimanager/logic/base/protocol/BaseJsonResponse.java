/*
 * Hands subclasses the reply's data as a JSON object; data that is missing, null or not an object
 * becomes an empty object.
 */
package com.fenvinia.baolimanager.logic.base.protocol;

import org.json.JSONObject;

/**
 * 基于JSON对象的基类应答
 */
public abstract class BaseJsonResponse extends BaseResponse {

    @Override
    protected void parseData(Object data) {
        parseJsonData(data instanceof JSONObject ? (JSONObject) data : new JSONObject());
    }

    public abstract void parseJsonData(JSONObject jsonData);
}
