/*
 * Declares the announcement operations for three lists, group, area and project. Each list has a
 * loader that returns what is stored, a refresh call that loads page 1, a call that loads the next
 * page, and a getter for a success message; the loading calls report through a
 * RequestDataListCallback.
 */
package com.fenvinia.baolimanager.logic.announce;

import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.model.AnnounceInfo;

import java.util.List;

public interface IAnnounceManger {
    /** 获取地区公告*/
    List<AnnounceInfo> loadAreaAnnounceInfoList();
    /** 获取集团公告*/
    List<AnnounceInfo> loadGroupAnnounceInfoList();
    /** 获取项目公告*/
    List<AnnounceInfo> loadProjectAnnounceInfoList();


    /**
     * 接口描述： 获取最新公告列表
     * @param callback 刷新完成的时候的回调
     * */
    void refreshGroupAnnounceList(RequestDataListCallback callback);
    /**
     *接口描述： 获取更多公告列表
     * @param callback 刷新完成的时候的回调
     */
    void requestMoreGroupAnnounceList(RequestDataListCallback callback);

    /** 获取请求成功集团的公告接口数据*/
    String loadSuccessGroupMsg();


    //地区

    void refreshAreaAnnounceList(long swichingOrgId,RequestDataListCallback callback);

    /**
     * Area and project calls take an org id to switch to; group calls take none.
     */
    void requestMoreAreaAnnounceList(long swichingOrgId,RequestDataListCallback callback);

    /** 获取请求成功地区的公告接口数据*/
    String loadSuccessAreaMsg();

    //项目
    void refreshProjectAnnounceList(long swichingOrgId,RequestDataListCallback callback);
    void requestMoreProjectAnnounceList(long swichingOrgId,RequestDataListCallback callback);

    /** 获取请求成功项目公告接口数据*/
    String loadSuccessProjectMsg();
}
