// Stand-in for the photo-selector library's preview: shows the pictures of the Bundle "main"
// (its List<PhotoModel> "photos") one under another. Its views are built in code.
package com.photoselector.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.photoselector.model.PhotoModel;

import java.util.List;

public class PhotoPreviewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Bundle main = getIntent().getBundleExtra("main");
        List<PhotoModel> photos = main == null ? null : (List<PhotoModel>) main.getSerializable("photos");
        if (photos != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            for (PhotoModel photo : photos) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setImageBitmap(BitmapFactory.decodeFile(photo.getOriginalPath(), options));
                list.addView(image);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
