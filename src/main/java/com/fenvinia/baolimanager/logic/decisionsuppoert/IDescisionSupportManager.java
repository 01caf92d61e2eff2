/*
 * Declares the decision-support operations in pairs. A post method starts a fetch and reports
 * through RequestDataCallback, and the matching load method returns what the last successful fetch
 * stored. Callers call post, wait for onSuccess, then call load; calling load first gives whatever
 * the implementation holds by default.
 */
package com.fenvinia.baolimanager.logic.decisionsuppoert;

import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.model.decisionsupport.ArrearageCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.ChargeCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.CommonCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.EmployeeCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.EventCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.FixedStandardInfo;
import com.fenvinia.baolimanager.model.decisionsupport.ProjectCountInfo;

import java.util.List;

public interface IDescisionSupportManager {
  // 获取固定标准列表
  public List<FixedStandardInfo> loadmFixedStandardInfoList();

  public void postFixedStandardInfoList(final RequestDataCallback callback);

  // 获取客户事件统计
  public EventCountInfo loadClientEventCountInfo();

  /**
   * The client and indoor variants take the same project id and from/to strings and differ only in
   * which result they fill.
   */
  public void postClientEventCount(String projectId,String from, String to, RequestDataCallback callback);

  // 获取室内事件统计
  public EventCountInfo loadIndoorEventCountInfo();

  public void postIndoorEventCount(String projectId,String from, String to, RequestDataCallback callback);

  //收费统计
  public ChargeCountInfo loadChargeCountInfo();
  /**
   * Charge and arrearage take identical arguments: an organization id, a finProId, and start and
   * end time strings.
   */
  public void postChargeCount(final long orgId,final long finProId,final String startTime,final String endTime, RequestDataCallback callback);

  //欠费
  public ArrearageCountInfo loadArrearageCountInfo();
  public void postArrearageCount(final long orgId,final long finProId,final String startTime,final String endTime, RequestDataCallback callback);

  // 获取人员系统参数
  public List<CommonCountInfo> loadEmployeeSystemParams();

  public void postEmployeeSystemParams(RequestDataCallback callback);

  // 获取项目系统参数
  public List<CommonCountInfo> loadProjectSystemParams();

  public void postProjectSystemParams(RequestDataCallback callback);


  //人员统计
  public EmployeeCountInfo loadEmployeeCountInfo();
  /**
   * functionType and itemTypes are plain strings handed unchanged to the request body.
   */
  public void postEmployeeCount(long orgId,String functionType, RequestDataCallback callback);

  // 项目统计
  public ProjectCountInfo loadProjectCountInfo();
  public void postProjectCount(long orgId,String itemTypes, RequestDataCallback callback);

}
