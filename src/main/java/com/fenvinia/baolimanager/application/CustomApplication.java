/*
 * Runs once when the app process starts: it first stores the Application instance in
 * ApplicationHolder, then sets up push through PushUtil.
 */
package com.fenvinia.baolimanager.application;

import android.app.Application;

import com.fenvinia.baolimanager.utils.ApplicationHolder;
import com.fenvinia.baolimanager.utils.PushUtil;

public class CustomApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        // 保存上下文对象
        ApplicationHolder.setmApplication(this);
        // 初始化推送
        PushUtil.init(this);
    }
}
