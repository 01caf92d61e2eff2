/*
 * Parses a service event from JSON into fields, a list of ServOrder objects from the "orders"
 * array and a list of image strings from the "imgs" array, each in array order. Unlike
 * ReportEvent, it reads eventType as an int, and this constructor passes no event id to the orders
 * it builds. The setters change basic fields only. The no-argument constructor leaves every field
 * at its Java default, with both lists empty.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServEvent {
    private long id;
    private String code;
    private String propertyName;
    private String customerName;
    private String channelId;
    private String content;
    private String createTime;
    private int eventType;
    private String status;

    private String appointmentServer;//预约人
    private String appointmentTime;//预约时间
    private String customerPhone;//客户电话
    private String  auditNode;
    private long propertyId;
    /**
     * List initializers run before the constructor body, so both loops can add to existing lists,
     * and the no-argument constructor still gives empty lists.
     */
    private List<String> imgs = new ArrayList<>();

    public long getPropertyId() {
        return propertyId;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getAppointmentServer() {
        return appointmentServer;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public List<ServOrder> getOrderDetailList() {
        return orderDetailList;
    }

    /**
     * The getter returns this list itself, so callers that change it change this event.
     */
    List<ServOrder> orderDetailList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getEventType() {
        return eventType;
    }

    public String getStatus() {
        return status;
    }

    /**
     * These setters replace single fields after parsing; none of them touches the order list or
     * the image list.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuditNode() {
        return auditNode;
    }

    public ServEvent(JSONObject object) {
        id = JsonUtil.getLong(object, "id");
        code = JsonUtil.getString(object, "code");
        propertyName = JsonUtil.getString(object, "propertyName");
        customerName = JsonUtil.getString(object, "customerName");
        channelId = JsonUtil.getString(object, "channelId");
        content = JsonUtil.getString(object, "content");
        createTime = JsonUtil.getString(object, "createdTime");
        // Read as an int here, whereas ReportEvent keeps eventType as a String.
        eventType = JsonUtil.getInt(object, "eventType");
        status = JsonUtil.getString(object, "status");
        appointmentServer = JsonUtil.getString(object, "appointmentServer");
        appointmentTime = JsonUtil.getString(object, "appointmentTime");
        customerPhone = JsonUtil.getString(object, "customerPhone");
        auditNode = JsonUtil.getString(object, "auditNode");
        propertyId   =  JsonUtil.getLong(object, "propertyId");
        JSONArray array = JsonUtil.getJsonArray(object,"orders");
        // A missing "orders" array leaves orderDetailList empty.
        if(array != null){
            for(int i = 0 ; i < array.length();i++){
                JSONObject o = JsonUtil.getJsonObject(array,i);
                ServOrder or = new ServOrder(o);
                orderDetailList.add(or);
            }
        }
        // Each image entry is read as a string by index, so imgs holds one string per array
        // element, in order; a missing "imgs" array leaves it empty.
        JSONArray arr =  JsonUtil.getJsonArray(object,"imgs");
        if(arr != null){
            for(int i = 0 ; i < arr.length();i++){
                String  url=JsonUtil.getString(arr,i);
                imgs.add(url);
            }
        }
    }

    /**
     * Leaves id, propertyId and eventType at 0 and every string null until the setters are called.
     */
    public ServEvent() {
    }
}
