/*
 * Notice list cell that shows a backlog item's time, event type, property, customer and content.
 * The text views are bound in onFinishInflate, so resetViews only works on a cell built from a
 * layout.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.BackLogsInfo;

public class NoticeCellView extends LinearLayout {

	private TextView createTime,eventType,propertyName,customerName,content;
	
	public NoticeCellView(Context context) {
		super(context);
	}

	public NoticeCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoticeCellView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		createTime = (TextView)findViewById(R.id.tv_main_notice_time);
		eventType = (TextView)findViewById(R.id.tv_main_notice_class);
		propertyName=(TextView)findViewById(R.id.tv_main_notice_room);
		customerName = (TextView)findViewById(R.id.tv_main_notice_person);
		content = (TextView)findViewById(R.id.tv_main_notice_reason);
	}
	
	public void resetViews(BackLogsInfo event){
		// The time is wrapped in ASCII brackets and the type in full-width 【】 brackets, as the
		// line's display format.
		createTime.setText("["+event.getCreateTime()+"]");
		eventType.setText("【"+event.getEventType()+"】");
		propertyName.setText(event.getPropertyName());
		customerName.setText(event.getCustomerName());
		content.setText(event.getContent());
	}
}
