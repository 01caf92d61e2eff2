/*
 * Holds the signed-in account state and fills it from three server calls: login, password change
 * and the approver check. Each call builds a request and hands it to the inherited sendRequest. On
 * success it copies fields from the typed response into this object, then invokes the caller's
 * callback; on failure only onFailure runs and the stored state is kept. The load methods just
 * return the stored values, so they reflect the last successful call, and judgeIsApproval reads
 * the user id that login stored.
 */
package com.fenvinia.baolimanager.logic.account;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.logic.customerService.SearchHouseManager;
import com.fenvinia.baolimanager.model.AccountInfo;
import com.fenvinia.baolimanager.model.BackLogsInfo;

import java.util.ArrayList;
import java.util.List;

//业务管理：用来管理账户相关的业务


public class AccountManager extends BaseLogicManager implements IAccountManager {

    /**
     * Created by the first shareManager call and reused after, so every caller shares one account
     * state.
     */
    protected static IAccountManager gShareInstance = null;

    protected AccountInfo mAccountInfo;
    /**
     * Starts as an empty list and is replaced, not merged, by the list from each successful login.
     */
    protected List<BackLogsInfo> mBackLogList = new ArrayList<BackLogsInfo>();
    protected List<String> mAuthCodeList = new ArrayList<String>();
    protected String msg;
    /**
     * Server string from the last successful judgeIsApproval; null until one succeeds.
     */
    protected String isApprover;

    public static IAccountManager shareManager() {
        if (gShareInstance == null) {
            gShareInstance = new AccountManager();
        }
        return gShareInstance;
    }

    @Override
    public void login(final String userName, final String password, final RequestDataCallback callback) {
        LoginRequest loginRequest = new LoginRequest(userName, password);
        sendRequest(loginRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                LoginResponse loginResponse = (LoginResponse) response;
                // The three fields are set before the callback runs, so the callback can already
                // read them through the load methods.
                mAccountInfo = loginResponse.getmAccountInfo();
                mBackLogList = loginResponse.getmBackLogList();
                mAuthCodeList = loginResponse.getMauthCodeList();
                if (callback != null) {
                    callback.onSuccess();

                }
                // Runs after the callback; only an account whose grade is 4 passes its org id to
                // SearchHouseManager.transferProjectId.
                if (mAccountInfo != null) {
                    if (mAccountInfo.getmGrade() == 4) {
                        SearchHouseManager.shareInstance().transferProjectId(mAccountInfo.getmOrgId(), null);
                    }
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public AccountInfo loadAccountInfo() {
        return mAccountInfo;
    }

    @Override
    public long loadUserId() {
        // Gives 0 when no account is stored, such as before any successful login.
        return mAccountInfo != null ? mAccountInfo.getmUserId() : 0;
    }

    @Override
    public long loadOrgId() {
        return mAccountInfo != null ? mAccountInfo.getmOrgId() : 0;
    }

    @Override
    public List<BackLogsInfo> loadBackLogList() {
        return mBackLogList;
    }

    @Override
    public List<String> loadAuthCodeList() {
        return mAuthCodeList;
    }

    @Override
    public String loadmsg() {
        // Message from the last successful modifyPassword; null until one succeeds.
        return msg;
    }

    @Override
    public void modifyPassword(String username, String password, String newPwd, String renewPwd, final RequestDataCallback callback) {
        final ModifyPasswordRequest request = new ModifyPasswordRequest(username, password, newPwd, renewPwd);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                ModifyPasswordResponse modifyPasswordResponse = (ModifyPasswordResponse) response;
                msg = modifyPasswordResponse.getmMsg();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public void judgeIsApproval(final RequestDataCallback callback) {
        // Before a successful login this is 0, so the request carries the string "0"; a user id of
        // 12 is sent as "12".
        long userId = AccountManager.shareManager().loadUserId();
        JudgeApproverRequest judgeApproverRequest = new JudgeApproverRequest("" + userId);
        sendRequest(judgeApproverRequest, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                JudgeApproverResponse judgeApproverResponse = (JudgeApproverResponse) response;
                isApprover = judgeApproverResponse.getIsApprover();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public String loadIsApproverJudge() {
        return isApprover;
    }

}
