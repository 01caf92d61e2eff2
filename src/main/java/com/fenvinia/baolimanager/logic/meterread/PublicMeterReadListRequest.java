/*
 * Builds the public meter list request in two forms, one searched by a code and one plain. Both
 * send "type" "2", a page size and a page number, and getTranCode returns 1101.
 */
package com.fenvinia.baolimanager.logic.meterread;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

public class PublicMeterReadListRequest extends BaseAppRequest {

    public PublicMeterReadListRequest(long orgId, String code, int pageSize, int pageNo)
    {
        try {
            mJsonParam.put("orgId", orgId);
            // With org.json, a null code removes the key instead of storing it, so a null search
            // sends the same fields as the plain constructor.
            mJsonParam.put("code", code);
            mJsonParam.put("type", "2");
            mJsonParam.put("pageSize", pageSize);
            mJsonParam.put("pageNo", pageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PublicMeterReadListRequest(long orgId, int pageSize, int pageNo)
    {
        try {
            mJsonParam.put("orgId", orgId);
            mJsonParam.put("type", "2");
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
