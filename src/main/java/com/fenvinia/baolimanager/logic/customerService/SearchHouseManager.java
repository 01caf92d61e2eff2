/*
 * Fetches houses for a business id and grade, keeping the house list and grade names in static
 * fields. It also translates organization ids into project ids, cached in a per-instance map.
 * shareInstance lazily creates one instance, so the map is shared through it. Callers refresh or
 * transfer first, then read through the load methods once onSuccess fires.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.HouseSimpleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHouseManager extends BaseLogicManager implements ISearchHouseManager {
    protected static ISearchHouseManager mInstance;
    /**
     * Static, so every instance sees the list from the last successful refreshHouseDataList. Null
     * before that.
     */
    protected static List<HouseSimpleInfo> mHouseSimpleInfoList;
    private static List<String> mGradeNameList;
    /**
     * Maps organization id to project id. Only non-zero project ids from a transfer reply are
     * stored.
     */
    protected Map<Long,Long> mProjectIdMap;

    public static ISearchHouseManager shareInstance(){
        if(mInstance == null){
            mInstance = new SearchHouseManager();
        }
        return mInstance;
    }

    public SearchHouseManager(){
        mProjectIdMap = new HashMap<>();
    }

    public static List<HouseSimpleInfo> getmHouseSimpleInfoList() {
        return mHouseSimpleInfoList;
    }

    public static List<String> getmGradeNameList() {
        return mGradeNameList;
    }

    @Override
    public void refreshHouseDataList(long bizId, int grade, final RequestDataCallback callback) {
        SearchHouseRequest mSearchHouseRequest = new SearchHouseRequest(bizId,grade);
        sendRequest(mSearchHouseRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                SearchHouseResponse searchHouseResponse = (SearchHouseResponse)response;
                // Both cached lists are replaced together from the same reply, keeping house data
                // and grade names in step.
                mHouseSimpleInfoList = searchHouseResponse.getmHouseSimpleInfoList();
                mGradeNameList = searchHouseResponse.getGradeName();
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null)
                    callback.onFailure(errMsg);
            }
        });
    }

    @Override
    public List<HouseSimpleInfo> loadHouseDataList() {
        List<HouseSimpleInfo> houseSimpleInfotList = mHouseSimpleInfoList;
        if (houseSimpleInfotList == null) {
            houseSimpleInfotList = new ArrayList<>();
        }
        return houseSimpleInfotList;
    }

    @Override
    public void transferProjectId(final long orgId, final RequestDataCallback callback) {
        TransferIdRequest request = new TransferIdRequest(orgId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                TransferIdResponse transferIdResponse = (TransferIdResponse)response;
                // A zero project id is not cached, so loadHouseProjectId keeps falling back to the
                // organization id. A later non-zero reply for the same orgId overwrites the entry.
                if(transferIdResponse.getProjectId() != 0){
                    mProjectIdMap.put(orgId,transferIdResponse.getProjectId());
                }

                if(callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if(callback != null){
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public long loadHouseProjectId(long orgId) {
        // Falls back to the orgId itself when no mapping is cached. For example, after
        // transferProjectId(12) got project 345, loadHouseProjectId(12) returns 345, while
        // loadHouseProjectId(99), with no entry, returns 99.
        if(mProjectIdMap.containsKey(orgId)){
            return mProjectIdMap.get(orgId);
        }
        return orgId;
    }
}
