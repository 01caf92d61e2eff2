/*
 * A searchable picker that returns one chosen name to the calling screen. The launching intent
 * supplies view_id, which is echoed back untouched, and operation, which selects the data source:
 * "1" loads the operation list from SelectManager, and any other value searches problems by the
 * typed keyword. Every non-empty edit of the search box fires a request, and its success copies
 * the names into questionList behind the ArrayAdapter. Tapping a row looks up the same position in
 * the list fetched by the mode's last request and ends the activity with result code 111.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.select.SelectManager;
import com.fenvinia.baolimanager.model.OperationClassInfo;
import com.fenvinia.baolimanager.model.SelectProblemInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionSelectAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout backLl,confirmLl;
    private EditText searchEt;
    private TextView clearTv;
    private ListView dataLv;
    private RelativeLayout  twoTextRl, clearRl;
    private TextView noticeTv;

    private ArrayAdapter adapter;
    /**
     * Opaque id from the caller, handed back unchanged in the viewId result extra.
     */
    private String viewId = "";
    /**
     * Mode flag from the intent; "1" means the operation list, and any other value means the
     * problem search.
     */
    private String operation = "0";
    private List<SelectProblemInfo> selectProblemInfoList = new ArrayList<>();
    private List<OperationClassInfo> selectOperationInfoList = new ArrayList<>();
    SelectProblemInfo selectProblemInfo = new SelectProblemInfo();
    /**
     * Backing list of the adapter; it is changed in place and the adapter notified, never
     * replaced, because the adapter keeps this same list object.
     */
    private List<String> questionList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_questtion_select);
        initData();
        initComponent();
    }

    private void initData() {
        // Created before initComponent so that dataLv.setAdapter receives a ready adapter; the
        // intent must carry extras, since getExtras is dereferenced directly.
        adapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, questionList);
        Bundle bundle = this.getIntent().getExtras();
        viewId = bundle.getString("view_id");
        operation = bundle.getString("operation");
    }

    private void initComponent() {
        backLl = (LinearLayout)findViewById(R.id.ll_question_back);
        confirmLl = (LinearLayout)findViewById(R.id.ll_question_confirm);
        searchEt = (EditText)findViewById(R.id.et_question_search);
        clearTv = (TextView)findViewById(R.id.tv_question_clear);
        clearTv.setOnClickListener(this);
        noticeTv = (TextView)findViewById(R.id.tv_question_notice);
        dataLv = (ListView)findViewById(R.id.lv_question_data);
        twoTextRl = (RelativeLayout)findViewById(R.id.rl_question_history);
        dataLv.setAdapter(adapter);
        dataLv.setOnItemClickListener(this);
        clearRl = (RelativeLayout)findViewById(R.id.rl_question_clear);
        clearRl.setOnClickListener(this);
        backLl.setOnClickListener(this);
        confirmLl.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Only non-empty text triggers a lookup; deleting back to empty keeps the last
                // results until a clear action empties them.
                if (!TextUtils.isEmpty(s.toString())) {
                    selectProblem(searchEt.getText().toString());
                }
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void afterTextChanged(Editable edt) {
                // An empty box shows the history row and hides the clear row; any text swaps them.
                if (edt.length() == 0) {
                    clearRl.setVisibility(View.INVISIBLE);
                    twoTextRl.setVisibility(View.VISIBLE);
                } else {
                    clearRl.setVisibility(View.VISIBLE);
                    twoTextRl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_question_clear:
                // Setting the text to empty also runs the watcher, which already hides the clear
                // row and shows history; the list is then emptied by hand because an empty query
                // sends no request.
                searchEt.setText("");
                clearRl.setVisibility(View.INVISIBLE);
                questionList.clear();
                adapter.notifyDataSetChanged();
                break;
            // Clears the shown results but leaves the typed text in place.
            case R.id.tv_question_clear:
                questionList.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_question_back:
            // Confirm and back both close without setting a result, so the caller sees the default
            // canceled result.
            case R.id.ll_question_confirm:
                finish();
                break;
        }
    }
    private void selectProblem(String keyword) {
        final List<String> problemNameStr = new ArrayList<>();
        final List<String> problemIdList = new ArrayList<>();

        // In operation mode the keyword is not sent; each keystroke refetches the full operation
        // list.
        if(operation.equals("1")){
            SelectManager.shareInstance().requestOperationList(new RequestDataCallback() {
                @Override
                public void onSuccess() {
                    selectOperationInfoList = SelectManager.shareInstance().loadSeletOperationList();
                    // the list mirrors only the latest result, so positions match selectOperationInfoList
                    questionList.clear();
                    for(int i=0; i<selectOperationInfoList.size(); i++){
                        problemNameStr.add(selectOperationInfoList.get(i).getName());
                        problemIdList.add(String.valueOf(selectOperationInfoList.get(i).getId()));
                        questionList.add(selectOperationInfoList.get(i).getName());
                    }
                    // A non-empty result shows the list and refreshes the adapter; an empty one
                    // hides the list and shows the notice text.
                    if(selectOperationInfoList.size() != 0){
                        dataLv.setVisibility(View.VISIBLE);
                        noticeTv.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    if(problemNameStr.size() == 0){
                        dataLv.setVisibility(View.GONE);
                        noticeTv.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onFailure(String msg) {
                    Toast.makeText(QuestionSelectAty.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // Problem search passes the keyword and 1; a failure only shows a toast, leaving the
            // previous rows on screen.
            SelectManager.shareInstance().requestSelectProblemInfoList(keyword, 1, new RequestDataCallback() {
                @Override
                public void onSuccess() {
                    selectProblemInfoList = SelectManager.shareInstance().loadmSelectProblemInfoList();
                    // the list mirrors only the latest result, so positions match selectProblemInfoList
                    questionList.clear();
                    for(int i=0; i<selectProblemInfoList.size(); i++){
                        problemNameStr.add(selectProblemInfoList.get(i).getProblemName());
                        problemIdList.add(selectProblemInfoList.get(i).getProblemId());
                        questionList.add(selectProblemInfoList.get(i).getProblemName());
                    }
                    // Same display rule as the operation branch: rows when any came back, the
                    // notice when none did.
                    if(selectProblemInfoList.size() != 0){
                        dataLv.setVisibility(View.VISIBLE);
                        noticeTv.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    if(problemNameStr.size() == 0){
                        dataLv.setVisibility(View.GONE);
                        noticeTv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    Toast.makeText(QuestionSelectAty.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String type = null;
        if(operation.equals("1")){
            // Position indexes the mode's stored list, which matches the adapter rows because both
            // were filled from the same request; for example, the third row maps to get(2).
            type = selectOperationInfoList.get(position).getName();
        }else{
            type = selectProblemInfoList.get(position).getProblemName();
        }

        Intent mIntent = new Intent();
        mIntent.putExtra("type",type);
        mIntent.putExtra("viewId",viewId);
        // Callers reading the result must look for code 111 with the extras type and viewId.
        int resultCode = 111;
        //设置结果，并进行传送
        this.setResult(resultCode, mIntent);
        this.finish();
    }
}
