/*
 * Wraps the whole reply JSON in an EventCountInfo on parse. The same response serves client and
 * indoor counts, and the caller decides where the result is stored.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.decisionsupport.EventCountInfo;

import org.json.JSONObject;

public class EventCountResponse extends BaseAppResponse {
	private EventCountInfo mEventCountInfo;
	@Override
	public void parseJsonData(JSONObject jsonData) {
		mEventCountInfo = new EventCountInfo(jsonData);
	}
	public EventCountInfo getmEventCountInfo() {
		return mEventCountInfo;
	}
}
