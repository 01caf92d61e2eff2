/*
 * Shows one announcement as a row. After XML inflation the view looks up its child text views
 * once. resetView then copies an AnnounceInfo's title, abstract, publish time and publisher into
 * them, so the same view can be refilled for different items.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.AnnounceInfo;

public class AnnounceItemView extends RelativeLayout {
    private TextView title;
    private TextView subtitle;
    private TextView date;
    private TextView publisher;
    private RelativeLayout layout;

    public AnnounceItemView(Context context) {
        super(context);
    }

    public AnnounceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnnounceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups happen here rather than in the constructors because the children declared in
        // the layout XML exist only once inflation has finished. resetView relies on these
        // references already being set.
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.tv_announce_item_title);
        subtitle = (TextView) findViewById(R.id.tv_announce_item_subtitle);
        date = (TextView) findViewById(R.id.tv_announce_item_date);
        publisher = (TextView) findViewById(R.id.tv_announce_item_publisher);
        layout = (RelativeLayout) findViewById(R.id.rl_announce_item);
    }

    public void resetView(AnnounceInfo info) {
        title.setText(info.getTitle());
        subtitle.setText(info.getAbstracts());
        date.setText(info.getPublishTime());
        publisher.setText(info.getPublisher());
    }
}
