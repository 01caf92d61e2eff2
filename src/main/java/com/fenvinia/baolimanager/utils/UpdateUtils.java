/*
 * Downloads a URL into update.apk in the root of external storage. It copies the data in 8 KB
 * chunks and moves the given progress dialog's bar to the running byte count after each chunk. Any
 * network or file error reaches the caller as an exception.
 */
package com.fenvinia.baolimanager.utils;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包
 */
public class UpdateUtils {

    /**
     * Downloads the package to external storage, showing the progress on pd.
     */
    public static File getFileFromServer(String url, ProgressDialog pd) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        // The bar's maximum is the server's Content-Length, so progress is counted in bytes.
        pd.setMax(connection.getContentLength());
        InputStream in = connection.getInputStream();
        File file = new File(Environment.getExternalStorageDirectory(), "update.apk");
        // Opening the stream truncates any update.apk already there.
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int total = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            total += count;
            pd.setProgress(total);
        }
        out.close();
        in.close();
        return file;
    }
}
