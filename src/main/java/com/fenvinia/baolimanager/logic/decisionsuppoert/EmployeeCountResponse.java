/*
 * Turns the full reply JSON into one EmployeeCountInfo on parse. The getter returns that object,
 * or null if parseJsonData has not run.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.decisionsupport.EmployeeCountInfo;

import org.json.JSONObject;

public class EmployeeCountResponse extends BaseAppResponse {
	protected EmployeeCountInfo mEmployeeCountInfo;
	@Override
	public void parseJsonData(JSONObject jsonData) {
		mEmployeeCountInfo = new EmployeeCountInfo(jsonData);
	}
	public EmployeeCountInfo getmEmployeeCountInfo() {
		return mEmployeeCountInfo;
	}
}
