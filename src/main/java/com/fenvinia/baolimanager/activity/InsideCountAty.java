/*
 * Indoor event statistics screen. The search area opens a dialog for a time range and a project,
 * then the screen asks DescisionSupportManager for that project's indoor event counts and, on
 * success, fills the summary fields and one EventCountView per detail entry. projectName,
 * startTime and endTime are written in the dialog callback and read back in restViews, so a
 * success always shows the latest selection. The reset button hides the result area until the next
 * successful search.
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
import com.fenvinia.baolimanager.model.decisionsupport.EventCountDetailInfo;
import com.fenvinia.baolimanager.model.decisionsupport.EventCountInfo;
import com.fenvinia.baolimanager.view.DecisionSelectDialog;
import com.fenvinia.baolimanager.view.EventCountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 室内事件统计界面
 */
public class InsideCountAty extends BaseActivity implements View.OnClickListener {

    private Button mRest;
    private LinearLayout search;
    private LinearLayout content;

    private TextView title, date, eventCount, orderCount
            , eventCompleteCount, eventProcessingCount, eventRollBackCount, eventRollBackRate;
    private LinearLayout contentDown;
    private String projectName, startTime, endTime;


    /**
     * Replaced by the manager's list on each successful load. Its initial empty list is never
     * displayed.
     */
    List<EventCountDetailInfo> detailInfo =new ArrayList<>();
    private EventCountInfo indoorCountInfo;

    private DecisionSelectDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inside_count_aty);

        initViews();
    }

    private void initViews() {
        mRest = (Button) findViewById(R.id.btn_inside_count_reset);
        search = (LinearLayout) findViewById(R.id.ll_inside_count_search);
        content = (LinearLayout) findViewById(R.id.ll_inside_count_content);
        title = (TextView) findViewById(R.id.tv_inside_count_title);
        date = (TextView) findViewById(R.id.tv_inside_count_date);
        eventCount = (TextView) findViewById(R.id.tv_inside_count_eventCount);
        orderCount = (TextView) findViewById(R.id.tv_inside_count_orderCount);
        eventCompleteCount = (TextView) findViewById(R.id.tv_inside_count_eventCompleteCount);
        eventProcessingCount = (TextView) findViewById(R.id.tv_inside_count_eventProcessingCount);
        eventRollBackCount = (TextView) findViewById(R.id.tv_inside_count_eventRollBackCount);
        eventRollBackRate = (TextView) findViewById(R.id.tv_inside_count_eventRollBackRate);
        //下侧
        contentDown = (LinearLayout) findViewById(R.id.ll_inside_count_down);
        // The results stay invisible until the first successful request. INVISIBLE keeps their
        // space in the layout, while reset uses GONE instead.
        content.setVisibility(View.INVISIBLE);

        mRest.setOnClickListener(this);
        search.setOnClickListener(this);

        mDialog = new DecisionSelectDialog(this, DecisionSelectDialog.TIME_PROJECT);
        mDialog.setMainTitle("选择搜索范围");
        mDialog.setOnOkClickListener(new DecisionSelectDialog.OnOkClickListener() {
            @Override
            public void clickOk(HashMap<String, Object> result) {
                // The dialog closes and progress shows before the request. Both callbacks hide the
                // progress again.
                mDialog.hideDialog();
                showProgress();
                // The dialog result is expected to hold a SelectProjectInfo under "project" and
                // the time strings under "starttime" and "totime". The numeric project id is sent
                // as a string.
                long orgId=((SelectProjectInfo)result.get("project")).getProjId();
                String projectId= String.valueOf(orgId);
                startTime=(String)result.get("starttime");
                endTime=(String)result.get("totime");
                projectName=((SelectProjectInfo)result.get("project")).getProjTitle();
                DescisionSupportManager.shareInstance().postIndoorEventCount(projectId, startTime, endTime, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        // onSuccess carries no data, so restViews reads the loaded counts back
                        // from the manager.
                        restViews();
                        content.setVisibility(View.VISIBLE);
                        hideProgress();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }
                });

            }
        });
    }

    private void restViews() {

        // The manager keeps the most recently loaded indoor count, and every field below comes
        // from that one object.
        indoorCountInfo=DescisionSupportManager.shareInstance().loadIndoorEventCountInfo();
        title.setText(projectName);
        // The start and end strings are joined with the separator 至, in the order they came from
        // the dialog.
        date.setText(startTime+"至"+endTime);
        // Concatenating with an empty string turns each count into text before it is set.
        eventCount.setText(""+indoorCountInfo.getEventCount());
        orderCount.setText(""+indoorCountInfo.getOrderCount());
        eventCompleteCount.setText(""+indoorCountInfo.getEventCompleteCount());
        eventProcessingCount.setText(""+indoorCountInfo.getEventProcessingCount());
        eventRollBackCount.setText(""+indoorCountInfo.getEventRollBackCount());
        eventRollBackRate.setText(""+indoorCountInfo.getEventRollBackRate());
         detailInfo=indoorCountInfo.getEventCountDetailInfoList();
        // Old rows are removed first, so repeated searches do not stack up. An empty detail list
        // leaves this area blank.
        contentDown.removeAllViews();
        EventCountView contentdownview;
        for (int i = 0; i < detailInfo.size(); i++) {
            contentdownview =new EventCountView(this);
            contentdownview.resetViews(detailInfo.get(i));
            contentDown.addView(contentdownview);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_inside_count_search:
                mDialog.showDialog();
                break;
            case R.id.btn_inside_count_reset:
                // Only hides the results. The next successful search makes them visible again with
                // fresh values.
                content.setVisibility(View.GONE);
                break;

        }
    }

}
