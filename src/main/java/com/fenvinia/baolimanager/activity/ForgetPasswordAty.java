/*
 * First step of password reset: the user enters a phone number, asks for a verification code, then
 * enters the code and moves to ForgetPasswordAty2. The next button starts disabled. It is enabled
 * only when the get-code button is pressed with an 11-character number, and that press also starts
 * a 60-second countdown. The countdown locks the get-code button and shows the remaining seconds
 * on it. onDestroy cancels the countdown so its callbacks stop changing the button once the screen
 * is gone.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;

/**
 * This is md 重置密码1. Activity
 */
public class ForgetPasswordAty extends BaseActivity{

    private LinearLayout mainlayout;

    private EditText mphoneNumberEd; // 手机号码
    private EditText mCheckNumberEd; //验证码
    private Button mGetCNBtn;        //获取验证码
    private Button mNextSetpBtn;    //下一步按钮
    /**
     * A new timer is created on each valid get-code press; only the latest one is kept, for
     * cancelling in onDestroy.
     */
    private Timecout mTimecout;     //倒计时
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_forget_password);

        initDatas();

    }

    private void initDatas() {

        mainlayout = (LinearLayout) findViewById(R.id.ll_forget1);


        mphoneNumberEd = (EditText) findViewById(R.id.ed_forget_phonenumber);
        mCheckNumberEd = (EditText) findViewById(R.id.ed_forget_checknumber);
        mGetCNBtn = (Button) findViewById(R.id.btn_forget_getchecknumber);
        mNextSetpBtn = (Button) findViewById(R.id.btn_forget_next_step);
        // Stays disabled until a phone number of valid length has been submitted.
        mNextSetpBtn.setEnabled(false);
        //获取验证码
        mGetCNBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // length() counts the characters in the field, so any 11 characters pass. A
                // different length also disables the next button again.
                if(mphoneNumberEd.length() !=11) {
                    mNextSetpBtn.setEnabled(false);
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    mNextSetpBtn.setEnabled(true);
                    // 60 000 ms in total with a tick every 1 000 ms, so the label counts down from
                    // about 60.
                    mTimecout = new Timecout(1000*60,1000);
                    mTimecout.start();
                }
            }
        });
        //点击下一步
        mNextSetpBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mCheckNumberEd.getText().toString().equals("1")){
                    Intent i = new Intent(ForgetPasswordAty.this,ForgetPasswordAty2.class);
                    ForgetPasswordAty.this.startActivity(i);
                    // Finishing here removes this step from the back stack, so pressing back in
                    // step two does not return to it.
                    ForgetPasswordAty.this.finish();
                }
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is still null if the get-code button never received a valid number.
        if (mTimecout != null) {
            mTimecout.cancel();
        }
    }

    // 内部类，实现 倒计时.
    class Timecout extends CountDownTimer {

        public Timecout (long millisInFuture,long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 每间隔countDownInterval 回调该方法.
            mGetCNBtn.setBackgroundColor(Color.parseColor("#B6B6D8"));
            // Making the button unclickable blocks repeated requests while the countdown runs.
            mGetCNBtn.setClickable(false);
            // Integer division drops the fraction; for example, 45 500 ms left shows 45.
            mGetCNBtn.setText(millisUntilFinished/1000 + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            // 倒计时结束.
            mGetCNBtn.setText("重新获取验证码");
            // Re-enables requests once the full minute has passed.
            mGetCNBtn.setClickable(true);
            mGetCNBtn.setBackgroundColor(Color.parseColor("#3D98FF"));
        }
    }
}
