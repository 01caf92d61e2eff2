/*
 * Shows a remote image in an ImageView through xUtils BitmapUtils, building a new BitmapUtils from
 * the given Context on each call.
 */
package com.fenvinia.baolimanager.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class BitmapDownloadUtils {
	/**
	 * 根据传入的url加载不同的图片
	 * 
	 * @param url
	 * @param imageView
	 */
	public static void getBitmapFromUrl(Context context, String url,
			ImageView imageView) {
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(imageView, url);
	}

}
