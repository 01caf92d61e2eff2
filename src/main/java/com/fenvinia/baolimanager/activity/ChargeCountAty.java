/*
 * Runs a charge-statistics query screen. The search bar opens a DecisionSelectDialog, and its OK
 * result supplies an organisation id, a charge-item id and a start and end time for
 * DescisionSupportManager.postChargeCount. The request reports only success or failure. On
 * success, resetData reads the stored ChargeCountInfo back from the same manager singleton and
 * fills the labels, and then the result block is shown. The reset button hides the block, and the
 * next successful query shows it again.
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
import com.fenvinia.baolimanager.model.decisionsupport.ChargeCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.FixedStandardInfo;
import com.fenvinia.baolimanager.view.DecisionSelectDialog;

import java.util.HashMap;

/**
 * 收费统计
 */
public class ChargeCountAty extends BaseActivity implements View.OnClickListener{

    private LinearLayout mSearchLayout;         //筛选
    private Button mReset;                      //重置
    private LinearLayout content;               //内容
    private DecisionSelectDialog mDialog;         //对话框
    private TextView searchTime,                //检索时间
            title,                              //标题
            currTtime,                          //时间
            finProName,                         //项目名称
            feeDefault,                         //应收费金额
            feeActual,                          //实收费金额
            feePrePay,                          //预收费金额
            feeCut,                             //减免费金额
            feeBack,                            //退费费金额
            feeTardy,                           //欠费费金额
            feeRate;                            //收费率
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_count_aty);

        initViews();
    }

    private void initViews() {
        mSearchLayout = (LinearLayout) findViewById(R.id.ll_charge_count_search);
        mSearchLayout.setOnClickListener(this);

        mReset = (Button) findViewById(R.id.btn_charge_count_reset);
        mReset.setOnClickListener(this);

        content = (LinearLayout) findViewById(R.id.ll_charge_count_content);

        searchTime = (TextView) findViewById(R.id.tv_charge_count_jifeishijian); //检索时间
        title = (TextView) findViewById(R.id.tv_charge_count_title); //标题

        currTtime = (TextView) findViewById(R.id.tv_charge_count_date);        //时间
        finProName = (TextView) findViewById(R.id.tv_charge_count_shoufeixiangmu);  //收款项目
        feeDefault = (TextView) findViewById(R.id.tv_charge_count_yingshoujine);    //应收金额
        feeActual = (TextView) findViewById(R.id.tv_charge_count_shishoujine);      //实收金额
        feePrePay = (TextView) findViewById(R.id.tv_charge_count_yushoujine);       //预收金额
        feeCut = (TextView) findViewById(R.id.tv_charge_count_jianmianjine);        //减免金额
        feeBack = (TextView) findViewById(R.id.tv_charge_count_tuifeijine);          //退费金额
        feeTardy = (TextView) findViewById(R.id.tv_charge_count_qianfeijine);       //欠费金额
        feeRate = (TextView) findViewById(R.id.tv_charge_count_shoufeilv);          //费率

        // The result block stays hidden until a query succeeds, so its empty labels are not shown
        // before the first query; INVISIBLE still reserves its layout space.
        content.setVisibility(View.INVISIBLE);
        // CHARGE_OR_ARREARGE selects the dialog mode whose result map carries the project, charge
        // item and two times read in clickOk below.
        mDialog = new DecisionSelectDialog(this, DecisionSelectDialog.CHARGE_OR_ARREARGE, "请选择收费项目");
        mDialog.setItemTitle("请选择收费项目");
        mDialog.setMainTitle("选择搜索范围");
        mDialog.setOnOkClickListener(new DecisionSelectDialog.OnOkClickListener() {
            @Override
            public void clickOk(HashMap<String, Object> result) {
                mDialog.hideDialog();
                showProgress();
                // The map must hold a SelectProjectInfo under "project" and a FixedStandardInfo
                // under "custom"; a missing entry casts to null and the getter call then throws
                // NullPointerException. The two times are passed on as the dialog's strings,
                // unparsed.
                long orgId = ((SelectProjectInfo)result.get("project")).getProjId();
                long finProId = ((FixedStandardInfo)result.get("custom")).getProId();
                String startTime = (String) result.get("time1");
                String endTime = (String) result.get("time2");

                // The callback carries no data; the manager keeps the figures and resetData reads
                // them afterwards, so resetData belongs in onSuccess.
                DescisionSupportManager.shareInstance().postChargeCount(orgId, finProId, startTime, endTime, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        // Labels are filled before the block turns visible, so it appears with the
                        // new numbers already in place.
                        resetData();
                        content.setVisibility(View.VISIBLE);
                        hideProgress();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed query hides the block, so figures from an earlier query are not
                        // left beside the error toast.
                        content.setVisibility(View.INVISIBLE);
                        hideProgress();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_charge_count_search:   //筛选
                mDialog.showDialog();
                break;
            case R.id.btn_charge_count_reset:   //重置
                // GONE also frees the block's layout space, unlike the INVISIBLE used at start and
                // on failure. When the block is already hidden nothing changes, and a later
                // successful query sets it VISIBLE again.
                if (content.getVisibility() == View.VISIBLE)
                    content.setVisibility(View.GONE);
                break;
        }
    }

    private void resetData() {
        ChargeCountInfo info = DescisionSupportManager.shareInstance().loadChargeCountInfo();
        title.setText(info.getTitle());
        currTtime.setText(info.getCurrTtime());
        finProName.setText(info.getFinProName());
        feeDefault.setText(info.getFeeDefault());
        feeActual.setText(info.getFeeActual());
        // The prepaid amount and the part already written off share one label: a prepay of 100
        // with 20 used reads "100  已核销 20", with two spaces before the marker.
        feePrePay.setText(info.getFeePrePay()+"  已核销 "+info.getFeePrepayUsed());
        feeCut.setText(info.getFeeCut());
        feeBack.setText(info.getFeeBack());
        feeTardy.setText(info.getFeeTardy());
        feeRate.setText(info.getFeeRate());
        searchTime.setText(info.getSearchTime());
    }
}
