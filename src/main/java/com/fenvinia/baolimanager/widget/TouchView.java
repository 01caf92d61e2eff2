/*
 * An ImageView with no behaviour of its own, offering only the constructor used when inflating
 * from XML.
 */
package com.fenvinia.baolimanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看图控件
 */
public class TouchView extends ImageView {

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
