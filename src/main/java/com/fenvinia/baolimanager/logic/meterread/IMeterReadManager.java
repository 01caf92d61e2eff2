/*
 * Declares the meter-reading operations. Refresh and load-more calls fetch room or public meter
 * lists page by page and report through callbacks, and search calls fetch a list filtered by code.
 * The load methods return whatever the last successful call cached. Uploading a reading with its
 * photos is the one write operation.
 */
package com.fenvinia.baolimanager.logic.meterread;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.model.MeterReadInfo;

import java.util.List;

public interface IMeterReadManager {
    /**
     * 获取房屋抄水电列表*/
    public List<MeterReadInfo> loadRoomMeterReadList();

    /**
     * 获取房屋抄水电搜索列表*/
    public List<MeterReadInfo> loadRoomSearchMeterReadList() ;

    /**
     * 获取公共表水电列表*/
    public List<MeterReadInfo> loadPublicMeterReadList();

    /**
     * 获取公共表水电搜索列表*/
    public List<MeterReadInfo> loadPublicSearchMeterReadList();

    public String loadSuccessPublic();

    public String loadSuccessRoom();
    /**上传抄表信息
     * @param  projectId 项目id
     * @param  userId  用户id
     * @param  measInfoId 水表id
     * @param  preScale 上次读数
     * @param  endScale 此次读数
     * @param  datetime 抄读时间
     * @param  path 图片路径
     */
    public void postUploadMeterRead(long projectId, long userId, long measInfoId, String preScale, String endScale,
                                    String datetime, List<String> path, RequestDataCallback callback);

    /**
     * 获得公共表抄水电表列表*/
    void refreshPublicMeterReadList(long orgId, RequestDataListCallback callback);
    /**
     * 公共表抄水电表搜索*/
    void refreshPublicSearchMeterReadList(long orgId, String code, RequestDataCallback callback);

    /**
     * Fetches the next public page and appends it to the cached list; refreshPublicMeterReadList
     * must have succeeded first so that the list and the page counter exist.
     */
    void requestMorePublicMeterReadList(long orgId, RequestDataListCallback callback);

    /** 获取房屋抄读信息 */
    void refreshRoomMeterReadList(long orgId, RequestDataListCallback callback);

    /** 房屋抄读信息加载更多 */
    void requestMoreRoomMeterReadList(long orgId, RequestDataListCallback callback);

    /** 房屋抄表信息搜索 */
    void refreshRoomSearchMeterReadList(long orgId, String code, RequestDataCallback callback);
}
