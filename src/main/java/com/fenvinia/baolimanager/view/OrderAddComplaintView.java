/*
 * One removable complaint entry in an order form. It inflates its own layout, records the chosen
 * urgency as a level code, forwards taps on the class field and deletions to listeners, and
 * exposes its text so a form can collect it. When deleted, the entry removes itself from its
 * container and sets exist to false, so a form that keeps references can skip removed entries. The
 * urgency and select listeners are called without null checks, so they must be set before the user
 * can tap. The delete listener is optional.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvinia.baolimanager.R;

public class OrderAddComplaintView extends LinearLayout {

	private RadioGroup urgencyRg;
	private EditText classEt;
	private EditText contentEt;
	private ImageView deleteIv;
	private View view;
	private OnDeleterListener listener;
	/**
	 * Inside this class OnSelectListener means the nested no-argument interface, not the
	 * package-level one that takes an id.
	 */
	private OnSelectListener selectListener;
	private RadioButton thirdRbt;
	private RadioButton secondRbt;
	private RadioButton firstRbt;
	/**
	 * This stays null until a radio button is clicked or setUrgency is called.
	 */
	private String urgency;
	private OnSelectUrgencyListener urgencyListener;
	private String classId;
	private LinearLayout groupLl;
	private Boolean exist = true;
	/**
	 * This is what delete removes from groupLl. A row built with the groupLl constructor needs
	 * setThisView before delete can remove anything.
	 */
	private View thisView;
	private Context context;
    /**
     * This id is chosen by the creator and only handed back by getViewId.
     */
    private int viewId;
	
	public OrderAddComplaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}



	public OrderAddComplaintView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * This constructor is for rows added in code to a container. Only here are context, groupLl
	 * and viewId set.
	 */
	public OrderAddComplaintView(Context context,LinearLayout groupLl,int viewId) {
		super(context);
		this.context = context;
		this.groupLl = groupLl;
        this.viewId = viewId;
		initViews(context);

	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}


    public int getViewId() {
        return viewId;
    }



	public void setThisView(View thisView) {
		this.thisView = thisView;
	}

	private void initViews(final Context context) {

		// The layout is inflated without a parent, so full-width, wrap-height parameters are set
		// by hand before it is added.
		view = LayoutInflater.from(context).inflate(R.layout.order_add_item_view_complain, null, false);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		urgencyRg= (RadioGroup) view.findViewById(R.id.rg_order_add_item_urgency);
		thirdRbt = (RadioButton) view.findViewById(R.id.rbt_order_add_urgency_third);
		secondRbt = (RadioButton) view.findViewById(R.id.rbt_order_add_urgency_second);
		firstRbt = (RadioButton) view.findViewById(R.id.rbt_order_add_urgency_first);
		// Each button sets its own level code, 1, 2 or 3, and then notifies urgencyListener, so
		// the form can react right after urgency changes.
		firstRbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				urgency = "SERVICE_URGENCY_LEVEL_1";
				Log.i("紧急程度","1");
				urgencyListener.onSelectUrgency();
			}
		});
		secondRbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				urgency = "SERVICE_URGENCY_LEVEL_2";
				Log.i("紧急程度","2");
				urgencyListener.onSelectUrgency();
			}
		});
		thirdRbt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("紧急程度","3");
				urgency = "SERVICE_URGENCY_LEVEL_3";
				urgencyListener.onSelectUrgency();
			}
		});
		classEt = (EditText) view.findViewById(R.id.et_order_add_class_keyword);
		// A tap only tells the select listener. The chosen text and id come back through setClazz
		// and setClassId, which are separate calls and are not kept in step.
		classEt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectListener.onSelect();
			}
		});
		contentEt = (EditText) view.findViewById(R.id.et_order_add_content_repair);
		deleteIv = (ImageView) view.findViewById(R.id.iv_order_add_item_delete);
		deleteIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// exist is cleared before onDelete runs, so the listener already sees this entry
				// as gone.
				// A row built from a layout has no groupLl and no thisView: it leaves its parent.
				if (groupLl == null) {
					((ViewGroup) getParent()).removeView(OrderAddComplaintView.this);
				} else {
					groupLl.removeView(thisView);
				}
				exist=false;
				// Delete still works with no listener set, because only this listener is checked
				// for null.
				if (listener != null) {
					listener.onDelete();
				}
			}
		});
		addView(view);
	}
	
	public void setOnDeleterListener(OnDeleterListener listener){
		this.listener = listener;
	}
	
	public void setOnSelectListener(OnSelectListener listener){
		this.selectListener = listener;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * The final modifier has no effect beyond this method body.
	 */
	public void setOnSelectUrgencyListener(final OnSelectUrgencyListener urgencyListener) {
		this.urgencyListener = urgencyListener;

	}

	public String getUrgency() {
		return urgency;
	}

	/**
	 * Returns true from construction until the delete icon is tapped.
	 */
	public Boolean getExist() {
		return exist;
	}

	/**
	 * Returns the class field's current text, which may be typed or set through setClazz.
	 */
	public String getClazz(){
		return classEt.getText().toString();
	}

	public String getContent(){
		return contentEt.getText().toString();
	}

	public void setClazz(String data){
		classEt.setText(data);
	}



	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public interface OnSelectUrgencyListener{
		public void onSelectUrgency();
	}

	public interface OnSelectListener{
		public void onSelect();
	}

	public interface OnDeleterListener{
		public void onDelete();
	}
	
}
