package com.fenvinia.baolimanager.logic.base;

/**
 * 刷新数据回调接口
 */
public interface RequestDataCallback {

    /**
     * 刷新数据成功回调方法
     */
    public void onSuccess();

    /**
     * 刷新数据失败回调方法
     *
     * @param errMsg 失败消息
     */
    public void onFailure(String errMsg);
}
