/*
 * Login screen: it restores the saved user name and password when remember-password is on, and
 * logs in straight away if auto-login is also on. Either path, or a button press with both fields
 * filled, goes through postLogin. postLogin calls AccountManager.login, then requests the
 * configuration, and only after that opens MainAty and finishes this screen. The two checkboxes
 * write their flags to preferences as soon as they change. Tapping the background closes the soft
 * keyboard.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvinia.baolimanager.ConfigCenter;
import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.utils.SharePreferenceUtil;

/**
 * 登录界面
 */
public class LoginAty extends BaseActivity implements View.OnClickListener {

    private CheckBox remberPasswordCb;
    private CheckBox autoLoginCb;
    private EditText mUserNameEd, mUserPasswordEd;
    private Button mLoginBtn;
    private RelativeLayout mainlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        initDatas();
    }


    private void initDatas() {

        remberPasswordCb = (CheckBox) findViewById(R.id.cb_login_rememberpassword);
        autoLoginCb = (CheckBox) findViewById(R.id.cb_login_autologin);
        mUserNameEd = (EditText) findViewById(R.id.ed_login_username);
        mUserPasswordEd = (EditText) findViewById(R.id.ed_login_password);
        mainlayout = (RelativeLayout) findViewById(R.id.ll_login);
        mainlayout.setOnClickListener(this);

        mLoginBtn = (Button) findViewById(R.id.btn_login_btn);
        // Auto-login is checked only inside this branch, so it needs remember-password on as well.
        if (SharePreferenceUtil.getIsRememberPwd()) {
            remberPasswordCb.setChecked(true);
            mUserNameEd.setText(SharePreferenceUtil.getUsername());
            mUserPasswordEd.setText(SharePreferenceUtil.getPassword());
            // Auto-login skips the empty-field check that the button applies and posts the stored
            // values as they are.
            if (SharePreferenceUtil.getIsAutoLogin()) {
                autoLoginCb.setChecked(true);
                String username = mUserNameEd.getText().toString();
                String password = mUserPasswordEd.getText().toString();
                postLogin(username, password);
            }
        }
        mLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String username = mUserNameEd.getText().toString();
                String password = mUserPasswordEd.getText().toString();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    hideProgress();
                    Toast.makeText(getApplicationContext(), "请输入用户名或密码!", Toast.LENGTH_SHORT).show();
                } else {
                    postLogin(username, password);

                }
            }
        });
        remberPasswordCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The flag is saved as soon as the box changes, whether or not a later login
                // succeeds.
                if (remberPasswordCb.isChecked()) {
                    SharePreferenceUtil.saveIsRememberPwd(true);
                } else {
                    SharePreferenceUtil.saveIsRememberPwd(false);
                }

            }
        });
        autoLoginCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (autoLoginCb.isChecked()) {
                    SharePreferenceUtil.saveIsAutoLogin(true);
                } else {
                    SharePreferenceUtil.saveIsAutoLogin(false);
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login:
                // The background layout's window token belongs to this activity's window, which is
                // enough to close the keyboard.
                hideInput(view);
                break;
        }

    }

    private void hideInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    /**
     * 发起登录请求
     */
    private void postLogin(final String username, final String password) {

        // Every outcome hides this again: a login failure, a config success and a config failure
        // all call hideProgress.
        showProgress();

        AccountManager.shareManager().login(username, password,
                new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        // The config is fetched only after a successful login. A config failure
                        // leaves the user on this screen with a toast.
                        ConfigCenter.requestConfig(new ConfigCenter.ConfigCenterCallback() {
                            @Override
                            public void onRequestConfigSuccess() {
                                hideProgress();
                                Intent intent = new Intent(LoginAty.this, MainAty.class);
                                // The temporary password is the one that was typed. The temporary
                                // user name comes from the loaded account info rather than from
                                // the input field.
                                SharePreferenceUtil.saveTempPwd(password);
                                SharePreferenceUtil.saveTempUsername(AccountManager.shareManager().loadAccountInfo().getmUserName());
                                startActivity(intent);
                                finish();

                            }

                            @Override
                            public void onRequestCOnfigFailure() {
                                hideProgress();
                                Toast.makeText(getApplicationContext(), "获取配置失败", Toast.LENGTH_SHORT).show();

                            }
                        });
                        // This runs as soon as the config request is sent, without waiting for it.
                        // Credentials are therefore saved whenever login succeeds and the box is
                        // checked at that moment, even if the config later fails.
                        if (remberPasswordCb.isChecked()) {

                            SharePreferenceUtil.saveUserInfo(username, password);

                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        hideProgress();
                        // An empty or null message falls back to the generic failure text.
                        Toast.makeText(getApplicationContext(), TextUtils.isEmpty(msg) ? "登录失败" : msg, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}
