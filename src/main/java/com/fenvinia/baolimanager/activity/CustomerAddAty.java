/*
 * Runs the screen for filing a new customer service report, using the project, area and group ids
 * from the launching intent. The user picks a house through a dialog of four chained spinners:
 * period, building, unit and house. Each spinner is filled by a SearchHouseManager request keyed
 * by the id chosen one level up. Confirming loads the house's occupants through CustomerManager
 * and fills the identity, receive status, VIP, name and phone fields from the adapter's chosen
 * entry. Up to three photos from the camera or gallery are kept in photos2, mirrored for the grid
 * by mdatas with an "add" marker tile. commit checks the content, reporter and phone, posts the
 * report, refreshes the service list and closes with RESULT_OK.
 */
package com.fenvinia.baolimanager.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.AddPicAdatper;
import com.fenvinia.baolimanager.adapter.CustomerInfoSelectAdapter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.customerService.CustomerManager;
import com.fenvinia.baolimanager.logic.customerService.SearchHouseManager;
import com.fenvinia.baolimanager.logic.event.EventManager;
import com.fenvinia.baolimanager.model.CustomerPeopleInfo;
import com.fenvinia.baolimanager.model.HouseSimpleInfo;
import com.fenvinia.baolimanager.utils.PhotoHelper;
import com.fenvinia.baolimanager.view.CustomPickerView;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报事第一页
 */
public class CustomerAddAty extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioButton inliveRbt;//同住户报事
    private RadioButton otherRbt;//非同住户报事
    private RadioButton phoneRbt;//400电话
    private RadioButton ownerRbt;//业主
    private RadioButton liverRbt;//住户
    private RadioButton tenantRbt;//租客
    private RadioButton isVisp;//是vip
    private RadioButton notVip;//非vip
    private RadioGroup channelRg;//报事渠道
    private RadioGroup identityRg;//报事人身份
    private EditText phoneTv;
    private TextView salesTv;//收楼状态
    private LinearLayout repairLl;
    private LinearLayout complaintLl;
    private LinearLayout qualityLl;
    private TextView msgTv;
    private Spinner periodSp;//选期数
    private Spinner buildingSp;//选楼栋
    private TextView houseSelTv;//房屋选择
    private Spinner unitSp;//单元
    private Spinner houseSp;//门牌号
    private long propertyId;//选择房屋的id
    private long buildingId;
    private long seatId;
    private long periodsId;//期数的ID
    private Button sendBt;
    /**
     * Area id taken from the launching intent and sent unchanged with the report.
     */
    private long areaId;
    /**
     * Project id from the intent; it is passed back through SearchHouseManager.loadHouseProjectId
     * whenever a request needs the house project id.
     */
    private long projectId;
    /**
     * Set from the logged-in account at commit time, not from the chosen occupant.
     */
    private long customerId;
    /**
     * Sent as the reporter name. It starts as the occupant's name, and the name field overrides it
     * whenever that field is non-empty.
     */
    private String customerName;
    private String customerPhone;
    private RelativeLayout houseSelRl;
    /**
     * Grid adapter over mdatas; its callbacks add, preview and delete photos.
     */
    private AddPicAdatper madapter;
    private GridView mGridview;
    /**
     * Grid entries: one path per photo in photos2 order, plus the "add" marker as the last entry
     * while fewer than three photos are held.
     */
    private List<String> mdatas = new ArrayList<String>();
    /**
     * Chosen photos. They share their first indexes with mdatas, which lets deletion remove the
     * same position from both lists.
     */
    private List<PhotoModel> photos2 = new ArrayList<PhotoModel>();
    //相机拍照需要
    private Dialog photoDialog;
    /**
     * Photo limit. The gallery picker is told count minus the photos already held, so with one
     * photo chosen it allows two more.
     */
    private int count = 3;
    /**
     * Camera output file. It is created just before the camera starts and read back in
     * onActivityResult, so the camera path depends on this field surviving until the result
     * arrives.
     */
    private File file;
    private ArrayAdapter mApdater;//选期数的
    /**
     * Each name list below is paired with the id list after it; a spinner position indexes both,
     * so they must always be cleared and filled together.
     */
    private List<String> mHousePeriodNameList = new ArrayList<String>();
    private List<Long> mHousePeriodIdList = new ArrayList<Long>();
    private List<String> mHouseBuildingNameList = new ArrayList<String>();
    private List<Long> mHouseBuildingIdList = new ArrayList<Long>();
    private List<String> mHouseUnitNameList = new ArrayList<String>();
    private List<Long> mHouseUnitIdList = new ArrayList<Long>();
    private List<String> mHouseNameList = new ArrayList<String>();
    private List<Long> mHouseIdList = new ArrayList<Long>();
    /**
     * Label fragments from the building, unit and house spinners; resetView joins them after the
     * period fragment to build the house label.
     */
    private String houseBuilding;
    private String houseUnit;
    private String houseHouse;
    private String housePeroid;
    /**
     * House selection dialog. A new one is created on every opening, and the confirm and cancel
     * handlers dismiss it.
     */
    private Dialog dialog;
    /**
     * Id of the item last chosen in any spinner level, passed as the parent for the next level's
     * request.
     */
    private long bizId;
    /**
     * Level code sent with the house list request: 5 after a period pick, 6 after a building, 7
     * after a unit, and 8 once a house is picked.
     */
    private int grade;
    /**
     * Id of the chosen house, used to load its occupants after confirm; it always equals
     * propertyId once a house is picked.
     */
    private long finalBizId;
    private long[] keptIds;//打开房屋选择时的id，取消时恢复
    private String keptName;
    /**
     * Occupants of the confirmed house, replaced on each successful load and shown in customerGv.
     */
    private List<CustomerPeopleInfo> mCustoemrPeopleInfoList = new ArrayList<CustomerPeopleInfo>();
    private GridView customerGv;//报事人信息
    CustomerInfoSelectAdapter customerInfoSelectAdapter;
    /**
     * Occupant the grid adapter reports as chosen. It stays null until a house has been confirmed
     * and loaded, which commit checks for.
     */
    private CustomerPeopleInfo mCustoemrPeopleInfo;
    /**
     * Sent as the property name. A period pick empties it, and resetView then appends the chosen
     * fragments to build the label.
     */
    private String propertyName = "";
    /**
     * Stays null until a channel button is checked; commit and onCheckedChanged both set it from
     * the same three buttons.
     */
    private String channelId;
    private EditText contentEt;
    private EditText appointmentServerEt;
    private String content;
    private String appointmentServer;
    private EditText appointmentTimeEt;//预约日期
    private String appointmentTime;
    private boolean sendOkJudge = false;
    private EditText workerTv;//报事人
    /**
     * Group id from the intent, sent as the first argument of the report.
     */
    private long groupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Takes the three ids from the intent extras, so the launcher must supply a bundle, or
        // getExtras returns null and the reads throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_customer_add);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        projectId = bundle.getLong("projectId");
        areaId = bundle.getLong("areaId");
        groupId = bundle.getLong("groupId");

        // Hands the project id to SearchHouseManager first; houseSelect and commit later read it
        // back through loadHouseProjectId(projectId).
        SearchHouseManager.shareInstance().transferProjectId(projectId, null);

        initDatas();
    }

    private void initDatas() {

        mGridview = (GridView) findViewById(R.id.gv_add_pic);
        // Seeds the grid with only the add tile, so an empty report shows one slot to tap.
        mdatas.add("add");
        madapter = new AddPicAdatper(getApplicationContext(), mdatas);
        mGridview.setAdapter(madapter);

        // The adapter calls these actions; add opens the source chooser, see opens a preview of
        // every chosen photo, and delete drops one entry.
        madapter.setOnSetAddPicAction(new AddPicAdatper.OnSetAddPicAction() {
            @Override
            public void AddPicAction() {
                initPhotoDialog();
            }

            @Override
            public void SeePicAction() {
                Intent intent = new Intent(CustomerAddAty.this, PhotoPreviewActivity.class);
                Bundle b = new Bundle();
                // photos2 is an ArrayList, so the cast to Serializable holds and the whole list
                // travels in the bundle under "main".
                b.putSerializable("photos", (Serializable) photos2);
                intent.putExtra("main", b);
                startActivity(intent);
            }

            @Override
            public void DeletePicAction(int position) {
                // Photo entries sit before the marker in mdatas, so one index addresses the same
                // photo in both lists. For example, with [p1,p2,add] and [p1,p2], deleting
                // position 1 leaves [p1,add] and [p1].
                mdatas.remove(position);
                photos2.remove(position);
                // When the grid was full, for example [p1,p2,p3] with no marker, a deletion leaves
                // no add tile, so the loop checks for it and appends one.
                boolean isExit = false;
                for (int i = 0; i < mdatas.size(); i++) {
                    if (mdatas.get(i).equals("add")) {
                        isExit = true;
                        break;
                    }
                }
                if (isExit == false) {
                    mdatas.add("add");
                }
                madapter.notifyDataChange();
            }

        });

        repairLl = (LinearLayout) findViewById(R.id.ll_customer_repair);
        complaintLl = (LinearLayout) findViewById(R.id.ll_customer_complaint);
        msgTv = (TextView) findViewById(R.id.tv_customer_add_msg);
        sendBt = (Button) findViewById(R.id.bt_send_customer_add);
        sendBt.setOnClickListener(this);

        houseSelRl = (RelativeLayout) findViewById(R.id.rl_customer_house_select);
        houseSelRl.setOnClickListener(this);
        houseSelTv = (TextView) findViewById(R.id.tv_customer_house_select);

        customerGv = (GridView) findViewById(R.id.gv_customer_add_name);

        identityRg = (RadioGroup) findViewById(R.id.rg_customer_identity);
        ownerRbt = (RadioButton) identityRg.findViewById(R.id.rbt_customer_owner);
        liverRbt = (RadioButton) identityRg.findViewById(R.id.rbt_customer_liver);
        tenantRbt = (RadioButton) identityRg.findViewById(R.id.rbt_customer_tenant);

        channelRg = (RadioGroup) findViewById(R.id.rg_customer_add);
        phoneRbt = (RadioButton) channelRg.findViewById(R.id.rBt_customer_add_400);
        inliveRbt = (RadioButton) channelRg.findViewById(R.id.rBt_customer_add_inlive);
        otherRbt = (RadioButton) channelRg.findViewById(R.id.rBt_customer_add_other);

        // The VIP pair is looked up from the whole layout; resetPeopleInfo checks one of them from
        // the occupant's VIP flag.
        isVisp = (RadioButton) findViewById(R.id.radioButton4);
        notVip = (RadioButton) findViewById(R.id.radioButton5);

        salesTv = (TextView) findViewById(R.id.tv_customer_sales);
        phoneTv = (EditText) findViewById(R.id.tv_customer_add_phone);

        qualityLl = (LinearLayout) findViewById(R.id.ll_customer_add_check_quality);
        qualityLl.setOnClickListener(this);

        workerTv = (EditText) findViewById(R.id.tv_customer_add_worker);

        contentEt = (EditText) findViewById(R.id.et_customer_add_content);

        appointmentServerEt = (EditText) findViewById(R.id.et_customer_add_appointment_server);

        appointmentTimeEt = (EditText) findViewById(R.id.et_customer_add_appointment_time);
        // Tapping the date field opens a date picker. The chosen value is written as
        // year-month-day, and commit appends " 00:00" to it.
        appointmentTimeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomPickerView customPickerView = new CustomPickerView(CustomerAddAty.this, CustomPickerView.SELECT_TIME);
                customPickerView.showPickerView();
                customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
                    @Override
                    public void onOkClick(HashMap<String, Object> result) {
                        String year = (String) result.get("year");
                        String month = (String) result.get("month");
                        String day = (String) result.get("day");

                        appointmentTimeEt.setText(year + "-" + month + "-" + day);
                        customPickerView.hidePickerView();
                    }
                });
            }
        });

        // This is the same group as channelRg; its listener keeps channelId in step with the
        // checked channel.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_customer_add);
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Builds and shows a chooser offering the camera, the gallery or cancel. A new dialog and view
     * are inflated on every call.
     */
    private void initPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        builder.setTitle("请选择上传方式");
        final View view = getLayoutInflater().inflate(R.layout.dialog_updatepic, null);
        builder.setView(view);
        photoDialog = builder.create();
        photoDialog.show();

        Button mBtnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button mBtnPhoto = (Button) view.findViewById(R.id.item_popupwindows_photo);
        Button mBtnCancle = (Button) view.findViewById(R.id.item_popupwindows_cancle);

        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The output file is created and kept in the field before the camera starts,
                // because the camera writes to this file's URI and returns no path.
                file = PhotoHelper.getOutputMediaFile();
                Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(openCameraIntent, PhotoHelper.SELECT_CAMERA);
            }
        });

        mBtnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerAddAty.this,
                        PhotoSelectorActivity.class);
                // Limits the gallery pick to the free slots, for example 3 - 2 = 1 when two photos
                // are already held.
                intent.putExtra("key_max", count
                        - photos2.size());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, PhotoHelper.SELECT_PHOTO);
            }
        });

        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });

        //dismiss回调
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss, the inflated chooser view is taken out of the container the dialog
                // placed it in.
                ViewGroup vg = (ViewGroup) view.getParent();
                vg.removeAllViews();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera or gallery pick leaves both
        // lists as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoHelper.SELECT_PHOTO) {
                if (data != null && data.getExtras() != null) {
                    @SuppressWarnings("unchecked")
                    List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {

                        // Removes the add marker before appending, so new photo paths follow the
                        // existing ones and the marker can go back at the end.
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).equals("add")) {
                                mdatas.remove(i);
                            }
                        }

                        for (int i = 0; i < photos.size(); i++) {
                            mdatas.add(photos.get(i).getOriginalPath());
                            photos2.add(photos.get(i));
                        }


                        // Puts the marker back only while fewer than three entries are shown; for
                        // example, one old and one new photo give two entries plus the marker, but
                        // three photos leave none.
                        if (mdatas.size() <= 2) {
                            mdatas.add("add");
                        }

                        madapter.notifyDataChange();
                    } else {
                        Toast.makeText(getApplicationContext(), "未选择", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {

                // Any other successful request code is treated as the camera result and adds the
                // path of the file prepared when the camera was launched.
                for (int i = 0; i < mdatas.size(); i++) {
                    if (mdatas.get(i).equals("add")) {
                        mdatas.remove(i);
                    }
                }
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
        // Dismisses the source chooser when the screen stops, so it does not stay attached to an
        // activity that is no longer shown.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Besides the send button, the house row and the quality row, this handles the dialog's
        // confirm and cancel buttons, which initDialogComponent registers with this activity.
        switch (v.getId()) {
            case R.id.bt_send_customer_add:
                commit();
                break;
            case R.id.rl_customer_house_select:
                houseSelect();
                break;
            case R.id.ll_customer_add_check_quality:
                Intent intent = new Intent(this, CustomerCheckQualityAty.class);
                startActivity(intent);
                break;
            // Confirm closes the picker, empties its lists for the next opening and loads the
            // occupants of the chosen house. Cancel also empties the lists and puts back the ids
            // and name the spinners changed, so the house the label shows is the one sent on commit.
            case R.id.bt_dialog_house_select_confirm:
                dialog.dismiss();
                sendBt.setBackgroundColor(Color.parseColor("#31C234"));
                clearDialogMessage();
                fillCustomerPeopleMessage();
                sendOkJudge = true;
                break;
            case R.id.bt_dialog_house_select_cancel:
                dialog.dismiss();
                sendBt.setBackgroundColor(Color.parseColor("#31C234"));
                clearDialogMessage();
                // The restore order matches the array built in houseSelect: period, building,
                // seat, property and then the house id used for occupant loading.
                periodsId = keptIds[0];
                buildingId = keptIds[1];
                seatId = keptIds[2];
                propertyId = keptIds[3];
                finalBizId = keptIds[4];
                propertyName = keptName;
                sendOkJudge = true;
                break;
        }
    }

    /**
     * 清空dialog选中的信息
     */
    private void clearDialogMessage() {
        // Empties all eight lists in place; the dialog's spinner adapters hold these same list
        // objects, so they must not be replaced.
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
     * 填写业主信息
     */
    private void fillCustomerPeopleMessage() {
        // Loads the details for the confirmed house id. On success, the occupant list is read from
        // CustomerManager and the form is refilled. Any exception during that step shows the
        // "客户不存在" toast, and the progress indicator is hidden in every case.
        showProgress();
        CustomerManager.shareManager().refreshCustomerDetailMessage(finalBizId, new RequestDataCallback() {
            @Override
            public void onSuccess() {

                try {
                    mCustoemrPeopleInfoList = CustomerManager.shareManager().loadCustomerPeopleInfo();
                    resetView();
                } catch (Exception e) {
                    Toast.makeText(CustomerAddAty.this, "客户不存在", Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(String message) {
                hideProgress();
            }
        });
    }

    /**
     * 刷新业主信息页面
     */
    private void resetView() {
        // propertyName was emptied by the period pick, so this builds the full label. For example,
        // "P1-" + "B2-" + "U3-" + "101" gives "P1-B2-U3-101".
        propertyName = propertyName + housePeroid + houseBuilding + houseUnit + houseHouse;
        houseSelTv.setText(propertyName);
        // A new adapter is built over the freshly loaded list each time a house is confirmed.
        customerInfoSelectAdapter = new CustomerInfoSelectAdapter(this, customerGv, mCustoemrPeopleInfoList);
        customerGv.setAdapter(customerInfoSelectAdapter);
        resetPeopleInfo();
    }

    /**
     * 填充各种信息
     */
    public void resetPeopleInfo() {
        // Copies the adapter's chosen occupant into the form fields; the name and phone then
        // become the defaults that commit sends unless the user edits them.
        mCustoemrPeopleInfo = customerInfoSelectAdapter.getmCustomerPeopleInfo();
        // Customer type 1 checks owner, 2 checks resident and 3 checks tenant; any other value
        // leaves the identity group unchanged.
        switch (mCustoemrPeopleInfo.getCustType()) {
            case 1:
                ownerRbt.setChecked(true);
                break;
            case 2:
                liverRbt.setChecked(true);
                break;
            case 3:
                tenantRbt.setChecked(true);
                break;
        }
        // A receive flag of 1 shows 已收楼 and 2 shows 拒收楼; every other value, 0 included, shows 未收楼.
        if (1 == mCustoemrPeopleInfo.getIsReceive()) {
            salesTv.setText("已收楼");
        } else if (2 == mCustoemrPeopleInfo.getIsReceive()) {
            salesTv.setText("拒收楼");
        } else {
            salesTv.setText("未收楼");
        }
        // Only a VIP flag of exactly 1 checks the VIP button; every other value checks the non-VIP
        // one.
        if (mCustoemrPeopleInfo.getIsVip() == 1) {
            isVisp.setChecked(true);
        } else {
            notVip.setChecked(true);
        }
        workerTv.setText(mCustoemrPeopleInfo.getCustName());
        phoneTv.setText(mCustoemrPeopleInfo.getTelphone());
    }

    /**
     * 提交报事
     */
    private void commit() {
        // The time is always the date field plus " 00:00", so an empty date field sends " 00:00".
        appointmentTime = appointmentTimeEt.getText().toString() + " " + "00:00";
        appointmentServer = appointmentServerEt.getText().toString();
        content = contentEt.getText().toString();
        // The channel is read again from the buttons at send time. If none is checked, channelId
        // keeps its earlier value, which is null on a fresh screen.
        if (phoneRbt.isChecked()) {
            channelId = "SERVICE_ORDER_CHANNEL_1";
        }
        if (inliveRbt.isChecked()) {
            channelId = "SERVICE_ORDER_CHANNEL_2";
        }
        if (otherRbt.isChecked()) {
            channelId = "SERVICE_ORDER_CHANNEL_4";
        }
        // The report content is required; with it empty, only a toast is shown and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), "请输入报事内容", Toast.LENGTH_SHORT).show();
        } else {
            List<String> imgs = new ArrayList<String>();
            if (imgs == null) {
                Toast.makeText(getApplicationContext(), "请上传照片", Toast.LENGTH_SHORT).show();
            } else {
                // Sends the original path of each held photo, in the order the photos were added.
                for (PhotoModel photoModel : photos2) {
                    imgs.add(photoModel.getOriginalPath());
                }

                /**
                 *获取已填写和网络请求填入的信息
                 */
                customerId = AccountManager.shareManager().loadAccountInfo().getmUserId();
                // 未选择房屋时没有业主信息，以填写的内容为准
                customerName = mCustoemrPeopleInfo != null ? mCustoemrPeopleInfo.getCustName() : null;
                customerPhone = mCustoemrPeopleInfo != null ? mCustoemrPeopleInfo.getTelphone() : null;
                // A non-empty name field overrides the occupant's name. An empty one stops the
                // submission with a toast before any request, and the phone field below works the
                // same way.
                if (!TextUtils.isEmpty(workerTv.getText().toString())) {
                    customerName = workerTv.getText().toString();
                } else {
                    Toast.makeText(getApplicationContext(), "请填写报事人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(phoneTv.getText().toString())) {
                    customerPhone = phoneTv.getText().toString();
                } else {
                    Toast.makeText(getApplicationContext(), "请填写报事电话", Toast.LENGTH_SHORT).show();
                    return;
                }

                // House ids left unpicked are still 0 from their field defaults, so a report can
                // be sent without choosing a house.
                showProgress();
                CustomerManager.shareManager().postNewCustomer(groupId, areaId, SearchHouseManager.shareInstance().loadHouseProjectId(projectId), buildingId, periodsId, propertyId, seatId, propertyName, customerId, customerName, customerPhone, content, appointmentTime, appointmentServer, imgs, channelId, 0, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        hideProgress();
                        Toast.makeText(CustomerAddAty.this.getApplicationContext(), "反馈成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CustomerAddAty.this, CustomerListAty.class);
                        CustomerAddAty.this.setResult(RESULT_OK, intent);
                        // The result is set before the list refresh. The report is sent, so the
                        // screen closes whether the refresh succeeds or fails.
                        EventManager.shareInstance().refreshAllServiceList(EventManager.CUSTOMER_TYPE, AccountManager.shareManager().loadOrgId(), new RequestDataListCallback() {
                            @Override
                            public void onSuccess(boolean hasMore) {
                                finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure, the screen stays open with every entry kept, so the user can
                        // send again.
                        hideProgress();
                        Toast.makeText(CustomerAddAty.this.getApplicationContext(), "反馈失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 房屋选择
     */
    private void houseSelect() {
        // Requests the project's top-level list with level code 4; its entries fill the period
        // spinner.
        showProgress();
        SearchHouseManager.shareInstance().refreshHouseDataList(SearchHouseManager.shareInstance().loadHouseProjectId(projectId), 4, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                List<HouseSimpleInfo> mHouseSimpleInfoList = SearchHouseManager.shareInstance().loadHouseDataList();
                // Snapshots the current selection before the dialog opens, because the spinners
                // overwrite these fields as soon as they fire, and cancel puts the snapshot back.
                keptIds = new long[]{periodsId, buildingId, seatId, propertyId, finalBizId};
                keptName = propertyName;
                // Period entries are appended without clearing first. Both dialog buttons, the back
                // key and a tap outside call clearDialogMessage, so each opening begins from empty
                // lists.
                for (int i = 0; i < mHouseSimpleInfoList.size(); i++) {
                    mHousePeriodNameList.add(mHouseSimpleInfoList.get(i).getName());
                    mHousePeriodIdList.add(mHouseSimpleInfoList.get(i).getBizId());
                }

                // The dialog is built only after the period lists are filled, since
                // initDialogComponent binds the period spinner to those lists.
                dialog = new Dialog(CustomerAddAty.this, R.style.Dialog);
                dialog.setContentView(R.layout.dialog_house_select);

                // Must follow setContentView, because the spinners and buttons are looked up
                // inside the dialog's layout.
                initDialogComponent();

                dialog.show();
            }

            @Override
            public void onFailure(String message) {
                hideProgress();
            }
        });
    }

    /**
     * dialog中的spinner
     */
    private void initDialogComponent() {

        // All four spinners come from the dialog's layout; the lower three get adapters only after
        // their level's request returns.
        buildingSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_building);
        unitSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_unit);
        houseSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_house);
        periodSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_period);

        // The adapter wraps mHousePeriodNameList itself, so clearing that list also empties this
        // spinner's data.
        ArrayAdapter mPeroidApdater = new ArrayAdapter(CustomerAddAty.this, android.R.layout.simple_spinner_item, mHousePeriodNameList);
        mPeroidApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodSp.setAdapter(mPeroidApdater);
        // A Spinner reports its first item once laid out, so opening the dialog chains through the
        // first period, building, unit and house with no taps. Picking a period empties the label,
        // stores its "-" fragment and requests buildings with level code 5.
        periodSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                bizId = mHousePeriodIdList.get(i);
                propertyName = "";
                housePeroid = mHousePeriodNameList.get(i) + "-";
                periodsId = bizId;
                grade = 5;
                SearchBuildingAction(bizId, grade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both buttons go to this activity's onClick, where confirm loads occupants and cancel
        // restores the snapshot.
        Button confirmBt = (Button) dialog.findViewById(R.id.bt_dialog_house_select_confirm);
        Button cancelBt = (Button) dialog.findViewById(R.id.bt_dialog_house_select_cancel);
        confirmBt.setOnClickListener(this);
        cancelBt.setOnClickListener(this);
        // The back key or a tap outside closes the dialog as its cancel button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Sends a back-key press or outside tap through the cancel branch, so the lists
                // are cleared and the ids restored here too.
                onClick(cancelBt);
            }
        });

    }

    /**
     * 通过ID查找楼栋
     *
     * @param bizId
     * @param grade
     */
    private void SearchBuildingAction(long bizId, int grade) {
        // Loads the buildings of the chosen period and replaces the building spinner's data.
        Log.i("楼栋id", bizId + "");
        showProgress();
        SearchHouseManager.shareInstance().refreshHouseDataList(bizId, grade, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                // The result is read through the static list getter that refreshHouseDataList
                // fills.
                List<HouseSimpleInfo> mHouseInfoList = SearchHouseManager.getmHouseSimpleInfoList();
                // Each period change replaces the building list, so it is cleared before being
                // refilled.
                mHouseBuildingNameList.clear();
                mHouseBuildingIdList.clear();
                for (int i = 0; i < mHouseInfoList.size(); i++) {
                    mHouseBuildingNameList.add(mHouseInfoList.get(i).getName());
                    mHouseBuildingIdList.add(mHouseInfoList.get(i).getBizId());
                }
                // Builds a new building adapter and listener every time the building list is
                // reloaded.
                initBuildingSp();
            }

            @Override
            public void onFailure(String message) {
                hideProgress();
            }
        });
    }

    /**
     * 初始化楼栋spinner
     */
    private void initBuildingSp() {
        ArrayAdapter mBuildingApdater = new ArrayAdapter(CustomerAddAty.this, android.R.layout.simple_spinner_item, mHouseBuildingNameList);
        mBuildingApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        buildingSp.setAdapter(mBuildingApdater);
        buildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a building stores its id and "-" fragment, then requests its units with
                // level code 6.
                bizId = mHouseBuildingIdList.get(i);
                houseBuilding = mHouseBuildingNameList.get(i) + "-";
                buildingId = bizId;
                grade = 6;
                SearchSeatAction(bizId, grade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 通过id查找座
     *
     * @param bizId
     * @param grade
     */
    private void SearchSeatAction(long bizId, int grade) {
        // Loads the units of the chosen building and replaces the unit spinner's data.
        showProgress();
        SearchHouseManager.shareInstance().refreshHouseDataList(bizId, grade, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                List<HouseSimpleInfo> mHouseInfoList = SearchHouseManager.getmHouseSimpleInfoList();
                // Cleared before refilling, so units from an earlier building do not remain in the
                // list.
                mHouseUnitNameList.clear();
                mHouseUnitIdList.clear();
                for (int i = 0; i < mHouseInfoList.size(); i++) {
                    mHouseUnitNameList.add(mHouseInfoList.get(i).getName());
                    mHouseUnitIdList.add(mHouseInfoList.get(i).getBizId());
                }
                initSeatSp();
            }

            @Override
            public void onFailure(String message) {
                hideProgress();
            }
        });
    }

    /**
     * 初始化座spinner
     */
    private void initSeatSp() {
        ArrayAdapter mSeatApdater = new ArrayAdapter(CustomerAddAty.this, android.R.layout.simple_spinner_item, mHouseUnitNameList);
        mSeatApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSp.setAdapter(mSeatApdater);
        unitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a unit stores its id as seatId and its "-" fragment, then requests its
                // houses with level code 7.
                bizId = mHouseUnitIdList.get(i);
                houseUnit = mHouseUnitNameList.get(i) + "-";
                seatId = bizId;
                grade = 7;
                SearchPropertyAction(bizId, grade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 通过id查找房
     *
     * @param bizId
     * @param grade
     */
    private void SearchPropertyAction(long bizId, int grade) {
        // Loads the houses of the chosen unit and replaces the house spinner's data.
        showProgress();
        SearchHouseManager.shareInstance().refreshHouseDataList(bizId, grade, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                List<HouseSimpleInfo> mHouseInfoList = SearchHouseManager.getmHouseSimpleInfoList();
                // Cleared before refilling, so houses from an earlier unit do not remain in the
                // list.
                mHouseNameList.clear();
                mHouseIdList.clear();
                for (int i = 0; i < mHouseInfoList.size(); i++) {
                    mHouseNameList.add(mHouseInfoList.get(i).getName());
                    mHouseIdList.add(mHouseInfoList.get(i).getBizId());
                }
                initPropertySp();
            }

            @Override
            public void onFailure(String message) {
                hideProgress();
            }
        });
    }

    /**
     * 初始化房spinner
     */
    private void initPropertySp() {
        ArrayAdapter mPropertyApdater = new ArrayAdapter(CustomerAddAty.this, android.R.layout.simple_spinner_item, mHouseNameList);
        mPropertyApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        houseSp.setAdapter(mPropertyApdater);

        houseSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The house is the last level, so no request follows. Its id becomes both
                // propertyId and finalBizId, and its name is stored without "-" because it ends
                // the label.
                bizId = mHouseIdList.get(i);
                propertyId = bizId;
                grade = 8;
                houseHouse = mHouseNameList.get(i);
                finalBizId = bizId;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    /**
     * 判断报事渠道
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than the argument, and maps the three buttons to the
        // same channel strings that commit uses; any other id leaves channelId unchanged.
        int radioButtonId = group.getCheckedRadioButtonId();
        if (radioButtonId == R.id.rBt_customer_add_400) {
            channelId = "SERVICE_ORDER_CHANNEL_1";
        } else if (radioButtonId == R.id.rBt_customer_add_inlive) {
            channelId = "SERVICE_ORDER_CHANNEL_2";
        } else if (radioButtonId == R.id.rBt_customer_add_other) {
            channelId = "SERVICE_ORDER_CHANNEL_4";//非住户
        }
    }
}
