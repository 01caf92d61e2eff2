/*
 * An event header row in an expandable order list: resetView fills it from a ReportEvent and sets
 * its arrow and badges. The arrow shows only when the event has order summaries, and its image
 * follows the expanded state. Unaccepted events get a forward arrow instead. The three judge
 * methods decide the rework, check and supervise badges: each shows when at least one child
 * summary carries that mark, so several can show at once.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.ReportEvent;

/**
* @描述 单个事件组的自定义控件，可复用
*/

public class OrderGroupView extends RelativeLayout{

    private TextView personTv,contentTv,timeTv,statueTv;
    private ImageView iconIv,arrow;
    private RelativeLayout backRl,checkRl,superviseRl;
    /**
     * Results of the last resetView, kept for the badge decisions that follow.
     */
    private Boolean check,supervise,rework;
    int bitmap;
    /**
     * Status names as they arrive in the event; in this class only UNFINISHED_ACCEPT is compared.
     */
    protected static final String DOING_HANDLER="处理中";
    protected static final String FINISHED_SEND="已派单";
    protected static final String FINISHED_ACCEPT="已受理";
    protected static final String FINISHED="已完成";
    protected static final String UNFINISHED_ACCEPT="未受理";
    public OrderGroupView(Context context) {
        super(context);
    }

    public OrderGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public OrderGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconIv= (ImageView) findViewById(R.id.iv_icon_parent_list);
        personTv= (TextView) findViewById(R.id.tv_person_parent_list);
        contentTv= (TextView) findViewById(R.id.tv_type_parent_list);
        timeTv= (TextView) findViewById(R.id.tv_time_parent_list);
        statueTv= (TextView) findViewById(R.id.tv_statue_parent_list);
        arrow= (ImageView) findViewById(R.id.iv_statue_parent_arrow);

        backRl= (RelativeLayout) findViewById(R.id.rl_list_group_order_back);
        checkRl= (RelativeLayout) findViewById(R.id.rl_list_group_order_check);
        superviseRl= (RelativeLayout) findViewById(R.id.rl_list_group_order_supervise);
    }

    public void resetView(ReportEvent event, boolean isExpand,int bitmapRecource){
        iconIv.setImageResource(bitmapRecource);
        personTv.setText(event.getmPropertyName()+" "+event.getmCustomerName());
        contentTv.setText(event.getContent());
        timeTv.setText(event.getmCreateTime());
        statueTv.setText(event.getmStatusName());

        // Hiding the arrow does not skip the image steps below, so a hidden arrow still gets an
        // image set.
        if(event.getmOrderSummaryList()==null||event.getmOrderSummaryList().size()==0){
            arrow.setVisibility(GONE);
        }
        else {
            arrow.setVisibility(VISIBLE);
        }
        if(isExpand){
            arrow.setImageResource(R.mipmap.arrow_no_expand);
        }
        else{
            arrow.setImageResource(R.mipmap.arrow_expand);
        }
        // Applied last, so an unaccepted event shows the forward arrow whether it is expanded or
        // not.
        if(event.getmStatusName().equals(UNFINISHED_ACCEPT)){
            arrow.setImageResource(R.mipmap.arrow_next);
        }
        // This setting is replaced a few lines down, where the rework badge follows judgeRework
        // over the child summaries instead.
        if(event.getIsRework().equals("0")){
            backRl.setVisibility(GONE);
        }else{
            backRl.setVisibility(VISIBLE);
        }

        rework = judgeRework(event);
        check = judgeCheck(event);
        supervise = judgeSupervise(event);

        if(rework){
            backRl.setVisibility(VISIBLE);
        }else{
            backRl.setVisibility(GONE);
        }

        if(check){
            checkRl.setVisibility(VISIBLE);
        }else{
            checkRl.setVisibility(GONE);
        }

        if(supervise){
            superviseRl.setVisibility(VISIBLE);
        }else{
            superviseRl.setVisibility(GONE);
        }
    }

    /**
     * Returns true at the first summary whose rework flag is "1"; a null or empty list gives
     * false. For example, flags "0", "1", "0" stop at the second entry.
     */
    private Boolean judgeRework(ReportEvent event){
        if(event.getmOrderSummaryList()==null){
            return false;
        }
        for(int i=0;i<event.getmOrderSummaryList().size();i++){
            if(event.getmOrderSummaryList().get(i).getmIsRework().equals("1")){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan for audit node "7"; a null or empty list gives false.
     */
    private Boolean judgeSupervise(ReportEvent event){
        if(event.getmOrderSummaryList()==null){
            return false;
        }
        for(int i=0;i<event.getmOrderSummaryList().size();i++){
            if(event.getmOrderSummaryList().get(i).getAuditNode().equals("7")){
                return true;
            }
        }
        return false;
    }
    /**
     * Same scan for audit node "4".
     */
    private Boolean judgeCheck(ReportEvent event){
        if(event.getmOrderSummaryList()==null){
            return false;
        }
        for(int i=0;i<event.getmOrderSummaryList().size();i++){
            if(event.getmOrderSummaryList().get(i).getAuditNode().equals("4")){
                return true;
            }
        }
        return false;
    }




}
