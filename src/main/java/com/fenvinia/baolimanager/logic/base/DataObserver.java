/*
 * Holds an object only through a weak reference, so wrapping it does not keep it alive;
 * getObserver returns null once the collector has reclaimed it.
 */
package com.fenvinia.baolimanager.logic.base;

import java.lang.ref.WeakReference;

/**
 * 数据监听类
 * 使用弱引用类，避免发生内存泄露
 */
public class DataObserver {

	private WeakReference<Object> mReferenceObserver = null;

    /**
     * 设置监视器对象
     *
     * @param dataObserver 要设置为监视器的对象
     */
	public DataObserver(Object dataObserver){
		mReferenceObserver = new WeakReference<Object>(dataObserver);
	}

    /**
     * 获取监视器对象
     *
     * @return 监视对象
     */
	public Object getObserver(){
		
		return mReferenceObserver != null ? mReferenceObserver.get() : null;
	}
}
