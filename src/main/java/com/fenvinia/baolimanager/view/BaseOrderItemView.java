/*
 * A base for order item views that has no layout of its own. It only stores a select listener for
 * subclasses to call and a class id string that callers set and read back.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseOrderItemView extends LinearLayout {
    protected OnSelectListener listener;

    protected String classId;

    public BaseOrderItemView(Context context) {
        super(context);
    }

    public BaseOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
