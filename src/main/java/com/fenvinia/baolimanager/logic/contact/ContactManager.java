/*
 * Keeps the client and staff contact lists in memory for one shared instance and fills them by
 * sending paged list requests through the inherited sendRequest. Each list has a refresh, which
 * loads page 1 and replaces the list, and a load-more. The load-more advances the page index
 * first, appends the next page on success and steps the index back on failure. Keyword searches
 * fill a separate pair of lists, so the unfiltered lists are kept. Callers get results through
 * callbacks and then read the stored lists with the load methods.
 */
package com.fenvinia.baolimanager.logic.contact;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.ContactDepartment;
import com.fenvinia.baolimanager.model.ContactSeats;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录模块数据管理
 */
public class ContactManager extends BaseLogicManager implements IContactManager {

    protected List<ContactDepartment> mStaffContactDepartmentList = new ArrayList<ContactDepartment>();    // 部门联系人列表
    protected int mStaffContactPageIndex = 0;                                                              // 部门联系人列表获取的当前页
    protected List<ContactSeats> mClientContactSeatsList = new ArrayList<ContactSeats>();                  // 客户通讯录列表
    protected int mClientContactPageIndex = 0;                                                             // 客户通讯录列表获取的当前页

    protected List<ContactDepartment> mSearchStaffContactDepartmentList = new ArrayList<ContactDepartment>();   // 搜索内容部门联系人列表
    protected int mSearchStaffContactPageIndex = 0;                                                             // 搜索内容部门联系人列表获取的当前页
    protected List<ContactSeats> mSearchClientContactSeatsList = new ArrayList<ContactSeats>();                 // 搜索内容客户通讯录列表
    protected int mSearchClientContactPageIndex = 0;                                                            // 搜索内容客户通讯录列表获取的当前页

    protected String mClientSuccessMsg;                                                                      // 更新客户列表成功消息
    protected String mStaffSuccessMsg;                                                                      // 更新员工列表成功消息

    public static final int PAGE_SIZE = 30;                                                                 // 每页请求条数
    protected static IContactManager mInstance; // 实例化管理类

    /**
     * Lazily creates the single instance on the first call and returns it afterward; the declared
     * type is the interface.
     */
    public static IContactManager shareManager() {

        if (mInstance == null) {
            mInstance = new ContactManager();
        }
        return mInstance;
    }

    /**
     * Returns the stored list itself. A refresh puts a new list in its place, so a reference taken
     * before the refresh does not show pages loaded after it.
     */
    @Override
    public List<ContactDepartment> loadStaffContactDepartmentList() {
        return mStaffContactDepartmentList;
    }

    @Override
    public List<ContactSeats> loadClientContactSeatsList() {
        return mClientContactSeatsList;
    }

    @Override
    public List<ContactDepartment> loadSearchStaffContactDepartmentList() {
        return mSearchStaffContactDepartmentList;
    }

    @Override
    public List<ContactSeats> loadSearchClientContactSeatsList() {
        return mSearchClientContactSeatsList;
    }

    @Override
    public String loadSuccessClientMsg() {
        return mClientSuccessMsg;
    }

    @Override
    public String loadSuccessStaffMsg() {
        return mStaffSuccessMsg;
    }

    @Override
    public void refreshStaffContactList(long orgId, final RequestDataListCallback callback) {

        // An empty keyword asks for the unfiltered list; paging restarts at page 1 with PAGE_SIZE
        // (30) rows.
        StaffContactListRequest staffContactListRequest = new StaffContactListRequest("", orgId, PAGE_SIZE, 1);
        sendRequest(staffContactListRequest, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                // The cast assumes the response is a StaffContactListResponse, the class name that
                // BaseRequest derives from this request.
                StaffContactListResponse response = (StaffContactListResponse) baseResponse;

                // The list is replaced, not cleared, so earlier pages are dropped and the
                // response's own list becomes the stored one.
                mStaffContactDepartmentList = response.getmContactDepartmentList();
                mStaffContactPageIndex = 1;

                if (callback != null) {
                    // More pages are reported when the total differs from the current page. With
                    // totalPages 3 this gives true at page 1 and false once page 3 is loaded; with
                    // totalPages 0 it also gives true.
                    callback.onSuccess(response.getTotalPages() != mStaffContactPageIndex);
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
    public void requestMoreStaffContactList(long orgId, final RequestDataListCallback callback) {
        // The index is advanced before the request is sent, so a second call made before the first
        // one answers asks for the page after it.
        final int pageIndex = mStaffContactPageIndex + 1;
        mStaffContactPageIndex = pageIndex;
        StaffContactListRequest staffContactListRequest = new StaffContactListRequest("", orgId, PAGE_SIZE, pageIndex);
        sendRequest(staffContactListRequest, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                StaffContactListResponse response = (StaffContactListResponse) baseResponse;
                // Appends into the stored list, which after a refresh is the list returned by the
                // first page's response.
                mStaffContactDepartmentList.addAll(response.getmContactDepartmentList());
                // Set again from the value captured for this request, so the index ends at the
                // page that was just appended.
                mStaffContactPageIndex = pageIndex;
                // Clears the staff success message; the client load-more has no matching step.
                mStaffSuccessMsg = null;

                if (callback != null) {
                    // Same hasMore rule as the refresh: e.g. totalPages 4 after appending page 2
                    // gives true.
                    callback.onSuccess(response.getTotalPages() != mStaffContactPageIndex);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // The page was not loaded, so the next call asks for it again.
                mStaffContactPageIndex = pageIndex - 1;
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public void refreshClientContactList(long orgId, final RequestDataListCallback callback) {

        // The same page-1 request as the staff refresh, built as a client contact request.
        ClientContactListRequest clientContactListRequest = new ClientContactListRequest("", orgId, PAGE_SIZE, 1);
        sendRequest(clientContactListRequest, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                ClientContactListResponse response = (ClientContactListResponse) baseResponse;

                // Replaces the client list and resets paging to page 1, so
                // requestMoreClientContactList next asks for page 2.
                mClientContactSeatsList = response.getmContactSeatsList();
                mClientContactPageIndex = 1;

                if (callback != null) {
                    callback.onSuccess(response.getTotalPages() != mClientContactPageIndex);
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
    public void requestMoreClientContactList(long orgId, final RequestDataListCallback callback) {
        // Advanced before sending, as in the staff path; the failure callback steps it back.
        final int pageIndex = mClientContactPageIndex + 1;
        mClientContactPageIndex = pageIndex;
        ClientContactListRequest clientContactListRequest = new ClientContactListRequest("", orgId, PAGE_SIZE, pageIndex);
        sendRequest(clientContactListRequest, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                ClientContactListResponse response = (ClientContactListResponse) baseResponse;
                // Appends the new page; unlike the staff path, this leaves the client success
                // message unchanged.
                mClientContactSeatsList.addAll(response.getmContactSeatsList());
                mClientContactPageIndex = pageIndex;

                if (callback != null) {
                    // E.g. totalPages 2 after page 2 arrives gives false, so no further pages are
                    // offered.
                    callback.onSuccess(response.getTotalPages() != mClientContactPageIndex);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // The page was not loaded, so the next call asks for it again.
                mClientContactPageIndex = pageIndex - 1;
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public void refreshStaffContactList(String keyword, long orgId, final RequestDataCallback callback) {

        // The keyword is sent as given, again starting from page 1.
        StaffContactListRequest staffContactListRequest = new StaffContactListRequest(keyword, orgId, PAGE_SIZE, 1);
        sendRequest(staffContactListRequest, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                StaffContactListResponse response = (StaffContactListResponse) baseResponse;

                // Search results go to the separate search list, which leaves the unfiltered staff
                // list and its page index untouched.
                mSearchStaffContactDepartmentList = response.getmContactDepartmentList();
                mSearchStaffContactPageIndex = 1;

                if (callback != null) {
                    // No hasMore flag is passed, because this callback type only signals success.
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
    public void requestMoreStaffContactList(String keyword, Long orgId, RequestDataCallback callback) {

    }

    @Override
    public void requestMoreClientContactList(String keyword, int orgId, RequestDataCallback callback) {

    }

    @Override
    public void refreshClientContactList(String keyword, long orgId, final RequestDataCallback callback) {
        // The client search mirrors the staff search: page 1 with the keyword, with the result
        // stored in the search client list.
        ClientContactListRequest clientContactListRequest = new ClientContactListRequest(keyword, orgId, PAGE_SIZE, 1);
        sendRequest(clientContactListRequest, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                ClientContactListResponse response = (ClientContactListResponse) baseResponse;

                // Replaces earlier search results rather than appending to them.
                mSearchClientContactSeatsList = response.getmContactSeatsList();
                mSearchClientContactPageIndex = 1;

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
}
