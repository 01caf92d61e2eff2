/*
 * Turns the reply to the handling-detail request into HandlerInfo objects. parseJsonData reads the
 * array under the key "jsonArray" and builds one HandlerInfo per element, in order. If that key is
 * missing, the list stays empty.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.HandlerInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HandlerDetailResponse extends BaseAppResponse {

    /**
     * Filled only by parseJsonData, which appends and never clears, so parsing a second reply adds
     * to the first.
     */
    protected List<HandlerInfo> mHandlerInfoList=new ArrayList<>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray JsonDataArray=JsonUtil.getJsonArray(jsonData,"jsonArray");
        if (JsonDataArray!=null){
            for(int i=0;i<JsonDataArray.length();i++){
                JSONObject jsonObject=JsonUtil.getJsonObject(JsonDataArray,i);
                HandlerInfo handlerInfo=new HandlerInfo(jsonObject);
                mHandlerInfoList.add(handlerInfo);
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by the caller show in this response.
     */
    public List<HandlerInfo> getmHandlerInfoList(){
        return this.mHandlerInfoList;
    }
}
