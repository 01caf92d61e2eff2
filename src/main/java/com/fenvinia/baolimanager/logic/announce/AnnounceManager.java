/*
 * Keeps three paged announcement lists, group, area and project, each with its own page index. It
 * loads them with GetAnnounceRequest, using type 1, 2 or 3 and the org id that AccountManager
 * holds after login. A refresh asks for page 1, replaces the stored list with the response's list
 * and sets the index to 1; a request for more asks for the next page and appends it. Each success
 * tells the callback whether totalPages is above the current page; a failed refresh changes
 * nothing, and a failed request for more restores the index.
 */
package com.fenvinia.baolimanager.logic.announce;

import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.AnnounceInfo;

import java.util.ArrayList;
import java.util.List;

public class AnnounceManager extends BaseLogicManager implements IAnnounceManger {
    //每页的数据数量
    public static final int PAGE_SIZE = 60;

    /**
     * Set by the first shareInstance call and reused after, so every caller shares the same lists
     * and page indexes.
     */
    protected static IAnnounceManger mInstance;

    /**
     * Each list is replaced by the response's list on refresh and appended to on a request for
     * more, so after a refresh it is the same object the response built.
     */
    protected List<AnnounceInfo> mGroupAnnounceInfoList = new ArrayList<>();
    protected List<AnnounceInfo> mAreaAnnounceInfoList = new ArrayList<>();
    protected List<AnnounceInfo> mProjectAnnounceInfoList = new ArrayList<>();

    //成功或失败信息
    protected String mGroupSuccessMsg;
    protected String mAraSuccessMsg;
    protected String mProjectSuccssMsg;
    //每次获取都记录当前页
    protected int mGroupPageIndex = 0;
    /**
     * These indexes, like the group one, are 0 until a refresh succeeds; a request for more at 0
     * asks for page 1 and appends it to the list.
     */
    protected int mAreaPageIndex = 0;
    protected int mProjectPageIndex = 0;

    public static IAnnounceManger shareInstance(){
        if(null == mInstance){
            mInstance =new AnnounceManager();
        }
        return mInstance;
    }

    @Override
    public List<AnnounceInfo> loadAreaAnnounceInfoList() {
        return mAreaAnnounceInfoList;
    }

    /**
     * Unlike the other two loaders, this never returns null: an empty or null stored list gives a
     * fresh empty list, so items added to that result are not kept.
     */
    @Override
    public List<AnnounceInfo> loadGroupAnnounceInfoList() {
        List<AnnounceInfo> groupAnnounceInfoList = mGroupAnnounceInfoList;
        if (groupAnnounceInfoList == null || groupAnnounceInfoList.size() == 0) {
            groupAnnounceInfoList = new ArrayList<AnnounceInfo>();
        }
        return groupAnnounceInfoList;
    }

    @Override
    public List<AnnounceInfo> loadProjectAnnounceInfoList() {
        return mProjectAnnounceInfoList;
    }

    @Override
    public void refreshGroupAnnounceList(final RequestDataListCallback callback) {
        // Gives 0 before a successful login; the switch org id passed below is 0, so the group
        // request carries no switchOrgId.
        long orgid = AccountManager.shareManager().loadOrgId();
        GetAnnounceRequest request = new GetAnnounceRequest(orgid,0,1,PAGE_SIZE,1);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                GetAnnounceResponse announceResponse = (GetAnnounceResponse)response;
                //处理数据
                mGroupAnnounceInfoList = announceResponse.getmGroupAnnounceInfoList();
                // The index only moves on success, so a failed refresh keeps the old page and
                // list.
                mGroupPageIndex = 1;
                if (callback != null) {
                    // More pages remain while totalPages is above the current page. For
                    // example, totalPages 3 after page 1 gives true, and totalPages 0 gives
                    // false.
                    callback.onSuccess(announceResponse.getTotalPages() > mGroupPageIndex);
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
    public void requestMoreGroupAnnounceList(final RequestDataListCallback callback) {
        // The index is advanced before sending, and a failure rolls it back.
        final int groupIndex = mGroupPageIndex + 1;
        mGroupPageIndex = groupIndex;
        long orgid = AccountManager.shareManager().loadOrgId();
        // For example, after a refresh the index is 1, so this call asks for page 2 of PAGE_SIZE
        // items.
        GetAnnounceRequest request = new GetAnnounceRequest(orgid,0, 1, PAGE_SIZE, groupIndex);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                GetAnnounceResponse getAnnounceResponse = (GetAnnounceResponse) response;
                // Appends to the list the last refresh stored; if no refresh has succeeded, it
                // appends to the initial empty list.
                mGroupAnnounceInfoList.addAll(getAnnounceResponse.getmGroupAnnounceInfoList());
                mGroupPageIndex = groupIndex;
                if (callback != null) {
                    callback.onSuccess(getAnnounceResponse.getTotalPages() > mGroupPageIndex);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // Restores the value from before this call; for example, a failed request for page
                // 3 sets the index back to 2.
                mGroupPageIndex = groupIndex - 1;
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });

    }

    @Override
    public String loadSuccessGroupMsg() {
        return mGroupSuccessMsg;
    }

    @Override
    public void refreshAreaAnnounceList(long switchOrgid, final RequestDataListCallback callback) {
        long orgid = AccountManager.shareManager().loadOrgId();
        // Type 2 selects the area list; a switchOrgid of 0 leaves switchOrgId out of the request.
        GetAnnounceRequest request = new GetAnnounceRequest(orgid, switchOrgid, 2, PAGE_SIZE, 1);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                GetAnnounceResponse getAnnounceResponse = (GetAnnounceResponse) response;
                // Clearing empties the old list object before it is swapped out, so a caller still
                // holding the list from loadAreaAnnounceInfoList sees it emptied.
                mAreaAnnounceInfoList.clear();
                mAreaAnnounceInfoList = getAnnounceResponse.getmAreaAnnounceInfoList();
                mAreaPageIndex = 1;
                if (callback != null) {
                    callback.onSuccess(getAnnounceResponse.getTotalPages() > mAreaPageIndex);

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
    public void requestMoreAreaAnnounceList(long switchOrgid, final RequestDataListCallback callback) {
        final int areaIndex = mAreaPageIndex + 1;
        // The index is advanced before sending, and a failure rolls it back.
        mAreaPageIndex = areaIndex;
        long orgid = AccountManager.shareManager().loadOrgId();
        // Pages are appended to the list from the last refresh whatever switchOrgid it used, so
        // passing the same switchOrgid as that refresh keeps the list to one org.
        GetAnnounceRequest request = new GetAnnounceRequest(orgid, switchOrgid, 2, PAGE_SIZE, areaIndex);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                GetAnnounceResponse getAnnounceResponse = (GetAnnounceResponse) response;
                mAreaAnnounceInfoList.addAll(getAnnounceResponse.getmAreaAnnounceInfoList());
                mAreaPageIndex = areaIndex;
                if (callback != null) {
                    callback.onSuccess(getAnnounceResponse.getTotalPages() > mAreaPageIndex);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // Rolls back to the page before this call, so the next request retries the same
                // page.
                mAreaPageIndex = areaIndex - 1;
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public String loadSuccessAreaMsg() {
        return mAraSuccessMsg;
    }

    @Override
    public void refreshProjectAnnounceList(long switchOrgid, final RequestDataListCallback callback) {
        long orgid = AccountManager.shareManager().loadOrgId();
        // Type 3 selects the project list; otherwise this works like the area refresh.
        GetAnnounceRequest request = new GetAnnounceRequest(orgid, switchOrgid, 3, PAGE_SIZE, 1);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                GetAnnounceResponse getAnnounceResponse = (GetAnnounceResponse) response;
                // As with the area list, a caller holding the previous list sees it emptied here.
                mProjectAnnounceInfoList.clear();
                mProjectAnnounceInfoList = getAnnounceResponse.getmProjectAnnounceInfoList();
                mProjectPageIndex = 1;
                if (callback != null) {
                    callback.onSuccess(getAnnounceResponse.getTotalPages() > mProjectPageIndex);//不大于说明到底了，>有数据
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
    public void requestMoreProjectAnnounceList(long switchOrgid, final RequestDataListCallback callback) {
        final int projectIndex = mProjectPageIndex + 1;
        // The index is advanced before sending, and a failure rolls it back.
        mProjectPageIndex = projectIndex;
        long orgid = AccountManager.shareManager().loadOrgId();
        // projectIndex is the page asked for; with the index at 1, this asks for page 2.
        GetAnnounceRequest request = new GetAnnounceRequest(orgid, switchOrgid, 3, PAGE_SIZE, projectIndex);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                GetAnnounceResponse getAnnounceResponse = (GetAnnounceResponse) response;
                // Appends the new page to the list the last project refresh stored.
                mProjectAnnounceInfoList.addAll(getAnnounceResponse.getmProjectAnnounceInfoList());
                mProjectPageIndex = projectIndex;
                if (callback != null) {
                    callback.onSuccess(getAnnounceResponse.getTotalPages() > mProjectPageIndex);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // Restores the index from before this call, so a retry asks for the same page.
                mProjectPageIndex = projectIndex - 1;
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public String loadSuccessProjectMsg() {
        return mProjectSuccssMsg;
    }
}
