package com.fenvinia.baolimanager.logic.base;

/**
 * 列表分页数据请求回调
 */
public interface RequestDataListCallback {

    /**
     * 列表分页数据请求成功回调
     *
     * @param hasMore 数据请求结果是否有更多数据
     */
    public void onSuccess(boolean hasMore);

    /**
     * 列表分页数据请求失败回调
     *
     * @param errMsg 失败信息
     */
    public void onFailure(String errMsg);
}
