/*
 * Turns each element of the reply's finPros array into a FixedStandardInfo, collected in a list
 * created together with the response. The manager reads that list after a successful fetch.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.decisionsupport.FixedStandardInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFixedStanderdListResponse extends BaseAppResponse {

	protected List<FixedStandardInfo> mfixedStandardInfoList = new ArrayList<FixedStandardInfo>();

	public List<FixedStandardInfo> getMfixedStandardInfoList() {

		return mfixedStandardInfoList;
	}

	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "finPros");
		// A missing or empty finPros leaves the list empty but not null. A second parse on the
		// same instance would append to the list rather than replace it.
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject finProJsonObject = JsonUtil.getJsonObject(jsonArray,
						i);
				FixedStandardInfo fixedStandardInfo = new FixedStandardInfo(
						finProJsonObject);
				mfixedStandardInfoList.add(fixedStandardInfo);
			}
		}

	}
}
