package com.fenvinia.baolimanager.logic.contact;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.model.ContactDepartment;
import com.fenvinia.baolimanager.model.ContactSeats;

import java.util.List;

/**
 * Contact data access. Each list has a refresh that reloads page 1 and a request-more that appends
 * the next page. List callbacks report hasMore; search callbacks report only success or failure.
 * The load methods return the lists currently held. A refresh replaces those lists, so read them
 * again from the callback instead of keeping an earlier reference.
 */
public interface IContactManager {

    /*---------------------------  客户通信录相关  ---------------------------*/

    /**
     * 刷新客户联系人列表
     * @param orgId 组织id
     */
    void refreshClientContactList(long orgId, RequestDataListCallback callback);

    /**
     * 请求更多客户联系人列表
     * @param orgId 组织id
     */
    void requestMoreClientContactList(long orgId, RequestDataListCallback callback);

    /**
     * 搜索刷新客户联系人列表
     * @param keyword 搜索关键词
     * @param orgId 组织id
     */
    void refreshClientContactList(String keyword, long orgId, RequestDataCallback callback);

    /**
     * 搜索请求更多客户联系人列表
     * @param keyword 搜索关键词
     * @param orgId 组织id
     */
    void requestMoreClientContactList(String keyword, int orgId, RequestDataCallback callback);

    /*---------------------------  员工联系人相关  ---------------------------*/

    /**
     * 刷新员工联系人列表
     * @param orgId 组织id
     */
    void refreshStaffContactList(long orgId, RequestDataListCallback callback);

    /**
     * 请求更多员工联系人列表
     * @param orgId 组织id
     */
    void requestMoreStaffContactList(long orgId, RequestDataListCallback callback);

    /**
     * 搜索刷新员工联系人列表
     * @param keyword 搜索关键词
     * @param orgId 组织id
     */
    void refreshStaffContactList(String keyword, long orgId, RequestDataCallback callback);

    /**
     * 搜索请求更多员工联系人列表
     * @param keyword 搜索关键词
     * @param orgId 组织id
     */
    void requestMoreStaffContactList(String keyword, Long orgId, RequestDataCallback callback);

    /*---------------------------  获取数据相关  ---------------------------*/

    /**
     * 加载客户联系人列表
     *
     * @return 客户联系人列表
     */
    List<ContactSeats> loadClientContactSeatsList();

    /**
     * 加载员工联系人列表
     * @return 员工联系人列表
     */
    List<ContactDepartment> loadStaffContactDepartmentList();

    /**
     * 加载搜索的员工联系人列表
     * @return  员工联系人列表
     */
    List<ContactDepartment> loadSearchStaffContactDepartmentList();

    /**
     * 加载搜索的客户联系人列表
     * @return 客户联系人列表
     */
    List<ContactSeats> loadSearchClientContactSeatsList();

    /**
     * 加载成功获取客户列表的消息
     * @return 消息
     */
    String loadSuccessClientMsg();

    /**
     * 加载成功获取员工列表的消息
     * @return 消息
     */
    String loadSuccessStaffMsg();
}
