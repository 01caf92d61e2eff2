/*
 * Turns the pCodes array of a response into a list of CommonCountInfo objects, one per element and
 * in array order, read back through getResult.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.decisionsupport.CommonCountInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemParamsResponse extends BaseAppResponse {
    /**
     * Starts empty, so a missing or empty pCodes array makes getResult return an empty list rather
     * than null.
     */
    protected List<CommonCountInfo> result = new ArrayList<>();
    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray array = JsonUtil.getJsonArray(jsonData, "pCodes");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                CommonCountInfo commonCountInfo = new CommonCountInfo(JsonUtil.getJsonObject(array, i));
                result.add(commonCountInfo);
            }
        }
    }

    public List<CommonCountInfo> getResult() {
        return result;
    }
}
