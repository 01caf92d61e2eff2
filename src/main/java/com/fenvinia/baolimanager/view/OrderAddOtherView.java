/*
 * A single form row for adding an "other" item to an order. It inflates its own layout, lets the
 * user enter a class and a content text, and removes itself when its delete icon is tapped. Rows
 * built with the three-argument constructor receive the container that holds them and an id. The
 * caller then passes setThisView the view it placed in that container, so delete knows what to
 * remove. Callers read the entered values through the getters and use getExist to skip deleted
 * rows. Tapping the class field only forwards to the select listener, and the chosen text comes
 * back through setClazz.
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
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.OperationClassInfo;
import com.fenvinia.baolimanager.model.SelectProblemInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderAddOtherView extends LinearLayout{

    /**
     * view is the inflated row content, added as this layout's only child; thisView is the view
     * the caller placed in groupLl, and it is what delete removes from there.
     */
    private View view,thisView;
    private TextView titleTv;
    private EditText classEt;
    private EditText contentEt;
    private ImageView deleteIv;
    private OnDeleterListener listener;
    private OnSelectListener selectListener;
    private LinearLayout groupLl;
    /**
     * viewId is set only by the three-argument constructor and stays 0 otherwise; type is only
     * stored and returned here.
     */
    private int viewId,type;
    private Context context;
    private String title,clazz,content,classId;
    private List<SelectProblemInfo> selectProblemInfoList=new ArrayList<>();
    private List<OperationClassInfo> operationClassInfos=new ArrayList<>();
    SelectProblemInfo selectProblemInfo=new SelectProblemInfo();
    OperationClassInfo classInfo=new OperationClassInfo();
    /**
     * Starts true and becomes false once the delete icon is tapped; nothing here sets it back to
     * true.
     */
    private boolean exist=true;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrderAddOtherView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public OrderAddOtherView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
    public OrderAddOtherView(Context context, LinearLayout groupLl, int viewId){
        super(context);
        this.context=context;
        this.groupLl=groupLl;
        this.viewId=viewId;
        initViews(context);
    }
    public void setThisView(View thisView){
        this.thisView=thisView;
    }
    public int getViewId(){
       return viewId;
    }

    private void initViews(Context context) {
        // Inflated with no root and added by addView at the end of initViews, so the row's widgets
        // sit one level below this layout.
        view = LayoutInflater.from(context).inflate(R.layout.order_add_item_view_other, null, false);
        // MATCH_PARENT width and WRAP_CONTENT height are set by hand because
        // inflating with a null root drops the layout root's own params.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        titleTv= (TextView) view.findViewById(R.id.et_order_add_common_title);
        classEt= (EditText) view.findViewById(R.id.et_order_add_class_keyword);
        classEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only notifies the select listener; nothing in this class changes the
                // field in response, so its text is replaced through setClazz.
                selectListener.onSelect();
            }
        });
        contentEt= (EditText) view.findViewById(R.id.et_order_add_content_repair);
        deleteIv= (ImageView) view.findViewById(R.id.iv_order_add_item_delete);
        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed and exist cleared before the listener runs, so onDelete
                // already sees getExist() as false.
                // A row built from a layout has no groupLl and no thisView: it leaves its parent.
                if (groupLl == null) {
                    ((ViewGroup) getParent()).removeView(OrderAddOtherView.this);
                } else {
                    groupLl.removeView(thisView);
                }
                exist=false;
                if (listener != null) {
                    listener.onDelete();
                }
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
    /**
     * Shows the title and keeps a copy in the title field, but getTitle reads the text back from
     * the TextView rather than from the stored copy.
     */
    public void resetView(String title){
        titleTv.setText(title);
        this.title=title;
    }


    public String getTitle() {
        return titleTv.getText().toString();
    }

    public String getClazz() {
        return classEt.getText().toString();
    }

    public boolean getExist() {
        return exist;
    }

    public String getContent() {
        return contentEt.getText().toString();
    }


    public void setClazz(String data) {
        classEt.setText(data);
    }

    /**
     * classId is kept apart from the class text: setClazz does not change it, so both must be set
     * when a class is chosen.
     */
    public String getClassId(){
        return classId;
    }
    public void setClassId(String classId){
        this.classId=classId;
    }
}
