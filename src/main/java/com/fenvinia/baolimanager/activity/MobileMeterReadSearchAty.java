/*
 * Searches meter readings by keyword within one organization or project, with a project picker to
 * change that scope. onCreate takes the meter type, org id and title from the launching intent
 * before initViews builds the views, so the adapter is created with the passed type. A search
 * click hands the keyword to the adapter and then calls refreshData with the current type and org
 * id. The picker only changes the title and org id; the list is not reloaded until the next
 * search.
 */
package com.fenvinia.baolimanager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.MobileMeterReadSearchAdapter;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.view.CustomPickerView;

import java.util.HashMap;

public class MobileMeterReadSearchAty extends BaseActivity implements View.OnClickListener {
    private ListView listView=null;
    private EditText mKeyword;
    private Button mSearch;
    private ImageButton mBack;
    private TextView mMainTitle;
    private Button mChange;
    private LinearLayout noResult;
    private CustomPickerView customPickerView;
    private MobileMeterReadSearchAdapter mAdapter;
    private int mType;
    private long orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_meter_read_search_aty);
        // Without a "type" extra the screen uses 2, the value the meter list screen also uses for
        // its public-meter mode.
        mType = getIntent().getIntExtra("type",2);
        // A missing "orgId" gives 0, which is passed unchanged to refreshData on search.
        orgId = getIntent().getLongExtra("orgId",0);
        initViews();
    }

    private void initViews() {
        mChange = (Button) findViewById(R.id.btn_mobile_meterread_search_change);
        mChange.setOnClickListener(this);
        noResult = (LinearLayout) findViewById(R.id.ll_mobile_search_no_result);
        noResult.setVisibility(View.GONE);
        mMainTitle = (TextView) findViewById(R.id.tv_mobile_meter_read_search_main_title);
        mMainTitle.setText(getIntent().getStringExtra("title"));
        mKeyword = (EditText) findViewById(R.id.ed_mobile_meterread_keyword);
        mSearch = (Button) findViewById(R.id.btn_mobilemeterread_search_ok);
        listView = (ListView) findViewById(R.id.mobile_meterread_search);
        mSearch.setOnClickListener(this);
        mAdapter = new MobileMeterReadSearchAdapter(this,mType);
        // The no-result layout starts hidden; the adapter receives it here and this activity never
        // touches it again.
        mAdapter.setNoResult(noResult);
        customPickerView = new CustomPickerView(this,CustomPickerView.SELECT_PROJECT);
        customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // Only a "project" entry is acted on; otherwise the picker stays open and nothing
                // changes.
                if(result.get("project") != null){
                    SelectProjectInfo info = (SelectProjectInfo) result.get("project");

                    mMainTitle.setText(info.getProjTitle());
                    orgId = info.getProjId();
                    customPickerView.hidePickerView();
                }
            }
        });
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_mobilemeterread_search_ok:
                // TextUtils.isEmpty only rejects null or zero-length text, so a keyword made of
                // spaces is still searched.
                if(!TextUtils.isEmpty(mKeyword.getText().toString())){
                    // refreshData takes no keyword argument, so the keyword must be set on the
                    // adapter before it is called.
                    mAdapter.setKeyword(mKeyword.getText().toString());
                    mAdapter.refreshData(mType,orgId);
                    showProgress();
                }
                else {
                    Toast.makeText(this,"请输入关键字!",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_mobile_meterread_search_change:
                customPickerView.showPickerView();
                break;
        }
    }
}
