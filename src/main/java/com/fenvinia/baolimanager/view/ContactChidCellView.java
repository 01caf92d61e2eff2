/*
 * A child row under a contact group that shows one phone number. Its children are bound once
 * inflation finishes, and resetView only replaces the number text, leaving the phone icon as the
 * layout defines it.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;

public class ContactChidCellView extends LinearLayout {
    private ImageView phone;
    private TextView number;

    public ContactChidCellView(Context context) {
        super(context);
    }

    public ContactChidCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactChidCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        phone = (ImageView) findViewById(R.id.iv_contact_child_phone);
        number = (TextView) findViewById(R.id.tv_contact_children_number);
    }

    public void resetView(String phoneNumber) {
        // This must run after onFinishInflate; until then number is still null.
        number.setText(phoneNumber);
    }
}
