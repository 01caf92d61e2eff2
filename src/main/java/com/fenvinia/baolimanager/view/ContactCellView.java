/*
 * The header row for a contact group, filled from either an owner record or a property record once
 * inflation has bound its children. Both reset methods pick an avatar from the sex code, show a
 * code and a name, and swap the arrow icon according to the expanded flag. Only the source fields
 * differ between the two.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.ContactOwenerInfo;
import com.fenvinia.baolimanager.model.ContactPropertyInfo;

public class ContactCellView extends RelativeLayout{
    private ImageView head;
    private TextView no;
    private TextView name;
    private ImageView arrow;
    public ContactCellView(Context context) {
        super(context);
    }

    public ContactCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        head = (ImageView)findViewById(R.id.iv_contact_head);
        no = (TextView)findViewById(R.id.tv_contact_parent_no);
        name = (TextView)findViewById(R.id.tv_contact_parent_name);
        arrow = (ImageView) findViewById(R.id.iv_contact_parent_arrow);
    }

    public void resetView(ContactOwenerInfo contactBean,boolean isExpand) {
        // Sex "0" shows the woman avatar and every other value shows the man avatar. getSex must
        // be non-null because equals is called on it.
        if (contactBean.getSex().equals("0"))
            head.setImageResource(R.mipmap.head_woman);
        else
            head.setImageResource(R.mipmap.head_man);
        no.setText(contactBean.getJobName());
        name.setText(contactBean.getName());
        // Expanded (true) shows arrow_no_expand; collapsed shows arrow_expand.
        if (isExpand)
            arrow.setImageResource(R.mipmap.arrow_no_expand);
        else
            arrow.setImageResource(R.mipmap.arrow_expand);
    }public void resetProView(ContactPropertyInfo contactBean,boolean isExpand) {
        if (contactBean.getSex().equals("0"))
            head.setImageResource(R.mipmap.head_woman);
        else
            head.setImageResource(R.mipmap.head_man);
        // The property variant shows the property code and customer name where the owner variant
        // shows the job name and name.
        no.setText(contactBean.getPropertyCode());
        name.setText(contactBean.getCustName());
        if (isExpand)
            arrow.setImageResource(R.mipmap.arrow_no_expand);
        else
            arrow.setImageResource(R.mipmap.arrow_expand);
    }
}
