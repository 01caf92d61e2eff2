/*
 * One order summary row in an order list: after inflation it looks up its labels, and resetView
 * fills them from an OrderSummary. The urgency code becomes a Chinese label, and the status text
 * picks a status icon. A single badge shows check, supervise or rework, in that order of
 * precedence.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.OrderSummary;

/**
* @描述 单个工单条目的自定义控件，可复用
*/

public class OrderChildView extends RelativeLayout{

    private TextView typeTv,contentTv,statueTv,adviceTv,levelTv,showTv;
    private ImageView iconIv;
    public OrderChildView(Context context) {
        super(context);
    }

    public OrderChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public OrderChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child views come from the XML this view was inflated with, so resetView must not run
     * before inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        typeTv= (TextView) findViewById(R.id.tv_type_child_list);
        contentTv= (TextView) findViewById(R.id.tv_content_child_list);
        adviceTv= (TextView) findViewById(R.id.tv_advice_child_list);
        levelTv= (TextView) findViewById(R.id.tv_level_child_list);
        statueTv= (TextView) findViewById(R.id.tv_statue_child_list);
        iconIv= (ImageView) findViewById(R.id.iv_statue_child_item);
        showTv= (TextView) findViewById(R.id.tv_order_child_show);


    }

    public void resetView(OrderSummary summary){
        typeTv.setText(summary.getmTypeName());
        contentTv.setText(summary.getmContent());
        adviceTv.setText(summary.getmSendNote());
        String temp="";
        // A code outside the three listed leaves temp empty, so the level label is cleared rather
        // than kept from an earlier summary.
        switch (summary.getmUrgencyLevel()){
            case "SERVICE_URGENCY_LEVEL_1":
                temp="一类重大";
                break;
            case "SERVICE_URGENCY_LEVEL_2":
                temp="二类复杂";
                break;
            case "SERVICE_URGENCY_LEVEL_3":
                temp="三类普通";
                break;
        }
        levelTv.setText(temp);
        statueTv.setText(summary.getmStatusName());
        // The icon is chosen from the text just shown; any other status leaves the icon from the
        // row's previous use unchanged.
        if("已派单".equals(statueTv.getText().toString())){
            iconIv.setImageResource(R.mipmap.send_order_done);
        }else if("处理中".equals(statueTv.getText().toString())){
            iconIv.setImageResource(R.mipmap.send_order_doing);
        }else if("未受理".equals(statueTv.getText().toString())){
            iconIv.setImageResource(R.mipmap.order_wait);
        }else if("已完成".equals(statueTv.getText().toString())){
            iconIv.setImageResource(R.mipmap.finish_icon);
        }
        // audit node "4" is check, "7" is supervise
        switch (summary.getAuditNode()){
            case "4":
                showTv.setVisibility(VISIBLE);
                showTv.setText("审");
                showTv.setBackgroundResource(R.mipmap.repair_child_check_bg);
                break;
            case "7":
                showTv.setVisibility(VISIBLE);
                showTv.setText("督");
                showTv.setBackgroundResource(R.mipmap.repair_child_supervise_bg);
                break;
            // Reached only when the audit node is neither "4" nor "7", so a rework order that is
            // also under check shows the check badge. Any rework value other than "1" hides the
            // badge.
            default:
                if(summary.getmIsRework().equals("1")){
                    Log.i("wowowo",summary.getmIsRework());
                    showTv.setVisibility(VISIBLE);
                    showTv.setText("返");
                    showTv.setBackgroundResource(R.mipmap.repair_child_back_bg);
                }else{
                    showTv.setVisibility(GONE);
                }

                break;
        }


    }

}
