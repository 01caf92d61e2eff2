/*
 * Changes the logged-in user's password. The username is read from the stored account when the
 * screen is created. The commit button sends it to AccountManager.modifyPassword together with the
 * old password and the new one entered twice. Only emptiness of the three fields is checked here;
 * whether the two new entries match is not compared before sending, and the callback shows a toast
 * with the result.
 */
package com.fenvinia.baolimanager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;

public class ModefyPasswordAty extends BaseActivity implements View.OnClickListener {
    private Button mCommit;
    private EditText mOldPassword;
    private EditText mNewPssword;
    private EditText mNewPsswrodAgin;
    /**
     * Read once in onCreate, so the request uses the account that was loaded when the screen
     * opened.
     */
    private String mUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modefy_password_aty);
        mUsername= AccountManager.shareManager().loadAccountInfo().getmUserName();
        initViews();
    }

    private void initViews() {
        mCommit = (Button) findViewById(R.id.btn_modify_commit);
        mCommit.setOnClickListener(this);
        mOldPassword = (EditText) findViewById(R.id.ed_modify_old_password);
        mNewPssword = (EditText) findViewById(R.id.ed_modify_new_password);
        mNewPsswrodAgin = (EditText) findViewById(R.id.ed_modify_new_password_again);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_modify_commit:
                // All three fields must be non-empty; a progress dialog is shown before the
                // request and closed in either callback branch.
                if(!TextUtils.isEmpty(mOldPassword.getText().toString())
                        &&!TextUtils.isEmpty(mNewPssword.getText().toString())
                        &&!TextUtils.isEmpty(mNewPsswrodAgin.getText().toString())){
                    showProgress();
                    AccountManager.shareManager().modifyPassword(mUsername,
                            mOldPassword.getText().toString(),
                            mNewPssword.getText().toString(),
                            mNewPsswrodAgin.getText().toString(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            loadingDialog.hide();
                            // On success the screen stays open with the entered text still in the
                            // fields.
                            Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(String msg) {
                            hideProgress();
                            // The failure message from the callback is shown unchanged.
                            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else {
                    Toast.makeText(this,"输入为空!",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
