package com.fenvinia.baolimanager.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoHelper {
	public static final int SELECT_CAMERA = 1;
	public static final int SELECT_PHOTO = 2;

	private File file;
	/**
	 * Resolved once when the class loads, from the external storage root.
	 */
	private static final String CAMERA_DIR = Environment
			.getExternalStorageDirectory().getPath() + "/MyPics/";

	public boolean isSDcardExists() {// 检查sd卡是否存入
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Decodes the image at mtempUri; returns null if it cannot be opened or decoded.
	 */
	public static Bitmap getPhotoFromCamera(Context context, Intent data,
			Uri mtempUri) {
		Bitmap bmp = null;
		boolean isrecycle = false;
		ContentResolver cr = context.getContentResolver();
		try (InputStream in = cr.openInputStream(mtempUri)) {
			if (isrecycle)
				bmp.recycle();
			bmp = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Only builds the path; no file is created. mkdir makes just the last directory level.
	 */
	public static File getOutputMediaFile() {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.
		File mediaStorageDir = new File(CAMERA_DIR);
		// This location works best if you want the created images to be shared
		// between applications and persist after your app has been uninstalled.
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdir();
		}

		// Second resolution: two calls within the same second return the same path.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
		return mediaFile;
	}
}
