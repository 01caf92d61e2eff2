/*
 * Builds the project-list request, putting the organisation id and type into its JSON parameters
 * under "orgId" and "type".
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class SelectWorkerRequest extends BaseAppRequest {

	public SelectWorkerRequest(long orgId, int type) {
		try {
			mJsonParam.put("orgId", orgId);
			mJsonParam.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getProtocolTranCode() {
		return 1601;
	}

}
