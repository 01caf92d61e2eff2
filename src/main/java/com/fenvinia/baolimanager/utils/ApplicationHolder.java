package com.fenvinia.baolimanager.utils;

import android.app.Application;

/**
 * Holds the Application, set by CustomApplication.onCreate, for code that has no Context.
 */
public class ApplicationHolder {

    private static Application mApplication;

    public static void setmApplication(Application application) {
        mApplication = application;
    }

    public static Application getmApplication() {
        return mApplication;
    }
}
