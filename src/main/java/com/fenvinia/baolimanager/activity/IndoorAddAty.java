/*
 * Collects an indoor service report and posts it: a text description, up to three photos from the
 * camera or a picker, an optional on-site channel, and a house chosen through a cascading period,
 * building and unit dialog plus a typed house number. Photos are kept in two aligned lists: mdatas
 * holds the grid's paths plus an "add" placeholder, and photos2 holds the PhotoModel objects whose
 * paths are sent. Choosing a house is a chain of requests. houseSelect loads periods at grade 4,
 * picking a period loads buildings at grade 5, and picking a building loads units at grade 6; each
 * step refills the next spinner. Confirm fetches customer detail for the chosen unit and fills the
 * labels from the logged-in account. commit then posts the report and refreshes the indoor list
 * before finishing.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.AddPicAdatper;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.customerService.CustomerManager;
import com.fenvinia.baolimanager.logic.customerService.SearchHouseManager;
import com.fenvinia.baolimanager.logic.event.EventManager;
import com.fenvinia.baolimanager.model.CustomerPeopleInfo;
import com.fenvinia.baolimanager.model.HouseSimpleInfo;
import com.fenvinia.baolimanager.utils.PhotoHelper;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick dispatch serves the back row, the send button, the house row and the house
 * dialog's confirm and cancel buttons.
 */
public class IndoorAddAty extends BaseActivity implements View.OnClickListener{

    private GridView mGridview;
    /**
     * One path per photo, in the same order as photos2, followed by the "add" entry while fewer
     * than three photos are held.
     */
    private List<String> mdatas = new ArrayList<>();
    private List<PhotoModel> photos2 = new ArrayList<>(); // 已经选择了的photos
    private AddPicAdatper madapter;
    /**
     * Set when the camera button is pressed and read back in onActivityResult; the camera writes
     * its picture into this file.
     */
    private File file;
    private Dialog photoDialog;
    /**
     * The picker is passed count minus the photos already held, so with one photo it may return at
     * most 3 - 1 = 2 more.
     */
    private int count = 3; // 图片数量

    private LinearLayout backll;
    private Button sendBt;
    private RelativeLayout houseSelRl;
    private TextView houseSelTv;
    private TextView phoneTv;
    private TextView workerTv;
    private EditText contentEt;
    private RadioButton indoorRbt;

    private List<String> mHousePeriodNameList = new ArrayList<>();
    private List<Long> mHousePeriodIdList = new ArrayList<>();
    private List<String> mHouseBuildingNameList = new ArrayList<>();
    private List<Long> mHouseBuildingIdList = new ArrayList<>();
    private List<String> mHouseUnitNameList = new ArrayList<>();
    private List<Long> mHouseUnitIdList = new ArrayList<>();
    private List<String> mHouseNameList = new ArrayList<>();
    private List<Long> mHouseIdList = new ArrayList<>();
    private List<CustomerPeopleInfo> mCustoemrPeopleInfoList = new ArrayList<>();

    private Spinner periodSp;
    private Spinner buildingSp;
    private Spinner unitSp;
    private EditText houseEt;
    private Dialog dialog;
    /**
     * Order is periodsId, buildingId, seatId, finalBizId, matching the order the cancel branch
     * reads them back.
     */
    private long[] keptIds; // 打开房屋选择时的id，取消时恢复
    private String keptName;
    /**
     * The house-number field of the previous dialog, or null before any dialog was opened;
     * restoring it keeps the previously typed number in the posted address.
     */
    private EditText keptHouseEt;

    private ArrayAdapter mApdater;

    private long projectId;
    private long groupId;
    private long areaId;
    private long bizId;
    /**
     * Id of the chosen unit; confirm asks for customer details with it.
     */
    private long finalBizId;
    private long periodsId;
    private long buildingId;
    private long propertyId;
    private long seatId;
    private long customerId;

    private CustomerPeopleInfo mCustoemrPeopleInfo;
    private String propertyName = "";
    /**
     * Level code for the house requests: 5 when asking for buildings, 6 when asking for units, and
     * set to 7 once a unit is picked.
     */
    private int grade;

    private String channelId = "";
    private String customerName;
    private String customerPhone;
    private String content;

    private String housePeroid;
    private String houseBuilding;
    private String houseUnit;
    private String houseHouse;

    /**
     * Set true whenever the house dialog closes through confirm or cancel.
     */
    private boolean sendOkJudge = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_indoor_add);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The cast unboxes a Long, so the launching intent must carry projectId as a long extra;
        // areaId and groupId fall back to 0 through getLong.
        projectId = (long)bundle.get("projectId");
        areaId = bundle.getLong("areaId");
        groupId = bundle.getLong("groupId");

        // Hands the project id to the shared house-search manager before any house list is
        // requested.
        SearchHouseManager.shareInstance().transferProjectId(projectId,null);

        initDatas();

    }


    private void initDatas(){




        mGridview = (GridView)findViewById(R.id.gv_add_pic);
        // The grid starts with only the "add" entry, so its first cell offers adding a photo.
        mdatas.add("add");
        madapter = new AddPicAdatper(getApplicationContext(), mdatas);
        mGridview.setAdapter(madapter);
        // 设置点击事件
        madapter.setOnSetAddPicAction(new AddPicAdatper.OnSetAddPicAction() {
            @Override
            public void AddPicAction() {
                // 添加图片
                initPhotoDialog();
            }

            @Override
            public void SeePicAction() {
                // 预览图片
                Intent intent = new Intent(IndoorAddAty.this, PhotoPreviewActivity.class);
                Bundle bundle = new Bundle();
                // The preview gets the whole list of chosen photos, not the tapped one alone.
                bundle.putSerializable("photos", (Serializable) photos2);
                intent.putExtra("main", bundle);
                startActivity(intent);
            }

            @Override
            public void DeletePicAction(int i) {
                // 删除图片
                mdatas.remove(i);
                photos2.remove(i);
                // After a delete fewer than three photos remain, so the placeholder comes back if
                // absent: three photos with no "add", delete one, and the list becomes [p1, p2,
                // "add"].
                boolean isExit = false;
                for(int j=0; j<mdatas.size(); j++){
                    if(mdatas.get(j).equals("add")){
                        isExit = true;
                        break;
                    }
                }
                if(isExit == false){
                    mdatas.add("add");
                }
                madapter.notifyDataChange();
            }
        });

        backll = (LinearLayout)findViewById(R.id.ll_comm_back);
        backll.setOnClickListener(this);
        sendBt = (Button)findViewById(R.id.bt_send_indoor_add);
        sendBt.setOnClickListener(this);
        houseSelRl = (RelativeLayout)findViewById(R.id.rl_indoor_house_select);
        houseSelRl.setOnClickListener(this);
        houseSelTv = (TextView)findViewById(R.id.tv_indoor_house_select);
        phoneTv = (TextView)findViewById(R.id.tv_indoor_add_phone);
        workerTv = (TextView)findViewById(R.id.tv_indoor_add_worker);
        contentEt = (EditText)findViewById(R.id.et_indoor_add_content);
        indoorRbt = (RadioButton)findViewById(R.id.rbt_indoor);


    }

    private void initPhotoDialog(){
        // A new dialog is built on each tap; the dismiss listener below detaches the inflated view
        // when it closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        builder.setTitle("请选择上传方式");
        final View view = getLayoutInflater().inflate(R.layout.dialog_updatepic, null);
        builder.setView(view);
        photoDialog = builder.create();
        photoDialog.show();

        final Button mBtnCamera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        final Button mBtnPhoto = (Button) view
                .findViewById(R.id.item_popupwindows_photo);
        final Button mBtnCancle = (Button) view
                .findViewById(R.id.item_popupwindows_cancle);

        mBtnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拍照拿取图片
                file = PhotoHelper.getOutputMediaFile();
                // EXTRA_OUTPUT makes the camera write its full image to file, and no data comes
                // back. The result is handled by the non-picker branch of onActivityResult.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, PhotoHelper.SELECT_CAMERA);
            }

        });
        mBtnPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 读取图库图片
                Intent intent = new Intent(IndoorAddAty.this, PhotoSelectorActivity.class);
                // key_max caps how many more photos the picker lets the user select.
                intent.putExtra("key_max", count - photos2.size());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, PhotoHelper.SELECT_PHOTO);
            }
        });
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            // 取消按钮
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        // 关闭时移除视图，以便下次重新添加
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeAllViews();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or picker leaves both lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoHelper.SELECT_PHOTO) {
                if(data ==null || data.getExtras() == null) return;
                // The picker returns its selection as a serializable list under "photos".
                List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                //把原来图库里面的 + 删除，后重新添加 + 按钮
                if (photos != null && !photos.isEmpty()) {
                    // The placeholder is dropped first so it can be appended again after the new
                    // photos and end up last.
                    for (int i = 0; i < mdatas.size(); i++) {
                        if (mdatas.get(i).equals("add")) {
                            mdatas.remove(i);
                        }
                    }

                    for (int i = 0; i < photos.size(); i++) {
                        mdatas.add(photos.get(i).getOriginalPath());
                        photos2.add(photos.get(i));
                    }

                    // At this point mdatas holds only photos. The placeholder returns while there
                    // are at most two: one held plus one new makes 2 and gets "add", while three
                    // gets none.
                    if (mdatas.size() <= 2) {
                        mdatas.add("add");
                    }

                    madapter.notifyDataChange();
                }else{
                    Toast.makeText(getApplicationContext(), "未选择", Toast.LENGTH_SHORT).show();
                }

            } else {
                //把原来图库里面的 + 删除，后重新添加 + 按钮
                for (int i = 0; i < mdatas.size(); i++) {
                    if (mdatas.get(i).equals("add")) {
                        mdatas.remove(i);
                    }
                }

                // The same path goes into both lists, keeping them aligned.
                mdatas.add(file.getAbsolutePath());
                PhotoModel photoModel = new PhotoModel(file.getAbsolutePath());
                photos2.add(photoModel);

                if (mdatas.size() <= 2) {
                    mdatas.add("add");
                }

                madapter.notifyDataChange();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the photo dialog here also runs its dismiss listener, which detaches the
        // inflated view.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_comm_back:
                finish();
                break;
            case R.id.bt_send_indoor_add: // 发送按钮
                commit();
                break;
            case R.id.rl_indoor_house_select: // 房屋选择
                houseSelect();
                break;
            case R.id.bt_dialog_house_select_confirm: // 确定
                dialog.dismiss();
                // Confirm paints the send button green, loads details for the chosen unit and
                // empties the dialog lists.
                sendBt.setBackgroundColor(Color.parseColor("#31C234"));
                fillCustomerPeopleMessage();
                // Must run before the next houseSelect, which appends periods without clearing.
                // Without it every period would show twice on the next open.
                clearDialogMessage();
                sendOkJudge = true;
                break;
            case R.id.bt_dialog_house_select_cancel: // 取消
                // Cancel also paints the button green and empties the lists, then restores the
                // snapshot taken when the dialog opened.
                dialog.dismiss();
                sendBt.setBackgroundColor(Color.parseColor("#31C234"));
                clearDialogMessage();
                // The house shown before the dialog opened is the one sent.
                periodsId = keptIds[0];
                buildingId = keptIds[1];
                seatId = keptIds[2];
                finalBizId = keptIds[3];
                propertyName = keptName;
                houseEt = keptHouseEt;
                sendOkJudge = true;
                break;
            default:
                break;
        }
    }

    /**
     * Empties all eight name and id lists of the house dialog.
     */
    private void clearDialogMessage(){
        mHousePeriodNameList.clear();
        mHousePeriodIdList.clear();
        mHouseBuildingNameList.clear();
        mHouseBuildingIdList.clear();
        mHouseUnitNameList.clear();
        mHouseUnitIdList.clear();
        mHouseNameList.clear();
        mHouseIdList.clear();
    }



    /**
     * Asks for customer detail of finalBizId. On success it stores the people list and redraws the
     * labels; any exception there is swallowed, and the progress indicator is hidden on every
     * path.
     */
    private void fillCustomerPeopleMessage(){

        showProgress();
        // 跟进客户id获取客户详情
        CustomerManager.shareManager().refreshCustomerDetailMessage(finalBizId,new RequestDataCallback(){


            @Override
            public void onSuccess() {

                try{

                    mCustoemrPeopleInfoList = CustomerManager.shareManager().loadCustomerPeopleInfo();
                    resetView();
                }catch (Exception e){

                }
                hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
            }
        });

    }

    private void resetView(){
        // houseUnit already ends with "-". So period "A", building "B", unit "C" and house "101"
        // give propertyName "A-B-C-", and both the label and the posted address read "A-B-C-101".
        propertyName = housePeroid + "-" + houseBuilding + "-" + houseUnit;
        houseSelTv.setText(propertyName+houseEt.getText().toString());
        // Sent as the customer id of the report.
        customerId = AccountManager.shareManager().loadUserId();
        customerName = AccountManager.shareManager().loadAccountInfo().getmNickName();
        customerPhone = AccountManager.shareManager().loadAccountInfo().getmTelphone();
        workerTv.setText(customerName);
        phoneTv.setText(customerPhone);
    }

    private void commit(){

        // Both appointment fields are posted as empty strings.
        String appointmentTime = "";
        String appointmentServer = "";
        content = contentEt.getText().toString();


        // 判断是否上门维修
        if(indoorRbt.isChecked()){
            channelId = "SERVICE_ORDER_CHANNEL_3";
        }else{
            channelId = "";
        }

        // An empty description stops here with a toast and no request.
        if(TextUtils.isEmpty(content)){
            Toast.makeText(getApplicationContext(),"请输入报事内容",Toast.LENGTH_SHORT).show();
        }else{

            List<String> imgs = new ArrayList<>();

            if(imgs == null){
                Toast.makeText(getApplicationContext(),"请上传照片",Toast.LENGTH_SHORT).show();
            }else{

                // The original path of each chosen photo is sent; with no photos an empty list is
                // posted.
                for(PhotoModel photoModel : photos2){
                    imgs.add(photoModel.getOriginalPath());
                }

                // The project id is mapped through the search manager, and the address is
                // propertyName plus the typed house number. When no dialog was ever opened,
                // houseEt is null and propertyName alone is sent.
                showProgress();

                CustomerManager.shareManager().postNewCustomer(groupId, areaId, SearchHouseManager.shareInstance().loadHouseProjectId(projectId),
                        buildingId, periodsId, propertyId,seatId, propertyName+(houseEt == null ? "" : houseEt.getText().toString()), customerId, customerName,
                        customerPhone, content, appointmentTime, appointmentServer,
                        imgs, channelId, 1, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {

                        hideProgress();
                        Toast.makeText(getApplicationContext(),"反馈成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(IndoorAddAty.this,IndoorListAty.class);
                        // The result is set before the list refresh. The post succeeded, so
                        // finish runs whether the refresh succeeds or fails.
                        IndoorAddAty.this.setResult(Activity.RESULT_OK,intent);


                        // Refreshes the shared indoor service list for the user's organisation so
                        // the list screen shows the new report.
                        EventManager.shareInstance().refreshAllServiceList(EventManager.INDOOR_TYPE, AccountManager.shareManager().loadOrgId(), new RequestDataListCallback() {
                            @Override
                            public void onSuccess(boolean hasNext) {
                                finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {

                        // On failure the screen stays open with its input, so the user can send
                        // again.
                        hideProgress();
                        Toast.makeText(getApplicationContext(),"反馈失败",Toast.LENGTH_SHORT).show();

                    }
                });
            }

        }

    }

    /**
     * Loads the grade-4 list for the mapped project, snapshots the current choice, fills the
     * period lists and opens a fresh dialog. On failure only the progress indicator is hidden.
     */
    private void houseSelect(){

        // 刷新权限内小区列表
        showProgress();
        SearchHouseManager.shareInstance().refreshHouseDataList(SearchHouseManager.shareInstance().loadHouseProjectId(projectId), 4, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                List<HouseSimpleInfo> mHouseSimpleInfoList = SearchHouseManager.shareInstance().loadHouseDataList();
                // Taken before initDialogComponent replaces houseEt with the new dialog's field,
                // so cancel can return to the old one.
                keptIds = new long[]{periodsId, buildingId, seatId, finalBizId};
                keptName = propertyName;
                keptHouseEt = houseEt;

                // Appends without clearing; this relies on clearDialogMessage having run when the
                // previous dialog closed.
                for(int i=0; i<mHouseSimpleInfoList.size(); i++){
                    mHousePeriodNameList.add(mHouseSimpleInfoList.get(i).getName());
                    mHousePeriodIdList.add(mHouseSimpleInfoList.get(i).getBizId());
                }

                dialog = new Dialog(IndoorAddAty.this, R.style.Dialog);
                dialog.setContentView(R.layout.dialog_building_select);
                initDialogComponent();
                dialog.show();

            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
            }
        });

    }

    /**
     * Binds the dialog's spinners and house field, and sets up the period spinner, whose selection
     * starts the building request.
     */
    private void initDialogComponent(){
        buildingSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_building);
        periodSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_period);
        unitSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_unit);
        houseEt = (EditText) dialog.findViewById(R.id.et_dialog_select_house);
        ArrayAdapter mPeroidApdater = new ArrayAdapter<String>(IndoorAddAty.this,android.R.layout.simple_spinner_item,
                mHousePeriodNameList);
        mPeroidApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Android reports a spinner's first item as selected once it is laid out. With non-empty
        // lists, the building and unit requests therefore start without a tap.
        periodSp.setAdapter(mPeroidApdater);
        periodSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                bizId = mHousePeriodIdList.get(position);
                // propertyName is cleared here and rebuilt in resetView after confirm.
                propertyName = "";
                housePeroid = mHousePeriodNameList.get(position);
                periodsId = bizId;
                grade = 5;
                SearchBuildingAction(bizId,grade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button confirmBt = (Button) dialog.findViewById(R.id.bt_dialog_house_select_confirm);
        Button cancelBt = (Button) dialog.findViewById(R.id.bt_dialog_house_select_cancel);
        confirmBt.setOnClickListener(this);
        cancelBt.setOnClickListener(this);
        // The back key or a tap outside closes the dialog as its cancel button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Routing through the cancel branch restores the snapshot, so keptIds must already
                // be set, which houseSelect does before the dialog is built.
                onClick(cancelBt);
            }
        });

    }

    /**
     * Requests the children of the chosen period at the given grade and replaces the building
     * lists. initBuildingSp then rebuilds that spinner. On failure the previous buildings stay.
     */
    private void  SearchBuildingAction(final long period,final int grado){
        showProgress();
        // 刷新对应区域列表信息
        SearchHouseManager.shareInstance().refreshHouseDataList(period, grado, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                // The results are read through the manager's static list accessor rather than the
                // instance one used in houseSelect.
                List<HouseSimpleInfo> mHouseInfoList = SearchHouseManager.getmHouseSimpleInfoList();

                mHouseBuildingNameList.clear();
                mHouseBuildingIdList.clear();

                for(int i=0; i<mHouseInfoList.size(); i++){
                    mHouseBuildingNameList.add(mHouseInfoList.get(i).getName());
                    mHouseBuildingIdList.add(mHouseInfoList.get(i).getBizId());
                }

                initBuildingSp();

            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
            }
        });


    }

    /**
     * A new adapter is built on each call, so the spinner shows exactly the freshly loaded
     * buildings.
     */
    private void initBuildingSp(){
        ArrayAdapter mBuildingApdater = new ArrayAdapter<String>(IndoorAddAty.this,android.R.layout.simple_spinner_item,
                mHouseBuildingNameList);
        mBuildingApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        buildingSp.setAdapter(mBuildingApdater);
        buildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Picking a building records its id and name, then asks for its units at grade 6.
                bizId = mHouseBuildingIdList.get(position);
                houseBuilding = mHouseBuildingNameList.get(position);
                buildingId = bizId;
                grade = 6;
                SearchSeatAction(bizId,grade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Same pattern as SearchBuildingAction, one level down: it replaces the unit lists and
     * rebuilds the unit spinner.
     */
    private void SearchSeatAction(final long building,final int grado){
        showProgress();
        SearchHouseManager.shareInstance().refreshHouseDataList(building, grado, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                List<HouseSimpleInfo> mHouseInfoList = SearchHouseManager.getmHouseSimpleInfoList();

                mHouseUnitNameList.clear();
                mHouseUnitIdList.clear();

                for(int i=0; i<mHouseInfoList.size(); i++){
                    mHouseUnitNameList.add(mHouseInfoList.get(i).getName());
                    mHouseUnitIdList.add(mHouseInfoList.get(i).getBizId());
                }

                initSeatSp();

            }

            @Override
            public void onFailure(String msg) {
                hideProgress();
            }
        });


    }



    private void initSeatSp(){

        // A new adapter is built for each load of units; choosing a unit makes no further request.
        ArrayAdapter mSeatApdater = new ArrayAdapter<String>(IndoorAddAty.this,android.R.layout.simple_spinner_item,
                mHouseUnitNameList);
        mSeatApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSp.setAdapter(mSeatApdater);
        unitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                bizId = mHouseUnitIdList.get(position);
                // The trailing "-" separates the unit from the typed house number in the final
                // address.
                houseUnit = mHouseUnitNameList.get(position) + "-";
                seatId = bizId;
                grade = 7;
                // The unit is the last level chosen here (the house number is typed), so its
                // occupants are asked for on confirm.
                finalBizId = bizId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

    }

}
