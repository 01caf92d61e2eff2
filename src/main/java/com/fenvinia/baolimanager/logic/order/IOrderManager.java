/*
 * Operations on work orders. Methods that take a RequestDataCallback report their outcome through
 * it, while the load methods return data directly. The three submitApplyOrder overloads have the
 * same field sets as the ApplyOrderProcessRequest constructors, minus userId. Several ids are long
 * in some methods and String in others, so the argument types must match each signature.
 */
package com.fenvinia.baolimanager.logic.order;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.CustomerInfo;
import com.fenvinia.baolimanager.model.HandlerInfo;
import com.fenvinia.baolimanager.model.OrderDetail;
import com.fenvinia.baolimanager.model.OrderSummitInfo;

import java.util.List;

public interface IOrderManager {


    public void requestOrderDetail(long orderId, long eventId, RequestDataCallback callback);

    /**
     * Overloaded on argument types: passing longs, one String or two Strings picks a different
     * method.
     */
    public void requestOrderDetail(String eventId, RequestDataCallback callback);

    public void requestOrderDetail(String orderId,String eventId, RequestDataCallback callback);

    public void postCustomerInfo(long propertyId,RequestDataCallback callback);

    public List<CustomerInfo> mCustomerInfoList();

    public OrderDetail loadOrderDetail(long orderId);

    public void acceptOrder(long handlerInfoId,long handlerId,long orderId,RequestDataCallback callback);

    public void refreshHandlerDetail(long orderId,RequestDataCallback callback);

    /**
     * Takes no order id and returns a List directly, with no callback.
     */
    public List<HandlerInfo> loadHandlerDetail();

    /**
     * isToProperty is an int, and expectFinishTime and sendNote are Strings passed as given.
     */
    public void sendOrder(long orderId, long handlerId, String sendNote,
                          String expectFinishTime, int isToProperty, RequestDataCallback callback);

    /**
     * Here type is a long, while UndoApplyOrder below takes type as a String.
     */
    public void submitApplyOrder(long handlerInfoId,long type,
                                 String reason,List<String> fileId,RequestDataCallback callback);

    /**
     * Here delayQType is a long, but the later overload with a single long extra is the head-count
     * variant, so the order of arguments decides which one is called.
     */
    public void submitApplyOrder(long handlerInfoId,long type,String reason,long delayQType,
                                 String delayTime,List<String> fileId,RequestDataCallback callback);

    public void submitApplyOrder(long handlerInfoId,long type,String reason,long peopleNum,
                                 List<String> fileId,RequestDataCallback callback);

    public void entryOrder(long eventId,List<OrderSummitInfo> mInfo,RequestDataCallback callback);

    public void UndoApplyOrder(long handlerInfoId,String type,RequestDataCallback callback);

    public void UndoOverseeOrder(long orderId,RequestDataCallback callback);

    public void approvalApplyOrder(String approvalId, long status, String handlerId,
                                   String sendNote, RequestDataCallback callback);

    public void reportResult(long handlerInfoId,String qType,String content,
                             List<String> fileIdList,RequestDataCallback callback);

    public void reportProcess(long handlerInfoId,String handleTime,String content,
                              List<String> fileIdList,RequestDataCallback callback);
}
