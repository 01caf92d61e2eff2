/*
 * Reads the "problems" array from the reply and builds one SelectProblemInfo per element, in reply
 * order; SelectManager then adopts this list as its problem cache.
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.SelectProblemInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求问题分类的回应
 */
public class SelectClassResponse extends BaseAppResponse {
	List<SelectProblemInfo> mSelectProblemInfoList = new ArrayList<SelectProblemInfo>();

	public List<SelectProblemInfo> getmSelectProblemInfoList() {
		return mSelectProblemInfoList;
	}

	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONArray problems = JsonUtil.getJsonArray(jsonData, "problems");
		// A null result from getJsonArray leaves the list empty, as does an empty array.
		if (problems != null) {
			for (int i = 0; i < problems.length(); i++) {
				JSONObject object = JsonUtil.getJsonObject(problems, i);
				SelectProblemInfo info = new SelectProblemInfo(object);
				mSelectProblemInfoList.add(info);
			}
		}
	}

}
