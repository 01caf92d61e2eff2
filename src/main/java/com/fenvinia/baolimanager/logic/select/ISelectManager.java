package com.fenvinia.baolimanager.logic.select;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.OperationClassInfo;
import com.fenvinia.baolimanager.model.SelectAreaInfo;
import com.fenvinia.baolimanager.model.SelectProblemInfo;
import com.fenvinia.baolimanager.model.SelectWorkerProjectInfo;

import java.util.List;

/**
 * 选择管理类
 */
public interface ISelectManager {
	/**
	 * 操作人员列表
	 * @return
	 */
	public List<OperationClassInfo> loadSeletOperationList();
	/**
	 * 请求操作人员列表
	 * @param r
	 */
	public void requestOperationList(RequestDataCallback r);
	
	
	/**
	 * 区域列表
	 * @return
	 */
	public List<SelectAreaInfo> loadmSelectAreaInfoList();
	
	/**
	 * 请求区域列表
	 * @param callback
	 */
	public void requestSelectAreaList(RequestDataCallback callback);
	/**
	 * 工程列表
	 * @return
	 */
	public List<SelectWorkerProjectInfo> loadmSelectWorkerProjectInfoList();
	/**
	 * 请求工程列表
	 * @param callback
	 */
	public void requestSelectWorkerProjectInfoList(RequestDataCallback callback);
	/**
	 * 问题列表
	 * @return
	 */
	public List<SelectProblemInfo> loadmSelectProblemInfoList();
	/**
	 * 网络请求问题列表
	 * @param keyWord
	 * @param type
	 * @param callback
	 */
	public void requestSelectProblemInfoList(String keyWord,int type,RequestDataCallback callback);
}
