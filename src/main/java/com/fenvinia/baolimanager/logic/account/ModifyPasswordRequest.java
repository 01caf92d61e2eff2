/*
 * Builds the password change request: the user name plus the old, new and repeated new passwords,
 * each Base64-encoded, under "password", "newPwd" and "reNewPwd". It returns 1004 from getTranCode
 * and 0 from getProtocolTranCode, and names ModifyPasswordResponse through getResponseName.
 */
package com.fenvinia.baolimanager.logic.account;

import android.util.Base64;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

public class ModifyPasswordRequest extends BaseAppRequest{

    public ModifyPasswordRequest(String username, String password, String newPwd, String renewPwd) {
        try {
            mJsonParam.put("username", username);
            mJsonParam.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
            mJsonParam.put("newPwd", Base64.encodeToString(newPwd.getBytes(), Base64.DEFAULT));
            mJsonParam.put("reNewPwd", Base64.encodeToString(renewPwd.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            // Any Exception is caught, so a null password only prints a trace and leaves just the
            // fields put before it.
            e.printStackTrace();
        }
    }

    @Override
    public int getTranCode() {
        return 1004;
    }

    @Override
    public int getProtocolTranCode() {
        return 0;
    }

    @Override
    public String getResponseName() {
        return "com.fenvinia.baolimanager.logic.account.ModifyPasswordResponse";
    }
}
