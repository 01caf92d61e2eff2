/*
 * Builds the service list request: the constructor puts the event type, project, user, page number
 * and status into mJsonParam, and getProtocolTranCode returns 5008.
 */
package com.fenvinia.baolimanager.logic.event;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

public class ServiceListRequest extends BaseAppRequest {

    /**
     * These are int constants, which widen to long, so they can be passed directly as the status
     * argument.
     */
    public final static int STATE_ALL = 0;
    public final static int STATE_UNFINISHED = 1;
    public final static int STATE_FINISHED = 2;

    public ServiceListRequest(int eventType, long projectId ,long userId,long pageNo,long status)
    {
        try {
            mJsonParam.put("eventType", eventType);
            mJsonParam.put("projectId", projectId);
            mJsonParam.put("userId", userId);
            mJsonParam.put("pageNo", pageNo);
            mJsonParam.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 5008;
    }

}
