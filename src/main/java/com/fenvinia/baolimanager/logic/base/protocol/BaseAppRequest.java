package com.fenvinia.baolimanager.logic.base.protocol;

/**
 * 基类请求: a request names its tran code either here or through getTranCode
 */
public abstract class BaseAppRequest extends BaseRequest {

    /**
     * The tran code sent when it is not 0; else getTranCode() is sent.
     */
    public abstract int getProtocolTranCode();
}
