/*
 * Fetches the province-grouped house list from the server and keeps it in a static field shared by
 * every instance, so loadHouseDataList returns whatever the last successful refreshHouseDataList
 * stored. shareManager lazily creates one instance. Callers refresh first and load after the
 * callback's onSuccess.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.ProvinceWhereHouseInfo;

import java.util.ArrayList;
import java.util.List;

public class AllHouseManager extends BaseLogicManager implements IAllHouseManager{
    /**
     * Null until a refresh succeeds, and null again if a successful response had no "provinces"
     * array.
     */
    protected static List<ProvinceWhereHouseInfo> mHouseInfoList;
    protected static  IAllHouseManager mInstance;

    public static List<ProvinceWhereHouseInfo> getmHouseInfoList() {
        return mHouseInfoList;
    }

    public static IAllHouseManager shareManager() {
        if(mInstance == null) {
            mInstance = new AllHouseManager();
        }
        return mInstance;
    }

    public AllHouseManager() {
    }

    @Override
    public void refreshHouseDataList(final RequestDataCallback callback) {
        AllHouseRequest mAllHouseRequest = new AllHouseRequest();
        sendRequest(mAllHouseRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                AllHouseResponse allHouseResponse = (AllHouseResponse)response;
                // Replaces the cached list wholesale. A failed request leaves the previous list in
                // place.
                mHouseInfoList = allHouseResponse.getmProvinceList();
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
    public List<ProvinceWhereHouseInfo> loadHouseDataList() {
        List<ProvinceWhereHouseInfo> houseInfoList = mHouseInfoList;
        // Never hands back null: before any successful refresh, or after one without provinces,
        // the caller gets a new empty list, which is not stored.
        if (houseInfoList == null) {
            houseInfoList = new ArrayList<>();
        }
        return houseInfoList;
    }
}
