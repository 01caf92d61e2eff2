/*
 * Hands subclasses the reply's data as a JSON array; data that is missing, null or not an array
 * becomes an empty array.
 */
package com.fenvinia.baolimanager.logic.base.protocol;

import org.json.JSONArray;

/**
 * 基于JSON数组的基类应答
 */
public abstract class BaseJsonArryResponse extends BaseResponse {

    @Override
    protected void parseData(Object data) {
        parseJsonData(data instanceof JSONArray ? (JSONArray) data : new JSONArray());
    }

    public abstract void parseJsonData(JSONArray jsonData);
}
