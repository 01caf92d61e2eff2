/*
 * Lists meter readings for one organization or project in two modes, type 2 for public meters and
 * type 1 for room meters. The org id starts as the logged-in account's organization. The project
 * picker replaces it and reloads. Pull-to-refresh, load-more, the search screen and onResume all
 * read the current mType and orgId when they run. Switching mode swaps in a new adapter, and the
 * listeners reach it through the mAdapter field. A guide overlay is shown on the first visit only,
 * tracked by a flag in shared preferences.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.MobileMeterReadAdapter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.utils.MyUtils;
import com.fenvinia.baolimanager.utils.SharePreferenceUtil;
import com.fenvinia.baolimanager.view.CustomPickerView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.HashMap;

public class MoblieMeterReadAty extends BaseActivity implements View.OnClickListener{
    private RelativeLayout search;
    private LinearLayout mainlayout;
    private TextView mSelect;
    private Button mPickBtn;
    private TextView mTitleText;
    private ListView mListview;
    /**
     * The initializer runs when the activity is constructed, before onCreate; initViews assigns
     * the same account value again.
     */
    private long orgId = AccountManager.shareManager().loadAccountInfo().getmOrgId();
    private MobileMeterReadAdapter mAdapter;
    private RelativeLayout mTitleBar;
    private RefreshLayout mRefreshLayout;
    private PopupWindow popupWindow;
    private CustomPickerView customPickerView;
    private RelativeLayout mFrameDialog;
    private int mType;
    private boolean isShowFragLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moblie_meter_read_aty);
        initViews();
    }

    private void initViews() {
        mFrameDialog = (RelativeLayout) findViewById(R.id.rl_frame_dialog);

        // The assignment inside the condition both keeps and tests the stored flag. True means the
        // guide was seen before, so it stays hidden. Otherwise it is shown and the flag is saved,
        // so the next launch skips it.
        if(isShowFragLayout = SharePreferenceUtil.getIsShowMeterread()){
            mFrameDialog.setVisibility(View.GONE);
        }
        else {
            mFrameDialog.setVisibility(View.VISIBLE);
            SharePreferenceUtil.saveIsShowInMeterread(true);
        }
        // Tapping anywhere on the overlay hides it through the rl_frame_dialog case in onClick.
        mFrameDialog.setOnClickListener(this);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.srl_mobile_meter_read);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        search = (RelativeLayout) findViewById(R.id.btn_mobile_read_search);
        search.setOnClickListener(this);
        mTitleText = (TextView) findViewById(R.id.tv_mobile_read_main_title);
        mPickBtn = (Button) findViewById(R.id.btn_mobile_read_select);
        mPickBtn.setOnClickListener(this);
        mainlayout = (LinearLayout) findViewById(R.id.ll_mobile_meter_read);
        MyUtils.initSystemBar(mainlayout,this,R.color.bg_001);
        mSelect = (TextView) findViewById(R.id.tv_mobile_read_select);
        mSelect.setOnClickListener(this);
        mTitleBar = (RelativeLayout) findViewById(R.id.rl_mobile_read_titlebar);
        mListview = (ListView) findViewById(R.id.lv_mobile_meter_read);
        // The screen opens in public-meter mode, and the adapter below is built with the same
        // literal 2. No data is loaded here, since onResume runs after onCreate and does the first
        // refreshData.
        mType = 2;
        mTitleText.setText(AccountManager.shareManager().loadAccountInfo().getmOrgName());
        mListview.setAdapter(mAdapter=new MobileMeterReadAdapter(this,2,mRefreshLayout));
        orgId = AccountManager.shareManager().loadAccountInfo().getmOrgId();
        customPickerView = new CustomPickerView(this,CustomPickerView.SELECT_PROJECT);
        customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                if(result.get("project") != null){
                    SelectProjectInfo info = (SelectProjectInfo) result.get("project");
                    // Reloads with the picked project's id directly, then stores it in orgId so
                    // later refreshes, load-more and searches use the same project.
                    mAdapter.refreshData(mType,info.getProjId());
                    mTitleText.setText(info.getProjTitle());
                    orgId = info.getProjId();
                    customPickerView.hidePickerView();
                }
            }
        });
        // Both listeners read mAdapter, mType and orgId through the activity when they fire, so
        // they follow a mode switch or a new project without being registered again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.refreshData(mType,orgId);
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                mAdapter.requestData(mType,orgId);
            }
        });
    }

    /**
     * Built lazily by judgePopuWindow on first use. Both mode buttons are routed to this
     * activity's onClick, and a tap on the full-size outside area dismisses the popup.
     */
    public void initPopuWindow(){
        View view = getLayoutInflater().inflate(R.layout.mobile_meter_read_select_popuwindow,null);
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        Button publicButton = (Button) view.findViewById(R.id.btn_mobile_read_public);
        publicButton.setOnClickListener(this);
        Button roomButton = (Button) view.findViewById(R.id.btn_mobile_read_room);
        popupWindow.setOutsideTouchable(true);
        roomButton.setOnClickListener(this);
        LinearLayout mOutSide = (LinearLayout) view.findViewById(R.id.ll_mobile_popuwindow_outside);
        mOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_mobile_read_select:
                judgePopuWindow();
                break;
            case R.id.btn_mobile_read_search:
                // The search screen receives the current mode, org id and title; its own defaults
                // apply only when these extras are missing.
                Intent intent = new Intent(this,MobileMeterReadSearchAty.class);
                intent.putExtra("type",mType);
                intent.putExtra("orgId",orgId);
                intent.putExtra("title",mTitleText.getText().toString());
                startActivity(intent);
                break;
            case R.id.btn_mobile_read_select:
                customPickerView.showPickerView();
                break;
            case R.id.rl_frame_dialog:
                mFrameDialog.setVisibility(View.GONE);
                break;
            case R.id.btn_mobile_read_public:
                // Switching mode builds a fresh adapter with the new type instead of changing the
                // old one. It then loads that adapter with the current org id before closing the
                // popup.
                mType = 2;
                mSelect.setText("公摊仪表");
                mAdapter = new MobileMeterReadAdapter(this,mType,mRefreshLayout);
                mListview.setAdapter(mAdapter);
                mAdapter.refreshData(mType,orgId);
                popupWindow.dismiss();
                break;
            case R.id.btn_mobile_read_room:
                mType = 1;
                mSelect.setText("房产仪表");
                mAdapter = new MobileMeterReadAdapter(this,mType,mRefreshLayout);
                mListview.setAdapter(mAdapter);
                mAdapter.refreshData(mType,orgId);
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Toggles the mode popup: the first call creates it, and each call then shows it below the
     * title bar or closes it if it is already showing.
     */
    private void judgePopuWindow(){
        if(popupWindow == null) {
            initPopuWindow();
        }
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        else {
            popupWindow.showAsDropDown(mTitleBar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible, including the first start and the return
        // from the search screen. mAdapter is already set by then because onCreate has run.
        mAdapter.refreshData(mType,orgId);
    }
}
