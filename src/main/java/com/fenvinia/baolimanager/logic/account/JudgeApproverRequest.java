/*
 * Builds the request with protocol tran code 1009, which carries the user id as a string under
 * "userId"; a JSONException is only printed.
 */
package com.fenvinia.baolimanager.logic.account;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class JudgeApproverRequest extends BaseAppRequest {

	public JudgeApproverRequest(String id) {
		try {
			mJsonParam.put("userId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getProtocolTranCode() {
		return 1009;
	}

}
