/*
 * Turns the "provinces" array of a house-list response into ProvinceWhereHouseInfo objects, one
 * per element in array order, after logging the raw JSON.
 */
package com.fenvinia.baolimanager.logic.customerService;

import android.util.Log;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.ProvinceWhereHouseInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllHouseResponse extends BaseAppResponse{
    List<ProvinceWhereHouseInfo> mProvinceList;

    public List<ProvinceWhereHouseInfo> getmProvinceList() {
        return mProvinceList;
    }

    public AllHouseResponse(){
        super();
    }

    @Override
    public void parseJsonData(JSONObject JsonObject) {
        Log.i("房产的json如下---",JsonObject.toString());

        JSONArray provincesJsonArray = JsonUtil.getJsonArray(JsonObject, "provinces");
        // The list is only created when the array exists, so a response without it leaves the
        // getter returning null. AllHouseManager handles that case in loadHouseDataList.
        if(provincesJsonArray != null){
            mProvinceList = new ArrayList<>();
            for (int i = 0; i <provincesJsonArray.length(); i++) {
                JSONObject provinceJson = JsonUtil.getJsonObject(provincesJsonArray, i);
                ProvinceWhereHouseInfo province = new ProvinceWhereHouseInfo(provinceJson);
                mProvinceList.add(province);
            }
        }
    }
}
