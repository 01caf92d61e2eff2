/*
 * Reads the logged-in account's fields once from a JSON object and exposes them through getters
 * only, so the values cannot change after construction.
 */
package com.fenvinia.baolimanager.model;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 登录账户信息, read from the login reply's data object
 */
public class AccountInfo {

    private long mUserId;
    private long mOrgId;
    private int mGrade;                 // 4: 项目
    private String mOrgName;
    private String mNickName;
    private String mUserName;           // 登录名
    private String mSex;                // "1": 男
    private String mTelphone;
    private String mDeptName;
    private String mJobName;

    /**
     * A missing or null key gives 0 or "" through JsonUtil, and a null json gives all defaults, so
     * no getter returns null. For example, {"userId": "42"} sets mUserId to 42 through org.json's
     * coercion. The login name is read from "username", in lowercase, unlike the camel-case keys.
     */
    public AccountInfo(JSONObject json) {
        mUserId = JsonUtil.getLong(json, "userId");
        mOrgId = JsonUtil.getLong(json, "orgId");
        mGrade = JsonUtil.getInt(json, "grade");
        mOrgName = JsonUtil.getString(json, "orgName");
        mNickName = JsonUtil.getString(json, "nickName");
        mUserName = JsonUtil.getString(json, "username");
        mSex = JsonUtil.getString(json, "sex");
        mTelphone = JsonUtil.getString(json, "telphone");
        mDeptName = JsonUtil.getString(json, "deptName");
        mJobName = JsonUtil.getString(json, "jobName");
    }

    public long getmUserId() {
        return mUserId;
    }

    public long getmOrgId() {
        return mOrgId;
    }

    public int getmGrade() {
        return mGrade;
    }

    public String getmOrgName() {
        return mOrgName;
    }

    public String getmNickName() {
        return mNickName;
    }

    public String getmUserName() {
        return mUserName;
    }

    public String getmSex() {
        return mSex;
    }

    public String getmTelphone() {
        return mTelphone;
    }

    public String getmDeptName() {
        return mDeptName;
    }

    public String getmJobName() {
        return mJobName;
    }
}
