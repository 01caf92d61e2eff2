/*
 * Displays the image named by the url intent extra: the string and the layout's TouchView go to
 * BitmapDownloadUtils.getBitmapFromUrl together with this activity as context.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.utils.BitmapDownloadUtils;
import com.fenvinia.baolimanager.widget.TouchView;

public class SeePicAty extends Activity{
    private TouchView mTouchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_pic_aty);
        mTouchView = (TouchView)findViewById(R.id.touchview_see_pic);
        BitmapDownloadUtils.getBitmapFromUrl(this,getIntent().getStringExtra("url"),mTouchView);
    }
}
