/*
 * Contract for customer service work, implemented by CustomerManager. Each refresh or post method
 * sends a request and reports the result through RequestDataCallback. Each load method returns
 * what the last successful refresh cached, without any network call, so load results are only
 * current after the matching refresh's onSuccess.
 */
package com.fenvinia.baolimanager.logic.customerService;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.CustomerDetailInfo;
import com.fenvinia.baolimanager.model.CustomerGroupInfo;
import com.fenvinia.baolimanager.model.CustomerPeopleInfo;

import java.util.List;

public interface ICustomerManager {
    List<CustomerGroupInfo> loadCustomerGruopList();

    void refreshCustomerGroupList(String content, int eventType, long projectId, long userId, long pageNo, long status, final RequestDataCallback callback);

    void postNewCustomer(long groupId, long areaId, long projectId, long buildingId, long periodId, long propertyId, long seatId, String properName, long customerId, String customerName, String customerPhone, String content, String appointmentTime, String appointmentServer, List<String> imgs,String channelId,int type, final RequestDataCallback callback);

    CustomerDetailInfo loadCustomerDetailInfo();

    void refreshCustomerDetail(int taskId, String eventId, final RequestDataCallback callback);

    /**
     * Fills the list that loadCustomerPeopleInfo returns.
     */
    void refreshCustomerDetailMessage(long bizId, final RequestDataCallback callback);

    List<CustomerPeopleInfo> loadCustomerPeopleInfo();
}
