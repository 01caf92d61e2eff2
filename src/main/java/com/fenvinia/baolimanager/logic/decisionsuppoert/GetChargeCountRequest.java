/*
 * Adds no parameters and returns 0 from getProtocolTranCode, overriding nothing else.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

public class GetChargeCountRequest extends BaseAppRequest {

	public GetChargeCountRequest() {
	}

	@Override
	public int getProtocolTranCode() {
		return 0;
	}
}
