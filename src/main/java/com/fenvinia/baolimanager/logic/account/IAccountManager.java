/*
 * Declares the account operations: three asynchronous calls (login, modifyPassword,
 * judgeIsApproval) that report through a RequestDataCallback, and getters that return what the
 * last successful call stored.
 */
package com.fenvinia.baolimanager.logic.account;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.AccountInfo;
import com.fenvinia.baolimanager.model.BackLogsInfo;

import java.util.List;

/**
 * 账户业务类. 有关本账户的业务在这里实现.
 */
public interface IAccountManager {

	void login(String userName, String password, RequestDataCallback callback);

	AccountInfo loadAccountInfo();

	/**
	 * Returns 0 when no account is loaded.
	 */
	long loadUserId();

	long loadOrgId();

	List<BackLogsInfo> loadBackLogList();

	List<String> loadAuthCodeList();

	String loadmsg();

	void modifyPassword(String username, String oldPwd, String newPwd, String renewPwd, RequestDataCallback callback);

	void judgeIsApproval(RequestDataCallback callback);

	String loadIsApproverJudge();


}
