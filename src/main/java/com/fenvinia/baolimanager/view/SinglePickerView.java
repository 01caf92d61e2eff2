/*
 * Shows a full-width dialog anchored to the bottom of the screen, with one PickerView column of
 * names. The names come from fixed-standard records or from employee or project count parameters,
 * chosen by the type passed to the constructor. The constructor loads the matching list from
 * DescisionSupportManager, builds the dialog, then fills the column. Picking a name maps it back
 * to its record object in result, and the OK button hands that object to the registered listener.
 * Cancel dismisses the dialog, but OK does not.
 */
package com.fenvinia.baolimanager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.decisionsuppoert.DescisionSupportManager;
import com.fenvinia.baolimanager.model.decisionsupport.CommonCountInfo;
import com.fenvinia.baolimanager.model.decisionsupport.FixedStandardInfo;
import com.fenvinia.baolimanager.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个dialog选择
 */
public class SinglePickerView {

	private TextView mTitle;
	private PickerView pickerView;
	private Dialog dialog;
	private Context context;
	private String title;
	private Button ok,cancle;
	private onOkClikcListener listener;
	/**
	 * Holds the record for the last selected name. It starts as the first list entry, so pressing
	 * OK without scrolling still returns an item. It stays null when the list is empty.
	 */
	private Object result;
	/**
	 * Only one of the two lists is filled, depending on mType. The other keeps the empty list
	 * created here.
	 */
	private List<FixedStandardInfo> mFixedStandardInfo = new ArrayList<FixedStandardInfo>();
    private List<CommonCountInfo> mCommonCountInfoList = new ArrayList<CommonCountInfo>();
	private List<String> mdatas = new ArrayList<String>();
	private int mType;
	/**
	 * These are the type codes compared against mType. With any other value both lists stay empty,
	 * and the column gets no entries.
	 */
	public static int FIXEDSTANDARDINFO = 1;
	public static int EMPLOYEEPARAMS = 2;
	public static int PROJECTSPARAMS = 3;
	
	/**
	 * 构造器
	 */
	public SinglePickerView(Context context , String title ,int type) {
		this.context = context;
		this.title = title;
		this.mType = type;
		if (type == FIXEDSTANDARDINFO) {
			this.mFixedStandardInfo = DescisionSupportManager.shareInstance().loadmFixedStandardInfoList();
		}else if (type == EMPLOYEEPARAMS) {
			this.mCommonCountInfoList = DescisionSupportManager.shareInstance().loadEmployeeSystemParams();
		}else if (type == PROJECTSPARAMS) {
			this.mCommonCountInfoList = DescisionSupportManager.shareInstance().loadProjectSystemParams();
		}
		
		// initViews must run first, because initDatas writes into mTitle and pickerView, which
		// initViews creates.
		initViews();
		initDatas();
	}

	/**
	 * 界面的初始化
	 */
	private void initViews() {
		 dialog = new Dialog(context, R.style.custom_dialog);
		 // context is cast to Activity here and again for the display, so the caller must pass an
		 // Activity.
		 dialog.setOwnerActivity((Activity) context);
		 dialog.setContentView(R.layout.custom_dialog_picker);
		// 铺满屏幕宽度并显示在底部
			Display display =((Activity) context).getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// The display width in pixels makes the dialog span the whole screen.
			lp.width = display.getWidth();
			lp.gravity = Gravity.BOTTOM;
			dialog.getWindow().setAttributes(lp);
		 mTitle = (TextView) dialog.findViewById(R.id.tv_decision_custom_dialog_title);
		 pickerView = (PickerView) dialog.findViewById(R.id.pv_decision_custom_pickview);
		 ok = (Button) dialog.findViewById(R.id.btn_decision_custom_dialog_ok);
		 cancle = (Button) dialog.findViewById(R.id.btn_decision_custom_dialog_cancle);
		 pickerView.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				if (mType == FIXEDSTANDARDINFO) {
					for (FixedStandardInfo decisionInfo : mFixedStandardInfo) {
						// Records are matched by name, and the loop does not stop early. With
						// duplicate names the last matching record wins.
						if (decisionInfo.getName().equals(text)) {
							result = decisionInfo;
						}
					}
				}else if (mType == PROJECTSPARAMS || mType == EMPLOYEEPARAMS ) {
					for (CommonCountInfo decisionInfo: mCommonCountInfoList) {
						if (decisionInfo.getName().equals(text)) {
							result = decisionInfo;
						}
					}
				}
				
				
			}
		});
		 ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 结果返回
				listener.onOkClick(result);
			}
		});
		 cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 数据的初始化
	 */
	private void initDatas() {
		mTitle.setText(title);
		// 设置初始的数据
		if (mType == FIXEDSTANDARDINFO) {
			if (mFixedStandardInfo != null && mFixedStandardInfo.size() > 0) {
				for (FixedStandardInfo decisionInfo : mFixedStandardInfo) {
					mdatas.add(decisionInfo.getName());
				}
				// The default result is the record behind the first name shown, which the picker
				// displays before any scroll.
				result = mFixedStandardInfo.get(0);
			}else {
				// This placeholder entry gives the picker something to show when the list is
				// empty. result stays null in this case.
				mdatas.add("null");
			}
			
		}else if (mType == PROJECTSPARAMS || mType == EMPLOYEEPARAMS ) {
			if (mCommonCountInfoList != null && mCommonCountInfoList.size() > 0) {
				for (CommonCountInfo decisionInfo : mCommonCountInfoList) {
					mdatas.add(decisionInfo.getName());
				}
				result = mCommonCountInfoList.get(0);
			}else {
				mdatas.add("null");
			}
			
		}
		
		pickerView.setData(mdatas);

	}
	
	/**
	 * Receives the selected record as Object. The caller casts it to FixedStandardInfo or
	 * CommonCountInfo, matching the type it passed in.
	 */
	public interface onOkClikcListener{
		void onOkClick(Object object);
	}
	
	/**
	 * 设置确定的监听事件
	 * @param listener
	 */
	public void setOnOkClickListener(onOkClikcListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 显示
	 */
	public void showDialog() {
		dialog.show();
	}
	/**
	 * 隐藏
	 */
	public void hideDialog() {
		dialog.dismiss();
	}
}
