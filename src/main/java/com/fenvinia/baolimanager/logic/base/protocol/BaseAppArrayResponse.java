package com.fenvinia.baolimanager.logic.base.protocol;

/**
 * 数组形式的基类应答
 */
public abstract class BaseAppArrayResponse extends BaseJsonArryResponse {
}
