/*
 * Shows two pages of repair orders in a pager, with unfinished orders on page 0 and finished ones
 * on page 1, and two tab labels above it. onCreate sets the layout and calls initDatas. initDatas
 * builds the page list, lets takeRestoredPages swap in restored pages, wires a
 * FragmentPagerAdapter over that list and registers a page listener, then calls initViews to bind
 * the tabs. Tapping a tab moves the pager, and each page change recolors the tab backgrounds. A
 * result code of 2 from a launched activity refreshes the finished page.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.fragment.FinishedRepairFg;
import com.fenvinia.baolimanager.fragment.UnFinishedRepairFg;

import java.util.ArrayList;
import java.util.List;

public class OrderListAty extends BaseActivity implements View.OnClickListener {

    private LinearLayout mainlayout;

    private ViewPager mCostomerVp;

    private FragmentPagerAdapter madapter;

    private UnFinishedRepairFg mWaitFg;

    private FinishedRepairFg mFinishFg;

    /**
     * Page list the adapter reads by position: index 0 is the unfinished page and index 1 the
     * finished page, and the tab cases 0 and 1 rely on that order.
     */
    List<Fragment> mdatas;



    /**
     * 待安排
     */
    private TextView waitTv;



    /**
     * 已完成
     */
    private TextView doneTv;


    private RelativeLayout waitRl;


    private RelativeLayout doneRl;


    private ImageView addIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_repair_list);

        initDatas();
    }

    private void initDatas() {
        mainlayout = (LinearLayout)findViewById(R.id.ll_customer_list);
        mCostomerVp = (ViewPager) findViewById(R.id.vp_customerlist);
        mWaitFg = new UnFinishedRepairFg();
        mFinishFg = new FinishedRepairFg();

        mdatas = new ArrayList<>();
        mdatas.add(mWaitFg);
        mdatas.add(mFinishFg);
        // After the activity is recreated the pager shows the restored pages: the fields take them.
        takeRestoredPages(R.id.vp_customerlist, mdatas);
        // The casts need index 0 to hold an UnFinishedRepairFg and index 1 a FinishedRepairFg;
        // otherwise they throw ClassCastException.
        mWaitFg = (UnFinishedRepairFg) mdatas.get(0);
        mFinishFg = (FinishedRepairFg) mdatas.get(1);

        // The adapter returns the fragments held in mdatas instead of creating new ones, so
        // getItem hands back the same instances the fields point at.
        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mdatas.get(position);
            }

            @Override
            public int getCount() {
                return mdatas.size();
            }
        };
        mCostomerVp.setAdapter(madapter);
        mCostomerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the unfinished tab with #eab13f and turns the other white;
                // position 1 does the reverse. doneRl and waitRl are assigned in initViews, which
                // initDatas calls right after registering this listener.
                switch (position) {
                    case 0:
                        doneRl.setBackgroundColor(Color.WHITE);
                        waitRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        break;
                    case 1:
                        doneRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        waitRl.setBackgroundColor(Color.WHITE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initViews();

    }

    private void initViews(){
        findViewById(R.id.buy_footer);
        // 底部滑条


        // Tv
        waitTv = (TextView)findViewById(R.id.txv_service_unfinish);
        doneTv = (TextView)findViewById(R.id.txv_service_finish);
        // Rl
        waitRl = (RelativeLayout) findViewById(R.id.rl_service_unfinish);
        doneRl = (RelativeLayout)findViewById(R.id.rl_service_finish);



        // Tab taps only move the pager; the background colors change through onPageSelected above.
        waitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCostomerVp.setCurrentItem(0);
            }
        });
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCostomerVp.setCurrentItem(1);
            }
        });

    }



    @Override
    public void onClick(View v) {
        // A click on the back view closes the screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.ll_comm_back:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 reloads the finished page; the unfinished page is not refreshed here.
        if(resultCode == 2) {
            mFinishFg.refresh();
        }
    }
}
