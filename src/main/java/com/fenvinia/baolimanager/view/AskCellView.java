/*
 * A consultation cell that inflates its own layout in code. It shows a title, a consult category
 * and content taken from a ServOrder, plus a submit button whose tap is forwarded to the listener
 * inherited from the base class. resetView fills the fields, and setNotClickAble hides the button
 * for read-only display.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.ServOrder;

public class AskCellView extends BaseLinearLayout{
    private TextView mTitle;
    private EditText mClass;
    private EditText mContent;
    private Button mSend;

    public AskCellView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The layout is inflated with no parent, so the match-parent width and wrap-content height
        // set next are what addView uses to size it.
        View v = LayoutInflater.from(context).inflate(R.layout.ask_cellvew,null,false);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        mTitle = (TextView) v.findViewById(R.id.tv_order_send_title);
        mClass = (EditText) v.findViewById(R.id.et_order_send_consult_class);
        mContent = (EditText) v.findViewById(R.id.et_order_send_consult_content);
        mSend = (Button) v.findViewById(R.id.bt_order_send_consult_submit);
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap without reading the edited fields. The inherited listener must
                // be assigned before the first tap.
                listener.click();
            }
        });
        addView(v);
    }

    public AskCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void resetView(ServOrder order,String title) {
        mTitle.setText(title);
        mClass.setText(order.getbTypeOrqType());
        mContent.setText(order.getContent());
    }

    public void setNotClickAble(){
        // GONE rather than INVISIBLE, so the hidden button also takes up no space in the cell.
        mSend.setVisibility(GONE);
    }
}
