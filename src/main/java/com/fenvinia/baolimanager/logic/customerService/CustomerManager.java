/*
 * Singleton that sends the customer service requests and caches their results in instance fields:
 * the group list, the people list for a business id, and one record's details. Each refresh method
 * builds its request and sends it through sendRequest. On success it casts the reply to the
 * matching response type, stores its data and calls onSuccess; on failure it only forwards the
 * message. Callers must therefore refresh and wait for onSuccess before the matching load method
 * returns new data. postNewCustomer stores nothing.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.CustomerDetailInfo;
import com.fenvinia.baolimanager.model.CustomerGroupInfo;
import com.fenvinia.baolimanager.model.CustomerPeopleInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomerManager extends BaseLogicManager implements ICustomerManager {
    protected static ICustomerManager mInstance;


    /**
     * Starts as an empty list from the constructor. The other two caches below stay null until
     * their first successful refresh.
     */
    protected List<CustomerGroupInfo> mCustomerGroupInfoList;
    protected List<CustomerPeopleInfo> mCustomerPeopleInfoList;
    protected CustomerDetailInfo mCustomerDetailInfo;

    /**
     * Lazily creates the single instance on first call. Later calls return the same object, so the
     * cached fields are shared across callers.
     */
    public static ICustomerManager shareManager() {
        if (mInstance == null) {
            mInstance = new CustomerManager();
        }
        return mInstance;
    }

    public CustomerManager() {
        mCustomerGroupInfoList = new ArrayList<>();
    }

    /**
     * Returns the cached list itself, not a copy, so it reflects the last successful
     * refreshCustomerGroupList.
     */
    public List<CustomerGroupInfo> loadCustomerGruopList() {

        return mCustomerGroupInfoList;
    }

    public void refreshCustomerGroupList(String content, int eventType, long projectId, long userId, long pageNo, long status, final RequestDataCallback callback) {
        CustomerGroupRequest mCustomerGroupRequest = new CustomerGroupRequest(content, eventType, projectId, userId, pageNo, status);
        sendRequest(mCustomerGroupRequest, new SendRequestCallBack() {

            @Override
            public void onRequestSuccess(BaseResponse response) {
                // The reply is cast to CustomerGroupResponse, and the cached list is replaced by
                // that response's list instead of being merged. Each page request therefore
                // overwrites the previous page.
                CustomerGroupResponse customerGroupResponse = (CustomerGroupResponse) response;

                mCustomerGroupInfoList = customerGroupResponse.getmCustomerGroupInfoList();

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

    public void postNewCustomer(long groupId, long areaId, long projectId, long buildingId, long periodId, long propertyId, long seatId, String properName, long customerId, String customerName, String customerPhone, String content, String appointmentTime, String appointmentServer, List<String> imgs,String channelId,int type, final RequestDataCallback callback) {
        // properName is passed on as the request's propertyName. Nothing from the reply is kept,
        // so a successful post updates no cached data.
        CustomerAddRequest customerAddRequest = new CustomerAddRequest(groupId, areaId, projectId, buildingId, periodId, propertyId, seatId, properName, customerId, customerName, customerPhone, content, appointmentTime, appointmentServer, imgs,channelId,type);
        sendRequest(customerAddRequest, new SendRequestCallBack() {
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

    public void refreshCustomerDetail(int taskId, String eventId, final RequestDataCallback callback) {
        // The user id is the one AccountManager holds when this call is made, not one passed in by
        // the caller.
        long userId = AccountManager.shareManager().loadUserId();
        CustomerDetailRequest customerDetailRequest = new CustomerDetailRequest(taskId, eventId, userId);
        sendRequest(customerDetailRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                CustomerDetailResponse customerDetailResponse= (CustomerDetailResponse)response;
                // Replaces the cached detail. A failed request leaves the previous detail,
                // possibly for a different task, in place.
                mCustomerDetailInfo = customerDetailResponse.getmCustomerDetailInfo();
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

    /**
     * Returns null before the first successful refreshCustomerDetail.
     */
    public CustomerDetailInfo loadCustomerDetailInfo() {
        return mCustomerDetailInfo;
    }

    public void refreshCustomerDetailMessage(long bizId, final RequestDataCallback callback) {
        CustomerPeopleMessageRequest customerPeopleMessageRequest = new CustomerPeopleMessageRequest(bizId);
        sendRequest(customerPeopleMessageRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                CustomerPeopleMessageResponse customerPeopleMessageResponse = (CustomerPeopleMessageResponse) response;
                // Stores the response's list, which is empty but not null when the reply had no
                // "customers" array.
                mCustomerPeopleInfoList = customerPeopleMessageResponse.getmCustomerPeopleInfoList();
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

    /**
     * Null until refreshCustomerDetailMessage first succeeds. Afterwards it holds the people for
     * the last bizId whose request succeeded.
     */
    public List<CustomerPeopleInfo> loadCustomerPeopleInfo() {


        return mCustomerPeopleInfoList;
    }
}
