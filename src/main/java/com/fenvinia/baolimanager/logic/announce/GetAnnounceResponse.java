/*
 * Parses one page of announcements: the paging numbers, and each object in the "notices" array as
 * an AnnounceInfo. All three list getters return its single result list, so AnnounceManager
 * chooses which stored list to fill by the type it asked for, not by the getter it calls.
 */
package com.fenvinia.baolimanager.logic.announce;

import com.fenvinia.baolimanager.logic.base.protocol.BasePageListResponse;
import com.fenvinia.baolimanager.model.AnnounceInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAnnounceResponse  extends BasePageListResponse {

    /**
     * Starts empty; when "notices" is absent the list stays empty, so a refresh stores an empty
     * list and a request for more appends nothing.
     */
    List<AnnounceInfo> result = new ArrayList<AnnounceInfo>();
    int pageNo;
    int totalPages;
    int prePage;
    int nextPage;


    public List<AnnounceInfo> getmAreaAnnounceInfoList() {
        return result;
    }

    public List<AnnounceInfo> getmGroupAnnounceInfoList() {
        return result;
    }

    public List<AnnounceInfo> getmProjectAnnounceInfoList() {
        return result;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public int getTotalPages() {
        return totalPages;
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
    public void parseJsonData(JSONObject jsonData) {
        pageNo = JsonUtil.getInt(jsonData, "pageNo");
        // AnnounceManager compares totalPages with its page index to report whether more pages
        // remain.
        totalPages = JsonUtil.getInt(jsonData, "totalPages");
        prePage = JsonUtil.getInt(jsonData, "prePage");
        nextPage = JsonUtil.getInt(jsonData, "nextPage");

        JSONArray array = JsonUtil.getJsonArray(jsonData, "notices");
        if (null != array) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = JsonUtil.getJsonObject(array, i);
                AnnounceInfo info = new AnnounceInfo(object);
                result.add(info);
            }
        }
    }


}
