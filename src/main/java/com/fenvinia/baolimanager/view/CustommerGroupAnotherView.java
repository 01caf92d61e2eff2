/*
 * Shows one report event as an expandable list parent row. resetView takes the icon resource from
 * the caller and remembers it for getBitmap, fills the names, content, time and status, and shows
 * the arrow only when the event has order summaries.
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
 * 父视图 客户
 */
public class CustommerGroupAnotherView extends RelativeLayout {

    protected static final String FINISHED = "已完成";
    protected static final String FINISHED_ACCEPT = "已受理";
    protected static final String UNFINISHED_ACCEPT = "未受理";
    protected static final String FINISHED_SEND = "已派单";
    protected static final String DOING_HANDLER = "处理中";

    private ImageView iconIv;
    private ImageView arrow;
    private TextView personTv;
    private TextView contentTv;
    private TextView timeTv;
    private TextView statueTv;

    /**
     * The drawable resource id last passed to resetView, or 0 before the first call. getBitmap
     * returns it.
     */
    int bitmap;

    public int getBitmap() {
        return bitmap;
    }

    public CustommerGroupAnotherView(Context context) {
        super(context);
    }

    public CustommerGroupAnotherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustommerGroupAnotherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Views are looked up once inflation finishes, so resetView needs a row inflated from
        // layout.
        iconIv = (ImageView) findViewById(R.id.iv_icon_parent_list);
        personTv = (TextView) findViewById(R.id.tv_person_parent_list);
        contentTv = (TextView) findViewById(R.id.tv_type_parent_list);
        timeTv = (TextView) findViewById(R.id.tv_time_parent_list);
        statueTv = (TextView) findViewById(R.id.tv_statue_parent_list);
        arrow = (ImageView) findViewById(R.id.iv_statue_parent_arrow);

    }

    /**
     * isExpand is not read. The person text joins property name and customer name with two spaces.
     */
    public void resetView(ReportEvent reportEvent, boolean isExpand, int bitmapRecource) {
        bitmap = bitmapRecource;
        iconIv.setImageResource(bitmapRecource);
        personTv.setText(reportEvent.getmPropertyName() + "  " + reportEvent.getmCustomerName());
        contentTv.setText(reportEvent.getContent());
        timeTv.setText(reportEvent.getmCreateTime());
        statueTv.setText(reportEvent.getmStatusName());

        // A null or empty summary list hides the arrow, since there are no child rows to expand.
        if(reportEvent.getmOrderSummaryList() == null || reportEvent.getmOrderSummaryList().size() == 0){
            arrow.setVisibility(GONE);
        }else{
            arrow.setVisibility(VISIBLE);
        }

        // The arrow image is set on every call, even when the arrow is hidden.
        arrow.setImageResource(R.mipmap.arrow_next);
    }
}
