/*
 * Turns the operator-list reply, whose payload is a bare JSON array, into OperationClassInfo
 * objects kept in the order they arrive.
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppArrayResponse;
import com.fenvinia.baolimanager.model.OperationClassInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 操作人员列表回应
 */
public class OperationListResponse extends BaseAppArrayResponse {

	protected List<OperationClassInfo> mdatas = new ArrayList<OperationClassInfo>();

	/**
	 * Each call appends to mdatas rather than replacing it; an empty array leaves the list empty.
	 */
	@Override
	public void parseJsonData(JSONArray jsonData) {
		for (int i = 0; i < jsonData.length(); i++) {
			JSONObject o = JsonUtil.getJsonObject(jsonData, i);
			OperationClassInfo info = new OperationClassInfo(o);
			mdatas.add(info);
		}
	}

	public List<OperationClassInfo> getMdatas() {
		return mdatas;
	}

}
