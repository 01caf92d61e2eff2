/*
 * Parses one page of client contacts: the paging counters through the base class, then each
 * element of the "seats" array, wrapped as a ContactSeats and appended to the list.
 */
package com.fenvinia.baolimanager.logic.contact;

import com.fenvinia.baolimanager.logic.base.protocol.BasePageListResponse;
import com.fenvinia.baolimanager.model.ContactSeats;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求客户通信录列表应答
 */
public class ClientContactListResponse extends BasePageListResponse {

    List<ContactSeats> mContactSeatsList = new ArrayList<ContactSeats>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        super.parseJsonData(jsonData);

        JSONArray seatsDataArray = JsonUtil.getJsonArray(jsonData, "seats");
        // A missing "seats" array leaves the list empty instead of failing.
        if (seatsDataArray != null) {

            for (int i = 0; i < seatsDataArray.length(); i++) {

                JSONObject seat = JsonUtil.getJsonObject(seatsDataArray, i);
                ContactSeats con = new ContactSeats(seat);
                mContactSeatsList.add(con);
            }
        }
    }

    /**
     * Returns the live list, not a copy; ContactManager keeps it after a refresh and appends later
     * pages into it.
     */
    public List<ContactSeats> getmContactSeatsList() {
        return mContactSeatsList;
    }

}
