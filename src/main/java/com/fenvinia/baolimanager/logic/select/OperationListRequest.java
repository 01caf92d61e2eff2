/*
 * Builds the request for the operator list, which sets no JSON parameters of its own.
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

/**
 * 操作人员列表
 */
public class OperationListRequest extends BaseAppRequest {

	@Override
	public int getProtocolTranCode() {
		return 1007;
	}

}
