/*
 * Shows the indoor repair orders as three pages in a ViewPager: all orders, unfinished orders and
 * finished orders, with a row of tabs whose background marks the current page. A project picker
 * writes the chosen project id into all three list fragments, and the add button passes the ids on
 * to IndoorAddAty. A result of RESULT_OK or code 2 from that screen reloads all three lists. The
 * fragment fields, the pager and the tab layouts are shared between the listeners, so the setup in
 * initDatas and then initViews must finish before any of them fires.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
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
import com.fenvinia.baolimanager.fragment.AllIndoorFg;
import com.fenvinia.baolimanager.fragment.FinishedIndoorFg;
import com.fenvinia.baolimanager.fragment.UnFinishedIndoorFg;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.model.SelectAreaInfo;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.view.CustomPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 室内保修单列表activity
 */
public class IndoorListAty extends BaseActivity implements View.OnClickListener {


    private Button mPickBtn;
    private CustomPickerView customPickerView;
    private LinearLayout mainlayout;
    private ViewPager mIndoorVp;
    private FragmentPagerAdapter madapter;
    private TextView allTv, unFinishedTv, finishedTv;
    private ImageView addIv;
    private TextView mTitleText;
    private long groupId;
    /**
     * Zero means no project is chosen yet. The add button refuses to open the add screen while the
     * id is still zero.
     */
    private long projectId=0;//项目ID
    /**
     * Filled only when the picker result carries an "area" entry. It is passed to IndoorAddAty as
     * is.
     */
    private long areaId;//区域ID

    private RelativeLayout allRl, unFinishedRl, finishedRl;
    private AllIndoorFg mAllFg;
    private UnFinishedIndoorFg mUnfinishedFg;
    private FinishedIndoorFg mFinishFg;

    /**
     * Page order is fixed: 0 all, 1 unfinished, 2 finished. The tab clicks, the onPageSelected
     * switch and the casts below all depend on this order.
     */
    List<Fragment> mdatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_indoor_list);
        initDatas();
    }


    private void initDatas() {

        mainlayout = (LinearLayout) findViewById(R.id.ll_indoor_list);
        mIndoorVp = (ViewPager) findViewById(R.id.vp_indoorlist);
        mAllFg = new AllIndoorFg();
        mUnfinishedFg = new UnFinishedIndoorFg();
        mFinishFg = new FinishedIndoorFg();
        mdatas = new ArrayList<Fragment>();
        mdatas.clear();
        mdatas.add(mAllFg);
        mdatas.add(mUnfinishedFg);
        mdatas.add(mFinishFg);
        // After the activity is recreated the pager shows the restored pages: the fields take them.
        takeRestoredPages(R.id.vp_indoorlist, mdatas);
        // These casts assume the list keeps the same three types at the same indexes after
        // restoring.
        mAllFg = (AllIndoorFg) mdatas.get(0);
        mUnfinishedFg = (UnFinishedIndoorFg) mdatas.get(1);
        mFinishFg = (FinishedIndoorFg) mdatas.get(2);
        addIv = (ImageView) findViewById(R.id.iv_indoor_list);
        addIv.setOnClickListener(this);

        // getItem hands out the fragments already held in mdatas. FragmentPagerAdapter only asks
        // for a position that has no fragment in the manager yet.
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
        mIndoorVp.setAdapter(madapter);
        // These listeners are registered before allRl, finishedRl and unFinishedRl are assigned in
        // initViews. They only work because a page change happens after onCreate has finished.
        mIndoorVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting page 1 or 2 reloads that list every time, but page 0 is only
                // recoloured. The all list is reloaded instead when a project is picked or a
                // result comes back.
                switch (i) {
                    case 0:
                        allRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        finishedRl.setBackgroundColor(Color.WHITE);
                        unFinishedRl.setBackgroundColor(Color.WHITE);
                        break;
                    case 1:
                        mUnfinishedFg.refreshData();
                        allRl.setBackgroundColor(Color.WHITE);
                        finishedRl.setBackgroundColor(Color.WHITE);
                        unFinishedRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        break;
                    case 2:
                        mFinishFg.refreshData();
                        allRl.setBackgroundColor(Color.WHITE);
                        finishedRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        unFinishedRl.setBackgroundColor(Color.WHITE);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mPickBtn = (Button) findViewById(R.id.btn_indoor_area_change);
        mPickBtn.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.tv_indoor_area_main_title);
        // The title shows the account's organisation name until a project is picked.
        mTitleText.setText(AccountManager.shareManager().loadAccountInfo().getmOrgName());
        customPickerView = new CustomPickerView(this, CustomPickerView.SELECT_PROJECT);
        customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {

            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // The project id goes into all three fragments, but only the all list reloads now.
                // The other two reload when their page is next selected. The picker hides only
                // when a project entry is present.
                if (result.get("project") != null) {
                    SelectProjectInfo info = (SelectProjectInfo) result.get("project");
                    projectId = info.getProjId();
                    mAllFg.setProjectId(projectId);
                    mAllFg.refreshData();
                    mFinishFg.setProjectId(projectId);
                    mUnfinishedFg.setProjectId(projectId);
                    Log.i("项目id为", String.valueOf(info.getProjId()));
                    mTitleText.setText(info.getProjTitle());
                    customPickerView.hidePickerView();
                }
                if (result.get("area") != null) {
                    SelectAreaInfo info = (SelectAreaInfo) result.get("area");
                    areaId = info.getAreaId();
                }
            }
        });

        initViews();
    }

    private void initViews() {
        findViewById(R.id.buy_footer);

        // Tab text views switch pages and the surrounding layouts carry the highlight. Unfinished
        // is page 1 and finished is page 2, although the finished tab is set up first.
        allTv = (TextView) findViewById(R.id.txv_service_all);
        finishedTv = (TextView) findViewById(R.id.txv_service_finish);
        unFinishedTv = (TextView) findViewById(R.id.txv_service_unfinish);

        allRl = (RelativeLayout) findViewById(R.id.rl_service_all);
        finishedRl = (RelativeLayout) findViewById(R.id.rl_service_finish);
        unFinishedRl = (RelativeLayout) findViewById(R.id.rl_service_unfinish);

        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndoorVp.setCurrentItem(0);
            }
        });
        finishedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndoorVp.setCurrentItem(2);
            }
        });
        unFinishedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndoorVp.setCurrentItem(1);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_comm_back:
                finish();
                break;
            case R.id.iv_indoor_list:

                // Grade 4 takes its own org; other grades keep the project picked for the lists.
                if (AccountManager.shareManager().loadAccountInfo().getmGrade() == 4) {
                    projectId = AccountManager.shareManager().loadOrgId();
                }
                if (projectId == 0) {
                    Toast.makeText(IndoorListAty.this, "请切换至项目", Toast.LENGTH_SHORT).show();
                }else {
                    // The add screen reads these three keys. groupId is sent with whatever value
                    // the field holds.
                    Bundle bundle = new Bundle();
                    bundle.putLong("groupId", groupId);
                    bundle.putLong("areaId", areaId);
                    bundle.putLong("projectId", projectId);
                    Intent intent = new Intent(IndoorListAty.this, IndoorAddAty.class);
                    intent.putExtras(bundle);
                    // a negative request code would never deliver onActivityResult
                    startActivityForResult(intent, 1);
                }

                break;
            case R.id.btn_indoor_area_change:
                customPickerView.showPickerView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode is not checked, so any returning activity with RESULT_OK or result 2
        // triggers a reload of all three lists. Other codes, such as RESULT_CANCELED, leave the
        // lists as they are.
        if(resultCode==Activity.RESULT_OK){
            mAllFg.refreshData();
            mUnfinishedFg.refreshData();
            mFinishFg.refreshData();
        }else if(resultCode==2){
            mAllFg.refreshData();
            mUnfinishedFg.refreshData();
            mFinishFg.refreshData();
        }

    }
}
