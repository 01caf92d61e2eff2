/*
 * Builds a password change request with protocol tran code 1004: the user name plus the
 * Base64-encoded old, new and repeated new passwords, the last under "renewPwd". Any Exception is
 * caught and printed, leaving only the fields already put.
 */
package com.fenvinia.baolimanager.logic.account;

import android.util.Base64;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

public class ModifyRequest extends BaseAppRequest{

    public ModifyRequest(String username, String password, String newPwd, String renewPwd) {
        try {
            mJsonParam.put("username", username);
            mJsonParam.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
            mJsonParam.put("newPwd", Base64.encodeToString(newPwd.getBytes(), Base64.DEFAULT));
            mJsonParam.put("renewPwd", Base64.encodeToString(renewPwd.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProtocolTranCode() {
        return 1004;
    }
}
