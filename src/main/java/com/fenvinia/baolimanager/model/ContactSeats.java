/*
 * Group of property owner contacts under one title. The constructor takes the title from
 * "propertyTitle" and builds a ContactPropertyInfo for each object in the "proprietors" array,
 * keeping array order.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactSeats {
    private String mSeats;

    public String getmSeats() {
        return mSeats;
    }

    public List<ContactPropertyInfo> getmContactPropertyInfoList() {
        return mContactPropertyInfoList;
    }

    /**
     * Stays empty when "proprietors" is absent. The getter returns this same list, not a copy.
     */
    private List<ContactPropertyInfo> mContactPropertyInfoList = new ArrayList<>();

    public ContactSeats(JSONObject json) {
        mSeats = JsonUtil.getString(json, "propertyTitle");
        JSONArray jsonArray = JsonUtil.getJsonArray(json, "proprietors");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject j = JsonUtil.getJsonObject(jsonArray, i);
                ContactPropertyInfo c = new ContactPropertyInfo(j);
                mContactPropertyInfoList.add(c);
            }
        }
    }
}
