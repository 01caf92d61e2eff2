/*
 * Response to a feedback submission; parseJsonData ignores the payload, so a success carries no
 * data.
 */
package com.fenvinia.baolimanager.logic.setting;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class FeedbackResponse extends BaseAppResponse{
    @Override
    public void parseJsonData(JSONObject jsonData) {

    }
}
