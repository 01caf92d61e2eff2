/*
 * Builds the login request, protocol tran code 1001, with the user name, the Base64-encoded
 * password, a fixed platform value of 1 and the token from PushUtil.
 */
package com.fenvinia.baolimanager.logic.account;

import android.util.Base64;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;
import com.fenvinia.baolimanager.utils.PushUtil;

import org.json.JSONException;

public class LoginRequest extends BaseAppRequest {

	public LoginRequest(String userName, String password) {
		try {
			mJsonParam.put("username", userName);
			// A null password throws NullPointerException, which the JSONException catch does not
			// stop.
			mJsonParam.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
			mJsonParam.put("platform", 1);
			mJsonParam.put("token", PushUtil.getToken());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getProtocolTranCode() {
		return 1001;
	}

}
