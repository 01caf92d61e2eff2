/*
 * Row view for event statistics that inflates its own item layout in every constructor and adds it
 * as its only child, then shows one EventCountDetailInfo through resetViews. Because binding
 * happens in initViews, the row works both when created in code and when declared in XML.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.decisionsupport.EventCountDetailInfo;

public class EventCountView extends LinearLayout {

	private TextView completeCoun;
	private TextView name;
	private TextView processingCount;
	private TextView reworkCount;
	private TextView reworkRate;
	private View view;

	public EventCountView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * The layout is inflated with no parent, so its width and height are set here by hand: full
	 * parent width, height wrapped to the content.
	 */
	private void initViews(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.event_count_item_view, null, false);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		name = (TextView) view.findViewById(R.id.tv_event_count_name);
		completeCoun = (TextView) view.findViewById(R.id.tv_event_count_completeCoun);
		processingCount = (TextView) view.findViewById(R.id.tv_event_count_processingCount);
		reworkCount = (TextView) view.findViewById(R.id.tv_event_count_reworkCount);
		reworkRate = (TextView) view.findViewById(R.id.tv_event_count_reworkRate);
		// The inflated layout becomes a child of this LinearLayout, so the row's content is nested
		// one level deep.
		addView(view);
	}

	public EventCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public EventCountView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * Nothing is looked up here, because the children were already found in the constructor.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void resetViews(EventCountDetailInfo info){
		name.setText(info.getName());
		// Concatenating with "" turns each count into a String. setText then shows it as text
		// rather than taking it as an int argument such as a resource id.
		completeCoun.setText(""+info.getCompleteCoun());
		processingCount.setText(""+info.getProcessingCount());
		reworkCount.setText(""+info.getReworkCount());
		reworkRate.setText(info.getReworkRate());
	}
}
