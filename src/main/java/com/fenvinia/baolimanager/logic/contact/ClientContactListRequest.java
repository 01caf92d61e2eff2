/*
 * Builds the client contact list request by putting the keyword, organisation id, page size and
 * page number into the JSON parameters, and reports a fixed transaction code.
 */
package com.fenvinia.baolimanager.logic.contact;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

/**
 * 请求客户通讯录列表
 */
public class ClientContactListRequest extends BaseAppRequest {


    private final static int TRAN_CODE = 1201;

    public ClientContactListRequest(String keyWord, long orgId, int pageSize, int pageNo) {
        super();
        try {
            mJsonParam.put("keyWord", keyWord);
            mJsonParam.put("orgId", orgId);
            mJsonParam.put("pageSize", pageSize);
            mJsonParam.put("pageNo", pageNo);
        } catch (JSONException e) {
            // A failed put is only printed, which leaves the request with whatever parameters were
            // set before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return TRAN_CODE;
    }
}
