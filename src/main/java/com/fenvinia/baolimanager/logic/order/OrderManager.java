/*
 * Sends the requests of the order workflow through BaseLogicManager. For three of them it keeps
 * the reply in memory for later reads: order details by order id, the customer list and the
 * handler list. Each request goes through send, which on success first stores the reply and then
 * calls the caller's onSuccess, and on failure passes the message on; both run on the main thread.
 * The load methods return only what the last successful request stored and never ask the server.
 * One shared instance comes from shareInstance.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.CustomerInfo;
import com.fenvinia.baolimanager.model.HandlerInfo;
import com.fenvinia.baolimanager.model.OrderDetail;
import com.fenvinia.baolimanager.model.OrderSummitInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单业务: each method sends one request of the order workflow; the user id comes from the
 * logged-in account.
 */
public class OrderManager extends BaseLogicManager implements IOrderManager {
    protected static IOrderManager mInstance;

    /**
     * Created on the first call and returned on every later call.
     */
    public static IOrderManager shareInstance() {
        if (mInstance == null) {
            mInstance = new OrderManager();
        }
        return mInstance;
    }

    /**
     * Filled only by successful requestOrderDetail calls and never cleared, so a newer detail for
     * the same order id replaces the older one.
     */
    protected Map<Long, OrderDetail> mOrderDetailMap = new HashMap<Long, OrderDetail>();
    /**
     * Replaced as a whole, not merged, by each successful postCustomerInfo; empty until the first
     * one.
     */
    protected List<CustomerInfo> mCustomerInfoList = new ArrayList<CustomerInfo>();
    /**
     * Replaced as a whole by each successful refreshHandlerDetail; empty until the first one.
     */
    protected List<HandlerInfo> mHandlerInfoList = new ArrayList<HandlerInfo>();

    /**
     * Read at each request, so a request sent after another user logs in carries that user's id.
     */
    private static long userId() {
        return AccountManager.shareManager().loadUserId();
    }

    /**
     * Callers pass the order id first and the event id second; the detail is kept under the order id.
     */
    @Override
    public void requestOrderDetail(final long orderId, long eventId, final RequestDataCallback callback) {
        send(new OrderDetailRequest(userId(), orderId, eventId), new OnResponse() {
            @Override
            public void store(BaseResponse response) {
                // Stored under the order id the caller passed, not one read from the reply.
                mOrderDetailMap.put(orderId, ((OrderDetailResponse) response).getmOrderDetail());
            }
        }, callback);
    }

    @Override
    public void requestOrderDetail(String eventId, RequestDataCallback callback) {
        // The order id sent is 0, so this detail is kept under key 0, where loadOrderDetail(0)
        // finds it. Long.valueOf throws NumberFormatException for a string that is not a number,
        // before any request is sent.
        requestOrderDetail(0, Long.valueOf(eventId), callback);
    }

    @Override
    public void requestOrderDetail(String orderId, String eventId, RequestDataCallback callback) {
        // Both strings must be numbers; otherwise Long.valueOf throws here and nothing is sent.
        requestOrderDetail(Long.valueOf(orderId), Long.valueOf(eventId), callback);
    }

    @Override
    public void postCustomerInfo(long propertyId, RequestDataCallback callback) {
        send(new PostCustomerInfoRequest(propertyId), new OnResponse() {
            @Override
            public void store(BaseResponse response) {
                mCustomerInfoList = ((PostCustomerInfoResponse) response).getCustomerInfoList();
            }
        }, callback);
    }

    @Override
    public List<CustomerInfo> mCustomerInfoList() {
        return mCustomerInfoList;
    }

    @Override
    public OrderDetail loadOrderDetail(long orderId) {
        // Returns null until a detail for this order id has arrived.
        return mOrderDetailMap.get(orderId);
    }

    @Override
    public void acceptOrder(long handlerInfoId, long handlerId, long orderId, RequestDataCallback callback) {
        // No reply is kept; the callback only learns of success or failure.
        send(new OrderAcceptRequest(handlerInfoId, handlerId, orderId), null, callback);
    }

    @Override
    public void refreshHandlerDetail(long orderId, RequestDataCallback callback) {
        send(new HandlerDetailRequest(orderId), new OnResponse() {
            @Override
            public void store(BaseResponse response) {
                mHandlerInfoList = ((HandlerDetailResponse) response).getmHandlerInfoList();
            }
        }, callback);
    }

    @Override
    public List<HandlerInfo> loadHandlerDetail() {
        return mHandlerInfoList;
    }

    @Override
    public void sendOrder(long orderId, long handlerId, String sendNote, String expectFinishTime,
                          int isToProperty, RequestDataCallback callback) {
        // Callers pass the order id, the handler's user id, the note and then the finish time.
        send(new OrderSendRequest(orderId, userId(), handlerId, sendNote, expectFinishTime, isToProperty),
                null, callback);
    }

    /**
     * In the three submitApplyOrder forms the second argument is the apply type: 3 change, 1 delay,
     * 2 help.
     */
    @Override
    public void submitApplyOrder(long handlerInfoId, long type, String reason, List<String> fileId,
                                 RequestDataCallback callback) {
        // This form sends neither delay fields nor a people count.
        send(new ApplyOrderProcessRequest(handlerInfoId, userId(), type, reason, fileId), null, callback);
    }

    @Override
    public void submitApplyOrder(long handlerInfoId, long type, String reason, long delayQType, String delayTime,
                                 List<String> fileId, RequestDataCallback callback) {
        send(new ApplyOrderProcessRequest(handlerInfoId, userId(), type, reason, delayQType, delayTime, fileId),
                null, callback);
    }

    @Override
    public void submitApplyOrder(long handlerInfoId, long type, String reason, long peopleNum,
                                 List<String> fileId, RequestDataCallback callback) {
        send(new ApplyOrderProcessRequest(handlerInfoId, userId(), type, reason, peopleNum, fileId), null, callback);
    }

    @Override
    public void entryOrder(long eventId, List<OrderSummitInfo> mInfo, RequestDataCallback callback) {
        send(new OrderAddRequest(eventId, userId(), mInfo), null, callback);
    }

    /**
     * Here type is a String, unlike the long apply type of submitApplyOrder.
     */
    @Override
    public void UndoApplyOrder(long handlerInfoId, String type, RequestDataCallback callback) {
        send(new OrderUndoApplyRequest(handlerInfoId, userId(), type), null, callback);
    }

    @Override
    public void UndoOverseeOrder(long orderId, RequestDataCallback callback) {
        send(new OrderUndoOverseeRequest(orderId), null, callback);
    }

    @Override
    public void approvalApplyOrder(String approvalId, long status, String handlerId, String sendNote,
                                   RequestDataCallback callback) {
        // approvalId and handlerId are passed as strings, while the user id is added from the
        // logged-in account.
        send(new OrderApprovalApplyRequest(approvalId, userId(), status, handlerId, sendNote), null, callback);
    }

    /**
     * Callers pass the result's class as qType and the text as content.
     */
    @Override
    public void reportResult(long handlerInfoId, String qType, String content, List<String> fileIdList,
                             RequestDataCallback callback) {
        send(new ReportResultRequest(userId(), handlerInfoId, qType, content, fileIdList), null, callback);
    }

    /**
     * Callers pass the time as handleTime and the text as content.
     */
    @Override
    public void reportProcess(long handlerInfoId, String handleTime, String content, List<String> fileIdList,
                              RequestDataCallback callback) {
        send(new ReportProcessRequest(userId(), handlerInfoId, handleTime, content, fileIdList), null, callback);
    }

    private interface OnResponse {
        void store(BaseResponse response);
    }

    /**
     * The store step runs before onSuccess, so the callback can already read the new data through
     * the load methods. A null store step or callback is skipped, and a failure stores nothing, so
     * the old data stays.
     */
    private void send(BaseAppRequest request, final OnResponse onResponse, final RequestDataCallback callback) {
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (onResponse != null) {
                    onResponse.store(response);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }
}
