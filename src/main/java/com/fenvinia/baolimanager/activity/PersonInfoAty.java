/*
 * Shows the signed-in account's profile read-only and links to the password change screen.
 * onCreate builds the layout and system bar, then initViews binds the text views and the click
 * handler, and only then initDatas loads the AccountInfo from AccountManager and resetView copies
 * its fields into those views; reversing the last two steps would write to views that are not yet
 * bound.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.model.AccountInfo;
import com.fenvinia.baolimanager.utils.MyUtils;

public class PersonInfoAty extends BaseActivity {
	
	protected TextView mUserNameText;
	protected TextView mSexText;
	protected TextView mTelphoneText;
	protected TextView mDepartmentText;
	protected TextView mPositionText;
	
	protected AccountInfo mAccountInfo;
	private RelativeLayout mModifyPassword;
	private LinearLayout mainlayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_person_info);
		mainlayout=(LinearLayout)findViewById(R.id.ll_personinfo_mainlayout);
		 MyUtils.initSystemBar(mainlayout, this, R.color.bg_001);
		initViews();
		initDatas();
		
		
	}
	
	private void initViews() {
		mModifyPassword = (RelativeLayout) findViewById(R.id.person_info_modefiy_password);
		mModifyPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PersonInfoAty.this, ModefyPasswordAty.class);
				// The username extra carries whatever the username view shows, which resetView
				// fills from the nickname, so the password screen receives that value.
				intent.putExtra("username",mUserNameText.getText().toString());
				startActivity(intent);
			}
		});
		mUserNameText = (TextView) findViewById(R.id.person_info_username);
		mSexText = (TextView) findViewById(R.id.person_info_sex);
		mTelphoneText = (TextView) findViewById(R.id.person_info_telphone);
		mDepartmentText = (TextView) findViewById(R.id.person_info_department);
		mPositionText = (TextView) findViewById(R.id.person_info_position);
	}
	
	private void initDatas() {
		mAccountInfo=AccountManager.shareManager().loadAccountInfo();
		resetView();
	}
	

	
	protected void resetView() {
		mUserNameText.setText(mAccountInfo.getmNickName());
		// Sex code "1" shows 男; every other code shows 女.
		if (mAccountInfo.getmSex().equals("1")) {
			mSexText.setText("男");
		}else {
			mSexText.setText("女");
		}
		
		mTelphoneText.setText(mAccountInfo.getmTelphone());
		mDepartmentText.setText(mAccountInfo.getmDeptName());
		mPositionText.setText(mAccountInfo.getmJobName());
	}
	
	


	/**
	 * Overrides the base activity's back handler to close just this screen.
	 */
	@Override
	public void back(View v) {
		this.finish();
	}
	
	
}
