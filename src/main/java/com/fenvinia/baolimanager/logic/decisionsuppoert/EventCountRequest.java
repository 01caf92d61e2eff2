/*
 * Puts projectId, type, from and to into the body as strings and reports protocol code 5025
 * without overriding getTranCode. The manager uses it for both client and indoor counts.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class EventCountRequest extends BaseAppRequest{

	public EventCountRequest(String projectId, String type, String from, String to) {
		try {
			mJsonParam.put("projectId", projectId);
			mJsonParam.put("type", type);
			mJsonParam.put("from", from);
			mJsonParam.put("to", to);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getProtocolTranCode() {
		return 5025;
	}

}
