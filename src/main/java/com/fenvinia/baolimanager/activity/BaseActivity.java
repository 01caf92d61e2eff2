package com.fenvinia.baolimanager.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenvinia.baolimanager.R;

import java.util.List;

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

    /**
     * After the activity is recreated its fragment manager has restored the earlier pages of the
     * FragmentPagerAdapter of pager pagerId, and the adapter shows those (found by its tag) without
     * calling getItem. Puts them in place of the new ones in pages, so these are the ones paged.
     */
    protected void takeRestoredPages(int pagerId, List<Fragment> pages) {
        for (int i = 0; i < pages.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i);
            if (restored != null) {
                pages.set(i, restored);
            }
        }
    }
}
