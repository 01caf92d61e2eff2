// Stand-in for the xUtils picture loader: display(ImageView, uri) loads the picture off the main
// thread, from an http(s) URL or a local path, and shows it on the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public void display(final ImageView imageView, final String uri) {
        // Each call decodes the whole picture again on a new thread, with no memory or disk cache,
        // unlike xUtils, whose BitmapUtils keeps loaded bitmaps in caches.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (uri.startsWith("http://") || uri.startsWith("https://")) {
                        InputStream in = new URL(uri).openStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } else {
                        bitmap = BitmapFactory.decodeFile(uri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap loaded = bitmap;
                if (loaded != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(loaded);
                        }
                    });
                }
            }
        }).start();
    }
}
