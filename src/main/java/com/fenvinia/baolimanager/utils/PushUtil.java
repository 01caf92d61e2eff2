/*
 * Registers the device with Tencent XG push and keeps the token returned on success in a static
 * field for getToken.
 */
package com.fenvinia.baolimanager.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class PushUtil {
    protected static final String TAG="PushUtil";
    /**
     * Stays empty until onSuccess runs with non-null data, so getToken called before registration
     * finishes returns an empty string.
     */
    protected static String mToken="";
    public static void init(Context app){
        XGPushManager.registerPush(app, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TAG", "onRegister Success, token = " + data);
                if (null != data) {
                    mToken = (String)data;
                }
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TAG", "onRegister failed, " + msg);
            }
        });
    }


    public static String getToken(){
        return mToken;
    }
}
