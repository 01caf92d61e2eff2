/*
 * Holds one customer service event together with the work orders under it, parsed from a JSON
 * object. The constructor reads the event's own fields and then turns each element of the orders
 * array into a CustomerChildInfo. The resulting list is owned by this object and is handed out
 * through getmCustomerChildInfoList.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户服务台信息
 */

public class CustomerGroupInfo {
    /**
     * The list is filled only in the constructor, in the same order as the JSON orders array.
     */
    private List<CustomerChildInfo> mCustomerChildInfoList;
    private long id;
    private long code;
    private String propertyName;
    private long customerId;
    private String customerName;
    private String channelId;
    private String content;
    private String createTime;
    private int isRework;
    private String eventType;
    private String status;



    public CustomerGroupInfo(JSONObject jsonObject) {
        // The id, code and customerId values are read as long here, while CustomerChildInfo keeps
        // its own id and code as strings.
        id= JsonUtil.getLong(jsonObject,"id");
        code=JsonUtil.getLong(jsonObject,"code");
        propertyName=JsonUtil.getString(jsonObject,"propertyName");
        customerId=JsonUtil.getLong(jsonObject,"customerId");
        customerName=JsonUtil.getString(jsonObject,"customerName");
        channelId=JsonUtil.getString(jsonObject,"channelId");
        content=JsonUtil.getString(jsonObject,"content");
        createTime=JsonUtil.getString(jsonObject,"createTime");
        // Here isRework is an int, but CustomerChildInfo keeps isRework as a string, so the two
        // cannot be compared directly.
        isRework=JsonUtil.getInt(jsonObject,"isRework");
        eventType=JsonUtil.getString(jsonObject,"eventType");
        status=JsonUtil.getString(jsonObject,"status");
        // The list is created before the array is read, so it is never null. When there are no
        // orders it is simply empty.
        mCustomerChildInfoList = new ArrayList<CustomerChildInfo>();
        JSONArray ordersArray = JsonUtil.getJsonArray(jsonObject,"orders");
        // A null result from getJsonArray skips the loop and leaves the list empty, so no
        // exception is thrown.
        if(ordersArray!=null){
            // Children are appended in array order. For example, an orders array of three objects
            // gives a list of size 3, and index 0 holds the first order.
            for(int i=0;i<ordersArray.length();i++){
                JSONObject childObject = JsonUtil.getJsonObject(ordersArray,i);
                CustomerChildInfo childInfo = new CustomerChildInfo(childObject);
                mCustomerChildInfoList.add(childInfo);
            }
        }
    }

    //orders-服务事件下的工单列表
    public List<CustomerChildInfo> getmCustomerChildInfoList() {
        // This returns the internal list itself, so adding to or removing from it changes this
        // event's orders.
        return mCustomerChildInfoList;
    }
    //id-服务事件id
    public long getId() {
        return id;
    }
    //code-编码
    public long getCode() {
        return code;
    }
    //propertyName-所属物业名称
    public String getPropertyName() {
        return propertyName;
    }
    //customerId-客户id
    public long getCustomerId() {
        return customerId;
    }
    //customerName-客户名称
    public String getCustomerName() {
        return customerName;
    }
    //channelId-受理渠道id
    public String getChannelId() {
        return channelId;
    }
    //content-服务事件内容/问题简述
    public String getContent() {
        return content;
    }
    //createTime-创建时间
    public String getCreateTime() {
        return createTime;
    }
    //isRework-是否重办
    public int getIsRework() {
        return isRework;
    }
    //eventType-服务事件类型
    public String getEventType() {
        return eventType;
    }
    //事件或工单状态编码
    //status-0其它，1签收中，2处理中，3已完成，4已回单，5已退回，6已超期，7已重办 8已暂停
    public String getStatus() {
        return status;
    }
}
