/*
 * Builds the JSON parameters for a paged order-event query: organization, user, page size, a page
 * number starting at 1, and a status value.
 */
package com.fenvinia.baolimanager.logic.event;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class OrderEventListRequest extends BaseAppRequest {
    /**
     * Status values sent under "status"; EventManager passes one of these two.
     */
    public static final int STATE_UNFINISHED = 1;
    public static final int STATE_FINISHED = 2;
    public OrderEventListRequest(long orgId, long userId, int pageSize, int pageNo,
                                 int status) {
        try {
            mJsonParam.put("orgId", orgId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("pageSize", pageSize);
            mJsonParam.put("pageNo", pageNo);
            mJsonParam.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed code; getTranCode is not overridden here.
     */
    @Override
    public int getProtocolTranCode() {
        return 5016;
    }
}
