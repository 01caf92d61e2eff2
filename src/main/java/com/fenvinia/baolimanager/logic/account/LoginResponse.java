/*
 * Turns the login response data into an AccountInfo, a list of BackLogsInfo and a list of
 * authorization code strings, which AccountManager copies on success. The AccountInfo is built
 * from the whole top-level object, while backlogs and codes come from the "backlogs" and
 * "authCodeList" arrays.
 */
package com.fenvinia.baolimanager.logic.account;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.model.AccountInfo;
import com.fenvinia.baolimanager.model.BackLogsInfo;
import com.fenvinia.baolimanager.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginResponse extends BaseAppResponse{
	AccountInfo mAccountInfo;
	List<BackLogsInfo> mBackLogList = new ArrayList<BackLogsInfo>();
	List<String> mauthCodeList = new ArrayList<String>();

	@Override
	public void parseJsonData(JSONObject JsonObject) {
		mAccountInfo = new AccountInfo(JsonObject);
		JSONArray backLogJsonArray = JsonUtil.getJsonArray(JsonObject, "backlogs");
		// When getJsonArray gives null, the list stays as the empty list it started with, so the
		// getters never return null.
		if (backLogJsonArray != null) {
			for (int i = 0; i < backLogJsonArray.length(); i++) {
				JSONObject backLogJson = JsonUtil.getJsonObject(backLogJsonArray, i);
				BackLogsInfo backLog = new BackLogsInfo(backLogJson);
				mBackLogList.add(backLog);
			}
		}
		JSONArray authCodeList = JsonUtil.getJsonArray(JsonObject, "authCodeList");
		if (authCodeList != null) {
			for (int i = 0; i < authCodeList.length(); i++) {
				JSONObject authCode = JsonUtil.getJsonObject(authCodeList, i);
				// Each array element is an object whose "code" value is collected in array order.
				mauthCodeList.add(JsonUtil.getString(authCode, "code"));
			}
		}
	}

	public List<String> getMauthCodeList() {
		return mauthCodeList;
	}

	public AccountInfo getmAccountInfo() {
		return mAccountInfo;
	}

	public List<BackLogsInfo> getmBackLogList() {
		return mBackLogList;
	}
}
