/*
 * Reads the "areas" array from the reply object and turns each element into a SelectAreaInfo,
 * keeping reply order.
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.SelectAreaInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求区域的回应
 */
public class SelectAreaResponse extends BaseAppResponse {

	List<SelectAreaInfo> selectAreaInfoList = new ArrayList<SelectAreaInfo>();

	/**
	 * Returns the list itself, not a copy; SelectManager keeps this very list as its area cache.
	 */
	public List<SelectAreaInfo> getSelectAreaInfoList() {
		return selectAreaInfoList;
	}

	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONArray areas = JsonUtil.getJsonArray(jsonData, "areas");
		// When getJsonArray returns null the list stays empty and no error is raised.
		if (areas != null) {
			for (int i = 0; i < areas.length(); i++) {
				JSONObject object = JsonUtil.getJsonObject(areas, i);
				SelectAreaInfo info = new SelectAreaInfo(object);
				selectAreaInfoList.add(info);
			}
		}

	}

}
