/*
 * Builds the announcement page request, protocol tran code 1301, from the org id, list type, page
 * size and page number, adding the switch org id only when it is set.
 */
package com.fenvinia.baolimanager.logic.announce;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

public class GetAnnounceRequest  extends BaseAppRequest {

	/** switchOrgId 为 0 时不发送该参数 */
	public GetAnnounceRequest(long orgId, long switchOrgId,int type, int pageSize, int pageNo) {
		try {
			mJsonParam.put("orgId", orgId);
			if (switchOrgId != 0){
				mJsonParam.put("switchOrgId", switchOrgId);
			}
			mJsonParam.put("type", type);
			mJsonParam.put("pageSize", pageSize);
			mJsonParam.put("pageNo", pageNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getProtocolTranCode() {
		return 1301;
	}
}
