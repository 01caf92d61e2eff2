/*
 * Adds no parameters. It returns 0 as protocol code and 1006 from getTranCode, and is what the
 * manager's fixed-standard fetch sends.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

public class GetFixedStanderdListRequest extends BaseAppRequest {

	public GetFixedStanderdListRequest() {
	}

	@Override
	public int getProtocolTranCode() {
		return 0;
	}

	@Override
	public int getTranCode() {

		return 1006;
	}
}
