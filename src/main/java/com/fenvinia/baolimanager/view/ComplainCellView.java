/*
 * A complaint cell that inflates its own layout in code and shows a ServOrder's category, content
 * and urgency, with the urgency as one of three radio buttons. Its submit button forwards taps to
 * the listener inherited from the base class, and setNotClickAble hides that button for read-only
 * display.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.ServOrder;

public class ComplainCellView extends BaseLinearLayout{
    private EditText mClass;
    private EditText mContent;
    private Button mSend;
    private RadioButton mNormal;
    private RadioButton mComplicated;
    private RadioButton mImportant;

    public ComplainCellView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated with no parent, so the full-width, wrap-content params set below
        // decide its size inside this layout.
        View v = LayoutInflater.from(context).inflate(R.layout.tousu_cellview,null,false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        // The field names run opposite to the id suffixes: the "third" button is mNormal and the
        // "first" button is mImportant.
        mNormal = (RadioButton) v.findViewById(R.id.rbt_order_send_urgency_third);
        mComplicated = (RadioButton) v.findViewById(R.id.rbt_order_send_urgency_second);
        mImportant = (RadioButton) v.findViewById(R.id.rbt_order_send_urgency_first);
        mClass = (EditText) v.findViewById(R.id.et_order_send_complain_class);
        mContent = (EditText) v.findViewById(R.id.et_order_send_complain_content);
        mSend = (Button) v.findViewById(R.id.bt_order_send_complain_submit);
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
        addView(v);
    }

    public ComplainCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void resetView(ServOrder order) {
        mClass.setText(order.getbTypeOrqType());
        mContent.setText(order.getContent());
        // SERVICE_URGENCY_LEVEL_1 checks the first button and SERVICE_URGENCY_LEVEL_2 the second.
        // Any other string falls back to the third. The urgency level must be non-null because
        // equals is called on it.
        if (order.getUrgencyLevel().equals("SERVICE_URGENCY_LEVEL_1"))
            mImportant.setChecked(true);
        else if (order.getUrgencyLevel().equals("SERVICE_URGENCY_LEVEL_2"))
            mComplicated.setChecked(true);
        else
            mNormal.setChecked(true);

    }

    public void setNotClickAble(){
        mSend.setVisibility(GONE);
    }
}
