/*
 * Shows work orders in three swipeable pages (all, unfinished and finished) with a tab bar, a
 * project picker and an add button. The page list order is 0 all, 1 unfinished, 2 finished. This
 * order fixes the indexes used by the tab clicks, the page-change handler and the casts after
 * restoring. Picking a project pushes its id into all three fragments but reloads only the all
 * page; the others reload when their page is selected. The add button opens OperationAddAty for a
 * result with the project, group and area ids, and a returning result refreshes all three pages.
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
import com.fenvinia.baolimanager.fragment.AllOperationFg;
import com.fenvinia.baolimanager.fragment.FinishedOperationFg;
import com.fenvinia.baolimanager.fragment.UnFinishedOperationFg;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.model.SelectAreaInfo;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.view.CustomPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OperationListAty extends BaseActivity implements View.OnClickListener {
    private ImageView addIv;
    private LinearLayout mainlayout;
    private ViewPager mCostomerVp;
    private AllOperationFg mAllFg;
    private FinishedOperationFg mFinishFg;
    private UnFinishedOperationFg mWaitFg;
    List<Fragment> mdatas;
    private FragmentPagerAdapter madapter;
    private CustomPickerView customPickerView;
    private Button mPickBtn;
    private TextView mTitleText;
    private TextView allTv,doneTv,waitTv;
    private RelativeLayout allRl,doneRl,waitRl;
    /**
     * projectId 0 stands for no project picked. areaId is filled from the picker's area entry and
     * is only passed on to the add screen.
     */
    private  long projectId=0,groupId,areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_operation_list);
        initDatas();
    }

    private void initDatas() {
        mainlayout = (LinearLayout) findViewById(R.id.ll_operation_list);
        mCostomerVp = (ViewPager) findViewById(R.id.vp_operationlist);
        mFinishFg = new FinishedOperationFg();
        mAllFg = new AllOperationFg();
        mWaitFg = new UnFinishedOperationFg();
        mdatas = new ArrayList<>();
        // This order is what the casts below and every setCurrentItem index depend on.
        mdatas.add(mAllFg);
        mdatas.add(mWaitFg);
        mdatas.add(mFinishFg);
        // After the activity is recreated the pager shows the restored pages: the fields take them.
        takeRestoredPages(R.id.vp_operationlist, mdatas);
        // The casts assume the restored list keeps the same order and types as built above; a
        // different type at an index would throw ClassCastException.
        mAllFg = (AllOperationFg) mdatas.get(0);
        mWaitFg = (UnFinishedOperationFg) mdatas.get(1);
        mFinishFg = (FinishedOperationFg) mdatas.get(2);
        addIv = (ImageView) findViewById(R.id.iv_operation_list);
        addIv.setOnClickListener(this);

        // getItem hands out the prebuilt fragments from mdatas rather than creating new ones, so a
        // position maps straight to a list index.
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
                switch (position) {
                    case 0:
                        mAllFg.refreshData();
                        allRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        doneRl.setBackgroundColor(Color.WHITE);
                        waitRl.setBackgroundColor(Color.WHITE);
                        break;
                    case 1:
                        mWaitFg.refreshData();
                        allRl.setBackgroundColor(Color.WHITE);
                        doneRl.setBackgroundColor(Color.WHITE);
                        // Index 1 is the unfinished page, whose tab is waitRl; index 2 below
                        // highlights doneRl.
                        waitRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        break;
                    case 2:
                        mFinishFg.refreshData();
                        allRl.setBackgroundColor(Color.WHITE);
                        doneRl.setBackgroundColor(Color.parseColor("#eab13f"));
                        waitRl.setBackgroundColor(Color.WHITE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPickBtn = (Button) findViewById(R.id.btn_operation_area_change);
        mPickBtn.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.tv_operation_area_main_title);
        // The title starts with the account's organization name; the picker replaces it with the
        // project title.
        mTitleText.setText(AccountManager.shareManager().loadAccountInfo().getmOrgName());
        customPickerView = new CustomPickerView(this, CustomPickerView.SELECT_PROJECT);
        customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // Every fragment gets the new id, but only the all page is reloaded now. The other
                // two wait for their page to be selected or for a result from the add screen.
                if(result.get("project") != null){
                    SelectProjectInfo info = (SelectProjectInfo) result.get("project");
                    projectId = info.getProjId();
                    mAllFg.setProjectId(projectId);
                    mAllFg.refreshData();
                    mFinishFg.setProjectId(projectId);
                    mWaitFg.setProjectId(projectId);
                    Log.i("项目id为",projectId+"");
                    mTitleText.setText(info.getProjTitle());
                    customPickerView.hidePickerView();
                }
                // The area entry is read separately from the project entry and is only stored; it
                // neither reloads the lists nor closes the picker.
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
        allTv  =(TextView)findViewById(R.id.txv_service_all);
        doneTv =(TextView)findViewById(R.id.txv_service_finish);
        waitTv =(TextView)findViewById(R.id.txv_service_unfinish);
        allRl  = (RelativeLayout) findViewById(R.id.rl_service_all);
        doneRl = (RelativeLayout) findViewById(R.id.rl_service_finish);
        waitRl = (RelativeLayout) findViewById(R.id.rl_service_unfinish);
        // Tab clicks only move the pager; the refresh and highlighting happen in onPageSelected.
        // Done maps to index 2 and wait to index 1, matching the list order.
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCostomerVp.setCurrentItem(0);

            }
        });
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCostomerVp.setCurrentItem(2);

            }
        });
        waitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCostomerVp.setCurrentItem(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_comm_back:
                finish();
                break;
            case R.id.iv_operation_list:
                // Grade 4 uses the stored org id. Every other grade keeps the project picked for the
                // lists, and 0 (none picked yet) leads to the toast below.
                if (AccountManager.shareManager().loadAccountInfo().getmGrade() ==4) {
                    projectId = AccountManager.shareManager().loadOrgId();

                }
                if (projectId==0){
                    Toast.makeText(this,"请切换至项目",Toast.LENGTH_SHORT).show();
                }else {

                    // The three ids go as longs in a bundle; areaId is whatever the picker last
                    // returned, or 0 if it returned none.
                    Bundle bundle = new Bundle();
                    bundle.putLong("groupId",groupId);
                    bundle.putLong("areaId",areaId);
                    bundle.putLong("projectId",projectId);
                    Intent intent = new Intent(this, OperationAddAty.class);
                    intent.putExtras(bundle);
                    // a negative request code would never deliver a result to onActivityResult
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_operation_area_change:
                customPickerView.showPickerView();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. A result code of RESULT_OK (-1) or 2 refreshes all three
        // pages, and any other code, including RESULT_CANCELED, leaves them as they are.
        if (resultCode ==RESULT_OK ) {
            // 更新全部，更新完成，更新待办
            mAllFg.refreshData();//更新全部
            mFinishFg.refreshData();//更新完成
            mWaitFg.refreshData();//更新待办
        }else if (resultCode ==2 ) {
            mAllFg. refreshData();//更新全部
            mFinishFg. refreshData();//更新完成
            mWaitFg.refreshData();//更新待办
        }
    }

}
