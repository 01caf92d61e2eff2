/*
 * Sends orgId and functionType for an employee count. It returns 0 from getProtocolTranCode and
 * 1405 from getTranCode, like the other count requests in this package.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class EmployeeCountRequest extends BaseAppRequest {
	public EmployeeCountRequest(long orgId, String functionType) {
		try {
			mJsonParam.put("orgId", orgId);
			mJsonParam.put("functionType", functionType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public int getProtocolTranCode() {
		return 0;
	}

	@Override
	public int getTranCode() {
		return 1405;
	}
}
