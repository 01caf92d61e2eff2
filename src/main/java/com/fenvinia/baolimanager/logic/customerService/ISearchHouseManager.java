/*
 * Contract for searching houses by business id and grade, and for mapping an organization id to a
 * project id, which loadHouseProjectId then answers from a cache.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.HouseSimpleInfo;

import java.util.List;

public interface ISearchHouseManager {
    List<HouseSimpleInfo> loadHouseDataList();
    void refreshHouseDataList(long bizId,int grade, RequestDataCallback callback);
    void transferProjectId(long orgId,final RequestDataCallback callback);
    long loadHouseProjectId(long orgId);
}
