/*
 * Shows one report event as a list row: a fixed customer icon, the property and customer names,
 * the content, the creation time and the status.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.ReportEvent;

public class CustomerCellView extends LinearLayout {

    private ImageView iconIv;
    private TextView personTv;
    private TextView typeTv;
    private TextView timeTv;
    private TextView statueTv;



    public CustomerCellView(Context context) {
        super(context);
    }

    public CustomerCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views are looked up once inflation finishes, so resetProView works only on a row
        // inflated from layout.
        iconIv = (ImageView) findViewById(R.id.iv_icon_parent_list);
        personTv = (TextView) findViewById(R.id.tv_person_parent_list);
        typeTv = (TextView) findViewById(R.id.tv_type_parent_list);
        timeTv = (TextView) findViewById(R.id.tv_time_parent_list);
        statueTv = (TextView) findViewById(R.id.tv_statue_parent_list);
    }

    /**
     * isExpand is not read. The person line joins property name and customer name with one space,
     * such as "P C".
     */
    public void resetProView(ReportEvent reportEvent, boolean isExpand) {
        iconIv.setImageResource(R.mipmap.customer_icon);
        personTv.setText(reportEvent.getmPropertyName() + " " + reportEvent.getmCustomerName());
        typeTv.setText(reportEvent.getContent());
        timeTv.setText(reportEvent.getmCreateTime());
        statueTv.setText(reportEvent.getmStatusName());
    }
}
