/*
 * Shows a menu of six statistics entries and opens the matching statistics screen when one is
 * tapped. onCreate inflates the layout and calls initViews, which finds each entry row and
 * registers this activity as the click listener for all six. onClick then dispatches on the tapped
 * view's id to start one target activity.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvinia.baolimanager.R;

/**
 * This is 决策支持界面 页面.
 */
public class DecisionSupportAty extends BaseActivity implements View.OnClickListener{
	/**
	 * These rows are kept only so initViews can attach the shared click listener; nothing else
	 * here reads them.
	 */
	private RelativeLayout mClient,mInside,mArrearager,mCharge,mProject,mEmployee;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decision_support_aty);
		// initViews must run after setContentView, because findViewById searches the inflated
		// layout.
		initViews();
	}

	private void initViews() {
		mClient = (RelativeLayout) findViewById(R.id.rl_client_baoshi_count);
		mInside = (RelativeLayout) findViewById(R.id.rl_inside_baoshi_count);
		mArrearager = (RelativeLayout) findViewById(R.id.rl_arrears_count);
		mCharge = (RelativeLayout) findViewById(R.id.rl_charge_count);
		mProject = (RelativeLayout) findViewById(R.id.rl_project_count);
		mEmployee = (RelativeLayout) findViewById(R.id.rl_employee_count);
		
		mEmployee.setOnClickListener(this);
		mProject.setOnClickListener(this);
		mCharge.setOnClickListener(this);
		mArrearager.setOnClickListener(this);
		mInside.setOnClickListener(this);
		mClient.setOnClickListener(this);
	}

	
	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// An id not listed here does nothing. Each listed row starts its statistics activity with
		// no extras, and this menu stays on the back stack.
		switch (v.getId()) {
		case R.id.rl_client_baoshi_count://进入客户保时统计
			startActivity(new Intent(this,ClientCountAty.class));
			break;
		case R.id.rl_inside_baoshi_count://进入内部保时统计
			startActivity(new Intent(this,InsideCountAty.class));
			break;
		case R.id.rl_arrears_count://进入欠费统计
			startActivity(new Intent(this,ArrearageCountAty.class));
			break;
		case R.id.rl_charge_count://进入费用统计
			startActivity(new Intent(this,ChargeCountAty.class));
			break;
		case R.id.rl_employee_count://进入员工统计
			startActivity(new Intent(this,EmployeeCountAty.class));
			break;
		case R.id.rl_project_count://进入项目统计
			startActivity(new Intent(this,ProjectCountAty.class));
			break;
		}
		
	}

}
