/*
 * Lets the user pick a project and a function category in a dialog, requests employee statistics
 * for that pair, and shows the result in a content panel. initViews wires the search row to open
 * the dialog. The dialog's OK callback hides the dialog, shows progress and calls
 * postEmployeeCount. On success, resetData reads the loaded info back from the same manager
 * singleton and fills the text views. On failure, the panel is hidden and the error is shown as a
 * toast. The panel stays hidden until a search succeeds, and the reset button hides it again.
 */
package com.fenvinia.baolimanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.decisionsuppoert.DescisionSupportManager;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.model.decisionsupport.CommonCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.EmployeeCountDetails;
import com.fenvinia.baolimanager.model.decisionsupport.EmployeeCountInfo;
import com.fenvinia.baolimanager.view.DecisionSelectDialog;

import java.util.HashMap;

/**
 * This is 员工统计界面 页面.
 */
public class EmployeeCountAty extends BaseActivity implements View.OnClickListener {
	
	private Button mReset;
	
	private LinearLayout mSearch,content;

	private TextView title;//统筹标题
	
	private TextView currTime;//统筹日期
	
	private TextView orgName;///统筹主体
	
	private TextView totalNumber;//总人数
	
	private TextView name;//岗位名称
	
	private TextView count;//人数
	
	private TextView projectRate;//项目负担
	
	private TextView companyRate;//公司负担
	
	private DecisionSelectDialog mDialog;
	
	/**
	 * Filled in resetData from the manager, so it only holds data after postEmployeeCount has
	 * reported success.
	 */
	private EmployeeCountInfo employeeCountInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_count_aty);
		initViews();
	}

	private void initViews() {
		mSearch = (LinearLayout) findViewById(R.id.ll_employee_count_search);
		mSearch.setOnClickListener(this);
		mReset = (Button) findViewById(R.id.btn_employee_reset);
		content = (LinearLayout) findViewById(R.id.ll_employee_count_content);
		// Hidden but still taking up space until the first successful search fills it.
		content.setVisibility(View.INVISIBLE);
		mReset.setOnClickListener(this);
		title = (TextView) findViewById(R.id.tv_employee_count_title);
		currTime = (TextView) findViewById(R.id.tv_employee_count_date);
		orgName = (TextView) findViewById(R.id.tv_employee_count_orgName);
		totalNumber = (TextView) findViewById(R.id.tv_employee_count_totalNumber);
		name = (TextView) findViewById(R.id.tv_employee_count_name);
		count = (TextView) findViewById(R.id.tv_employee_count_count);
		projectRate = (TextView) findViewById(R.id.tv_employee_count_projectRate);
		companyRate = (TextView) findViewById(R.id.tv_employee_count_companyRate);
		// The dialog is built once and reused, so the listener set below handles every OK press.
		mDialog = new DecisionSelectDialog(this, DecisionSelectDialog.EMPLOYEE, "职能类别");
		mDialog.setItemTitle("职能类别");
		mDialog.setMainTitle("选择搜索范围");
		mDialog.setOnOkClickListener(new DecisionSelectDialog.OnOkClickListener() {
			
			@Override
			public void clickOk(HashMap<String, Object> map) {
				mDialog.hideDialog();
				showProgress();
				// The OK map must hold a SelectProjectInfo under "project" and a CommonCountInfo
				// under "custom". A missing key gives null from the map, and the getter call on it
				// throws.
				long orgId = ((SelectProjectInfo) map.get("project")).getProjId();
				String functionType = ((CommonCountInfo) map.get("custom")).getName();
				// The project id is sent as orgId, and the category name is sent as functionType.
				DescisionSupportManager.shareInstance().postEmployeeCount(orgId,functionType,
						new RequestDataCallback() {

							@Override
							public void onSuccess() {
								// resetData runs before hideProgress, so the panel is filled while
								// progress is still shown.
								resetData();
								hideProgress();
							}

							@Override
							public void onFailure(String errorMsg) {
								hideProgress();
								// Hides any earlier result so that a failed search leaves no old
								// numbers on screen.
								content.setVisibility(View.INVISIBLE);
								Toast.makeText(getApplicationContext(),
										errorMsg, Toast.LENGTH_SHORT).show();
							}
						});

			}
		});
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.ll_employee_count_search://展示搜索布局
			mDialog.showDialog();
			break;
		case R.id.btn_employee_reset://重新搜索按钮
			// GONE collapses the panel's space instead of only hiding it; the next successful
			// search makes it visible again.
			content.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * The callback passes no data, so this method reads the result from the manager singleton
	 * instead.
	 */
	private void resetData() {
		employeeCountInfo = DescisionSupportManager.shareInstance()
				.loadEmployeeCountInfo();
		//只显示第一条数据
		if (employeeCountInfo.getmEmployeeCountDetailseslist().size() != 0) {
			EmployeeCountDetails mDetails = employeeCountInfo.getmEmployeeCountDetailseslist().get(0);
			name.setText(mDetails.getName());
			// Appending "" turns the count into text, so the String overload of setText is used.
			count.setText(mDetails.getCount()+"");
			projectRate.setText(mDetails.getProjectRate());
			companyRate.setText(mDetails.getCompanyRate());
		} else {
			name.setText("");
			count.setText("");
			projectRate.setText("");
			companyRate.setText("");
		}
		title.setText(employeeCountInfo.getTitle());
		currTime.setText(employeeCountInfo.getCurrTime());
		orgName.setText(employeeCountInfo.getOrgName());
		totalNumber.setText(employeeCountInfo.getTotalNumber()+"");
		// The panel is shown only after every field is set, so it never appears half filled.
		content.setVisibility(View.VISIBLE);
	}

}
