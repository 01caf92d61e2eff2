package com.fenvinia.baolimanager.activity;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenvinia.baolimanager.R;

/**
 * 基类界面: a modal loading dialog, and back(View) for the title bars' back buttons
 */
public class BaseActivity extends FragmentActivity {

    protected Dialog loadingDialog;

    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.Dialog);
            loadingDialog.setContentView(R.layout.custom_dialog);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call when nothing shows.
     */
    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void back(View v) {
        finish();
    }
}
