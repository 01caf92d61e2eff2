/*
 * Contract for settings actions: submitting feedback with optional attachment paths and reporting
 * the result through an asynchronous callback.
 */
package com.fenvinia.baolimanager.logic.setting;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;

import java.util.List;

public interface ISettingManager {
    void postFeedBack(int type, final String content, final String contact, List<String> filePaths, final RequestDataCallback callback);
}
