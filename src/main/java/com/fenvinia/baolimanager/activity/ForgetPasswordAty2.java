/*
 * Second step of password reset: when the two entered passwords match, the user goes to MainAty
 * and this screen closes; otherwise a toast reports the mismatch.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;

/**
 * This is md 密码重置2.
 */
public class ForgetPasswordAty2 extends BaseActivity {

    private Button mComplete;
    private EditText mpassword,mpassowrdagain;
    private LinearLayout mainlayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_forget_password2);

        mainlayout = (LinearLayout) findViewById(R.id.ll_forget2);

        mpassword = (EditText) findViewById(R.id.ed_forget_newpassword);
        mpassowrdagain = (EditText) findViewById(R.id.ed_forget_agin_newpassword);
        mComplete = (Button) findViewById(R.id.btn_forget_complete);
        //点击密码确认
        mComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 两次输入的密码相等时跳转到主界面
                if(mpassowrdagain.getText().toString().equals(mpassword.getText().toString())){

                Intent intent = new Intent(ForgetPasswordAty2.this,MainAty.class);
                startActivity(intent);
                // Finishing removes this step from the back stack, so pressing back in MainAty
                // does not return to the reset form.
                ForgetPasswordAty2.this.finish();
                }
                else {
                    Toast.makeText(getApplicationContext(),"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
