/*
 * Shows one order summary as a list row: type, content, send note, an urgency label and a status
 * with a matching icon. resetView maps the summary's urgency code to a label through a switch,
 * then picks the icon by comparing the status text it has just set against fixed status strings.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.OrderSummary;

public class CustomerChildView extends RelativeLayout {

    /**
     * Compared with the shown status text to choose the status icon.
     */
    private static final String FINISHED = "已完成";
    private static final String IS_HANDLER = "处理中";
    private static final String IS_SEND_OUT = "已派单";
    private static final String NOT_HANDLER = "未受理";

    /**
     * Labels shown for the three urgency codes below.
     */
    private static final String HEAVY_GRADE = "一类重大"; // 紧急程度
    private static final String REVERVE_GRADE = "二类复杂";
    private static final String COMMON_GRADE = "三类普通";

    /**
     * Urgency codes as returned by OrderSummary, matched in resetView.
     */
    private static final String SERVICE_LEVEL_1 = "SERVICE_URGENCY_LEVEL_1";
    private static final String SERVICE_LEVEL_2 = "SERVICE_URGENCY_LEVEL_2";
    private static final String SERVICE_LEVEL_3 = "SERVICE_URGENCY_LEVEL_3";



    private TextView typeTv;
    private TextView contentTv;
    private TextView adviceTv;
    private TextView levelTv;
    private TextView statueTv;

    private ImageView iconIv;

    public CustomerChildView(Context context) {
        super(context);
    }

    public CustomerChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up once inflation finishes, so resetView needs a row inflated from
        // layout.
        typeTv = (TextView) findViewById(R.id.tv_type_child_list);
        contentTv = (TextView) findViewById(R.id.tv_content_child_list);
        adviceTv = (TextView) findViewById(R.id.tv_advice_child_list);
        levelTv = (TextView) findViewById(R.id.tv_level_child_list);
        statueTv = (TextView) findViewById(R.id.tv_statue_child_list);

        iconIv = (ImageView) findViewById(R.id.iv_statue_child_item);
    }
    public void resetView(OrderSummary sum){
        typeTv.setText(sum.getmTypeName());
        contentTv.setText(sum.getmContent());
        adviceTv.setText(sum.getmSendNote());

        String temp = "";

        // A switch on a null String throws NullPointerException, and an unknown code leaves the
        // label empty. For example, SERVICE_URGENCY_LEVEL_2 shows the second label.
        switch (sum.getmUrgencyLevel()) {
            case SERVICE_LEVEL_1:
                temp = HEAVY_GRADE;
                break;
            case SERVICE_LEVEL_2:
                temp = REVERVE_GRADE;
                break;
            case SERVICE_LEVEL_3:
                temp = COMMON_GRADE;
                break;
            default:
                break;

        }

        levelTv.setText(temp);
        statueTv.setText(sum.getmStatusName());

        // The icon follows the status text just set. A status outside these four shows the
        // layout's own icon, as a newly inflated row does.
        if(IS_SEND_OUT.equals(statueTv.getText().toString())){
            iconIv.setImageResource(R.mipmap.send_order_done);
        }else if(IS_HANDLER.equals(statueTv.getText().toString())){
            iconIv.setImageResource(R.mipmap.send_order_doing);
        }else if(NOT_HANDLER.equals(statueTv.getText().toString())){
            iconIv.setImageResource(R.mipmap.order_wait);
        }else if(FINISHED.equals(statueTv.getText().toString())){
            iconIv.setImageResource(R.mipmap.finish_icon);
        }else{
            // Every other status text, including an empty one, also gets order_wait. Because each
            // branch sets an icon, a reused row never keeps an earlier one.
            iconIv.setImageResource(R.mipmap.order_wait);
        }
    }
}
