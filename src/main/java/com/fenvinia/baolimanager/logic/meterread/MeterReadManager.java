/*
 * Keeps one shared cache of room and public meter lists and fills it through paged server
 * requests. A refresh asks for page 1, replaces the cached list and sets the page counter to 1. A
 * load-more advances the counter, appends the next page on success and steps the counter back on
 * failure. Searches fill separate lists and leave the paged lists alone. Each list callback gets
 * false only when the server's total page count equals the page counter, and true otherwise;
 * callers read results through the load methods once the matching callback has fired.
 */
package com.fenvinia.baolimanager.logic.meterread;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.MeterReadInfo;

import java.util.ArrayList;
import java.util.List;

public class MeterReadManager extends BaseLogicManager implements
        IMeterReadManager {
    /**
     * Every list and search request asks for pages of 100 records.
     */
    protected static final int PAGE_SIZE = 100;
    /**
     * Holds the single instance created by shareInstance.
     */
    protected static IMeterReadManager mInstance;

    /** 房屋抄读信息*/
    protected List<MeterReadInfo> mRoommeterReadInfoList;
    /** 房屋抄读信息 */
    protected List<MeterReadInfo> mSearchRoom = new ArrayList<MeterReadInfo>();
    /** 公共表抄读信息*/
    protected List<MeterReadInfo> mPublicmeterReadInfoList;
    /** 公共表抄读信息*/
    protected List<MeterReadInfo> mSearchPublic = new ArrayList<MeterReadInfo>();

    protected String mSuccessPublic;
    protected String mSuccessRoom;

    /**
     * Holds the 1-based number of the last public page loaded or in flight, not an item count; it
     * is 0 until the first public refresh succeeds.
     */
    protected int mCurrentPublicSize = 0;
    /**
     * Same meaning as mCurrentPublicSize, but for room pages.
     */
    protected int mCurrentRoomSize = 0;

    /**
     * Creates the manager on first use and returns the same object afterwards, so every caller
     * shares its cached lists and page counters.
     */
    public static IMeterReadManager shareInstance(){
        if(mInstance == null){
            mInstance = new MeterReadManager();
        }
        return mInstance;
    }

    /**
     * Sends the reading and its photos; the response body is ignored, and either outcome is
     * skipped when callback is null.
     */
    @Override
    public void postUploadMeterRead(long orgId, long userId, long measInfoId, String preScale,
                                    String endScale, String date, List<String> imagePaths, final RequestDataCallback callback) {
        UploadMeterReadRequest readRequest = new UploadMeterReadRequest(
                orgId, userId, measInfoId, preScale, endScale, date, imagePaths);
        sendRequest(readRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });

    }

    @Override
    public List<MeterReadInfo> loadRoomMeterReadList(){
        return mRoommeterReadInfoList;
    }

    @Override
    public List<MeterReadInfo> loadPublicMeterReadList() {
        return mPublicmeterReadInfoList;
    }

    @Override
    public List<MeterReadInfo> loadRoomSearchMeterReadList() {
        return mSearchRoom;
    }

    @Override
    public List<MeterReadInfo> loadPublicSearchMeterReadList() {
        return mSearchPublic;
    }

    @Override
    public String loadSuccessPublic() {
        return mSuccessPublic;
    }

    @Override
    public String loadSuccessRoom() {
        return mSuccessRoom;
    }

    @Override
    public void refreshPublicMeterReadList(long orgId, final RequestDataListCallback callback){
        PublicMeterReadListRequest request = new PublicMeterReadListRequest(orgId,PAGE_SIZE,1);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                PublicMeterReadListResponse publicMeterReadListResponse = (PublicMeterReadListResponse)response;
                // Keeps the response's own list object, so later load-more calls append into it.
                mPublicmeterReadInfoList = publicMeterReadListResponse.getmPublicMeterReadList();
                mCurrentPublicSize = 1;
                if(callback != null){
                    // With totalPages 3 this reports true, because 1 is not 3; with totalPages 1
                    // it reports false; a totalPages of 0 also differs from 1 and so reports true.
                    callback.onSuccess(publicMeterReadListResponse.getTotalPages() == mCurrentPublicSize ? false : true);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public void refreshPublicSearchMeterReadList(long orgId, String code, final RequestDataCallback callback) {
        // Searches by code on page 1 only, so at most PAGE_SIZE matches are kept; the paged public
        // list and its counter are untouched.
        PublicMeterReadListRequest request = new PublicMeterReadListRequest(orgId,code,PAGE_SIZE,1);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                PublicMeterReadListResponse publicMeterReadListResponse = (PublicMeterReadListResponse)response;
                mSearchPublic = publicMeterReadListResponse.getmPublicMeterReadList();
                if(callback != null){
                    callback.onSuccess();
                }
            }
            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public void requestMorePublicMeterReadList(long orgId, final RequestDataListCallback callback) {
        // The counter is advanced before sending, so a second call made while this one is pending
        // asks for the page after it instead of repeating it. For example, after a refresh the
        // counter is 1, and this call requests page 2 and sets the counter to 2.
        final int publicIndex = mCurrentPublicSize + 1;
        mCurrentPublicSize = publicIndex;
        PublicMeterReadListRequest request = new PublicMeterReadListRequest(orgId,PAGE_SIZE,publicIndex);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                PublicMeterReadListResponse publicMeterReadListResponse = (PublicMeterReadListResponse)response;
                // Appends to the list stored by the last refresh; if no refresh has succeeded the
                // list is still null and this line throws a NullPointerException.
                mPublicmeterReadInfoList.addAll(publicMeterReadListResponse.getmPublicMeterReadList());
                mCurrentPublicSize = publicIndex;
                if(callback != null){
                    // After page 3 of 3 is appended this reports false, telling the caller to stop
                    // asking for more.
                    callback.onSuccess(publicMeterReadListResponse.getTotalPages() == mCurrentPublicSize ? false : true);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // The page was not loaded, so the next call asks for it again.
                mCurrentPublicSize = publicIndex - 1;
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public void refreshRoomMeterReadList(long orgId, final RequestDataListCallback callback) {
        // Mirrors refreshPublicMeterReadList, using the room request and the room cache.
        RoomMeterReadListRequest request = new RoomMeterReadListRequest(orgId,PAGE_SIZE,1);
        sendRequest(request, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse response) {
                RoomMeterReadListResponse roomMeterReadListResponse = (RoomMeterReadListResponse)response;
                mRoommeterReadInfoList = roomMeterReadListResponse.getmRoomMeterReadList();
                mCurrentRoomSize = 1;
                if(callback != null){
                    callback.onSuccess(roomMeterReadListResponse.getTotalPages() == mCurrentRoomSize ? false : true);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public void requestMoreRoomMeterReadList(long orgId, final RequestDataListCallback callback) {
        // Advanced before sending for the same reason as the public counter; right after a room
        // refresh, this call requests page 2.
        final int roomIndex = mCurrentRoomSize + 1;
        mCurrentRoomSize = roomIndex;
        RoomMeterReadListRequest request = new RoomMeterReadListRequest(orgId,PAGE_SIZE,roomIndex);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                RoomMeterReadListResponse roomMeterReadListResponse = (RoomMeterReadListResponse)response;
                // Requires a prior successful room refresh, since the room list is null before
                // one.
                mRoommeterReadInfoList.addAll(roomMeterReadListResponse.getmRoomMeterReadList());
                mCurrentRoomSize = roomIndex;
                if(callback != null){
                    // Reports false only when the page just loaded equals the server's totalPages.
                    callback.onSuccess(roomMeterReadListResponse.getTotalPages() == mCurrentRoomSize ? false : true);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // The page was not loaded, so the next call asks for it again.
                mCurrentRoomSize = roomIndex - 1;
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public void refreshRoomSearchMeterReadList(long orgId, String code, final RequestDataCallback callback) {
        // Runs a room search on page 1 with the given code; the results replace mSearchRoom and do
        // not touch the paged room list or its counter.
        RoomMeterReadListRequest request = new RoomMeterReadListRequest(orgId,code,PAGE_SIZE,1);
        sendRequest(request, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse response) {
                RoomMeterReadListResponse roomMeterReadListResponse = (RoomMeterReadListResponse)response;
                mSearchRoom = roomMeterReadListResponse.getmRoomMeterReadList();
                if(callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });

    }

}
