/*
 * Holds one process-wide cache for each of four selection lists: operators, areas, projects and
 * problem categories. Each request method builds the matching request, hands it to sendRequest,
 * and on success replaces the cached list with the list from the parsed response before calling
 * the caller's onSuccess; on failure the cache is untouched and only onFailure runs. The load
 * methods just return whatever list is cached, which is empty until the first successful request.
 * Area and project requests read the organisation id from AccountManager and fail early when no
 * account is loaded.
 */
package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.OperationClassInfo;
import com.fenvinia.baolimanager.model.SelectAreaInfo;
import com.fenvinia.baolimanager.model.SelectProblemInfo;
import com.fenvinia.baolimanager.model.SelectWorkerProjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择管理实现类
 */
public class SelectManager extends BaseLogicManager implements ISelectManager {

	/**
	 * Created on the first shareInstance call and returned unchanged afterwards.
	 */
	protected static ISelectManager mInstance;
	/**
	 * Each cache field is reassigned, not filled, on success, so a list obtained earlier from a
	 * load method keeps its old contents.
	 */
	protected List<SelectAreaInfo> mSelectAreaInfoList = new ArrayList<SelectAreaInfo>();
	protected List<SelectWorkerProjectInfo> mSelectWorkerProjectInfoList = new ArrayList<SelectWorkerProjectInfo>();
	protected List<SelectProblemInfo> mSelectProblemInfoList = new ArrayList<SelectProblemInfo>();
	protected List<OperationClassInfo> mdata = new ArrayList<OperationClassInfo>();

	public static ISelectManager shareInstance() {
		if (mInstance == null) {
			mInstance = new SelectManager();
		}

		return mInstance;
	}

	@Override
	public List<OperationClassInfo> loadSeletOperationList() {
		return mdata;
	}

	@Override
	public void requestOperationList(final RequestDataCallback callback) {
		OperationListRequest request = new OperationListRequest();
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The cast assumes the response built for this request is an
				// OperationListResponse; any other type would throw ClassCastException here.
				OperationListResponse operationListResponse = (OperationListResponse) response;
				mdata = operationListResponse.getMdatas();
				// A null callback is allowed; the cache is still updated.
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
	public List<SelectAreaInfo> loadmSelectAreaInfoList() {

		return mSelectAreaInfoList;
	}

	@Override
	public void requestSelectAreaList(final RequestDataCallback callback) {
		// With no account info, nothing is sent and the callback hears a failure.
		if (AccountManager.shareManager().loadAccountInfo() != null) {
			// The account is looked up again here, and its organisation id becomes the orgId
			// parameter.
			SelectAreaRequest selectAreaRequest = new SelectAreaRequest(AccountManager.shareManager().loadAccountInfo()
					.getmOrgId());
			sendRequest(selectAreaRequest, new SendRequestCallBack() {

				@Override
				public void onRequestSuccess(BaseResponse response) {
					SelectAreaResponse selectAreaResponse = (SelectAreaResponse) response;
					mSelectAreaInfoList = selectAreaResponse.getSelectAreaInfoList();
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
		} else if (callback != null) {
			callback.onFailure("请先登录");
		}

	}

	@Override
	public List<SelectWorkerProjectInfo> loadmSelectWorkerProjectInfoList() {

		return mSelectWorkerProjectInfoList;
	}

	@Override
	public void requestSelectWorkerProjectInfoList(final RequestDataCallback callback) {
		// With no account info, nothing is sent and the callback hears a failure, as for the areas.
		// Type is always sent as 1.
		if (AccountManager.shareManager().loadAccountInfo() == null) {
			if (callback != null) {
				callback.onFailure("请先登录");
			}
			return;
		}
		SelectWorkerRequest reqeust = new SelectWorkerRequest(AccountManager.shareManager().loadAccountInfo()
				.getmOrgId(), 1);
		sendRequest(reqeust, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				SelectWorkerResponse selectWorkerResponse = (SelectWorkerResponse) response;
				mSelectWorkerProjectInfoList = selectWorkerResponse.getmSelectWorkerProjectInfoList();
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
	public List<SelectProblemInfo> loadmSelectProblemInfoList() {

		return mSelectProblemInfoList;
	}

	@Override
	public void requestSelectProblemInfoList(String keyWord, int type, final RequestDataCallback callback) {
		// keyWord and type pass straight into the request; unlike the area and project requests,
		// no login check is made.
		SelectClassRequest reqeust = new SelectClassRequest(keyWord, type);
		sendRequest(reqeust, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				SelectClassResponse selectClassResponse = (SelectClassResponse) response;
				// Replaces the problem cache with the new result, so a later search with another
				// keyword discards the earlier list.
				mSelectProblemInfoList = selectClassResponse.getmSelectProblemInfoList();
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

}
