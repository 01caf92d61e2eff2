/*
 * Parses one page of room meter readings into MeterReadInfo objects from the "meters" array, along
 * with the paging fields pageNo, prePage, nextPage and totalPages. MeterReadManager stores the
 * list from getmRoomMeterReadList as its room cache or appends it, and compares getTotalPages with
 * its page counter.
 */
package com.fenvinia.baolimanager.logic.meterread;

import com.fenvinia.baolimanager.logic.base.protocol.BasePageListResponse;
import com.fenvinia.baolimanager.model.MeterReadInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomMeterReadListResponse extends BasePageListResponse {
    /**
     * Never null: a missing "meters" array leaves it empty, and the getter returns this same list
     * object.
     */
    protected List<MeterReadInfo> mRoomMeterReadList = new ArrayList<MeterReadInfo>();
    protected int pageNo;
    protected int prePage;
    protected int nextPage;
    protected int totalPages;

    @Override
    public void parseJsonData(JSONObject jsonData) {

        pageNo = JsonUtil.getInt(jsonData, "pageNo");
        prePage = JsonUtil.getInt(jsonData, "prePage");
        nextPage = JsonUtil.getInt(jsonData, "nextPage");
        // Read with the two-argument getInt, unlike the event responses, which pass 0 as a third
        // argument.
        totalPages = JsonUtil.getInt(jsonData, "totalPages");

        JSONArray array = JsonUtil.getJsonArray(jsonData, "meters");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonobj = JsonUtil.getJsonObject(array, i);

                MeterReadInfo readInfo = new MeterReadInfo(jsonobj);

                mRoomMeterReadList.add(readInfo);
            }
        }
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public int getPrePage() {
        return prePage;
    }

    @Override
    public int getNextPage() {
        return nextPage;
    }

    @Override
    public int getTotalPages() {
        return totalPages;
    }

    public List<MeterReadInfo> getmRoomMeterReadList() {
        return mRoomMeterReadList;
    }
}
