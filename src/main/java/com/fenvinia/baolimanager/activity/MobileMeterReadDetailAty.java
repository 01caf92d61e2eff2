/*
 * Shows one meter reading passed in the "meterdata" extra, lets the user attach up to three photos
 * from the camera or a picker, and submits the new reading. Two lists move together: mdatas holds
 * the paths shown by the grid plus an "add" placeholder, and photos2 holds the chosen PhotoModel
 * objects used for preview and upload. onActivityResult removes the placeholder, appends the new
 * photos and puts the placeholder back while at most two items remain. commitData checks the
 * entered reading, then posts it with the image paths through MeterReadManager and closes the
 * screen on success.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.AddPicAdatper;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.meterread.MeterReadManager;
import com.fenvinia.baolimanager.model.MeterReadInfo;
import com.fenvinia.baolimanager.utils.PhotoHelper;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobileMeterReadDetailAty extends BaseActivity {
    //界面数据
    private MeterReadInfo mData;//抄表的信息数据模型

    //控件相关
    //--------------------------//
    private List<String> mdatas = new ArrayList<String>();//载入要展示的图片
    private GridView gridView;//图片展示控件
    private AddPicAdatper madapter;//展示图片的适配器
    private Dialog dialog;
    private File file;
    /**
     * Kept in step with mdatas: item i here is the photo shown at grid position i, because the
     * "add" placeholder sits after the photos.
     */
    private List<PhotoModel> photos2 = new ArrayList<PhotoModel>();//已选图片数组
    /**
     * Upper bound on photos; the picker is offered count minus the photos already chosen, for
     * example 3 − 1 = 2 with one photo attached.
     */
    private int count = 3;//最多同时上传3张图片
    private TextView mNo;//编号
    private TextView mName;//客户名称
    private TextView mType;//业务类型
    private Button mCommit;//提交数据
    private TextView mLastLineNum;//上次行码
    private TextView mTime;//抄表日期
    private EditText mThisLineNum;//本次抄表行码

    //--------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_meter_read_detail_aty);
        // initDatas and commitData both read mData, so this screen depends on the caller passing
        // the reading under "meterdata".
        mData = (MeterReadInfo) getIntent().getSerializableExtra("meterdata");
        initViews();
        Log.i("---", mData.toString());
        initDatas(mData);
    }

    private void initViews() {
        //图片选择相关初始化
        //----------------------//
        gridView = (GridView) findViewById(R.id.gv_mobile_meter_read_add_pic);
        // "add" is a placeholder entry rather than a path; list changes remove it and append it
        // again so it stays behind the photos.
        mdatas.add("add");//添加“添加图片按钮”
        madapter = new AddPicAdatper(this, mdatas);
        gridView.setAdapter(madapter);

        //----------------------//
        //控件相关
        //----------------------//
        mNo = (TextView) findViewById(R.id.tv_mobile_detail_no);
        mName = (TextView) findViewById(R.id.tv_mobile_detail_name);
        mType = (TextView) findViewById(R.id.tv_mobile_detail_type);
        mCommit = (Button) findViewById(R.id.btn_mobile_detail_commit);
        mLastLineNum = (TextView) findViewById(R.id.tv_mobile_detail_last_line_num);
        mThisLineNum = (EditText) findViewById(R.id.et_mobile_detail_this_line_number);
        mTime = (TextView) findViewById(R.id.tv_mobile_detail_read_time);
        //----------------------//

        madapter.setOnSetAddPicAction(new AddPicAdatper.OnSetAddPicAction() {
            @Override
            public void AddPicAction() {
                initDialog();
            }

            @Override
            public void SeePicAction() {
                // The preview receives the whole photos2 list inside a Bundle stored under "main",
                // with the list under the key "photos".
                Intent intent = new Intent(MobileMeterReadDetailAty.this,
                        PhotoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", (Serializable) photos2);
                intent.putExtra("main", bundle);
                startActivity(intent);
            }

            @Override
            public void DeletePicAction(int i) {
                // Removing the same index from both lists only lines up because photos2 holds no
                // placeholder and the placeholder comes after the photos in mdatas.
                mdatas.remove(i);
                photos2.remove(i);
                // A full grid of three photos has no placeholder, so after a deletion this loop
                // looks for one and appends it if it is absent. Example: with three photos,
                // deleting one leaves two paths and no "add", so "add" is appended.
                boolean isExit = false;
                for (int j = 0; j < mdatas.size(); j++) {
                    if (mdatas.get(j).equals("add")) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    mdatas.add("add");
                }
                madapter.notifyDataChange();
            }
        });
    }


    /**
     * 给数据赋值
     *
     * @param data
     */
    public void initDatas(MeterReadInfo data) {
        mNo.setText(data.getCode());
        mName.setText(data.getName());

        // The reading time shown, and later submitted, is the device clock when the screen opens;
        // commitData reads it back from mTime.
        SimpleDateFormat formatter = new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        mTime.setText(time);

        mType.setText(data.getMeasName());
        // The previous scale is shown as received; commitData compares the new entry against the
        // same value.
        mLastLineNum.setText(data.getPreScale());
    }


    /**
     * 打开照片选择弹窗
     **/

    private void initDialog() {
        // Stored in a field so onActivityResult can dismiss it once a photo comes back.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        builder.setTitle("请选择上传方式");
        final View view = getLayoutInflater().inflate(R.layout.dialog_updatepic,
                null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        Button mBtnCamera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button mBtnPhoto = (Button) view
                .findViewById(R.id.item_popupwindows_photo);
        Button mBtnCancle = (Button) view
                .findViewById(R.id.item_popupwindows_cancle);

        //打开拍照界面
        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in the field so the camera branch of onActivityResult can add the same path
                // after the capture.
                file = PhotoHelper.getOutputMediaFile();
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定存储路径，这样就可以保存原图了
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(file));
                startActivityForResult(intent, PhotoHelper.SELECT_CAMERA);
            }
        });

        //打开图片选择界面
        mBtnPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MobileMeterReadDetailAty.this,
                        PhotoSelectorActivity.class);
                intent.putExtra("key_max",
                        count - photos2.size()); //剩余可选张数
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, PhotoHelper.SELECT_PHOTO);
            }
        });

        //取消
        mBtnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new Dialog.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Canceled results change nothing. The picker branch needs a non-empty "photos" list, and
        // any other OK request code is handled as a camera capture into file.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoHelper.SELECT_PHOTO) {
                if ((data != null) && (data.getExtras() != null)) {

                    @SuppressWarnings("unchecked")
                    List<PhotoModel> photos = (List<PhotoModel>) data
                            .getExtras().getSerializable("photos");
                    if ((photos == null) || (photos.isEmpty())) {
                        Toast.makeText(this.getApplicationContext(), "未选择",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        //去掉展示图片时的最后一个“添加图片按钮”
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).equals("add"))
                                mdatas.remove(i);
                        }
                        //加入所选图片
                        for (int i = 0; i < photos.size(); i++) {
                            mdatas.add(photos.get(i).getOriginalPath());
                            photos2.add(photos.get(i));
                        }

                        //未满3张时在末尾补回“添加图片按钮”
                        if (mdatas.size() <= 2) {
                            mdatas.add("add");
                        }
                        madapter.notifyDataChange();
                    }
                }
            } else {

                for (int i = 0; i < mdatas.size(); i++) {
                    if (mdatas.get(i).equals("add"))
                        mdatas.remove(i);
                }

                // The camera result is not read for data; the path comes from the file chosen
                // before the capture started.
                mdatas.add(file.getAbsolutePath());
                PhotoModel pm = new PhotoModel(file.getAbsolutePath());
                photos2.add(pm);
                if (mdatas.size() <= 2) {
                    mdatas.add("add");
                }
                madapter.notifyDataChange();
            }

            // Both startActivityForResult calls are made from buttons in this dialog, so it has
            // already been created when a result arrives.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 返回键
     *
     * @param view
     */
    @Override
    public void back(View view) {
        finish();
    }


    /**
     * 提交数据
     *
     * @param view
     */
    public void commitData(View view) {

        // The org and user ids come from the stored account, and the meter id and previous scale
        // come from the reading passed in.
        long orgId = AccountManager.shareManager().loadOrgId();
        long userId = AccountManager.shareManager().loadUserId();
        long measInfoId = mData.getMeasInfoId();
        String preScale = mData.getPreScale();
        //如果本次抄表行码没填则提醒
        if (TextUtils.isEmpty(mThisLineNum.getText().toString())) {
            Toast.makeText(this, "请填写本次抄表行码!", Toast.LENGTH_SHORT).show();
            return;
        }
        //如果本次抄表行码比上次行码还小则提醒(没有上次行码则不比),不是数字则提醒
        try {
            float thisScale = Float.parseFloat(mThisLineNum.getText().toString());
            // Example: with previous "120.5", an entry of "118" gives 118 < 120.5 and is rejected.
            // "abc" throws NumberFormatException and is caught below. An empty previous scale
            // skips the comparison, while a non-numeric previous scale also lands in the catch and
            // shows the same message.
            if (!TextUtils.isEmpty(preScale) && thisScale < Float.parseFloat(preScale)) {
                Toast.makeText(this, "本次行数小于上次行数,请确认本次行数是否正确!", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请填写正确的本次抄表行码!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The entered text is sent as typed rather than as the parsed float, so "0120" goes up
        // unchanged.
        String endScale = mThisLineNum.getText().toString();
        String date = mTime.getText().toString();
        // The paths come from photos2, so camera shots and picked images are sent the same way and
        // the "add" placeholder never reaches the upload.
        List<String> imagePaths = new ArrayList<String>();
        for (PhotoModel p : photos2) {
            imagePaths.add(p.getOriginalPath());
        }
        // The progress indicator shown here is hidden in both callbacks; only success closes the
        // screen, so a failed upload leaves the input in place for another try.
        showProgress();
        MeterReadManager.shareInstance().postUploadMeterRead(orgId, userId, measInfoId, preScale, endScale, date, imagePaths, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
                Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
