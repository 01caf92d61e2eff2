/*
 * Registration form that gates its completion button on a phone number of the right length and
 * runs a 60-second resend countdown on the check-number button. Tapping get-check-number with an
 * 11-character phone field enables completion and starts a TimeCount; any other length disables
 * completion and shows a toast. Completion opens MainAty and closes this screen only when the
 * check-number field matches the compared value; otherwise the tap does nothing.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;

public class RegisterAty extends BaseActivity implements View.OnClickListener {

	private EditText mUsername;
	private EditText mPhonenumber;
	private EditText mUsercheckNumber;
	private EditText mPassword;
	private Button mGetCheckNumber;
	private Button mComplete;
	private InputMethodManager imm;
	private TextWatcher textWatcher;
	private String phoneNumber;
	private LinearLayout mainlayout;
	/**
	 * Latest countdown, kept so onDestroy can cancel it.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_register);
		initDatas();
	}
	
	private void initDatas() {
		mainlayout=(LinearLayout)findViewById(R.id.ll_register);
		mUsername =(EditText)findViewById(R.id.ed_register_username);
		mPhonenumber=(EditText)findViewById(R.id.ed_register_phone_number);
		mUsercheckNumber=(EditText)findViewById(R.id.ed_register_checknumber);
		mPassword=(EditText)findViewById(R.id.ed_register_userpassword);
		mGetCheckNumber = (Button) findViewById(R.id.btn_regiter_getchecknumber);
		mComplete= (Button)findViewById(R.id.btn_register_complete_regiter);
		mComplete.setEnabled(false );
		mGetCheckNumber.setOnClickListener(this);
		mComplete.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from reaching the button after the activity is destroyed; time is
		// null if no valid phone number was ever submitted.
		if (time != null) {
			time.cancel();
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mGetCheckNumber.setBackgroundColor(Color.parseColor("#B6B6D8"));
			mGetCheckNumber.setClickable(false);
			mGetCheckNumber.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}

		@Override
		public void onFinish() {
			mGetCheckNumber.setText("重新获取验证码");
			mGetCheckNumber.setClickable(true);
			mGetCheckNumber.setBackgroundColor(Color.parseColor("#3D98FF"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regiter_getchecknumber:	
			phoneNumber=mPhonenumber.getText().toString();
			// Only the character count is checked, not whether the characters are digits.
			if(phoneNumber.length()!=11 ){
				mComplete.setEnabled(false);
				Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT)
				.show();
			}else {
				mComplete.setEnabled(true);
				time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
				time.start();// 开始计时
			}
			

			break;
		case R.id.btn_register_complete_regiter:
			if(mUsercheckNumber.getText().toString().equals("1")){
				Intent   intent =new Intent(this,MainAty.class);
				startActivity(intent);
				finish();
			}
			break;
		default:

			break;
		}

	}

}
