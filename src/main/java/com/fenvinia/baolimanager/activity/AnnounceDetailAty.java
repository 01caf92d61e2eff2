/*
 * Shows one announcement passed in by the starting intent: its title, publish time and publisher
 * go into text views, and its content, stored with HTML escaped, is unescaped and rendered in a
 * WebView.
 */
package com.fenvinia.baolimanager.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.AnnounceInfo;
import com.fenvinia.baolimanager.utils.MyUtils;

public class AnnounceDetailAty extends BaseActivity{
    /**初始化布局*/
    private LinearLayout mainlayout;
    /**初始化控件*/
    private TextView title, date, publisher;
    private WebView content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_announce_detail);
        /**初始化布局*/
        mainlayout = (LinearLayout) findViewById(R.id.ll_announce_detail);
        /**初始化系统管理栏*/
        MyUtils.initSystemBar(mainlayout, this, R.color.bg_001);
        init();
    }
    /**
     * Suppresses the deprecation warning raised by the single-column layout algorithm set in init.
     */
    @SuppressWarnings("deprecation")
    private void init() {
        // Precondition: the intent carries an AnnounceInfo under "data"; without it info is null
        // and the first setText throws.
        AnnounceInfo info = (AnnounceInfo) getIntent().getSerializableExtra("data");
        title = (TextView) findViewById(R.id.tv_announce_title);
        date = (TextView) findViewById(R.id.tv_announce_date);
        publisher = (TextView) findViewById(R.id.tv_announce_publisher);
        content = (WebView) findViewById(R.id.tv_announce_content);

        title.setText(info.getTitle());
        date.setText(info.getPublishTime());
        publisher.setText(info.getPublisher());
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        String htmlData = info.getContent();
        // Turns the escaped markup back into HTML, "&amp;" last, so that other entities and a bare
        // '&' stay as they are. For example, "&lt;p&gt;" becomes "<p>" and "&amp;nbsp;" "&nbsp;".
        htmlData = htmlData.replaceAll("&quot;","\"");
        // replaceAll takes a regex, but none of these entity strings contain metacharacters, so
        // each one matches literally.
        htmlData = htmlData.replaceAll("&lt;","<");
        htmlData = htmlData.replaceAll("&gt;",">");
        htmlData = htmlData.replaceAll("&amp;","&");

        content.setBackgroundColor(Color.parseColor("#efeff4"));
        // The unescaped markup is loaded as text/html in utf-8, with no base URL and no history
        // URL.
        content.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }
}
