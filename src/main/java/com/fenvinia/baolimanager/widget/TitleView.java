/*
 * A title bar LinearLayout that inflates layout_comm_title into itself. It takes its title, back
 * and OK texts, the visibility of the back area and the OK text, and whether OK is clickable from
 * AppTitle attributes set in XML. Clicks on the back area and the OK text go to the hosting
 * context. That context must be an Activity that implements View.OnClickListener, because both
 * clicks are cast to it. A back click also finishes the Activity after the host's handler runs.
 */
package com.fenvinia.baolimanager.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;

/**
 * 自定义title
 */
public class TitleView extends LinearLayout implements View.OnClickListener{
	
	private TextView titleTv,backTv,okTv;
	private LinearLayout backLl;
	private Context context;

	/**
	 * Built in code, the view takes the layout's defaults, as with no attributes.
	 */
	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		//通过方法来获取布局信息
		LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as the root attaches the layout's children to it. That is why
		// the findViewById calls below find them.
		layoutInflater.inflate(R.layout.layout_comm_title, this);
		
		titleTv = (TextView) findViewById(R.id.tv_comm_title);
		backTv = (TextView) findViewById(R.id.tv_comm_back);
		okTv = (TextView) findViewById(R.id.tv_comm_ok);
		backLl = (LinearLayout) findViewById(R.id.ll_comm_back);
		
		// onClick forwards both clicks to the host screen.
		okTv.setOnClickListener(this);
		// Setting a click listener also makes the view clickable.
		backLl.setOnClickListener(this);
		
		//设置自定义的属性
		//获取自定义属性
		//attrs 属性, TypedArray集合
		TypedArray tArray = context.obtainStyledAttributes(attrs, com.fenvinia.neighbor.R.styleable.AppTitle);
		
		//获取属性的数量
		int n = tArray.getIndexCount();
		
		// Only attributes actually set in XML appear among the indexes, so any attribute left out
		// keeps the layout's default.
		for (int i = 0; i < n; i++) {
			int t = tArray.getIndex(i);
			switch (t) {
			case com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_title:
				// 获取的title文字
				String title = tArray.getString(com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_title);
				titleTv.setText(title);
				break;
			case com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_back:
				String back = tArray.getString(com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_back);
				backTv.setText(back);
				break;
			case com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_ok:
				String ok = tArray.getString(com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_ok);
				okTv.setText(ok);
				break;
			case com.fenvinia.neighbor.R.styleable.AppTitle_title_ll_back_visible:
				boolean isVisible = tArray.getBoolean(com.fenvinia.neighbor.R.styleable.AppTitle_title_ll_back_visible, true);
				backLl.setVisibility(isVisible ? View.VISIBLE:View.GONE);
				break;
			case com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_ok_visible:
				boolean isVisibleOk = tArray.getBoolean(com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_ok_visible, true);
				okTv.setVisibility(isVisibleOk ? View.VISIBLE:View.GONE);
				break;
				
			case com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_ok_clickable:
				boolean isClickableOk = tArray.getBoolean(com.fenvinia.neighbor.R.styleable.AppTitle_title_tv_ok_clickable, true);
				// This runs after setOnClickListener has made the OK text clickable, so an XML
				// value of false still takes effect.
				okTv.setClickable(isClickableOk);
				break;
				
			default:
				break;
			}
		}
		// recycle releases the TypedArray, which must not be read after this point.
		tArray.recycle();
		
	}

	/**
	 * 设置返回的Text
	 */
	public void setBackText(String back) {
		backTv.setText(back);
	}
	
	/**
	 * 设置确定的text
	 */
	public void setOkText(String ok) {
		okTv.setText(ok);
	}

	/**
	 * 事件
	 */
	@Override
	public void onClick(View view) {
		
		// Views are told apart by id, and clicks from any other view are ignored.
		switch (view.getId()) {
		case R.id.ll_comm_back:
			((OnClickListener)context).onClick(view);
			((Activity)context).finish();
			break;
		case R.id.tv_comm_ok:
			((OnClickListener)context).onClick(view);
			break;

		default:
			break;
		}
	}
}
