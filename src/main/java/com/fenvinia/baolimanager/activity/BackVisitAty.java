/*
 * Collects user feedback: a type from two radio buttons, a required message and contact, and up to
 * count pictures. mdatas holds the paths shown by AddPicAdatper, with the string "add" as the
 * add-picture tile kept at the end while there is room, and photos2 holds the matching PhotoModel
 * list used for preview and upload. Pictures come from the camera, written to the file chosen
 * before launch, or from PhotoSelectorActivity, and both arrive in onActivityResult. Submitting
 * checks the two text fields, then posts type, text, contact and photo paths through
 * SettingManager and closes the screen on success.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.AddPicAdatper;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.setting.SettingManager;
import com.fenvinia.baolimanager.utils.MyUtils;
import com.fenvinia.baolimanager.utils.PhotoHelper;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**意见反馈*/
public class BackVisitAty extends BaseActivity {
    /**初始化布局*/
    private LinearLayout mainlayout;
    /**程序错误*/
    private RadioButton  mProdustPrb,mProgramPrb;
    /**图片上传*/
    private GridView mGridview;
    /**
     * Built over mdatas; each change to that list below is followed by notifyDataChange.
     */
    private AddPicAdatper madapter;
    private List<String> mdatas = new ArrayList<String>();
    /**
     * Photo entries of mdatas and photos2 line up by index, because "add" is only ever the last
     * element of mdatas; deletion removes the same position from both.
     */
    private List<PhotoModel> photos2 = new ArrayList<PhotoModel>();
    /**
     * Picture limit: it bounds how many pictures the album may return and decides whether the add
     * tile comes back.
     */
    private int count = 3;
    /**意见文本框*/
    private EditText mCommitTv,mContactTv;
    /**提交*/
    private Button mCommitButton;
    /**反馈类型:1.程序错误，2.产品建议*/
    private int mType = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_back_visit);
        initDatas();
    }



    private void initDatas() {
        /**初始化布局*/
        mainlayout = (LinearLayout) findViewById(R.id.ll_backvisit_mainlayout);
        /**初始化系统管理栏*/
        MyUtils.initSystemBar(mainlayout, this, R.color.bg_001);
        /**初始化图片*/
        mGridview = (GridView) findViewById(R.id.gv_add_pic);
        // The grid starts with only the add tile.
        mdatas.add("add");
        madapter = new AddPicAdatper(getApplicationContext(), mdatas);
        mGridview.setAdapter(madapter);
        /**初始化RadioButton*/
        mProdustPrb = (RadioButton) findViewById(R.id.rb_backvistit_produst);
        mProdustPrb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires when the button is unchecked, so the type changes only
                // for the button being checked.
                if(mProdustPrb.isChecked()){
                    mType = 2;
                }
            }
        });
        mProgramPrb = (RadioButton) findViewById(R.id.rb_backvistit_program);
        mProgramPrb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mProgramPrb.isChecked()){
                    mType = 1;
                }
            }
        });
        /**反馈意见*/
        mCommitTv = (EditText) findViewById(R.id.back_visit_commit_text);
        /**联系方式*/
        mContactTv = (EditText) findViewById(R.id.back_visit_contact_text);
        /**提交*/
        mCommitButton = (Button) findViewById(R.id.back_visit_commit_btn);
        mCommitButton.setOnClickListener(
               new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       commitFeedback();
                   }
               }
        );
        /**初始化图片监听*/

        madapter.setOnSetAddPicAction(new AddPicAdatper.OnSetAddPicAction() {
            @Override
            public void AddPicAction() {
                    initDialog();
            }

            @Override
            public void SeePicAction() {
                Intent intent = new Intent(BackVisitAty.this,PhotoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", (Serializable) photos2);
                intent.putExtra("main", bundle);
                startActivity(intent);
            }

            @Override
            public void DeletePicAction(int position) {
                mdatas.remove(position);
                photos2.remove(position);
                /**判断是否将add元素加入*/
                boolean isExit = false;
                // Puts the tile back only if it is missing; for example, with three pictures and
                // no tile, deleting one leaves two pictures and appends "add".
                for(int j = 0; j < mdatas.size() ; j++){
                        if(mdatas.get(j).equals("add")){
                            isExit = true;
                            break;
                        }
                }
                if(!isExit){
                    mdatas.add("add");
                }
                madapter.notifyDataChange();

            }
        });


    }

    /**反馈意见*/
    protected void commitFeedback() {
        /**1.获取数据*/
        String commitText = mCommitTv.getText().toString();
        String contactText = mContactTv.getText().toString();
        /**2.判断*/
        /**2.1判断反馈意见不能为空*/
        if(TextUtils.isEmpty(commitText)){
            Toast.makeText(getApplicationContext(), "请输入反馈文字",Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(contactText)){
            Toast.makeText(getApplicationContext(), "请填写您的联系方式",Toast.LENGTH_SHORT).show();
        }else{
            // Paths come from photos2, so the "add" placeholder is never uploaded; with no
            // pictures the list is empty.
            List<String> imagePaths = new ArrayList<String>();
            for (PhotoModel photoModel : photos2) {
                imagePaths.add(photoModel.getOriginalPath());
            }
            showProgress();
            SettingManager.shareInstance().postFeedBack(mType, commitText,contactText, imagePaths, new RequestDataCallback() {
                @Override
                public void onSuccess() {
                    hideProgress();
                    Toast.makeText(getApplicationContext(), "反馈成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; after a failure the form keeps its input
                    // for another try.
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    hideProgress();
                    Toast.makeText(getApplicationContext(), "反馈失败", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }


    /**
     * Camera output file, chosen when the camera button is pressed and read when the result
     * returns.
     */
    private File file;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoHelper.SELECT_PHOTO) {
                List<PhotoModel> photos = null;
                if (data != null && data.getExtras() != null) {
                    photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");// 得到图片列表
                    if (photos != null && !photos.isEmpty()) {
                        /**去除最后一个元素“add”*/
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).equals("add")) {
                                mdatas.remove(i);
                            }
                        }
                        for (int i = 0; i < photos.size(); i++) {
                            mdatas.add(photos.get(i).getOriginalPath());// 更新显示图片的路径
                            photos2.add(photos.get(i));// 更新显示的图片的路径 -- 用于预览
                        }
                        // With count 3 and one picture already added, picking two leaves three
                        // paths and no tile; picking one leaves two and re-adds the tile.
                        if (mdatas.size() <= count - 1) {// 最后加入add
                            mdatas.add("add");
                        }
                        madapter.notifyDataChange();// 通知更新图片
                    } else {
                        Toast.makeText(getApplicationContext(), "未选择", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                /**去除最后一个元素“add”*/
                for (int i = 0; i < mdatas.size(); i++) {
                    if (mdatas.get(i).equals("add")) {
                        mdatas.remove(i);
                    }
                }
                // Any OK result other than the album's is taken as the camera's, so file must
                // already have been set by the camera button.
                mdatas.add(file.getAbsolutePath());
                PhotoModel photoModel = new PhotoModel(file.getAbsolutePath());
                photos2.add(photoModel);
                if (mdatas.size() <= count - 1) {// 最后加入add
                    mdatas.add("add");
                }
                madapter.notifyDataChange();// 通知更新图片
            }
        }
    }

    /**************************对话框**************************/
    private Dialog dialog;
    /**
     * A new dialog is built each time the add tile is tapped; the field keeps the latest one so
     * onStop can close it.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.Theme_Transparent);
        builder.setTitle("请选择上传方式");
        View view = getLayoutInflater().inflate(R.layout.dialog_updatepic, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        Button mBtnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button mBtnPhoto = (Button) view.findViewById(R.id.item_popupwindows_photo);
        Button mBtnCancle = (Button) view.findViewById(R.id.item_popupwindows_cancle);
        // 摄像
        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The camera is told to write to this file through EXTRA_OUTPUT, so the path is
                 // kept in the field for onActivityResult.
                 file = PhotoHelper.getOutputMediaFile();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, PhotoHelper.SELECT_CAMERA);
            }
        });
        // 相册
        mBtnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BackVisitAty.this, PhotoSelectorActivity.class);
                // Asks the selector for at most the remaining slots, e.g. 3 - 1 = 2 with one
                // picture already chosen.
                intent.putExtra("key_max", count - photos2.size());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, PhotoHelper.SELECT_PHOTO);
            }
        });
        // 关闭
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The camera and album buttons don't close the dialog; it is dismissed by cancel or by
        // onStop when the launched activity covers this one, and each dismiss clears the views of
        // the inflated layout's parent.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closing the dialog here keeps it from still being up when this screen returns from the
        // camera or the album.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
