/*
 * Stores login details and on/off flags as strings in the private SharedPreferences file named
 * default, reached through the Application in ApplicationHolder. Each typed save/get pair converts
 * through String.valueOf and Boolean.parseBoolean and passes through the category-aware getString
 * and setString. Without an Application, reads return the given default and writes return false.
 */
package com.fenvinia.baolimanager.utils;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private static final String DEFAULT_CATEGORY = "default";

	/**
	 * All these keys live in the same default file; ISSHOWCONTACT is stored under the key CONTACT.
	 */
	private static final String ISSHOWMETERREAD = "ISSHOWMETERREAD";
	private static final String ISSHOWCONTACT = "CONTACT";
	private static final String ISUPDATE="ISUPDATE";
	private static final String USERNAME = "USERNAME";
	private static final String PASSWORD = "PASSWORD";
	private static final String TEMPUSERNAME="TEMPUSERNAME";
	private static final String TEMPPASSWORD="TEMPPASSWORD";
	private static final String KEY_AUTO_LOGIN = "KEY_AUTO_LOGIN";
	private static final String KEY_REMEMBER_PWD = "KEY_REMEMBER_PWD";

	public static void saveTempPwd(String tempPwd) {
		setString(TEMPPASSWORD, tempPwd);
	}

	public static String getTempPwd() {
		return getString(TEMPPASSWORD, "");
	}
	
	public static void saveTempUsername(String tempUsername) {
		setString(TEMPUSERNAME, tempUsername);
	}

	public static String getTempUsername() {
		return getString(TEMPUSERNAME, "");
	}

	public static void saveIsShowInMeterread(boolean isShow) {
		setString(ISSHOWMETERREAD, String.valueOf(isShow));
	}

	/**
	 * Only a stored case-insensitive true reads as true; anything else, including the default
	 * false, reads as false.
	 */
	public static boolean getIsShowMeterread() {
		String isShow = getString(ISSHOWMETERREAD, "false");
		return Boolean.parseBoolean(isShow);
	}

	public static void saveIsShowInContact(boolean isShow) {
		setString(ISSHOWCONTACT, String.valueOf(isShow));
	}

	public static boolean getIsShowContact() {
		String isShow = getString(ISSHOWCONTACT, "false");
		return Boolean.parseBoolean(isShow);
	}

	public static void saveIsUpdata(boolean isUpdate) {
		setString(ISUPDATE, String.valueOf(isUpdate));
	}

	public static boolean getIsUpdate() {
		String isUpdate = getString(ISUPDATE, "false");
		return Boolean.parseBoolean(isUpdate);
	}

	public static void saveIsAutoLogin(boolean isAutoLogin) {
		setString(KEY_AUTO_LOGIN, String.valueOf(isAutoLogin));
	}

	public static boolean getIsAutoLogin() {
		// The empty default parses as false, the same result as the explicit false default used by
		// the flags above.
		String isAutoLogin = getString(KEY_AUTO_LOGIN, "");
		return Boolean.parseBoolean(isAutoLogin);
	}

	public static void saveIsRememberPwd(boolean isRememberPwd) {
		setString(KEY_REMEMBER_PWD, String.valueOf(isRememberPwd));
	}

	public static boolean getIsRememberPwd() {
		String isRememberPwd = getString(KEY_REMEMBER_PWD, "");
		return Boolean.parseBoolean(isRememberPwd);
	}

	/**
	 * These are two separate commits, and the second runs even if the first one fails.
	 */
	public static void saveUserInfo(String username, String password) {
		setString(USERNAME, username);
		setString(PASSWORD, password);
	}

	public static String getUsername() {
		return getString(USERNAME, "");
	}

	public static String getPassword() {
		return getString(PASSWORD, "");
	}

	public static String getString(String key, String defaultValue) {
		return getString(DEFAULT_CATEGORY, key, defaultValue);
	}

	/**
	 * category names the preferences file, which is opened anew on each call, so reads see
	 * whatever setString last committed.
	 */
	public static String getString(String category, String key,
			String defaultValue) {
		String value = defaultValue;
		Application application = ApplicationHolder.getmApplication();
		if (application != null) {
			SharedPreferences settings = application.getSharedPreferences(
					category, Activity.MODE_PRIVATE);
			value = settings.getString(key, defaultValue);
		}
		return value;
	}

	public static boolean setString(String key, String value) {
		return setString(DEFAULT_CATEGORY, key, value);
	}

	public static boolean setString(String category, String key, String value) {
		boolean isSuccess = false;
		Application application = ApplicationHolder.getmApplication();
		if (application != null) {
			SharedPreferences settings = application.getSharedPreferences(
					category, Activity.MODE_PRIVATE);
			// commit writes synchronously and returns whether the change reached storage, and that
			// result is what callers get back.
			isSuccess = settings.edit().putString(key, value).commit();
		}
		return isSuccess;
	}
}
