/*
 * Reply to transaction 5006; parseJsonData reads nothing from the data.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

/**
 * Reply to the approval request; nothing is read from the data.
 */
public class OrderApprovalApplyResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(JSONObject jsonData) {

    }
}
