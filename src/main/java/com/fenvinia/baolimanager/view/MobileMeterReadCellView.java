/*
 * Meter reading list cell that shows a meter's code, name, measurement type and previous reading,
 * plus whether it was read this month. The child views are found in onFinishInflate, so the cell
 * has to come from a layout before resetView is called.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.MeterReadInfo;

public class MobileMeterReadCellView extends LinearLayout {

	public MobileMeterReadCellView(Context context) {
		super(context);
	}

	private TextView mNo;
	private TextView mName;
	private TextView mType;
	private TextView mLastLineNum;
	private TextView mIsRead;

	public MobileMeterReadCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MobileMeterReadCellView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These lookups need the inflated children, so calling resetView before inflation finishes
		// would hit null fields.
		mNo = (TextView)findViewById(R.id.tv_mobile_read_no);
		mName = (TextView)findViewById(R.id.tv_mobile_read_name);
		mType= (TextView)findViewById(R.id.tv_mobile_read_type);
		mLastLineNum = (TextView)findViewById(R.id.tv_mobile_read_last_linenumber);
		mIsRead= (TextView)findViewById(R.id.tv_mobile_read_is_read);
	}

	public void resetView(MeterReadInfo info){
		mNo.setText(info.getCode());
		mName.setText(info.getName());
		mType.setText(info.getMeasName());
		mLastLineNum.setText(info.getPreScale());
		// A flag of 1 shows "本月未抄表" (not read this month) in red. Every other value shows "本月已抄表"
		// (read this month) in grey.
		if (info.getHasCopyFlag()==1) {
			mIsRead.setText("本月未抄表");
			mIsRead.setTextColor(Color.RED);
		}else{
			mIsRead.setText("本月已抄表");
			mIsRead.setTextColor(Color.parseColor("#7F7F7F"));
		}
		
	}
}
