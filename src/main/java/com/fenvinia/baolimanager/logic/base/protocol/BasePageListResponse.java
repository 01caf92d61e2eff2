/*
 * Paging response base that reads four paging counters from a JSON object. Subclasses call
 * parseJsonData first and then read their own list items from the same object, as the client
 * contact list response does.
 */
package com.fenvinia.baolimanager.logic.base.protocol;

import com.fenvinia.baolimanager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 分页列表应答基类
 *
 */
public class BasePageListResponse extends BaseAppResponse {

    protected int pageNo;                               // 页
	protected int prePage;                              // 上一页
	protected int nextPage;                             // 下一页
	protected int totalPages;                            // 总页数
	
	public void parseJsonData(JSONObject jsonData) {
		// Each counter is overwritten on every call, so parsing a second object replaces the
		// earlier page info rather than merging with it.
		pageNo = JsonUtil.getInt(jsonData, "pageNo");
		prePage = JsonUtil.getInt(jsonData, "prePage");
		nextPage = JsonUtil.getInt(jsonData, "nextPage");
        totalPages = JsonUtil.getInt(jsonData, "totalPages");
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPrePage() {
		return prePage;
	}

	public int getNextPage() {
		return nextPage;
	}

	public int getTotalPages() {
		return totalPages;
	}
}
