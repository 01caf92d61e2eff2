/*
 * Department group in a contact list. The constructor reads the title from "deptTitle" and builds
 * a ContactOwenerInfo for each object in the "users" array, in array order.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactDepartment {
    String mDepartmentTitle;
    List<ContactOwenerInfo> mMemberContactList  = new ArrayList<>();

    public ContactDepartment(JSONObject json) {
        mDepartmentTitle = JsonUtil.getString(json, "deptTitle");
        JSONArray jsonArray = JsonUtil.getJsonArray(json, "users");
        // With no "users" array the member list stays empty, not null.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
                ContactOwenerInfo contact = new ContactOwenerInfo(jsonObject);
                mMemberContactList.add(contact);
            }
        }
    }

    public String getmDepartmentTitle() {
        return mDepartmentTitle;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ContactOwenerInfo> getmMemberContactList() {
        return mMemberContactList;
    }
}
