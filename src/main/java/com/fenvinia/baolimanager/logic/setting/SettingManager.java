/*
 * Singleton that submits feedback. postFeedBack reads the stored user id, wraps the arguments in a
 * FeedbackRequest, sends it through the inherited sendRequest, and passes the outcome to the
 * caller's callback.
 */
package com.fenvinia.baolimanager.logic.setting;

import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;

import java.util.List;

public class SettingManager extends BaseLogicManager implements ISettingManager{
    protected static ISettingManager mInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ISettingManager shareInstance() {
        if (mInstance == null) {
            mInstance = new SettingManager();
        }
        return mInstance;
    }

    @Override
    public void postFeedBack(int type, final String content, final String contact, List<String> filePaths, final RequestDataCallback callback) {
        // The user id comes from the account manager, not from the caller.
        long userId = AccountManager.shareManager().loadUserId();
        FeedbackRequest request = new FeedbackRequest(userId,type,content,contact,filePaths);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                // With a null callback, both success and failure pass silently.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }
}
