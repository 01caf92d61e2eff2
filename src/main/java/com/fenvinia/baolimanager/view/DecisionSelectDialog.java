/*
 * Builds a modal filter dialog whose visible sections and required fields depend on a type
 * constant. Each picker's OK callback writes its choice into the shared mResult map and shows it
 * in a text field. On commit the field texts, not the map, are checked, and the map is handed to
 * the OnOkClickListener. The constructors call initViews first, so every view and picker exists
 * before sections are hidden or the custom picker is built. The listener has to be set before the
 * user can press commit, because commit calls it without a null check.
 */
package com.fenvinia.baolimanager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.model.decisionsupport.CommonCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.FixedStandardInfo;

import java.util.HashMap;

public class DecisionSelectDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private TextView mainTitle;
    private TextView mTime1;
    private TextView mTime2;
    private TextView mProject;
    private TextView mCustomEd;
    private TextView mItemTitle;
    private Button mCommit;
    /**
     * The type picks the hidden sections in the constructors and the rules in judgeIsContentEmpty.
     */
    public static final int TIME_PROJECT = 1;
    public static final int CHARGE_OR_ARREARGE = 2;
    public static final int EMPLOYEE = 3;
    public static final int PROJECT = 4;
    private LinearLayout selectTime;
    private LinearLayout selectCustom;
    private int mType = TIME_PROJECT;
    private Button mCancle;
    private CustomPickerView mTimePicker1;
    private CustomPickerView mTimePicker2;
    /**
     * Keys are "time1", "starttime", "time2", "totime", "project" and "custom". Nothing clears the
     * map, so values stay across cancel and reopen, and a later pick overwrites its key.
     */
    private HashMap<String, Object> mResult = new HashMap<>();
    private CustomPickerView mProjectPicker;
    private SinglePickerView singlePickerView;
    private String mCustomtitle;

    /**
     * With this constructor singlePickerView is not created, so the custom field only works after
     * one of the public init...Dialog methods is called. TIME_PROJECT hides that section entirely.
     */
    public DecisionSelectDialog(Context context, int type) {
        mContext = context;
        mType = type;
        initViews();
        if (type == TIME_PROJECT) {
            selectCustom.setVisibility(View.GONE);
        }
    }

    /**
     * CHARGE_OR_ARREARGE keeps the time section and builds a fixed-standard picker. EMPLOYEE and
     * PROJECT hide the time section and build a count-info picker. Any other type gets no custom
     * picker.
     */
    public DecisionSelectDialog(Context context, int type, String customTitle) {
        mContext = context;
        mType = type;
        mCustomtitle = customTitle;
        initViews();
        if (type == CHARGE_OR_ARREARGE) {

            initChargeCustomDialog(customTitle);
        } else if (type == EMPLOYEE) {
            selectTime.setVisibility(View.GONE);
            initEmployOrProjecteeDialog(customTitle, SinglePickerView.EMPLOYEEPARAMS);
        } else if (type == PROJECT) {
            selectTime.setVisibility(View.GONE);
            initEmployOrProjecteeDialog(customTitle, SinglePickerView.PROJECTSPARAMS);
        }
    }

    /**
     * The picked object is cast to CommonCountInfo, so the type passed in must make
     * SinglePickerView return that class.
     */
    public void initEmployOrProjecteeDialog(String title, int type) {
        singlePickerView = new SinglePickerView(mContext, title, type);
        singlePickerView.setOnOkClickListener(new SinglePickerView.onOkClikcListener() {
            @Override
            public void onOkClick(Object result) {
                mResult.put("custom", result);
                mCustomEd.setText(((CommonCountInfo) result).getName());
                singlePickerView.hideDialog();
            }
        });
    }

    /**
     * Same flow as initEmployOrProjecteeDialog, but the result is cast to FixedStandardInfo.
     */
    public void initChargeCustomDialog(String title) {
        singlePickerView = new SinglePickerView(mContext, title, SinglePickerView.FIXEDSTANDARDINFO);
        singlePickerView.setOnOkClickListener(new SinglePickerView.onOkClikcListener() {
            @Override
            public void onOkClick(Object result) {
                mResult.put("custom", result);
                mCustomEd.setText(((FixedStandardInfo) result).getName());
                singlePickerView.hideDialog();
            }
        });
    }

    private void initViews() {
        mDialog = new Dialog(mContext, R.style.custom_dialog);
        // The cast requires mContext to be an Activity. Any other Context throws
        // ClassCastException here.
        mDialog.setOwnerActivity((Activity) mContext);
        mDialog.setContentView(R.layout.decision_select_dialog);

        mainTitle = (TextView) mDialog.findViewById(R.id.tv_decision_main_title);
        mTime1 = (TextView) mDialog.findViewById(R.id.ed_decision_time1);
        mTime1.setOnClickListener(this);
        mTime2 = (TextView) mDialog.findViewById(R.id.ed_decision_time2);
        mTime2.setOnClickListener(this);
        mProject = (TextView) mDialog.findViewById(R.id.ed_decision_project);
        mProject.setOnClickListener(this);
        mCustomEd = (TextView) mDialog.findViewById(R.id.ed_decision_custom_data);
        mCustomEd.setOnClickListener(this);
        mItemTitle = (TextView) mDialog.findViewById(R.id.tv_decision_custom_item_title);
        mCommit = (Button) mDialog.findViewById(R.id.btn_decision_dialog_commit);
        mCommit.setOnClickListener(this);
        mCancle = (Button) mDialog.findViewById(R.id.btn_decision_dialog_cancle);
        mCancle.setOnClickListener(this);

        /*以下为日期控件*/
        selectTime = (LinearLayout) mDialog.findViewById(R.id.ll_decision_dialog_select_time);
        selectCustom = (LinearLayout) mDialog.findViewById(R.id.ll_decision_dialog_select_custom);
        // Each time field has its own picker, so a start and an end date can be chosen
        // independently.
        mTimePicker1 = new CustomPickerView(mContext, CustomPickerView.SELECT_TIME);
        mTimePicker2 = new CustomPickerView(mContext, CustomPickerView.SELECT_TIME);
        mTimePicker1.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // For picker fields y, m and d this builds "y.m" and "y-m-d". TIME_PROJECT shows
                // the full date; other types show only year and month.
                String yearMonth = result.get("year") + "." + result.get("month");
                String fullDate = result.get("year") + "-" + result.get("month") + "-" + result.get("day");
                // Both the year.month form and the full date are stored for every type, so the
                // caller can read whichever one it needs.
                mResult.put("time1", yearMonth);
                mResult.put("starttime", fullDate);
                if (mType == TIME_PROJECT) {
                    mTime1.setText(fullDate);
                } else {
                    mTime1.setText(yearMonth);
                }
                mTimePicker1.hidePickerView();
            }
        });
        // This mirrors the start picker but writes the end-date keys "time2" and "totime".
        mTimePicker2.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                String yearMonth = result.get("year") + "." + result.get("month");
                String fullDate = result.get("year") + "-" + result.get("month") + "-" + result.get("day"); //此为带日期的参数
                mResult.put("time2", yearMonth);
                mResult.put("totime", fullDate);
                if (mType == TIME_PROJECT) {
                    mTime2.setText(fullDate);
                } else {
                    mTime2.setText(yearMonth);
                }
                mTimePicker2.hidePickerView();
            }
        });


        /*以下为项目选择*/

        mProjectPicker = new CustomPickerView(mContext, CustomPickerView.SELECT_PROJECT);
        mProjectPicker.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // The project picker reports its choice under "project" as a SelectProjectInfo,
                // and its title is what validation later checks.
                SelectProjectInfo info = (SelectProjectInfo) result.get("project");
                mResult.put("project", info);
                mProject.setText(info.getProjTitle());
                mProjectPicker.hidePickerView();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_decision_time1:
                /*显示日期选择器*/
                mTimePicker1.showPickerView();
                break;
            case R.id.ed_decision_time2:
                mTimePicker2.showPickerView();
                break;
            case R.id.ed_decision_project:
                /*显示项目选择器*/
                mProjectPicker.showPickerView();
                break;
            case R.id.ed_decision_custom_data:
                // singlePickerView is null unless a custom picker was built (see the
                // constructors), so this case relies on one having been created.
                singlePickerView.showDialog();
                break;
            case R.id.btn_decision_dialog_commit:
                // A true result means every required field is filled. The dialog stays open, so
                // the listener decides whether to call hideDialog.
                if (judgeIsContentEmpty()) {
                    onOkClickListener.clickOk(mResult);
                }
                break;
            case R.id.btn_decision_dialog_cancle:
                // Cancel only dismisses the dialog. Selections already made stay in mResult and in
                // the fields.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    public void setMainTitle(String title) {
        mainTitle.setText(title);
    }

    /**
     * This text is also the prefix of the empty-field toast for the custom item.
     */
    public void setItemTitle(String title) {
        mItemTitle.setText(title);
    }

    public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private OnOkClickListener onOkClickListener;

    public void setOnOkClickListener(OnOkClickListener listener) {
        onOkClickListener = listener;
    }

    public interface OnOkClickListener {
        void clickOk(HashMap<String, Object> result);
    }

    /**
     * 检查必填内容，全部已填写时返回true，否则提示为空的项
     */

    private boolean judgeIsContentEmpty() {
        // Checks go in field order, and only the first empty field is reported. For example, with
        // CHARGE_OR_ARREARGE, both times set and no project, the toast reads "项目为空" and false is
        // returned.
        boolean result = false;
        if (mType == CHARGE_OR_ARREARGE) {
            if (TextUtils.isEmpty(mTime1.getText().toString())) {
                Toast.makeText(mContext, "开始时间为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mTime2.getText().toString())) {
                Toast.makeText(mContext, "结束时间为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mProject.getText().toString())) {
                Toast.makeText(mContext, "项目为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mCustomEd.getText().toString())) {
                Toast.makeText(mContext, mItemTitle.getText().toString() + "为空", Toast.LENGTH_SHORT).show();
            }else {
                result = true;
            }
        }else if(mType == PROJECT || mType==EMPLOYEE){
            if(TextUtils.isEmpty(mProject.getText().toString())){
                Toast.makeText(mContext, "项目为空", Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(mCustomEd.getText().toString())) {
                Toast.makeText(mContext, mItemTitle.getText().toString() + "为空", Toast.LENGTH_SHORT).show();
            }else {
                result = true;
            }
        }else{
            result = true;
        }
        return result;
    }
}
