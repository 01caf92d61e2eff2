/*
 * Contract for the house list: refreshHouseDataList fetches and caches it, and loadHouseDataList
 * returns the cached list.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.ProvinceWhereHouseInfo;

import java.util.List;

public interface IAllHouseManager {
    List<ProvinceWhereHouseInfo> loadHouseDataList();
    void refreshHouseDataList(RequestDataCallback callback);
}
