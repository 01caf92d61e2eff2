/*
 * Wraps the whole response JSON in one ProjectCountInfo, which parseJsonData builds and
 * getmProjectCountInfo returns; the field stays null until parsing has run.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.decisionsupport.ProjectCountInfo;

import org.json.JSONObject;

public class ProjectCountResponse extends BaseAppResponse {

    protected ProjectCountInfo mProjectCountInfo;

    @Override
    public void parseJsonData(JSONObject jsonData) {
        mProjectCountInfo = new ProjectCountInfo(jsonData);
    }

    public ProjectCountInfo getmProjectCountInfo() {
        return mProjectCountInfo;
    }
}
