/*
 * Shows the about-us screen: onCreate sets the layout, then initDatas finds the root LinearLayout
 * and has MyUtils tint the system bar with bg_001.
 */
package com.fenvinia.baolimanager.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.utils.MyUtils;

public class AboutUsAty extends BaseActivity{
    /**初始化布局*/
    private LinearLayout mainlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_about_us);
        // Must run after setContentView, since findViewById searches the layout just set.
        initDatas();
    }

    private void initDatas() {
        /**初始化布局*/
        mainlayout = (LinearLayout) findViewById(R.id.ll_about_us_mainlayout);
        /**初始化系统管理栏*/
        MyUtils.initSystemBar(mainlayout, this, R.color.bg_001);

    }
}
