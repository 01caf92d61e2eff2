/*
 * Area-list request that sends the caller's organisation id as "orgId" and names
 * SelectAreaResponse as its reply type.
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

/**
 * 区域请求
 */
public class SelectAreaRequest extends BaseAppRequest {

	public SelectAreaRequest(long orgId) {
		try {
			mJsonParam.put("orgId", orgId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getProtocolTranCode() {
		return 1501;
	}

	/**
	 * SelectManager casts the reply to SelectAreaResponse, so this string must stay in step with
	 * that class's name.
	 */
	@Override
	public String getResponseName() {
		return "com.fenvinia.baolimanager.logic.select.SelectAreaResponse";
	}

}
