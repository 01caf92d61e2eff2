/*
 * A form row for adding a repair item to an order: the user picks an area and a guarantee range
 * with radio buttons, and enters a class and a content text. It works like OrderAddOtherView: rows
 * built with the three-argument constructor get their container and an id, setThisView tells
 * delete which view to remove, and getExist reports whether the row was deleted. Tapping the class
 * field forwards to the select listener, and the chosen text is set back with setClazz. The
 * getters turn the radio choices into the strings "1" and "0".
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.SelectProblemInfo;

import java.util.ArrayList;
import java.util.List;

/**
* @描述 维修项的添加
*/

public class OrderAddRepairView extends BaseOrderItemView{

    /**
     * view is the inflated content added as this layout's child; thisView is what delete removes
     * from groupLl.
     */
    private View view,thisView;
    private RadioButton   indoorRbt,
            commonRbt,
            rangeInRbt,
            rangeOutRbt;
    private EditText classEt;
    private EditText contentEt;
    private ImageView deleteIv;
    private OnDeleterListener listener;
    private OnSelectListener selectListener;
    private RadioGroup areaRg,rangeRg;
    private LinearLayout groupLl;
    private Context context;
    private int viewId;
    private List<SelectProblemInfo> selectProblemInfoList=new ArrayList<>();
    SelectProblemInfo selectProblemInfo=new SelectProblemInfo();
    /**
     * A boxed Boolean that starts true and is set false when the delete icon is tapped; getExist
     * returns it as is.
     */
    private Boolean exist=true;

    public int getViewId(){
        return viewId;
    }
    public OrderAddRepairView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public OrderAddRepairView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    /**
     * viewId is assigned after initViews; the click handlers read fields only when tapped, so this
     * order does not affect them.
     */
    public OrderAddRepairView(Context context,LinearLayout groupLl,int viewId){
        super(context);
        this.context=context;
        this.groupLl=groupLl;
        initViews(context);
        this.viewId=viewId;
    }

    public Boolean getExist() {
        return exist;
    }

    public void setThisView(View thisView){
        this.thisView=thisView;
    }

    private void initViews(Context context) {
        // Inflated with no root and added as a child at the end of initViews, so the widgets sit
        // one level below this layout.
        view = LayoutInflater.from(context).inflate(R.layout.order_add_item_view_repair, null, false);
        // MATCH_PARENT and WRAP_CONTENT are set here because the layout is
        // inflated with a null root.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        areaRg= (RadioGroup) view.findViewById(R.id.rg_order_add_item_area);
        rangeRg= (RadioGroup) view.findViewById(R.id.rg_order_add_item_range);
        indoorRbt= (RadioButton) view.findViewById(R.id.rbt_order_add_property_indoor);
        commonRbt= (RadioButton) view.findViewById(R.id.rbt_order_add_property_common);
        rangeInRbt= (RadioButton) view.findViewById(R.id.rbt_order_add_range_in);
        rangeOutRbt= (RadioButton) view.findViewById(R.id.rbt_order_add_range_out);
        classEt= (EditText) view.findViewById(R.id.et_order_add_item_class_keyword);
        contentEt= (EditText) view.findViewById(R.id.et_order_add_item_content);
        deleteIv= (ImageView) view.findViewById(R.id.iv_order_add_item_delete);
        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed and exist cleared before onDelete, so the listener sees the
                // row as gone.
                // A row built from a layout has no groupLl and no thisView: it leaves its parent.
                if (groupLl == null) {
                    ((ViewGroup) getParent()).removeView(OrderAddRepairView.this);
                } else {
                    groupLl.removeView(thisView);
                }
                exist=false;
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        classEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only notifies the select listener; the field's text is replaced through
                // setClazz.
                selectListener.onSelect();
            }
        });
         addView(view);
    }
    public void setOnDeleterListener(OnDeleterListener listener){
        this.listener=listener;
    }
    public void setOnSelectListener(OnSelectListener listener){
        this.selectListener=listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public interface OnDeleterListener{
        void onDelete();
    }
    public interface OnSelectListener{
        void onSelect();
    }


    public String getContent() {
        return contentEt.getText().toString();
    }

    /**
     * Reads only the indoor button: indoor checked gives "1", while the common button or no choice
     * at all both give "0".
     */
    public String getArea() {
        return indoorRbt.isChecked()?"1":"0";
    }

    /**
     * Same rule for the range: in checked gives "1"; out checked or nothing checked gives "0".
     */
    public String getRange() {
        return rangeInRbt.isChecked()?"1":"0";
    }

    public String getClazz() {
        return classEt.getText().toString();
    }

    public void setClazz(String data){

        classEt.setText(data);

    }


}
