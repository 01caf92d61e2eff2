/*
 * Lets the user query an arrears summary and shows it in a result panel. Tapping the search row
 * opens a DecisionSelectDialog; its OK result gives the project, charge item and two time strings,
 * which go to DescisionSupportManager.postArrearageCount. The success callback carries no data, so
 * resetData reads the stored ArrearageCountInfo back from the manager and fills nine text views
 * before the panel is shown; failure hides the panel and toasts the message. The reset button only
 * hides the panel.
 */
package com.fenvinia.baolimanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.decisionsuppoert.DescisionSupportManager;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.model.decisionsupport.ArrearageCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.FixedStandardInfo;
import com.fenvinia.baolimanager.view.DecisionSelectDialog;

import java.util.HashMap;

public class ArrearageCountAty extends BaseActivity implements View.OnClickListener {

    private LinearLayout mSearch;
    private LinearLayout content;
    private DecisionSelectDialog mDialog;
    /**
     * Last summary read from the manager; it is replaced only on a successful query.
     */
    private ArrearageCountInfo arrearageCountInfo;
    private TextView    title, currTtime, finProName, searchTime,
                        feeDefault, feeActual, feeCut, feeBack, feeTardy;
    private Button mReset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrearage_count_aty);

        initViews();
    }


    private void initViews() {

        mSearch = (LinearLayout)findViewById(R.id.ll_arrearage_count_search);
        mSearch.setOnClickListener(this);
        content = (LinearLayout)findViewById(R.id.ll_arrearage_count_content);
        //初始化控件
        title           = (TextView) findViewById(R.id.tv_arrearage_count_title);
        currTtime       = (TextView) findViewById(R.id.tv_arrearage_count_date);
        finProName      = (TextView) findViewById(R.id.tv_arrearage_count_shoufeixiangmu);
        searchTime      = (TextView) findViewById(R.id.tv_arrearage_count_jifeishijian);
        feeDefault      = (TextView) findViewById(R.id.tv_arrearage_count_yingshoujine);
        feeActual       = (TextView) findViewById(R.id.tv_arrearage_count_shishoujine);
        feeCut          = (TextView) findViewById(R.id.tv_arrearage_count_jianmianjine);
        feeBack         = (TextView) findViewById(R.id.tv_arrearage_count_tuifei);
        feeTardy        = (TextView) findViewById(R.id.tv_arrearage_count_qianfei);

        mReset          = (Button)  findViewById(R.id.btn_arrearage_reset);
        mReset.setOnClickListener(this);



        // The panel starts hidden, so it appears only once a query has succeeded.
        content.setVisibility(View.INVISIBLE);

        // Built once here and reused for every search; the OK listener below carries out the whole
        // query.
        mDialog = new DecisionSelectDialog(this, DecisionSelectDialog.CHARGE_OR_ARREARGE, "请选择收费项目");
        mDialog.setItemTitle("请选择收费项目");
        mDialog.setMainTitle("选择搜索范围");
        mDialog.setOnOkClickListener(new DecisionSelectDialog.OnOkClickListener() {
            @Override
            public void clickOk(HashMap<String, Object> result) {
                mDialog.hideDialog();
                showProgress();
                // Keys must match what the dialog puts in its result: "project" must hold a
                // SelectProjectInfo and "custom" a FixedStandardInfo, or the casts throw; the two
                // time strings are passed on unchanged.
                long orgId = ((SelectProjectInfo)result.get("project")).getProjId();
                long finProId = ((FixedStandardInfo)result.get("custom")).getProId();
                String startTime = (String)result.get("time1");
                String endTime = (String)result.get("time2");

                DescisionSupportManager.shareInstance().postArrearageCount(orgId, finProId, startTime, endTime, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        // Fields are filled before the panel becomes visible, so it never shows
                        // the previous query's values.
                        resetData();
                        content.setVisibility(View.VISIBLE);
                        hideProgress();
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideProgress();
                        // Hiding on failure keeps an earlier result from being read as the answer
                        // to this query.
                        content.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_arrearage_count_search:
                mDialog.showDialog();
                break;
            case R.id.btn_arrearage_reset:
                // Only hides the panel; the text views keep their values until the next successful
                // query overwrites them.
                if(content.getVisibility() == View.VISIBLE){
                    content.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }


    private void resetData() {
        // The callback carries no data, so the summary is read back from the manager, and all nine
        // fields are set exactly as returned, with no formatting.
        arrearageCountInfo = DescisionSupportManager.shareInstance().loadArrearageCountInfo();

        title.setText(arrearageCountInfo.getTitle());
        currTtime.setText(arrearageCountInfo.getCurrTtime());
        finProName.setText(arrearageCountInfo.getFinProName());
        searchTime.setText(arrearageCountInfo.getSearchTime());
        feeDefault.setText(arrearageCountInfo.getFeeDefault());
        feeActual.setText(arrearageCountInfo.getFeeActual());
        feeCut.setText(arrearageCountInfo.getFeeCut());
        feeBack.setText(arrearageCountInfo.getFeeBack());
        feeTardy.setText(arrearageCountInfo.getFeeTardy());

    }
}
