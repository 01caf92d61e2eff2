/*
 * Binds one group row of a customer event list to a ReportEvent: it shows the icon, person,
 * content, time and status text, and sets the right arrow's visibility and image. The child views
 * are looked up once in onFinishInflate, so the row must come from a layout before resetView is
 * called. resetView is meant to be called again for each event shown when the row is reused.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.ReportEvent;

public class CustommerGroupView extends RelativeLayout{
	
	private ImageView iconIv;
	private TextView personTv;
	private TextView contentTv;
	private TextView timeTv;
	private TextView statueTv;
	private ImageView arrow;
	protected static final String UNFINISHED_ACCEPT = "未受理";
	protected static final String FINISHED_ACCEPT = "已受理";
	protected static final String FINISHED_SEND = "已派单";
	protected static final String DOING_HANDLER = "处理中";
	protected static final String FINISHED = "已完成";
	int bitmap;

	
	public CustommerGroupView(Context context) {
		super(context);
	}

	public CustommerGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustommerGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These lookups only succeed once the layout's children exist, which is why they run here
		// and not in a constructor.
		iconIv = (ImageView) findViewById(R.id.iv_icon_parent_list);
		personTv = (TextView) findViewById(R.id.tv_person_parent_list);
		contentTv = (TextView) findViewById(R.id.tv_type_parent_list);
		timeTv = (TextView) findViewById(R.id.tv_time_parent_list);
		statueTv = (TextView) findViewById(R.id.tv_statue_parent_list);
		arrow = (ImageView) findViewById(R.id.iv_statue_parent_arrow);
	}
	
	/**
	 * isExpand and the status decide the arrow's image, while the event's order summary list
	 * decides whether the arrow is visible at all.
	 */
	public void resetView(ReportEvent event,boolean isExpand,int bitmapRecource){
		iconIv.setImageResource(bitmapRecource);
		personTv.setText(event.getmPropertyName()+" "+event.getmCustomerName());
		contentTv.setText(event.getContent());
		timeTv.setText(event.getmCreateTime());
		statueTv.setText(event.getmStatusName());
		// 当子item为0时隐藏右箭头。
		if (event.getmOrderSummaryList()==null||event.getmOrderSummaryList().size()==0) {
			arrow.setVisibility(View.GONE);
		}else{
			arrow.setVisibility(View.VISIBLE);
		}
		// Expanded rows get the "no expand" image and collapsed rows the "expand" image.
		if (isExpand) {
			arrow.setImageResource(R.mipmap.arrow_no_expand);
		}else {
			arrow.setImageResource(R.mipmap.arrow_expand);
		}
		// This runs after the expand choice, so an event whose status is UNFINISHED_ACCEPT always
		// shows the "next" arrow whatever isExpand is.
		if(event.getmStatusName().equals(UNFINISHED_ACCEPT)){
			arrow.setImageResource(R.mipmap.arrow_next);
		}
		
	}

}
