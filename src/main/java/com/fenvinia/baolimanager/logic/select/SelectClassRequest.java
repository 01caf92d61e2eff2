/*
 * Problem-category query that sends the search keyword as "keyWord" and an integer type, both
 * passed through unchanged from SelectManager.
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.protocol.BaseAppRequest;

import org.json.JSONException;

/**
 * 请求问题分类
 */
public class SelectClassRequest extends BaseAppRequest {

	public SelectClassRequest(String keyword, int type) {
		try {
			mJsonParam.put("keyWord", keyword);
			mJsonParam.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getProtocolTranCode() {
		return 1701;
	}

}
