/*
 * Base LinearLayout for list cells that report an OK press. A subclass calls the protected
 * listener's click() when its OK is pressed, and the owner of the cell supplies that listener
 * through setOnClickOkListener.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 派单条目的基类: a cell calls listener.click() when its OK is pressed
 */
public class BaseLinearLayout extends LinearLayout {

    public interface OnClickOkListener {
        void click();
    }

    protected OnClickOkListener listener;

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        this.listener = listener;
    }
}
