// Stand-in for the photo-selector library's picker: lists the pictures in the device's picture
// folder, lets the user tick up to "key_max" of them and returns them as a List<PhotoModel> under
// "photos". Its views are built in code.
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoSelectorActivity extends Activity {

    private final ArrayList<PhotoModel> mSelected = new ArrayList<PhotoModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra("key_max", 3);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", (Serializable) mSelected);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        list.addView(done);
        // Only the entries directly in the public Pictures folder are listed, folders included and
        // not filtered by type, whereas the library queries the device's media store for images
        // across its albums.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> pictures = files == null ? new ArrayList<File>() : Arrays.asList(files);
        for (final File picture : pictures) {
            CheckBox box = new CheckBox(this);
            box.setText(picture.getName());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (!isChecked) {
                        for (int i = mSelected.size() - 1; i >= 0; i--) {
                            if (mSelected.get(i).getOriginalPath().equals(picture.getAbsolutePath())) {
                                mSelected.remove(i);
                            }
                        }
                    } else if (mSelected.size() < max) {
                        mSelected.add(new PhotoModel(picture.getAbsolutePath()));
                    } else {
                        button.setChecked(false);
                        Toast.makeText(PhotoSelectorActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
