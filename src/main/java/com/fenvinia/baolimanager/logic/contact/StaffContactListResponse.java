/*
 * Parses a paged staff contact response into a list of ContactDepartment objects, one per element
 * of the "depts" array, after the base page-list class has read its own part of the JSON. The list
 * is created in the constructor, and the getter returns that same list.
 */
package com.fenvinia.baolimanager.logic.contact;

import com.fenvinia.baolimanager.logic.base.protocol.BasePageListResponse;
import com.fenvinia.baolimanager.model.ContactDepartment;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffContactListResponse extends BasePageListResponse {
    List<ContactDepartment> mContactDepartmentList;

    public StaffContactListResponse() {
        super();
        mContactDepartmentList = new ArrayList<>();
    }

    @Override
    public void parseJsonData(JSONObject jsonData) {
        // Base fields are read first. The departments are then appended to the constructor's list,
        // so a missing "depts" array leaves the list empty rather than null.
        super.parseJsonData(jsonData);
        JSONArray departmentDataArray = JsonUtil.getJsonArray(jsonData,"depts");
        if(departmentDataArray != null) {
            for(int i = 0 ; i < departmentDataArray.length() ; ++i) {
                JSONObject department = JsonUtil.getJsonObject(departmentDataArray, i);
                ContactDepartment contact = new ContactDepartment(department);
                mContactDepartmentList.add(contact);
            }
        }
    }

    public List<ContactDepartment> getmContactDepartmentList() {
        return mContactDepartmentList;
    }
}
