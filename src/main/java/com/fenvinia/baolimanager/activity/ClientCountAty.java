/*
 * Runs a client-event statistics screen for one project over a time range. Picking a project and
 * two times in a DecisionSelectDialog stores the times and project name in fields and posts the
 * query through DescisionSupportManager. On success, restViews pulls the EventCountInfo from the
 * same manager. It fills the summary labels from it and rebuilds the lower list with one
 * EventCountView per detail entry. The reset button hides the summary block.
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
 * 客户事件统计
 */
public class ClientCountAty extends BaseActivity implements View.OnClickListener {
    private Button mRest;                   //重置
    private LinearLayout search;            //搜索
    private DecisionSelectDialog mDialog;   //对话框
    private LinearLayout content;           //顶部内容
    private LinearLayout contentDown;       //底部内容
    /**
     * Replaced wholesale by the list from each successful query, so it always mirrors the most
     * recent result rather than accumulating.
     */
    List<EventCountDetailInfo> detailInfo = new ArrayList<>();
    private TextView title,                 //标题
            date,                           //日期
            eventCount,                     //事件总数
            orderCount,                     //安防单总数
            eventCompleteCount,             //完成数
            eventProcessingCount,           //处理中数
            eventRollBackCount,             //回退数
            eventRollBackRate;              //事件回退率

    /**
     * startTime, endTime and projectName are written in clickOk before the request is sent and
     * read later by restViews, so the header shows the range the request actually used.
     */
    private String startTime;   //开始时间
    private String endTime;     //结束时间
    private String projectName;


    private EventCountInfo clientCountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_count_aty);
        initViews();
    }

    private void initViews() {
        mRest = (Button) findViewById(R.id.btn_client_count_reset);
        search = (LinearLayout) findViewById(R.id.ll_client_count_search);
        content = (LinearLayout) findViewById(R.id.ll_client_count_content);
        title = (TextView) findViewById(R.id.tv_client_count_title);
        date = (TextView) findViewById(R.id.tv_client_count_date);
        eventCount = (TextView) findViewById(R.id.tv_client_count_eventCount);
        orderCount = (TextView) findViewById(R.id.tv_client_count_orderCount);
        eventCompleteCount = (TextView) findViewById(R.id.tv_client_count_eventCompleteCount);
        eventProcessingCount = (TextView) findViewById(R.id.tv_client_count_eventProcessingCount);
        eventRollBackCount = (TextView) findViewById(R.id.tv_client_count_eventRollBackCount);
        eventRollBackRate = (TextView) findViewById(R.id.tv_client_count_eventRollBackRate);

        contentDown = (LinearLayout) findViewById(R.id.ll_client_count_down);

        // The summary block is hidden until the first successful query.
        content.setVisibility(View.INVISIBLE);
        mRest.setOnClickListener(this);
        search.setOnClickListener(this);

        // TIME_PROJECT mode returns its times under "starttime" and "totime" rather than the keys
        // used by the charge screen.
        mDialog = new DecisionSelectDialog(this, DecisionSelectDialog.TIME_PROJECT);
        mDialog.setMainTitle("选择搜索范围");
        mDialog.setOnOkClickListener(new DecisionSelectDialog.OnOkClickListener() {
            @Override
            public void clickOk(HashMap<String, Object> result) {
                mDialog.hideDialog();
                showProgress();

                long orgId = ((SelectProjectInfo) result.get("project")).getProjId();
                // This request takes the project id as a String, so the numeric id is converted
                // here.
                String projectId = String.valueOf(orgId);

                startTime = (String) result.get("starttime");
                endTime = (String) result.get("totime");
                // A missing "project" entry casts to null and the getter throws
                // NullPointerException, so the dialog must always supply one.
                projectName = ((SelectProjectInfo) result.get("project")).getProjTitle();

                // onSuccess carries no payload; restViews fetches the stored result from the
                // manager, so it only makes sense after this success.
                DescisionSupportManager.shareInstance().postClientEventCount(projectId, startTime, endTime, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        restViews();
                        content.setVisibility(View.VISIBLE);
                        hideProgress();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the block's visibility is left unchanged, so any earlier
                        // result stays on screen behind the toast.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }
                });
            }
        });
    }

    private void restViews() {
        clientCountInfo = DescisionSupportManager.shareInstance().loadClientEventCountInfo();

        // The title comes from the picked project, not from the server response.
        title.setText(projectName);
        // The range is shown as start, "至", end; start A and end B give "A至B".
        date.setText(startTime + "至" + endTime);
        // Concatenating with an empty string turns each value into text before it reaches setText.
        eventCount.setText("" + clientCountInfo.getEventCount());
        orderCount.setText("" + clientCountInfo.getOrderCount());
        eventCompleteCount.setText("" + clientCountInfo.getEventCompleteCount());
        eventProcessingCount.setText("" + clientCountInfo.getEventProcessingCount());
        eventRollBackCount.setText("" + clientCountInfo.getEventRollBackCount());
        eventRollBackRate.setText("" + clientCountInfo.getEventRollBackRate());

        detailInfo = clientCountInfo.getEventCountDetailInfoList();

        // Old rows are removed first; without this, every repeated query would append another full
        // set of rows. An empty detail list leaves the area blank.
        contentDown.removeAllViews();
        for (int i = 0; i < detailInfo.size(); i++) {
            EventCountView countView = new EventCountView(this);
            countView.resetViews(detailInfo.get(i));
            contentDown.addView(countView);
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_client_count_search:   //筛选
                mDialog.showDialog();
                break;
            case R.id.btn_client_count_reset:   //重置
                // Unlike the charge screen, this hides the block unconditionally; the next
                // successful query sets it VISIBLE again.
                content.setVisibility(View.GONE);
                break;
        }
    }


}
