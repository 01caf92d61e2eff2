/*
 * Parses one reported event from JSON into flat fields plus a list of OrderSummary objects built
 * from the "orders" array. Each order is given this event's id through setEventId, so mId has to
 * be read before the loop runs. The image list and the order-id list start empty, and the
 * constructor does not fill them. The getters return the lists themselves rather than copies.
 */
package com.fenvinia.baolimanager.model;

import android.util.Log;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportEvent {
    long mId;
    String mCode;
    String mEventType;
    String mPropertyName;
    String mCustomerName;
    String mChannelId;
    String mCreateTime;
    String mStatusName;
    String isRework;
    String content;
    long propertyId;
    long projectId;

    public String getIsRework() {
        return isRework;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Holds the raw "status" key; mStatusName comes from the separate "statusName" key, and
     * neither value is derived from the other.
     */
    private String status;
    String mAppointmentServer;//预约人
    String mAppointmentTime;//预约时间
    String mAuditNode;
    String mCreateName;//创建人
    String mCustomerId;//客户ID
    String mCustomerPhone;//客户电话
    String  mHasImg;//是否有图片

    public long getmId() {
        return mId;
    }

    public String getmCode() {
        return mCode;
    }

    public String getmEventType() {
         return mEventType;
    }

    public String getmPropertyName() {
        return mPropertyName;
    }

    public String getmCustomerName() {
        return mCustomerName;
    }

    public String getmChannelId() {
        return mChannelId;
    }

    public String getmCreateTime() {
        return mCreateTime;
    }

    public String getmStatusName() {
        return mStatusName;
    }

    public List<OrderSummary> getmOrderSummaryList() {
        return mOrderSummaryList;
    }

    public String getContent() {
        return content;
    }

    public long getPropertyId() {
        return propertyId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getmAppointmentServer() {
        return mAppointmentServer;
    }

    public String getmAppointmentTime() {
        return mAppointmentTime;
    }

    public String getmAuditNode() {
        return mAuditNode;
    }

    public String getmCreateName() {
        return mCreateName;
    }

    public String getmCustomerId() {
        return mCustomerId;
    }

    public String getmCustomerPhone() {
        return mCustomerPhone;
    }

    public String getmHasImg() {
        return mHasImg;
    }

    public List<String> getmImgs() {
        return mImgs;
    }

    public List<Long> getmOrdIds() {
        return mOrdIds;
    }

    /**
     * Field initializers run before the constructor body, so these lists already exist when the
     * loop below adds to them.
     */
    List<OrderSummary> mOrderSummaryList = new ArrayList<>(); //工单列表
    List<String> mImgs =new ArrayList<>();//事件图片
    List<Long>  mOrdIds = new ArrayList<>();

    public ReportEvent(JSONObject json) {
        mId = JsonUtil.getLong(json, "id");
        mCode = JsonUtil.getString(json, "code");
        mEventType = JsonUtil.getString(json, "eventType");
        mPropertyName = JsonUtil.getString(json, "propertyName");
        mCustomerName = JsonUtil.getString(json, "customerName");
        mChannelId = JsonUtil.getString(json, "channelId");
        mCreateTime = JsonUtil.getString(json, "createdTime");
        mStatusName = JsonUtil.getString(json, "statusName");
        isRework  = JsonUtil.getString(json, "isRework");
        // Only content passes an explicit fallback of "" to JsonUtil; the other strings use the
        // overload without one.
        content = JsonUtil.getString(json, "content","");
        propertyId = JsonUtil.getLong(json,"propertyId");
        projectId = JsonUtil.getLong(json,"projectId");
        status = JsonUtil.getString(json, "status");
        mAppointmentServer = JsonUtil.getString(json, "appointmentServer");
        mAppointmentTime = JsonUtil.getString(json, "appointmentTime");
        mAuditNode = JsonUtil.getString(json, "auditNode");
        mCreateName = JsonUtil.getString(json, "createName");
        mCustomerId = JsonUtil.getString(json, "customerId");
        mCustomerPhone = JsonUtil.getString(json, "customerPhone");
        mHasImg = JsonUtil.getString(json, "hasImg");
        JSONArray jsonArray = JsonUtil.getJsonArray(json, "orders");
        // A missing "orders" array leaves mOrderSummaryList empty.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Logs the whole array length on every pass, so three orders give three log lines
                // that each show 3.
                Log.i("回去了", "" +jsonArray.length());
                JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
                OrderSummary orderSummary = new OrderSummary(jsonObject);
                // Depends on mId having been read at the top of the constructor; if that read
                // moved below the loop, every order would get 0.
                orderSummary.setEventId(mId);
                mOrderSummaryList.add(orderSummary);
            }
        }
    }
}
