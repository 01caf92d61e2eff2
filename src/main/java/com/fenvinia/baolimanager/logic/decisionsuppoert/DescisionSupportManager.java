/*
 * Runs the decision-support queries and caches their results in one shared instance. Each post
 * method builds the matching request and hands it to sendRequest. On success it casts the response
 * to its paired type, stores the parsed result in a field and then calls callback.onSuccess. On
 * failure it only forwards the message, leaving the stored value untouched. Each load method just
 * returns its field, so callers read results by calling load after post reports success. Non-list
 * results are null until their first successful post, while the three list fields start empty.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.model.decisionsupport.ArrearageCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.ChargeCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.CommonCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.EmployeeCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.EventCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.FixedStandardInfo;
import com.fenvinia.baolimanager.model.decisionsupport.ProjectCountInfo;

import java.util.ArrayList;
import java.util.List;

public class DescisionSupportManager extends BaseLogicManager implements IDescisionSupportManager{

	/**
	 * Typed as the interface and filled lazily by shareInstance.
	 */
	protected static IDescisionSupportManager mInstance;
	/**
	 * Starts empty, so loading before the first successful fetch yields an empty list rather than
	 * null.
	 */
	protected List<FixedStandardInfo> mFixedStandardInfoList = new ArrayList<FixedStandardInfo>();
	/**
	 * Client and indoor counts share EventCountInfo and one request class, differing only in the
	 * type string sent, "0" or "1".
	 */
	protected EventCountInfo mClientEventCountInfo;
	protected EventCountInfo mIndoorEventCountInfo;
	protected ChargeCountInfo chargeCountInfo;
	protected ArrearageCountInfo arrearageCountInfo;
	/**
	 * Filled by postEmployeeSystemParams and postProjectSystemParams respectively. Each success
	 * replaces the list reference outright instead of merging.
	 */
	protected List<CommonCountInfo> EmployeeSysParms = new ArrayList<CommonCountInfo>();
	protected List<CommonCountInfo> ProjectsSysParms = new ArrayList<CommonCountInfo>();
	protected EmployeeCountInfo mEmployeeCountInfo;
	protected ProjectCountInfo mProjectCountInfo;

	/**
	 * Creates the manager on the first call and returns that same object on later calls, so every
	 * caller shares its cached results.
	 */
	public static IDescisionSupportManager shareInstance(){
		if(mInstance == null){
			mInstance = new DescisionSupportManager();
		}
		return mInstance;
	}

	@Override
	public List<FixedStandardInfo> loadmFixedStandardInfoList() {
		return mFixedStandardInfoList;
	}

	@Override
	public void postFixedStandardInfoList(
			final RequestDataCallback callback) {
		GetFixedStanderdListRequest request = new GetFixedStanderdListRequest();
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The cast relies on sendRequest delivering the response type paired with this
				// request; any other type would throw ClassCastException here, before the callback
				// runs.
				GetFixedStanderdListResponse getFixedStanderdListResponse = (GetFixedStanderdListResponse) response;
				mFixedStandardInfoList = getFixedStanderdListResponse.getMfixedStandardInfoList();
				// The field is set before onSuccess fires, so a handler can read the new value
				// through the load method.
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onRequestFailure(String errMsg) {

				// The callback is optional; with null, the failure message is dropped.
				if (callback != null) {
					callback.onFailure(errMsg);
				}
			}
		});

	}

	@Override
	public EventCountInfo loadClientEventCountInfo() {
		return mClientEventCountInfo;
	}

	@Override
	public void postClientEventCount(String projectId, String from, String to,
			final RequestDataCallback callback) {

		// Type "0" is what distinguishes this from the indoor count below, which sends "1" with
		// otherwise identical arguments.
		EventCountRequest request = new EventCountRequest(projectId, "0", from,
				to);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				EventCountResponse eventCountResponse = (EventCountResponse) response;
				// Overwrites any earlier client count; a failed call leaves the previous value in
				// place.
				mClientEventCountInfo = eventCountResponse.getmEventCountInfo();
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
	public EventCountInfo loadIndoorEventCountInfo() {
		return mIndoorEventCountInfo;
	}

	@Override
	public void postIndoorEventCount(String projectId, String from, String to,
			final RequestDataCallback callback) {

		// The request is the same as for the client count but with type "1", and the result is
		// stored separately in mIndoorEventCountInfo.
		EventCountRequest request = new EventCountRequest(projectId, "1", from,
				to);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				EventCountResponse eventCountResponse = (EventCountResponse) response;
				mIndoorEventCountInfo = eventCountResponse.getmEventCountInfo();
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
	public ChargeCountInfo loadChargeCountInfo() {
		return chargeCountInfo;
	}

	@Override
	public void postChargeCount(long orgId, long finProId, String startTime,
			String endTime, final RequestDataCallback callback) {

		// All four arguments go straight into the request body; no check is made on the time
		// strings here.
		ChargeCountRequest request = new ChargeCountRequest(orgId, finProId,
				startTime, endTime);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				ChargeCountResponse chargeCountResponse = (ChargeCountResponse) response;
				chargeCountInfo = chargeCountResponse.getChargeCountInfo();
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
	public ArrearageCountInfo loadArrearageCountInfo() {
		return arrearageCountInfo;
	}

	@Override
	public void postArrearageCount(long orgId, long finProId, String startTime,
			String endTime, final RequestDataCallback callback) {

		// Takes the same arguments as postChargeCount; the two requests differ only in the tran
		// code each reports, 1403 here versus 1404.
		ArrearageCountRequest request = new ArrearageCountRequest(orgId,
				finProId, startTime, endTime);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				ArrearageCountResponse arrearageCountResponse = (ArrearageCountResponse) response;
				arrearageCountInfo = arrearageCountResponse.getArrearageCountInfo();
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
	public List<CommonCountInfo> loadEmployeeSystemParams() {
		return EmployeeSysParms;
	}

	@Override
	public List<CommonCountInfo> loadProjectSystemParams() {
		return ProjectsSysParms;
	}

	@Override
	public void postEmployeeSystemParams( final RequestDataCallback callback) {
		// The string argument is the only difference from postProjectSystemParams, which passes
		// PROPERTY_TYPE instead.
		SystemParamsRequest request = new SystemParamsRequest(
				"FUNCTION_TYPE");
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				SystemParamsResponse systemParamsResponse = (SystemParamsResponse) response;
				// Replaces the list with whatever getResult returns, so the initial empty list is
				// discarded after the first success.
				EmployeeSysParms = systemParamsResponse.getResult();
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
	public void postProjectSystemParams(final RequestDataCallback callback) {
		// Mirrors the employee variant but sends PROPERTY_TYPE and stores into ProjectsSysParms.
		SystemParamsRequest request = new SystemParamsRequest(
				"PROPERTY_TYPE");
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				SystemParamsResponse systemParamsResponse = (SystemParamsResponse) response;
				ProjectsSysParms = systemParamsResponse.getResult();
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
	public EmployeeCountInfo loadEmployeeCountInfo() {
		return mEmployeeCountInfo;
	}

	@Override
	public void postEmployeeCount(long orgId, String functionType,
			final RequestDataCallback callback) {

		// functionType is passed on unchanged; nothing here ties it to the FUNCTION_TYPE
		// parameters loaded earlier.
		EmployeeCountRequest request = new EmployeeCountRequest(orgId,
				functionType);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				EmployeeCountResponse employeeCountResponse = (EmployeeCountResponse) response;
				mEmployeeCountInfo = employeeCountResponse.getmEmployeeCountInfo();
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
	public ProjectCountInfo loadProjectCountInfo() {
		return mProjectCountInfo;
	}

	@Override
	public void postProjectCount(long orgId, String itemTypes,
			final RequestDataCallback callback) {
		// itemTypes is passed through unchanged together with orgId.
		ProjectCountRequest request = new ProjectCountRequest(orgId,
				itemTypes);
		sendRequest(request, new SendRequestCallBack() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				ProjectCountResponse projectCountResponse = (ProjectCountResponse) response;
				mProjectCountInfo = projectCountResponse.getmProjectCountInfo();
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
