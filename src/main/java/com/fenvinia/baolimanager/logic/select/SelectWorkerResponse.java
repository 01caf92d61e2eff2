/*
 * Turns the project-list reply into SelectWorkerProjectInfo objects; SelectManager takes the
 * resulting list as its project cache through getmSelectWorkerProjectInfoList.
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.SelectWorkerProjectInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectWorkerResponse extends BaseAppResponse {
	/**
	 * Begins empty and parseJsonData only appends, so the getter returns an empty list if the
	 * reply had no usable array.
	 */
	List<SelectWorkerProjectInfo> mSelectWorkerProjectInfoList = new ArrayList<SelectWorkerProjectInfo>();

	/**
	 * Hands out the list itself rather than a copy.
	 */
	public List<SelectWorkerProjectInfo> getmSelectWorkerProjectInfoList() {
		return mSelectWorkerProjectInfoList;
	}

	@Override
	public void parseJsonData(JSONObject jsonData) {
		// The reply key is "projects". A null array leaves the list empty, and items keep reply
		// order.
		JSONArray projects = JsonUtil.getJsonArray(jsonData, "projects");
		if (projects != null) {
			for (int i = 0; i < projects.length(); i++) {
				JSONObject object = JsonUtil.getJsonObject(projects, i);
				SelectWorkerProjectInfo info = new SelectWorkerProjectInfo(object);
				mSelectWorkerProjectInfoList.add(info);
			}
		}

	}

}
