/*
 * Builds the room meter list request, either filtered by a code or unfiltered. Both forms send
 * "type" "1" plus a page size and a page number, and getTranCode returns 1101, the same code the
 * public request uses.
 */
package com.fenvinia.baolimanager.logic.meterread;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

public class RoomMeterReadListRequest extends BaseAppRequest {

    public RoomMeterReadListRequest(long orgId, String code, int pageSize, int pageNo)
    {
        try {
            mJsonParam.put("orgId", orgId);
            mJsonParam.put("code", code);
            mJsonParam.put("type", "1");
            mJsonParam.put("pageSize", pageSize);
            mJsonParam.put("pageNo", pageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RoomMeterReadListRequest(long orgId, int pageSize, int pageNo)
    {
        try {
            mJsonParam.put("orgId", orgId);
            mJsonParam.put("type", "1");
            mJsonParam.put("pageSize", pageSize);
            mJsonParam.put("pageNo", pageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTranCode() {
        return 1101;
    }

    @Override
    public int getProtocolTranCode() {
        return 0;
    }
}
