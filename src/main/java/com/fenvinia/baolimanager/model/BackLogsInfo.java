/*
 * Backlog item parsed from JSON. The constructor collects the "id" of each entry in "orders" as a
 * long and copies the text fields, with propertyId as the only other long. getEventTypenum turns
 * the event type label into a number from 1 to 4 for callers that need a numeric category.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackLogsInfo {
    /**
     * Holds only the order ids, in array order; the order objects themselves are not kept.
     */
    private List<Long> orders = new ArrayList<>();
    /**
     * Starts at 0 and is rewritten on each getEventTypenum call, so it holds the result of the
     * last call.
     */
    int eventTypenum =0;

    private String eventType,id,code,content,customerName;

    /**
     * Compares the label exactly against three fixed labels and maps them to 1, 2 and 3 in the
     * order checked. Any other value, including one that differs only in spacing, gives 4. The int
     * field is widened to long on return.
     */
    public long getEventTypenum() {
        if(eventType.equals("客户报事")){
            eventTypenum=1;
        }else if(eventType.equals("内部报事")){
            eventTypenum=2;
        }else if(eventType.equals("业务办理")){
            eventTypenum=3;
        }else{
            eventTypenum=4;
        }
        return eventTypenum;
    }

    private long propertyId;
    private String propertyName,createTime,status;

    public BackLogsInfo(JSONObject jsonObject) {
        JSONArray ordersArray = JsonUtil.getJsonArray(jsonObject, "orders");
        if (ordersArray != null) {
            for (int i = 0; i < ordersArray.length(); i++) {
                // Each element is read as an object with an "id"; for example, [{"id":5},{"id":9}]
                // gives the list [5, 9].
                JSONObject orderObject = JsonUtil.getJsonObject(ordersArray, i);
                long  orderId = JsonUtil.getLong(orderObject,"id");
                orders.add(orderId);
            }
        }
        eventType =JsonUtil.getString(jsonObject,"eventType");
        id =JsonUtil.getString(jsonObject,"id");
        code =JsonUtil.getString(jsonObject,"code");
        content =JsonUtil.getString(jsonObject,"content");
        customerName =JsonUtil.getString(jsonObject,"customerName");
        propertyId =JsonUtil.getLong(jsonObject,"propertyId");
        propertyName =JsonUtil.getString(jsonObject,"propertyName");
        createTime =JsonUtil.getString(jsonObject,"createTime");
        status =JsonUtil.getString(jsonObject,"status");

    }

    public List<Long> getOrders() {
        return orders;
    }

    public String getEventType() {
        return eventType;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
