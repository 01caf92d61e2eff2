/*
 * Splash screen that shows the app version name, logs the version code and makes the status bar
 * translucent on KitKat and later, then after 2.5 seconds opens LoginAty and finishes itself.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.utils.MyUtils;

public class WelcomeAty extends Activity {
    private TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_aty);

        versionName = (TextView) findViewById(R.id.tv_welecom_versionname);
        versionName.setText(MyUtils.getVersionName(getApplicationContext()));
        Log.i("versioncode",MyUtils.getVersionCode(getApplicationContext())+"");

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        new Handler().postDelayed(new Runnable(){

            public void run() {
                Intent i = new Intent(WelcomeAty.this, LoginAty.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so Back from the login screen
                // does not return here.
                finish();
            }

        }, 2500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default key handling, so Back cannot
        // leave the screen during the delay.
        return false;
    }
}
