/*
 * Runs the screen for filing a new service report. The user picks a property through a four-level
 * cascade of spinners in a dialog, which loads the people at that property and prefills the
 * reporter fields. The user can also attach up to count photos from the camera or gallery, choose
 * a channel, enter text and send. Photo state lives in two parallel lists, mdatas for the grid
 * (with a trailing "add" marker) and photos2 with the PhotoModel objects, and both must change
 * together. House selection shares bizId, grade and the per-level name and id lists across async
 * callbacks: each spinner handler records its level's id and name and then requests the next
 * level, whose callback refills that level's lists and rebuilds its spinner.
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
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and checked-change listener. onClick dispatches by view id, covering the
 * back, send and house-row views as well as the confirm and cancel buttons inside the house
 * dialog, which initDialogComponent wires to this.
 */
public class OperationAddAty extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout backll;
    private LinearLayout repairLl;      //  维修 报事 标签
    private LinearLayout complaintLl;   //  投诉 报事 标签
    private GridView mGridview;         //  添加图片 grideview 组件
    private TextView msgTv;             //  评论 标签
    private Button sendBt;              //  反馈 按钮

    /**
     * Grid contents: one path per attached photo, followed by the "add" marker while there is room
     * for more. Index i here and index i in photos2 refer to the same photo, which DeletePicAction
     * relies on.
     */
    private List<String> mdatas = new ArrayList<String>();
    private AddPicAdatper madapter;
    private Dialog photoDialog;     //  图片选择器dialog
    /**
     * Attached photos in the order they were added. commit takes the upload paths from this list,
     * and the preview screen receives it.
     */
    private List<PhotoModel> photos2 = new ArrayList<PhotoModel>();
    /**
     * Maximum number of photos. It limits the gallery request and decides when the add tile is
     * shown.
     */
    private int count = 3;
    /**
     * Camera output file. It is set just before the camera intent starts and read back in
     * onActivityResult.
     */
    private File file;

    private RelativeLayout houseSelRl;      //  选择房产 关联 layout
    private TextView houseSelTv;            //  房号显示
    private RadioGroup identityRg;
    private RadioButton ownerRbt;       //  业主
    private RadioButton liverRbt;       //  居家
    private RadioButton tenantRbt;       //  租户

    private RadioGroup channelRg;
    private RadioButton phoneRbt;       //  400 电话
    private RadioButton inliveRbt;      //  在住器
    private RadioButton otherRbt;       //  其他
    private EditText contentEt;         //  反馈内容
    private TextView salesTv;           //  售房类型
    private RadioButton isVisp;
    private RadioButton notVip;
    private EditText phoneTv;           //  电话
    private EditText workerTv;          //  报事人
    private String houseBuilding;       //  楼栋
    private String houseUnit;           //  座号
    private String houseHouse;          //  房号
    private String housePeroid;         //  期号
    private CustomerPeopleInfo mCustoemrPeopleInfo;     //  所选客户人的信息
    //dialog相关
    private Spinner buildingSp;         //  楼栋spinner
    private Spinner unitSp;             //  座号spinner
    private Spinner houseSp;            //  房号spinner
    private Spinner periodSp;           //  期号
    private ArrayAdapter mApdater;
    private List<String> mHousePeriodNameList = new ArrayList<>();               //  期号列表
    private List<Long> mHousePeriodIdList = new ArrayList<>();               //  期号 id组
    private List<String> mHouseBuildingNameList = new ArrayList<>();
    private List<Long> mHouseBuildingIdList = new ArrayList<>();
    private List<String> mHouseUnitNameList = new ArrayList<>();
    private List<Long> mHouseUnitIdList = new ArrayList<>();
    private List<String> mHouseNameList = new ArrayList<>(); //  保留 房号名称列表
    private List<Long> mHouseIdList = new ArrayList<>(); //  保留 房号的id
    private List<CustomerPeopleInfo> mCustoemrPeopleInfoList = new ArrayList<>();   //  人列表  相同房号下的人
    private GridView customerGv;        //  所有人模块
    CustomerInfoSelectAdapter customerInfoSelectAdapter;    //  人模块的适配器

    //  参数
    private String content;         //  反馈内容
    private String appointmentTime; // 预约上门时间
    private String appointmentServer;   //  上门地址
    private String channelId; // 渠道ID
    private long customerId;  // 客户ID
    private String customerName; // 客户名
    private String customerPhone; // 客户手机号码
    private String propertyName;            //  房号名称
    private long groupId;       //  事业部id
    private long areaId;        //  大区id
    private long projectId;     //  项目id
    private long buildingId;    //  楼栋id
    private long seatId;        //  座号id
    /**
     * Id of the item last picked at any level of the house cascade. It is overwritten at each step
     * and passed to the next level's search.
     */
    private long bizId;         // 当前搜索 id
    private long propertyId;        //  房号id
    /**
     * Level number sent with the next search. The period, building and seat handlers store 5, 6
     * and 7 before searching; the house handler stores 8 and searches no further.
     */
    private int grade;
    /**
     * Id used to load the people at the property. Only the house spinner sets it, so confirming
     * before a house is chosen keeps the previous value.
     */
    private long finalBizId;
    private long periodsId;     //  期号
    /**
     * Snapshot ordered as period, building, seat, property and final id; the cancel branch
     * restores the fields by these indexes.
     */
    private long[] keptIds;     //  打开房号对话框时的id，取消时恢复
    private String keptName;
    private Dialog dialog;

    private boolean sendOkJudge = false;        //  发送成功 判断标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_operation_add);
        propertyName = "";          // 拼房号名称 初始为空值
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // get returns an Object that is cast and unboxed, so the projectId extra must be stored as
        // a Long. The getLong calls below return 0 for a missing key instead.
        projectId = (long) bundle.get("projectId");
        areaId = bundle.getLong("areaId");
        groupId = bundle.getLong("groupId");
        // Hands the project id to the house search manager before any house query; houseSelect and
        // commit later read it back through loadHouseProjectId.
        SearchHouseManager.shareInstance().transferProjectId(projectId,null);
        initDatas();
    }


    /**
     * Binds the views and listeners, and sets up the photo grid with its add tile and the three
     * callbacks the adapter invokes.
     */
    private void initDatas() {
        mGridview = (GridView) findViewById(R.id.gv_add_pic);
        //  先要加一个添加按钮到mGridview；
        mdatas.add("add");                                                      //  添加标志 符
        madapter = new AddPicAdatper(getApplicationContext(), mdatas);
        mGridview.setAdapter(madapter);
        //  设置接口
        madapter.setOnSetAddPicAction(new AddPicAdatper.OnSetAddPicAction() {
            @Override
            public void AddPicAction() {
                //  添加图片 方法
                initPhotoDialog();                                                          //  添加上传照片方式
            }

            @Override
            public void SeePicAction() {
                // Opens the preview on the whole photos2 list, passed inside a bundle under
                // "main".
                Intent intent = new Intent(OperationAddAty.this, PhotoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", (Serializable) photos2);
                intent.putExtra("main", bundle);
                startActivity(intent);
            }

            @Override
            public void DeletePicAction(int position) {
                //  删除照片
                mdatas.remove(position);
                // Removing at the same index from both lists keeps them aligned. This works
                // because the add tile, when present, is always last, after all photos.
                photos2.remove(position);
                boolean isExit = false;
                for (int i = 0; i < mdatas.size(); i++) {
                    if (mdatas.get(i).equals("add")) {
                        isExit = true;
                        break;
                    }
                }
                // A deletion always frees a slot, so the add tile is put back at the end if it was
                // missing. For example, with three photos and no tile, deleting one leaves two
                // paths and then appends "add".
                if (!isExit) {
                    mdatas.add("add");
                }
                madapter.notifyDataChange();
            }
        });

        backll = (LinearLayout) findViewById(R.id.ll_comm_back);
        backll.setOnClickListener(this);

        repairLl = (LinearLayout) findViewById(R.id.ll_customer_repair);
        complaintLl = (LinearLayout) findViewById(R.id.ll_customer_complaint);

        msgTv = (TextView) findViewById(R.id.tv_customer_add_msg);
        sendBt = (Button) findViewById(R.id.bt_send_operation_add);
        sendBt.setOnClickListener(this);

        houseSelRl = (RelativeLayout) findViewById(R.id.rl_operation_house_select);
        houseSelRl.setOnClickListener(this);

        // 售房类型
        isVisp = (RadioButton) findViewById(R.id.radioButton4);
        notVip = (RadioButton) findViewById(R.id.radioButton5);
        //  房号 大 textview
        houseSelTv = (TextView) findViewById(R.id.tv_operation_house_select);

        //  所有人 模块
        customerGv = (GridView) findViewById(R.id.gv_customer_add_name);

        //  报事人
        identityRg = (RadioGroup) findViewById(R.id.rg_operation_identity);
        ownerRbt = (RadioButton) identityRg.findViewById(R.id.rbt_operation_owner);
        liverRbt = (RadioButton) identityRg.findViewById(R.id.rbt_operation_liver);
        tenantRbt = (RadioButton) identityRg.findViewById(R.id.rbt_operation_tenant);

        //  渠道
        channelRg = (RadioGroup) findViewById(R.id.rg_operation_add_channel);
        phoneRbt = (RadioButton) channelRg.findViewById(R.id.rBt_operation_add_400);
        inliveRbt = (RadioButton) channelRg.findViewById(R.id.rBt_operation_add_inlive);
        otherRbt = (RadioButton) channelRg.findViewById(R.id.rBt_operation_add_other);

        salesTv = (TextView) findViewById(R.id.tv_operation_sales);
        phoneTv = (EditText) findViewById(R.id.tv_operation_add_phone);
        workerTv = (EditText) findViewById(R.id.tv_operation_add_worker);
        contentEt = (EditText) findViewById(R.id.et_operation_add_content);

        // This is the same view as channelRg. Its listener maps the checked button to a channel
        // code, although commit sets channelId again from the buttons before sending.
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_operation_add_channel);
        group.setOnCheckedChangeListener(this);
    }


    /**
     * 初始化  图片选择对话框
     */
    private void initPhotoDialog() {
        // A new dialog and a new layout are built each time the add tile is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        builder.setTitle("请选择上传方式");
        View view = getLayoutInflater().inflate(R.layout.dialog_updatepic, null);
        builder.setView(view);
        photoDialog = builder.create();
        photoDialog.show();
        //  获取布局组件
        Button mBtnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button mBtnPhoto = (Button) view.findViewById(R.id.item_popupwindows_photo);
        Button mBtnCancle = (Button) view.findViewById(R.id.item_popupwindows_cancle);

        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  获取照片的Uri
                file = PhotoHelper.getOutputMediaFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, PhotoHelper.SELECT_CAMERA);
            }
        });

        mBtnPhoto.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OperationAddAty.this, PhotoSelectorActivity.class);
                        // Requests only the remaining slots. With count 3 and one photo attached,
                        // at most 2 can be picked.
                        intent.putExtra("key_max", count - photos2.size());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityForResult(intent, PhotoHelper.SELECT_PHOTO);
                    }
                }
        );

        mBtnCancle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoDialog.dismiss();
                    }
                }
        );

        photoDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    }
                }
        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored, leaving both photo lists as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoHelper.SELECT_PHOTO) {
                //相册
                if (data != null && data.getExtras() != null) {
                    // The selector returns its picks as a serialized list under "photos". A null
                    // or empty list shows a toast and changes nothing.
                    List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        // The add tile is taken out first so the new paths follow the existing
                        // ones and the tile can be appended last again.
                        for (int i = 0; i < mdatas.size(); i++) {
                            if (mdatas.get(i).equals("add")) {
                                mdatas.remove(i);
                            }
                        }
                        for (int j = 0; j < photos.size(); j++) {
                            mdatas.add(photos.get(j).getOriginalPath());
                            photos2.add(photos.get(j));
                        }
                        // The tile returns only while there is room. With count 3, two photos give
                        // size 2, which passes and adds the tile; three photos give size 3 and the
                        // grid shows no tile.
                        if (mdatas.size() <= count - 1) {
                            mdatas.add("add");
                        }

                        madapter.notifyDataChange();
                    } else {
                        Toast.makeText(getApplicationContext(),"未选择",Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                //相机
                for (int i = 0; i < mdatas.size(); i++) {
                    if (mdatas.get(i).equals("add")) {
                        mdatas.remove(i);
                    }
                }
                // The camera photo gets a PhotoModel built from its path, so it is uploaded and
                // previewed the same way as gallery picks.
                mdatas.add(file.getAbsolutePath());
                PhotoModel photoModel = new PhotoModel(file.getAbsolutePath());
                photos2.add(photoModel);
                if (mdatas.size() <= count - 1) {
                    mdatas.add("add");
                }
                madapter.notifyDataChange();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the upload chooser when the screen stops, so the dialog does not stay on top of a
        // stopped activity.
        if ((photoDialog != null) && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comm_back:
                finish();
                break;

            case R.id.bt_send_operation_add:
                commit();       //   反馈报事单
                break;

            // The house row opens the selection dialog. The dialog appears only after the period
            // query succeeds.
            case R.id.rl_operation_house_select:
                houseSelect();
                break;

            // The people fetch reads finalBizId and the stored level names, not the dialog lists,
            // so clearing the lists right after starting it does not affect the fetch.
            case R.id.bt_dialog_house_select_confirm:
                dialog.dismiss();
                sendBt.setBackgroundColor(Color.parseColor("#31C234"));
                fillCustomerPeopleMessage();
                clearDialogMessage();
                sendOkJudge = true;
                break;

            // Reached from the cancel button and also from the dialog's cancel listener, so back
            // and an outside touch restore the same way.
            case R.id.bt_dialog_house_select_cancel:
                dialog.dismiss();
                sendBt.setBackgroundColor(Color.parseColor("#31C234"));
                clearDialogMessage();
                //  取消时恢复对话框改动前的房号，与显示的一致
                periodsId = keptIds[0];
                buildingId = keptIds[1];
                seatId = keptIds[2];
                propertyId = keptIds[3];
                finalBizId = keptIds[4];
                propertyName = keptName;
                sendOkJudge = true;
                break;

            default:
                break;
        }
    }

    //  用户选择关闭  house Select 对话框
    private void clearDialogMessage() {
        // houseSelect appends period entries without clearing them first, so without this each
        // reopening of the dialog would repeat the period list.
        mHousePeriodNameList.clear();        //  期号列表
        mHousePeriodIdList.clear();        //  期号 id组
        mHouseBuildingNameList.clear();
        mHouseBuildingIdList.clear();
        mHouseUnitNameList.clear();
        mHouseUnitIdList.clear();
        mHouseNameList.clear();
        mHouseIdList.clear();
    }

    //  填充所有客户信息
    private void fillCustomerPeopleMessage() {
        showProgress();
        // Loads the details for the chosen property id. On success the manager holds the people
        // list that is read next.
        CustomerManager.shareManager().refreshCustomerDetailMessage(finalBizId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // Any exception while reading the people or building the views shows a toast
                // instead of escaping. The progress indicator is hidden in both cases.
                try {
                    mCustoemrPeopleInfoList = CustomerManager.shareManager().loadCustomerPeopleInfo();
                    resetView();
                } catch (Exception e) {
                    Toast.makeText(OperationAddAty.this, "客户不存在", Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            // On failure only the progress indicator is hidden; the house text and people grid
            // keep their earlier content.
            @Override
            public void onFailure(String error) {
                /**
                 * 获取失败
                 */
                hideProgress();
            }
        });
    }

    /**
     * 更新视图
     */
    private void resetView() {
        // Appends the four level names. The period handler empties propertyName first, so period
        // "P1", building "B2", seat "U3" and house "101" give "P1B2U3101".
        propertyName = propertyName + housePeroid + houseBuilding + houseUnit + houseHouse;
        houseSelTv.setText(propertyName);
        // A new adapter is created for each confirmation, so the grid lists only the people of the
        // property just chosen. resetPeopleInfo then uses whichever person the adapter reports as
        // selected.
        customerInfoSelectAdapter = new CustomerInfoSelectAdapter(this, customerGv, mCustoemrPeopleInfoList);
        customerGv.setAdapter(customerInfoSelectAdapter);
        resetPeopleInfo();
    }

    /**
     * 填充 人信息
     */
    public void resetPeopleInfo() {
        // Copies the selected person's type, receipt state, VIP flag, name and phone into the
        // form. The name and phone fields stay editable, and commit sends whatever text they hold.
        mCustoemrPeopleInfo = customerInfoSelectAdapter.getmCustomerPeopleInfo();
        //  客户类型
        switch (mCustoemrPeopleInfo.getCustType()) {                    // 客户类型 1 业主  2 居家  3 租户（对接）
            // A type outside 1 to 3 leaves the identity group as it was.
            case 1:
                ownerRbt.setChecked(true);
                break;
            case 2:
                liverRbt.setChecked(true);
                break;
            case 3:
                tenantRbt.setChecked(true);
                break;
            default:
                break;
        }
        //  售房状态
        if (1 == mCustoemrPeopleInfo.getIsReceive()) {
            // Any receipt value other than 1 or 2 falls through to the third label.
            salesTv.setText("已收楼");
        } else if (2 == mCustoemrPeopleInfo.getIsReceive()) {
            salesTv.setText("拒收楼");
        } else {
            salesTv.setText("未收楼");
        }
        //  是否 vip
        if (mCustoemrPeopleInfo.getIsVip() == 1) {
            isVisp.setChecked(true);
        } else {
            notVip.setChecked(true);
        }
        workerTv.setText(mCustoemrPeopleInfo.getCustName());
        phoneTv.setText(mCustoemrPeopleInfo.getTelphone());

    }

    /**
     * 主动反馈 投诉 维修
     */
    private void commit() {
        content = contentEt.getText().toString();
        // Only one button in the group can be checked. If none is, channelId keeps whatever value
        // it already had.
        if (phoneRbt.isChecked()) {
            channelId = "SERVICE_ORDER_CHANNEL_1";
        }
        if (inliveRbt.isChecked()) {
            channelId = "SERVICE_ORDER_CHANNEL_2";
        }
        if (otherRbt.isChecked()) {
            channelId = "SERVICE_ORDER_CHANNEL_4";
        }
        // Checks run in this order: content, then reporter name, then phone. The first empty one
        // shows its toast and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), "请输入报事内容", Toast.LENGTH_SHORT).show();
        } else {
            List<String> imgs = new ArrayList<>();   //  图片列表
            if (imgs == null) {
                Toast.makeText(getApplicationContext(), "请上传照片", Toast.LENGTH_SHORT).show();
            } else {
                for (PhotoModel photoModel : photos2) {
                    imgs.add(photoModel.getOriginalPath());
                }
                // customerId is the logged-in account's user id, not an id of the selected person.
                customerId = AccountManager.shareManager().loadAccountInfo().getmUserId();  //  客户id 从accountManager获取
                //  未选房号时没有客户信息，以输入框为准
                if (mCustoemrPeopleInfo != null) {
                    // These values are always replaced before sending, because the request is only
                    // made when the reporter and phone fields are both non-empty and their text
                    // overwrites them.
                    customerName = mCustoemrPeopleInfo.getCustName();
                    customerPhone = mCustoemrPeopleInfo.getTelphone();
                }
                if (!TextUtils.isEmpty(workerTv.getText().toString())) {
                    customerName = workerTv.getText().toString();
                    if (!TextUtils.isEmpty(phoneTv.getText().toString())) {
                        customerPhone = phoneTv.getText().toString();
                        showProgress();
                        // Sends the project id from the house manager, the chosen level ids and
                        // the combined name, the account id, the reporter, the content, the photo
                        // paths, the channel code and a fixed 2.
                        CustomerManager.shareManager().postNewCustomer(groupId, areaId, SearchHouseManager.shareInstance().loadHouseProjectId(projectId)
                                , buildingId, periodsId, propertyId, seatId, propertyName, customerId, customerName, customerPhone,
                                content, appointmentTime, appointmentServer, imgs, channelId, 2, new RequestDataCallback() {
                                    @Override
                                    public void onSuccess() {
                                        hideProgress();
                                        Toast.makeText(getApplicationContext(), "反馈成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(OperationAddAty.this, OperationListAty.class);
                                        // The result is set before the list refresh. The report
                                        // is sent, so the screen closes whether the refresh
                                        // succeeds or fails.
                                        setResult(Activity.RESULT_OK, intent);
                                        // finish is called only from this refresh callback, so the
                                        // screen stays open until the refresh answers.
                                        EventManager.shareInstance().refreshAllServiceList(EventManager.OPERATION_TYPE, AccountManager.shareManager().loadOrgId(), new RequestDataListCallback() {
                                            @Override
                                            public void onSuccess(boolean hasMore) {
                                                finish();
                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        // On failure the form stays filled in, so the user can
                                        // press send again.
                                        hideProgress();
                                        Toast.makeText(getApplicationContext(), "反馈失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        Toast.makeText(getApplicationContext(), "请填写报事电话", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请填写报事人", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * 选择房号
     */
    private void houseSelect() {
        // 查询分期列表
        showProgress();
        // Starts the cascade with the project id and 4. The dialog is built only on success, so
        // keptIds and the period lists always exist whenever its buttons can be pressed.
        SearchHouseManager.shareInstance().refreshHouseDataList(SearchHouseManager.shareInstance().loadHouseProjectId(projectId), 4, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                List<HouseSimpleInfo> mHouseSimpleInfoList = SearchHouseManager.shareInstance().loadHouseDataList();
                // The snapshot is taken before the spinners begin changing the ids.
                keptIds = new long[]{periodsId, buildingId, seatId, propertyId, finalBizId};
                keptName = propertyName;
                //  遍历添加 list frame
                for (int i = 0; i < mHouseSimpleInfoList.size(); i++) {
                    mHousePeriodNameList.add(mHouseSimpleInfoList.get(i).getName());          //  名称
                    mHousePeriodIdList.add(mHouseSimpleInfoList.get(i).getBizId());            //  id
                }
                // A new dialog is created for each opening, and its spinners are looked up again
                // in initDialogComponent.
                dialog = new Dialog(OperationAddAty.this, R.style.Dialog);
                dialog.setContentView(R.layout.dialog_house_select);
                initDialogComponent();
                dialog.show();
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
            }
        });
    }                                                              //  房号选择对话框

    /**
     * 初始化 dialog 组件
     */
    private void initDialogComponent() {
        buildingSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_building);     //  楼栋
        unitSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_unit);             //  座号
        houseSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_house);           //  房号
        periodSp = (Spinner) dialog.findViewById(R.id.sp_dialog_select_period);         //  期号

        // A spinner reports its initial selection once it has items. Setting this adapter
        // therefore starts the cascade, and the first entry of each level is picked in turn down
        // to the house.
        ArrayAdapter mPeroidApdater = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mHousePeriodNameList);               //  期号
        mPeroidApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodSp.setAdapter(mPeroidApdater);
        periodSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //  选择期号页面
                bizId = mHousePeriodIdList.get(position);         //  选中的期的id   第一步选择期号
                // Clears the name so resetView builds it only from this selection's level names.
                propertyName = "";      //  更新时，先清空propertyName
                housePeroid = mHousePeriodNameList.get(position);
                periodsId = bizId;
                grade = 5;      //  楼栋等级为5
                //  按选中成分搜索楼栋  搜索完后 更新楼栋 栏
                SearchBuildingAction(bizId, grade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button confirmBt = (Button) dialog.findViewById(R.id.bt_dialog_house_select_confirm);
        Button cancelBt = (Button) dialog.findViewById(R.id.bt_dialog_house_select_cancel);
        confirmBt.setOnClickListener(this);
        cancelBt.setOnClickListener(this);
        //  返回键或点击外部关闭时，与取消按钮相同
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onClick(cancelBt);
            }
        });
    }

    /**
     * 查楼栋
     *
     * @param bizId 期号id
     */
    private void SearchBuildingAction(long bizId, int grade) {
        // Logs the id used for the building query.
        Log.i("楼栋id", bizId + "");
        // 查询楼栋列表
        showProgress();
        // The callback reads the manager's shared result list, so it relies on that list holding
        // this request's answer when onSuccess runs.
        SearchHouseManager.shareInstance().refreshHouseDataList(bizId, grade, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                List<HouseSimpleInfo> mHouseInfoList = SearchHouseManager.getmHouseSimpleInfoList();
                //  清空楼栋
                mHouseBuildingNameList.clear();
                mHouseBuildingIdList.clear();
                for (int i = 0; i < mHouseInfoList.size(); i++) {
                    mHouseBuildingNameList.add(mHouseInfoList.get(i).getName());          //  名称
                    mHouseBuildingIdList.add(mHouseInfoList.get(i).getBizId());            //  id
                }
                //  更新楼栋spinner
                initBuildingSp();
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
            }
        });
    }

    /**
     * 初始化楼栋spinner
     */
    private void initBuildingSp() {
        // A new adapter is built for each refresh. Its initial selection triggers the seat search
        // for the first building.
        ArrayAdapter mBuildingApdater = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mHouseBuildingNameList);               //  楼栋
        mBuildingApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        buildingSp.setAdapter(mBuildingApdater);
        buildingSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //  选择楼栋页面  第二步
                bizId = mHouseBuildingIdList.get(position);         //  选中的楼栋的id
                houseBuilding = mHouseBuildingNameList.get(position);      //  楼栋名称
                buildingId = bizId;
                grade = 6;      //  座号等级为6
                //  按选中楼栋搜索座号  搜索完后 更新座号 栏
                SearchSeatAction(bizId, grade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 查询座号
     *
     * @param bizId 楼栋id
     */
    private void SearchSeatAction(long bizId, int grade) {
        // 查询座号列表
        showProgress();
        SearchHouseManager.shareInstance().refreshHouseDataList(bizId, grade, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // Same pattern as the building query, but it fills the seat lists and rebuilds the
                // seat spinner.
                hideProgress();
                List<HouseSimpleInfo> mHouseInfoList = SearchHouseManager.getmHouseSimpleInfoList();
                //  清空座号
                mHouseUnitNameList.clear();
                mHouseUnitIdList.clear();
                for (int i = 0; i < mHouseInfoList.size(); i++) {
                    mHouseUnitNameList.add(mHouseInfoList.get(i).getName());          //  名称
                    mHouseUnitIdList.add(mHouseInfoList.get(i).getBizId());            //  id
                }
                //  更新座号
                initSeatSp();
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
            }
        });
    }

    /**
     * 初始化 座号spinner
     */
    private void initSeatSp() {
        // Its initial selection starts the house query for the first seat.
        ArrayAdapter mSeatApdater = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mHouseUnitNameList);               //  座号
        mSeatApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSp.setAdapter(mSeatApdater);
        unitSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //  选择座号页面  第三步
                bizId = mHouseUnitIdList.get(position);         //  选中的座号的id
                houseUnit = mHouseUnitNameList.get(position);      //  座号
                seatId = bizId;
                grade = 7;      //  房号等级为7
                //  按选中座号搜索房号  搜索完后 更新房号 栏
                SearchPropertyAction(bizId, grade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 查询房号
     *
     * @param bizId 座号id
     */
    private void SearchPropertyAction(long bizId, int grade) {
        // 查询房号列表
        showProgress();
        SearchHouseManager.shareInstance().refreshHouseDataList(bizId, grade, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // Same pattern again, filling the house lists that back the last spinner.
                hideProgress();
                List<HouseSimpleInfo> mHouseInfoList = SearchHouseManager.getmHouseSimpleInfoList();
                //  清空房号
                mHouseNameList.clear();
                mHouseIdList.clear();
                for (int i = 0; i < mHouseInfoList.size(); i++) {
                    mHouseNameList.add(mHouseInfoList.get(i).getName());          //  名称
                    mHouseIdList.add(mHouseInfoList.get(i).getBizId());            //  id
                }
                //  更新房号
                initPropertySp();
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
            }
        });
    }

    /**
     * 初始化 房号spinner
     */
    private void initPropertySp() {
        // The house spinner ends the cascade and triggers no further search.
        ArrayAdapter mPropertyApdater = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mHouseNameList);               //  房号
        mPropertyApdater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        houseSp.setAdapter(mPropertyApdater);
        houseSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //  选择房号页面  第四步
                bizId = mHouseIdList.get(position);         //  选中的房号的id
                propertyId = bizId;
                grade = 8;      //  房号等级为8
                houseHouse = mHouseNameList.get(position);      //  房号名称

                //  更新最终id
                finalBizId = bizId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id to a channel code. Ids not listed here leave channelId
        // unchanged.
        int radioButtonId = group.getCheckedRadioButtonId();
        if (radioButtonId == R.id.rBt_customer_add_400) {
            channelId = "SERVICE_ORDER_CHANNEL_1";
        } else if (radioButtonId == R.id.rBt_customer_add_inlive) {
            channelId = "SERVICE_ORDER_CHANNEL_2";
        } else if (radioButtonId == R.id.rBt_customer_add_other) {
            channelId = "SERVICE_ORDER_CHANNEL_4";
        }
    }
}
