/*
 * Shows the aty_customer_quality layout with no logic of its own; it extends plain Activity
 * instead of BaseActivity.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenvinia.baolimanager.R;

/**
 * 客户质检
 */
public class CustomerCheckQualityAty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_customer_quality);
    }
}
