/*
 * Holds paged lists of ReportEvent in memory and fills them from the server. There are two
 * order-event lists, unfinished and finished, and nine service lists, one for each state (all,
 * finished, unfinished) of the customer, indoor and operation types. Each list has a page counter.
 * A refresh method asks for page 1, replaces the list and sets the counter to 1. A requestMore
 * method asks for counter+1, appends that page and moves the counter only on success. Callers read
 * the lists through the load methods and learn from the callback whether more pages remain.
 */
package com.fenvinia.baolimanager.logic.event;

import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.logic.customerService.SearchHouseManager;
import com.fenvinia.baolimanager.model.ReportEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through shareInstance, so every caller works on the same lists and counters.
 */
public class EventManager extends BaseLogicManager implements IEventManager {
    protected static IEventManager mInstance;

    /**
     * Event type codes passed as eventType; they choose which of the customer, indoor or operation
     * lists a service method reads or updates.
     */
    public static final int CUSTOMER_TYPE = 0;
    public static final int INDOOR_TYPE = 1;
    public static final int OPERATION_TYPE = 2;

    /**
     * Creates the manager on the first call and returns that same object on every later call.
     */
    public static IEventManager shareInstance() {
        if (mInstance == null) {
            mInstance = new EventManager();
        }
        return mInstance;
    }

    /**
     * Rows per page, sent only with the order-event requests; the service-list requests built here
     * take no page size argument.
     */
    public static final int PAGE_SIZE = 6;
    /**
     * Unfinished order events in page order; requestMoreUnfinishedEventList appends further pages
     * to it.
     */
    protected List<ReportEvent> mUnfinishedEventList = new ArrayList<>();
    /**
     * Number of the last page loaded into the unfinished list; it is 0 until a refresh succeeds,
     * so a requestMore made before any refresh asks for page 1.
     */
    protected int mUnfinishedEventIndex = 0;

    /**
     * The finished order events, with a counter that follows the same rules as the unfinished
     * pair.
     */
    protected List<ReportEvent> mFinishedEventList = new ArrayList<>();
    protected int mfinishedEventIndex = 0;

    /**
     * The nine service lists below share one pattern: a list per type and state, with the number
     * of its last loaded page beside it, starting at 0.
     */
    protected List<ReportEvent> mAllCustomerList = new ArrayList<>();
    protected int mAllCustomerIndex = 0;

    protected List<ReportEvent> mFinishedCustomerList = new ArrayList<>();
    protected int mFinishedCustomerIndex = 0;

    protected List<ReportEvent> mUnfinishedCustomerList = new ArrayList<>();
    protected int mUnfinishedCustomerIndex = 0;

    protected List<ReportEvent> mAllIndoorList = new ArrayList<>();
    protected int mAllIndoorIndex = 0;

    protected List<ReportEvent> mFinishedIndoorList = new ArrayList<>();
    protected int mFinishedIndoorIndex = 0;

    protected List<ReportEvent> mUnfinishedIndoorList = new ArrayList<>();
    protected int mUnfinishedIndoorIndex = 0;

    protected List<ReportEvent> mAllOperationList = new ArrayList<>();
    protected int mAllOperationIndex = 0;

    protected List<ReportEvent> mFinishedOperationList = new ArrayList<>();
    protected int mFinishedOperationIndex = 0;

    protected List<ReportEvent> mUnfinishedOperationList = new ArrayList<>();
    protected int mUnfinishedOperationIndex = 0;

    /**
     * Returns the live stored list, not a copy. A refresh later installs a different list object,
     * so a caller should fetch the list again after each callback.
     */
    @Override
    public List<ReportEvent> loadUnfinishedEventList() {
        return mUnfinishedEventList;
    }

    @Override
    public void refreshUnfinishedEventList(final RequestDataListCallback callback) {
        // Ids are read from AccountManager when the request is built, not cached in this class.
        long orgId = AccountManager.shareManager().loadOrgId();
        long userId = AccountManager.shareManager().loadUserId();
        // A refresh always asks for page 1, whatever the counter holds.
        final OrderEventListRequest orderEventListRequest = new OrderEventListRequest(orgId, userId, PAGE_SIZE, 1, OrderEventListRequest.STATE_UNFINISHED);
        sendRequest(orderEventListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                boolean isMore = true;
                OrderEventListResponse orderResponse = (OrderEventListResponse) response;
                // The counter is reset only inside the success callback, so a failed refresh
                // leaves the old list and page number as they were.
                mUnfinishedEventIndex = 1;
                // Empties the list object that loadUnfinishedEventList handed out earlier, then
                // points the field at the response's list. Anyone still holding the old reference
                // now sees an empty list.
                mUnfinishedEventList.clear();
                mUnfinishedEventList = orderResponse.getmEventList();
                // The list and counter are updated even when no callback is given.
                if (callback != null) {
                    // More pages remain unless the page just loaded equals the reported total:
                    // with 3 total pages, page 1 gives true.
                    isMore = !(orderResponse.getTotalPages() == mUnfinishedEventIndex);
                    callback.onSuccess(isMore);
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
    public void requestMoreUnfinishedEventList(final RequestDataListCallback callback) {
        long orgId = AccountManager.shareManager().loadOrgId();
        long userId = AccountManager.shareManager().loadUserId();
        // The next page is the last loaded page plus one; after a refresh (counter 1) this asks
        // for page 2.
        final int index = mUnfinishedEventIndex + 1;
        final OrderEventListRequest orderEventListRequest = new OrderEventListRequest(orgId, userId, PAGE_SIZE, index, OrderEventListRequest.STATE_UNFINISHED);
        sendRequest(orderEventListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                OrderEventListResponse orderResponse = (OrderEventListResponse) response;
                // The counter moves only after the page has arrived. After a failure, the next
                // call asks for the same page number again.
                mUnfinishedEventIndex = index;
                // Appends to the list the last refresh installed, which is the list object taken
                // from that response.
                mUnfinishedEventList.addAll(orderResponse.getmEventList());
                if (callback != null) {
                    // With 3 total pages, loading page 3 sends false here.
                    callback.onSuccess(orderResponse.getTotalPages() != mUnfinishedEventIndex);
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
    public List<ReportEvent> loadFinishedEventList() {
        return mFinishedEventList;
    }

    @Override
    public void refreshFinishedEventList(final RequestDataListCallback callback) {
        long orgId = AccountManager.shareManager().loadOrgId();
        long userId = AccountManager.shareManager().loadUserId();
        final OrderEventListRequest orderEventListRequest = new OrderEventListRequest(orgId, userId, PAGE_SIZE, 1, OrderEventListRequest.STATE_FINISHED);
        sendRequest(orderEventListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                boolean isMore = true;
                OrderEventListResponse orderResponse = (OrderEventListResponse) response;
                // Unlike the unfinished refresh, the old list is not cleared. The field is simply
                // pointed at the response's list, and any list handed out earlier keeps its
                // contents.
                mfinishedEventIndex = 1;
                mFinishedEventList = orderResponse.getmEventList();
                if (callback != null) {
                    isMore = !(orderResponse.getTotalPages() == mfinishedEventIndex);
                    callback.onSuccess(isMore);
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
    public void requestMoreFinishedEventList(final RequestDataListCallback callback) {
        long orgId = AccountManager.shareManager().loadOrgId();
        long userId = AccountManager.shareManager().loadUserId();
        // Same paging as the unfinished variant, using the finished counter and STATE_FINISHED.
        final int index = mfinishedEventIndex + 1;
        final OrderEventListRequest orderEventListRequest = new OrderEventListRequest(orgId, userId, PAGE_SIZE, index, OrderEventListRequest.STATE_FINISHED);
        sendRequest(orderEventListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                OrderEventListResponse orderResponse = (OrderEventListResponse) response;
                // As with the other requestMore methods, the counter and list change only on
                // success.
                mfinishedEventIndex = index;
                mFinishedEventList.addAll(orderResponse.getmEventList());
                if (callback != null) {
                    callback.onSuccess(orderResponse.getTotalPages() != mfinishedEventIndex);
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

    /**
     * Unknown type codes get a new empty list on each call, so changing that list touches no
     * stored state.
     */
    @Override
    public List<ReportEvent> loadAllServiceList(int eventType) {
        return eventType == CUSTOMER_TYPE ? mAllCustomerList : (
               eventType == INDOOR_TYPE ? mAllIndoorList : (
               eventType == OPERATION_TYPE ? mAllOperationList : new ArrayList<ReportEvent>()));
    }

    /**
     * Same type selection as loadAllServiceList, applied to the finished lists.
     */
    @Override
    public List<ReportEvent> loadFinishedServiceList(int eventType) {
        return eventType == CUSTOMER_TYPE ? mFinishedCustomerList : (
                eventType == INDOOR_TYPE ? mFinishedIndoorList : (
                        eventType == OPERATION_TYPE ? mFinishedOperationList : new ArrayList<ReportEvent>()));
    }

    /**
     * Same type selection as loadAllServiceList, applied to the unfinished lists.
     */
    @Override
    public List<ReportEvent> loadUnfinishedServiceList(int eventType) {
        return eventType == CUSTOMER_TYPE ? mUnfinishedCustomerList : (
                eventType == INDOOR_TYPE ? mUnfinishedIndoorList : (
                        eventType == OPERATION_TYPE ? mUnfinishedOperationList : new ArrayList<ReportEvent>()));
    }

    @Override
    public void refreshFinishedServiceList(final int eventTypeJudge, long projectId, final RequestDataListCallback callback) {
        final long userId = AccountManager.shareManager().loadUserId();
        // The projectId goes through SearchHouseManager first, and the converted value, not
        // projectId, is put into the request.
        final long transferId = SearchHouseManager.shareInstance().loadHouseProjectId(projectId);

        // Page 1 in the finished state. The type code is sent as given, even a code that matches
        // no stored list.
        ServiceListRequest serviceListRequest = new ServiceListRequest(eventTypeJudge, transferId, userId, 1, ServiceListRequest.STATE_FINISHED);
        sendRequest(serviceListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                boolean isMore = false;
                ServiceListResponse serviceResponse = (ServiceListResponse) response;
                // Any code other than CUSTOMER_TYPE or INDOOR_TYPE falls into the operation branch
                // here, while the load methods return an empty list for such codes.
                if (eventTypeJudge == CUSTOMER_TYPE) {
                    mFinishedCustomerIndex = 1;
                    mFinishedCustomerList = serviceResponse.getmEventList();

                } else if (eventTypeJudge == INDOOR_TYPE) {
                    mFinishedIndoorIndex = 1;
                    mFinishedIndoorList = serviceResponse.getmEventList();
                } else {
                    mFinishedOperationIndex = 1;
                    mFinishedOperationList = serviceResponse.getmEventList();
                }

                // Each branch compares the chosen type's counter, now 1, with the reported total;
                // isMore is computed only when a callback exists.
                if (callback != null) {
                    if (eventTypeJudge == CUSTOMER_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mFinishedCustomerIndex);

                    } else if (eventTypeJudge == INDOOR_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mFinishedIndoorIndex);

                    } else {
                        isMore = !(serviceResponse.getTotalPages() == mFinishedOperationIndex);

                    }
                    callback.onSuccess(isMore);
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
    public void requestMoreFinishedServiceList(final int eventTypeJudge, long projectId, final RequestDataListCallback callback) {
        long userId = AccountManager.shareManager().loadUserId();
        final long transferId = SearchHouseManager.shareInstance().loadHouseProjectId(projectId);
        // Picks the next page from the counter of the matching type: an indoor counter of 2 gives
        // page 3. Codes other than customer or indoor use the operation counter, in line with the
        // success branch below.
        final int index = eventTypeJudge == CUSTOMER_TYPE ? mFinishedCustomerIndex + 1 : (
                eventTypeJudge == INDOOR_TYPE ? mFinishedIndoorIndex + 1 : mFinishedOperationIndex + 1);

        final ServiceListRequest serviceListRequest = new ServiceListRequest(eventTypeJudge, transferId, userId, index, ServiceListRequest.STATE_FINISHED);
        sendRequest(serviceListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                boolean isMore = false;
                ServiceListResponse serviceResponse = (ServiceListResponse) response;
                if (eventTypeJudge == CUSTOMER_TYPE) {
                    // Counter and list for the chosen type change together, and only once the page
                    // has arrived.
                    mFinishedCustomerIndex = index;
                    mFinishedCustomerList.addAll(serviceResponse.getmEventList());
                } else if (eventTypeJudge == INDOOR_TYPE) {
                    mFinishedIndoorIndex = index;
                    mFinishedIndoorList.addAll(serviceResponse.getmEventList());
                } else {
                    mFinishedOperationIndex = index;
                    mFinishedOperationList.addAll(serviceResponse.getmEventList());
                }
                // With 4 total pages and the counter just moved to 4, isMore is false and paging
                // for that type ends.
                if (callback != null) {
                    if (eventTypeJudge == CUSTOMER_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mFinishedCustomerIndex);
                    } else if (eventTypeJudge == INDOOR_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mFinishedIndoorIndex);
                    } else {
                        isMore = !(serviceResponse.getTotalPages() == mFinishedOperationIndex);
                    }
                    callback.onSuccess(isMore);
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
    public void refreshUnfinishedServiceList(final int eventTypeJudge, long projectId, final RequestDataListCallback callback) {
        long userId = AccountManager.shareManager().loadUserId();
        final long transferId = SearchHouseManager.shareInstance().loadHouseProjectId(projectId);

        ServiceListRequest serviceListRequest = new ServiceListRequest(eventTypeJudge, transferId, userId, 1, ServiceListRequest.STATE_UNFINISHED);
        sendRequest(serviceListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                boolean isMore = false;
                ServiceListResponse serviceResponse = (ServiceListResponse) response;
                if (eventTypeJudge == CUSTOMER_TYPE) {
                    // Resetting to 1 means the next requestMore for this type asks for page 2.
                    mUnfinishedCustomerIndex = 1;
                    mUnfinishedCustomerList = serviceResponse.getmEventList();

                } else if (eventTypeJudge == INDOOR_TYPE) {
                    mUnfinishedIndoorIndex = 1;
                    mUnfinishedIndoorList = serviceResponse.getmEventList();
                } else {
                    mUnfinishedOperationIndex = 1;
                    mUnfinishedOperationList = serviceResponse.getmEventList();
                }

                if (callback != null) {
                    if (eventTypeJudge == CUSTOMER_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mUnfinishedCustomerIndex);
                    } else if (eventTypeJudge == INDOOR_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mUnfinishedIndoorIndex);
                    } else {
                        isMore = !(serviceResponse.getTotalPages() == mUnfinishedOperationIndex);
                    }
                    callback.onSuccess(isMore);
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
    public void requestMoreUnfinishedServiceList(final int eventTypeJudge, long projectId, final RequestDataListCallback callback) {
        long userId = AccountManager.shareManager().loadUserId();
        final long transferId = SearchHouseManager.shareInstance().loadHouseProjectId(projectId);
        // An unfinished customer counter of 1 gives page 2 here.
        final int index = eventTypeJudge == CUSTOMER_TYPE ? mUnfinishedCustomerIndex + 1 : (
                eventTypeJudge == INDOOR_TYPE ? mUnfinishedIndoorIndex + 1 : mUnfinishedOperationIndex + 1);

        final ServiceListRequest serviceListRequest = new ServiceListRequest(eventTypeJudge, transferId, userId, index, ServiceListRequest.STATE_UNFINISHED);
        sendRequest(serviceListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                boolean isMore = false;
                ServiceListResponse serviceResponse = (ServiceListResponse) response;
                if (eventTypeJudge == CUSTOMER_TYPE) {
                    mUnfinishedCustomerIndex = index;
                    mUnfinishedCustomerList.addAll(serviceResponse.getmEventList());
                } else if (eventTypeJudge == INDOOR_TYPE) {
                    mUnfinishedIndoorIndex = index;
                    mUnfinishedIndoorList.addAll(serviceResponse.getmEventList());
                } else {
                    mUnfinishedOperationIndex = index;
                    mUnfinishedOperationList.addAll(serviceResponse.getmEventList());
                }
                if (callback != null) {
                    if (eventTypeJudge == CUSTOMER_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mUnfinishedCustomerIndex);
                    } else if (eventTypeJudge == INDOOR_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mUnfinishedIndoorIndex);
                    } else {
                        isMore = !(serviceResponse.getTotalPages() == mUnfinishedOperationIndex);
                    }
                    callback.onSuccess(isMore);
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
    public void refreshAllServiceList(final int eventTypeJudge, long projectId, final RequestDataListCallback callback) {
        long userId = AccountManager.shareManager().loadUserId();
        final long transferId = SearchHouseManager.shareInstance().loadHouseProjectId(projectId);

        ServiceListRequest serviceListRequest = new ServiceListRequest(eventTypeJudge, transferId, userId, 1, ServiceListRequest.STATE_ALL);
        sendRequest(serviceListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                boolean isMore = false;
                ServiceListResponse serviceResponse = (ServiceListResponse) response;
                if (eventTypeJudge == CUSTOMER_TYPE) {
                    mAllCustomerIndex = 1;
                    mAllCustomerList = serviceResponse.getmEventList();

                } else if (eventTypeJudge == INDOOR_TYPE) {
                    mAllIndoorIndex = 1;
                    mAllIndoorList = serviceResponse.getmEventList();
                } else {
                    mAllOperationIndex = 1;
                    mAllOperationList = serviceResponse.getmEventList();
                }

                if (callback != null) {
                    if (eventTypeJudge == CUSTOMER_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mAllCustomerIndex);

                    } else if (eventTypeJudge == INDOOR_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mAllIndoorIndex);

                    } else {
                        isMore = !(serviceResponse.getTotalPages() == mAllOperationIndex);

                    }
                    callback.onSuccess(isMore);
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
    public void requestMoreAllServiceList(final int eventTypeJudge, long projectId, final RequestDataListCallback callback) {
        long userId = AccountManager.shareManager().loadUserId();
        final int index = eventTypeJudge == CUSTOMER_TYPE ? mAllCustomerIndex + 1 : (
                eventTypeJudge == INDOOR_TYPE ? mAllIndoorIndex + 1 : mAllOperationIndex + 1);
        final long transferId = SearchHouseManager.shareInstance().loadHouseProjectId(projectId);

        final ServiceListRequest serviceListRequest = new ServiceListRequest(eventTypeJudge, transferId, userId, index, ServiceListRequest.STATE_ALL);
        sendRequest(serviceListRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                boolean isMore = false;
                ServiceListResponse serviceResponse = (ServiceListResponse) response;
                if (eventTypeJudge == CUSTOMER_TYPE) {
                    mAllCustomerIndex = index;
                    mAllCustomerList.addAll(serviceResponse.getmEventList());
                } else if (eventTypeJudge == INDOOR_TYPE) {
                    mAllIndoorIndex = index;
                    mAllIndoorList.addAll(serviceResponse.getmEventList());
                } else {
                    mAllOperationIndex = index;
                    mAllOperationList.addAll(serviceResponse.getmEventList());
                }
                // Uses the same equality rule as the other methods: isMore turns false once the
                // type's counter reaches the reported total.
                if (callback != null) {
                    if (eventTypeJudge == CUSTOMER_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mAllCustomerIndex);
                    } else if (eventTypeJudge == INDOOR_TYPE) {
                        isMore = !(serviceResponse.getTotalPages() == mAllIndoorIndex);
                    } else {
                        isMore = !(serviceResponse.getTotalPages() == mAllOperationIndex);
                    }
                    callback.onSuccess(isMore);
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
