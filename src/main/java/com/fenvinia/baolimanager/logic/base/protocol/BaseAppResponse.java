package com.fenvinia.baolimanager.logic.base.protocol;

/**
 * 基类应答
 *
 */
public abstract class BaseAppResponse extends BaseJsonResponse {

}
