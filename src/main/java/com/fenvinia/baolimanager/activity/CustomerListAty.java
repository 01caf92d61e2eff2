/*
 * Shows customers in three swipeable pages, for all, unfinished and finished customers, with tabs
 * that select a page and are highlighted to match it. A project picker sets the chosen project id
 * on all three fragments and refreshes the first one immediately. The other two refresh when their
 * page is selected. The add button opens CustomerAddAty with the current group, area and project
 * ids. Returning with RESULT_OK or code 2 refreshes all three lists.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.fragment.AllCustomerFg;
import com.fenvinia.baolimanager.fragment.FinishedCustomerFg;
import com.fenvinia.baolimanager.fragment.UnFinishedCustomerFg;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.model.SelectAreaInfo;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.view.CustomPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户列表
 */
public class CustomerListAty extends BaseActivity implements View.OnClickListener {
    private ViewPager mCostomerVp;                                              //切换
    private FragmentPagerAdapter madapter;                                      //viewpager的适配器
    private AllCustomerFg mAllFg;                                               //全部客户fg
    private UnFinishedCustomerFg mUnFinishedFg;                                 //未完成客户fg
    private FinishedCustomerFg mFinishedFg;                                     //已完成
    List<Fragment> mdatas;                                                      //碎片管理集合
    private ImageView addIv;
    private Button mPickBtn;
    private TextView mTitleText;
    private CustomPickerView customPickerView;
    private LinearLayout mainlayout;
    private long groupId;                 //分组id
    /**
     * 0 means no project is picked yet and blocks the add button; the picker or a grade-4 account
     * replaces it.
     */
    private long projectId = 0;               //项目id
    private long areaId;                  //区域id
    private TextView allTv, finishedTv, unFinishedTv;
    private RelativeLayout allRl, finishedRl, unFinishedRl;

    /**
     * Returns the current project id, including a value written by the grade-4 branch in onClick.
     */
    public long getProjectId() {
        return projectId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_customer_list);

        initDatas();
    }

    private void initDatas() {
        mainlayout = (LinearLayout) findViewById(R.id.ll_customer_list); //父容器
        mCostomerVp = (ViewPager) findViewById(R.id.vp_customerlist);
        mAllFg = new AllCustomerFg();
        mUnFinishedFg = new UnFinishedCustomerFg();
        mFinishedFg = new FinishedCustomerFg();
        // The list order fixes page indexes: 0 all, 1 unfinished, 2 finished. The tab clicks and
        // the page listener rely on this order.
        mdatas = new ArrayList<Fragment>();
        mdatas.clear();
        mdatas.add(mAllFg);
        mdatas.add(mUnFinishedFg);
        mdatas.add(mFinishedFg);
        // After the activity is recreated the pager shows the restored pages: the fields take them.
        takeRestoredPages(R.id.vp_customerlist, mdatas);
        // The casts read positions 0 to 2, so they depend on the list keeping the order it was
        // built in.
        mAllFg = (AllCustomerFg) mdatas.get(0);
        mUnFinishedFg = (UnFinishedCustomerFg) mdatas.get(1);
        mFinishedFg = (FinishedCustomerFg) mdatas.get(2);
        addIv = (ImageView) findViewById(R.id.iv_customer_list);
        addIv.setOnClickListener(this);


        // The adapter hands out the instances held in mdatas, so the fields and the pages refer to
        // the same fragments.
        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mdatas.get(i);
            }

            @Override
            public int getCount() {
                return mdatas.size();
            }
        };
        mCostomerVp.setAdapter(madapter);


        // This listener uses allRl and its siblings, which are only assigned by initViews at the
        // end of initDatas, so initViews must run before any page change.
        mCostomerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is not refreshed on selection, while pages 1 and 2 reload each time they
                // are selected; that is how they pick up a newly set project id.
                switch (i) {
                    case 0:
                        allRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        finishedRl.setBackgroundColor(Color.WHITE);
                        unFinishedRl.setBackgroundColor(Color.WHITE);
                        break;
                    case 1:
                        mUnFinishedFg.refreshData();
                        allRl.setBackgroundColor(Color.WHITE);
                        finishedRl.setBackgroundColor(Color.WHITE);
                        unFinishedRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        break;
                    case 2:
                        mFinishedFg.refreshData();
                        allRl.setBackgroundColor(Color.WHITE);
                        finishedRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        unFinishedRl.setBackgroundColor(Color.WHITE);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        mPickBtn = (Button) findViewById(R.id.btn_customer_area_change);
        mPickBtn.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.tv_customer_area_main_title);
        // The title starts as the account's organisation name and becomes the project title once a
        // project is picked.
        mTitleText.setText(AccountManager.shareManager().loadAccountInfo().getmOrgName());
        customPickerView = new CustomPickerView(this, CustomPickerView.SELECT_PROJECT);
        customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // Only the all-customers fragment reloads now; the other two only store the id
                // until their page is next selected.
                if (result.get("project") != null) {
                    SelectProjectInfo orgDetailInfo = (SelectProjectInfo) result.get("project");
                    projectId = orgDetailInfo.getProjId();
                    mAllFg.setProjectId(projectId);
                    mAllFg.refreshData();

                    mFinishedFg.setProjectId(projectId);
                    mUnFinishedFg.setProjectId(projectId);

                    projectId = orgDetailInfo.getProjId();
                    Log.i("项目id为", orgDetailInfo.getProjId() + "");
                    mTitleText.setText(orgDetailInfo.getProjTitle());
                    // The picker closes only when a project came back; a result without one leaves
                    // it open.
                    customPickerView.hidePickerView();
                }
                if (result.get("area") != null) {
                    SelectAreaInfo areaInfo = (SelectAreaInfo) result.get("area");
                    // The area id is kept only to pass to the add screen.
                    areaId = areaInfo.getAreaId();
                }

            }
        });


        // Must run after the pager listener is set up, and before the user can switch pages.
        initViews();

    }

    private void initViews() {
        findViewById(R.id.buy_footer);
        allTv = (TextView) findViewById(R.id.txv_service_all);
        finishedTv = (TextView) findViewById(R.id.txv_service_finish);
        unFinishedTv = (TextView) findViewById(R.id.txv_service_unfinish);
        allRl = (RelativeLayout) findViewById(R.id.rl_service_all);
        finishedRl = (RelativeLayout) findViewById(R.id.rl_service_finish);
        unFinishedRl = (RelativeLayout) findViewById(R.id.rl_service_unfinish);

        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab indexes follow mdatas: the finished tab jumps to page 2 and the unfinished
                // tab to page 1.
                mCostomerVp.setCurrentItem(0);
            }
        });
        finishedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCostomerVp.setCurrentItem(2);

            }
        });
        unFinishedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCostomerVp.setCurrentItem(1);

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_customer_list://新增
                // Grade 4 takes the account's org id. Every other grade keeps the project picked
                // for the lists, and 0 (none picked yet) stops the add.
                if (AccountManager.shareManager().loadAccountInfo().getmGrade() == 4) {
                    // The overwrite stays in the field, so getProjectId returns the org id from
                    // here on.
                    projectId = AccountManager.shareManager().loadOrgId();
                }

                if (projectId == 0) {
                    Toast.makeText(this, "请切换至项目", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("groupId", groupId);
                    bundle.putLong("areaId", areaId);
                    bundle.putLong("projectId", projectId);
                    Intent intent = new Intent(this, CustomerAddAty.class);
                    intent.putExtras(bundle);
                    // a non-negative request code is needed for onActivityResult to be called
                    startActivityForResult(intent, 1);
                }

                break;
            case R.id.btn_customer_area_change: //切换项目
                customPickerView.showPickerView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked; RESULT_OK (-1) and 2 both reload all three lists, and any
        // other code, such as a cancel, changes nothing.
        switch (resultCode) {
            case RESULT_OK:        //新增客户成功后result返回-1，客户列表刷新页面
                mAllFg.refreshData();
                mUnFinishedFg.refreshData();
                mFinishedFg.refreshData();
                break;
            case 2:
                mAllFg.refreshData();
                mUnFinishedFg.refreshData();
                mFinishedFg.refreshData();
        }
    }
}
