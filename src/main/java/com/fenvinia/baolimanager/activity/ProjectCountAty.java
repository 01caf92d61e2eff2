/*
 * Lets the user pick a project and a business type in a DecisionSelectDialog, posts a project
 * count request for that choice and shows the first returned row of counts and areas. The search
 * row opens the dialog; its OK callback hides it, shows progress and calls
 * DescisionSupportManager.postProjectCount with the project id and the type name. On success
 * resetData pulls the cached ProjectCountInfo back from the same manager, so it depends on the
 * request having stored it first; on failure the content block is hidden and the error is shown in
 * a toast. The content block starts invisible and is shown only after a successful load.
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
import com.fenvinia.baolimanager.model.decisionsupport.CommonCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.ProjectCountDetails;
import com.fenvinia.baolimanager.model.decisionsupport.ProjectCountInfo;
import com.fenvinia.baolimanager.view.DecisionSelectDialog;

import java.util.HashMap;

public class ProjectCountAty extends BaseActivity implements View.OnClickListener {


    private LinearLayout mSearch;
    private DecisionSelectDialog mDialog;
    private  Button mReset;
    private LinearLayout content;

    private TextView title;
    private TextView currTime;
    private TextView name;
    private TextView takeOverNum;
    private TextView takeOverAcreage;
    private TextView receiveNum;
    private TextView receiveAcreage;
    private TextView noRepossessionNum;
    private TextView noRepossessionAcreage;
    private TextView vacantNum;
    private TextView vacantAcreage;
    /**
     * Last result read from DescisionSupportManager; resetData replaces it on every successful
     * request.
     */
    private ProjectCountInfo projectCountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_count_aty);
        initViews();
    }

    private void initViews() {
        content = (LinearLayout) findViewById(R.id.ll_project_content);
        // Hidden until a query succeeds; INVISIBLE keeps the block's space in the layout, unlike
        // the GONE used by the reset button.
        content.setVisibility(View.INVISIBLE);
        mReset = (Button) findViewById(R.id.btn_project_reset);
        mReset.setOnClickListener(this);

        mSearch = (LinearLayout) findViewById(R.id.ll_project_search);
        mSearch.setOnClickListener(this);

        title = (TextView) findViewById(R.id.tv_project_count_title);
        currTime = (TextView) findViewById(R.id.tv_project_count_date);
        name = (TextView) findViewById(R.id.tv_project_count_name);
        takeOverNum = (TextView) findViewById(R.id.tv_project_count_takeovernum);
        takeOverAcreage = (TextView) findViewById(R.id.tv_project_count_takeoverage);
        receiveNum = (TextView) findViewById(R.id.tv_project_count_receivenum);
        receiveAcreage = (TextView) findViewById(R.id.tv_project_count_receiveacreage);
        noRepossessionNum = (TextView) findViewById(R.id.tv_project_count_norespossessionnum);
        noRepossessionAcreage = (TextView) findViewById(R.id.tv_project_count_norespossessionacreage);
        vacantNum = (TextView) findViewById(R.id.tv_project_count_vacantnum);
        vacantAcreage = (TextView) findViewById(R.id.tv_project_count_vacantacreage);

        mDialog = new DecisionSelectDialog(this, DecisionSelectDialog.PROJECT,"选择业态");
        mDialog.setMainTitle("选择搜索范围");
        mDialog.setItemTitle("选择业态");
        mDialog.setOnOkClickListener(new DecisionSelectDialog.OnOkClickListener() {
            @Override
            public void clickOk(HashMap<String, Object> dataMap) {
                mDialog.hideDialog();
                showProgress();
                long orgId = ((SelectProjectInfo) dataMap.get("project")).getProjId();
                String itemTypes = ((CommonCountInfo) dataMap.get("custom")).getName();
                DescisionSupportManager.shareInstance().postProjectCount(orgId, itemTypes, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        // The views are filled before the progress indicator is removed, so the
                        // user never sees stale numbers without a spinner.
                        resetData();
                        hideProgress();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        hideProgress();
                        content.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_project_search:
                mDialog.showDialog();
                break;
            case R.id.btn_project_reset:
                // Reset only collapses the results with GONE; the fields keep their old text until
                // the next successful load overwrites them.
                content.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void resetData(){
        projectCountInfo = DescisionSupportManager.shareInstance().loadProjectCountInfo();
        // Only the first details entry is shown; an empty list clears every field instead of
        // leaving the previous query's values on screen.
        if (projectCountInfo.getmProjectCountDetailsList().size() != 0){
            ProjectCountDetails data = projectCountInfo.getmProjectCountDetailsList().get(0);
            name.setText(data.getName());
            // Concatenating with an empty string turns each count into a String before setText;
            // the area getters are passed straight through.
            takeOverNum.setText("" + data.getTakeOverNum());
            takeOverAcreage.setText(data.getTakeOverAcreage());
            receiveNum.setText("" + data.getReceiveNum());
            receiveAcreage.setText(data.getReceiveAcreage());
            noRepossessionNum.setText("" + data.getNoRepossessionNum());
            noRepossessionAcreage.setText(data.getNoRepossessionAcreage());
            vacantNum.setText("" + data.getVacantNum());
            vacantAcreage.setText(data.getVacantAcreage());

        }else{
            name.setText("");
            takeOverNum.setText("");
            takeOverAcreage.setText("");
            receiveNum.setText("");
            receiveAcreage.setText("");
            noRepossessionNum.setText("");
            noRepossessionAcreage.setText("");
            vacantNum.setText("");
            vacantAcreage.setText("");
        }


        // Title and timestamp are set in both branches, so even an empty result still shows them
        // when the block becomes visible.
        title.setText(projectCountInfo.getTitle());
        currTime.setText(projectCountInfo.getCurrTime());
        content.setVisibility(View.VISIBLE);
    }
}
