/*
 * Parses a house search reply into a list of HouseSimpleInfo, one for each element of the children
 * array, plus the reply's gradeName wrapped in a list. Both getters hand back whatever
 * parseJsonData last stored.
 */
package com.fenvinia.baolimanager.logic.customerService;

import android.util.Log;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.HouseSimpleInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHouseResponse extends BaseAppResponse {
  private List<HouseSimpleInfo> mHouseSimpleInfoList;
  private List<String> gradeNameList;
  @Override
  public void parseJsonData(JSONObject JsonObject) {
    Log.i("查询房产的json如下---", JsonObject.toString());
    // The grade list is rebuilt on every parse and holds exactly one entry, the gradeName value as
    // JsonUtil returns it.
    gradeNameList = new ArrayList<String>();
    gradeNameList.add(JsonUtil.getString(JsonObject, "gradeName"));
    JSONArray childrenJsonArray = JsonUtil.getJsonArray(JsonObject, "children");
    // Without a children array the house list is not reassigned, so its getter returns null on a
    // first parse, or the list from an earlier parse.
    if (childrenJsonArray!=null) {

      mHouseSimpleInfoList = new ArrayList<HouseSimpleInfo>();
      for (int i = 0; i < childrenJsonArray.length(); i++) {
        JSONObject houseJson = JsonUtil.getJsonObject(childrenJsonArray, i);
        HouseSimpleInfo houseSimpleInfo = new HouseSimpleInfo(houseJson);
        mHouseSimpleInfoList.add(houseSimpleInfo);
      }
    }
  }
  
  //得到房产列表
  public  List<HouseSimpleInfo> getmHouseSimpleInfoList() {
    return mHouseSimpleInfoList;
  }

  // 分级名称
  public List<String> getGradeName() {
    return gradeNameList;
  }
  

}
