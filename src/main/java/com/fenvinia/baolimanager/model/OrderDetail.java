/*
 * Assembles one order's full detail from a JSON response. It builds a ServEvent and a ServOrder
 * from the nested servEvent and servOrder objects, then a FlowInfo for each element of flowInfo
 * and an ApprovalInfo for each element of approvalList. All parsing runs inside one try block in
 * that order, so a failure at one step leaves the later parts unfilled.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工单详情信息
 */
public class OrderDetail {
    private ServEvent mServEvent;
    private ServOrder mServOrder;
    private List<FlowInfo> mFlowInfoList;
    private List<ApprovalInfo> mApprovalInfoList;

    public OrderDetail(JSONObject jsonObject){
        // Both lists are created before the try block, so the getters return non-null lists even
        // when parsing fails part way.
        mFlowInfoList = new ArrayList<FlowInfo>();
        mApprovalInfoList = new ArrayList<ApprovalInfo>();
        // An exception ends parsing at that point and is ignored. For example, if the ServOrder
        // constructor throws, mServOrder stays null and both lists stay empty, while mServEvent
        // stays set.
        try {
            JSONObject mJsonObjectServEvent = JsonUtil.getJsonObject(jsonObject,"servEvent");
            JSONObject mJsonObjectServOrder = JsonUtil.getJsonObject(jsonObject,"servOrder");
            mServEvent = new ServEvent(mJsonObjectServEvent);
            mServOrder = new ServOrder(mJsonObjectServOrder);

            //流程信息
            JSONArray flowInfoArray = JsonUtil.getJsonArray(jsonObject,"flowInfo");
            // A null flowInfo array is skipped, leaving the list empty, and parsing goes on to
            // approvalList.
            if (flowInfoArray != null) {
                for (int i = 0; i < flowInfoArray.length(); i++) {
                    JSONObject flowInfoObject = JsonUtil.getJsonObject(flowInfoArray,i);
                    FlowInfo item = new FlowInfo(flowInfoObject);
                    mFlowInfoList.add(item);
                }

            }
            //审批信息
            JSONArray approvalArray = JsonUtil.getJsonArray(jsonObject,"approvalList");
            // Approvals are appended in array order, and a null array leaves the list empty.
            if (approvalArray != null) {
                for (int i = 0; i < approvalArray.length(); i++) {
                    JSONObject approvalObject = JsonUtil.getJsonObject(approvalArray,i);
                    ApprovalInfo item = new ApprovalInfo(approvalObject);
                    mApprovalInfoList.add(item);
                }
            }

        }
        catch (Exception e){
        }

    }

    public ServEvent getmServEvent() {
        return mServEvent;
    }

    public ServOrder getmServOrder() {
        return mServOrder;
    }

    /**
     * This returns the internal list itself, so changes made by the caller alter this detail's
     * flow steps.
     */
    public List<FlowInfo> getmFlowInfoList() {
        return mFlowInfoList;
    }

    public List<ApprovalInfo> getmApprovalInfoList() {
        return mApprovalInfoList;
    }
}
