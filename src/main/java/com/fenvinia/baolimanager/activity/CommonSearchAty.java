/*
 * Runs a keyword search over staff or client contacts inside one organisation, shown in an
 * ExpandableListView. The "type" intent extra chooses the adapter once in initViews, and all later
 * work goes through the shared IContactAdapter reference. The adapter is given the organisation id
 * and the no-result panel. Each search passes the keyword to it and asks it to refresh.
 */
package com.fenvinia.baolimanager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.ClientContactSearchAdapter;
import com.fenvinia.baolimanager.adapter.IContactAdapter;
import com.fenvinia.baolimanager.adapter.StaffContactSearchAdapter;

/**
 * 客户，员工搜索
 */
public class CommonSearchAty extends BaseActivity implements View.OnClickListener {
    private ImageButton mBack;              //返回
    private EditText mKeyword;              //关键字
    private Button mSearch;                 //搜索

    private LinearLayout mNoresult;         //搜索无结果
    private TextView mMainTitle;            //主标题

    private ExpandableListView expandableListView = null;//机构群组列表
    private StaffContactSearchAdapter staffContactAdapter = null;
    private ClientContactSearchAdapter clientContactAdapter = null;

    /**
     * Type 0, the default when the extra is absent, means staff search; any other value means
     * client search.
     */
    private int     mType;
    /**
     * Defaults to 0 when the caller passes no "orgId" extra.
     */
    private long    orgId;
    private IContactAdapter mCurrentAdapter; //现在使用的adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_aty);
        mType   =   getIntent().getIntExtra("type", 0);
        orgId   =   getIntent().getLongExtra("orgId", 0);
        initViews();
    }

    private void initViews() {
        mMainTitle = (TextView) findViewById(R.id.tv_contact_search_main_title);
        mMainTitle.setText(getIntent().getStringExtra("title"));
        mKeyword = (EditText) findViewById(R.id.ed_contact_keyword);
        mBack = (ImageButton) findViewById(R.id.ib_search_back);
        mBack.setOnClickListener(this);
        mSearch = (Button) findViewById(R.id.btn_contact_search_ok);
        mSearch.setOnClickListener(this);
        mNoresult = (LinearLayout) findViewById(R.id.ll_contact_search_no_result);
        // Hidden at start; the adapter receives this panel below and decides when to show it.
        mNoresult.setVisibility(View.INVISIBLE);
        expandableListView = (ExpandableListView) findViewById(R.id.contact_expandablelistview_search);
        // A null indicator removes the list's default expand arrow for group rows.
        expandableListView.setGroupIndicator(null);
        if (mType == 0) {
            staffContactAdapter = new StaffContactSearchAdapter(this);
            mCurrentAdapter = staffContactAdapter;
            expandableListView.setAdapter(staffContactAdapter);
            // Both branches hand the adapter the same panel and id, so later code does not need to
            // know which adapter is active.
            mCurrentAdapter.setNoResult(mNoresult);
            mCurrentAdapter.setOrgId(orgId);
        }
        else {
            clientContactAdapter = new ClientContactSearchAdapter(this);
            mCurrentAdapter = clientContactAdapter;
            expandableListView.setAdapter(clientContactAdapter);
            mCurrentAdapter.setNoResult(mNoresult);
            mCurrentAdapter.setOrgId(orgId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_search_back:
                finish();
                break;
            case R.id.btn_contact_search_ok: //搜索
                // TextUtils.isEmpty is false for whitespace, so a keyword of only spaces still
                // runs a search; only a truly empty field shows the toast.
                if (!TextUtils.isEmpty(mKeyword.getText().toString())) {
                    // The progress indicator is shown before the keyword is set and the refresh
                    // starts.
                    showProgress();
                    mCurrentAdapter.setKeyword(mKeyword.getText().toString());
                    mCurrentAdapter.refreshData();
                }
                else
                    Toast.makeText(this, "请填写关键词", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
