/*
 * Shows one repair work order and lets the user act on it. Ids and flags come from the launching
 * intent, the order detail and the approver status are fetched asynchronously, and resetView fills
 * three collapsible panels plus the operation history list. The footer buttons' visible text
 * doubles as the order state, because onClick maps each label to an action. The apply and submit
 * forms share one picture grid through mdatas, madapter and photos2, and each form that opens
 * replaces them. Unsent form contents are kept as drafts in SharedPreferences, keyed by an action
 * tag plus orderId.
 */
package com.fenvinia.baolimanager.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.AddPicAdatper;
import com.fenvinia.baolimanager.adapter.CommonEventDetailAdapter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.order.OrderManager;
import com.fenvinia.baolimanager.logic.select.SelectManager;
import com.fenvinia.baolimanager.model.ApprovalInfo;
import com.fenvinia.baolimanager.model.BackUpInfo;
import com.fenvinia.baolimanager.model.CustomerInfo;
import com.fenvinia.baolimanager.model.FlowInfo;
import com.fenvinia.baolimanager.model.OrderDetail;
import com.fenvinia.baolimanager.model.SelectProblemInfo;
import com.fenvinia.baolimanager.model.SelectWorkerInfo;
import com.fenvinia.baolimanager.model.ServEvent;
import com.fenvinia.baolimanager.model.ServOrder;
import com.fenvinia.baolimanager.utils.BitmapDownloadUtils;
import com.fenvinia.baolimanager.utils.PhotoHelper;
import com.fenvinia.baolimanager.utils.TimeUtils;
import com.fenvinia.baolimanager.view.CustomPickerView;
import com.fenvinia.baolimanager.widget.PeoplePickerView;
import com.fenvinia.baolimanager.widget.PickerView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the panels, footer buttons, menu entries and dialog
 * cancel buttons, so a single onClick dispatches by view id. Most fields are written by async
 * callbacks and read by later taps, so their values depend on which callbacks have already run.
 */
public class OrderDetailAty extends BaseActivity implements View.OnClickListener {
    private CommonEventDetailAdapter adapter;
    /**
     * Audit node read from the intent as text. resetView compares it with "2", "3", "4", "5" and
     * "7" to pick the footer labels, and any other value hides the footer.
     */
    String auditNode;
    @ViewInject(R.id.ll_comm_back)
    private LinearLayout backLl;
    private Button changeBt;
    private EditText contentAdviceEt;
    private TextView contentAreaTv;
    private TextView contentClassTv;
    private TextView contentCodeTv;
    private TextView contentCotentTv;
    private LinearLayout contentLl;
    private LinearLayout contentOffLl;
    private TextView contentQualityTv;
    private RelativeLayout contentShowRl;
    String delayTime;
    private TextView detailAppointmentServerTitleTv;
    private TextView detailAppointmentServerTv;
    private TextView detailAppointmentTimeTitleTv;
    private TextView detailAppointmentTimeTv;
    private TextView detailChannelTv;
    private TextView detailContentTv;
    private TextView detailCustomerTitleTv;
    private TextView detailCustomerTv;
    private TextView detailEventTv;
    private TextView detailIsAcceptedTitleTv;
    private TextView detailIsAcceptedTv;
    private LinearLayout detailLl;
    private TextView detailPhoneTv;
    private RelativeLayout detailShowRl;
    private TextView detailWorkerTv;
    private TextView detailpropertyNameTv;
    private LinearLayout detialButtonLl;
    private Dialog dialog;
    /**
     * Event id from the intent. It is sent with the detail request and stored in each draft the
     * forms save, where judgeBackup compares it as text.
     */
    long eventId;
    /**
     * Built from a long extra, so a missing extra becomes "0". resetView keeps the footer only
     * when this is "4".
     */
    String eventType;
    /**
     * Target file of the last camera request. onActivityResult reads its path when the camera
     * returns, so it must be set before that request starts.
     */
    private File file;
    private ImageView mApplyChangeIv;
    private TextView mApplyChangeTv;
    private ImageView mApplyDelayIv;
    private TextView mApplyDelayTv;
    private ImageView mApplyHelpIv;
    private TextView mApplyHelpTv;
    private LinearLayout mChangeMenuLl;
    private List<Map<String, Object>> mDataListItems;
    private ImageView mDetailPic1;
    private ImageView mDetailPic2;
    private ImageView mDetailPic3;
    /**
     * Picture grid of whichever apply or submit form was opened last; opening another form
     * replaces it.
     */
    private GridView mGridview;

    private ImageView mReportSubmitIv;
    private TextView mReportSubmitTv;
    private ImageView mResultSubmitIv;
    private TextView mResultSubmitTv;

    private Dialog mShowChangeDialog;
    private Dialog mShowDelayDialog;
    private Dialog mShowHelpDialog;
    private Dialog mShowReportDialog;
    private Dialog mShowResultDialog;
    private LinearLayout mSubmitMenuLl;
    /**
     * Adapter over mdatas for the current form's grid. Its getImgsDatas result is what the form
     * sends and what a draft saves.
     */
    private AddPicAdatper madapter;
    private Map<String, Object> map;
    @ViewInject(R.id.lv_customer_detail)
    private ListView operationLv;
    /**
     * Null until the detail request succeeds, and set back to null when it fails. In that case
     * resetView swaps in empty model objects so its getters still have targets.
     */
    private OrderDetail orderDetail;
    /**
     * Order id from the intent. It keys the cached detail and is the suffix of every draft key, so
     * drafts for one order share keys across events.
     */
    long orderId;
    private TextView originContentTv;
    private TextView originEventIdTv;
    private TextView originOrderIdTv;
    private RelativeLayout originRl;
    private TextView originTimeTv;
    private Button photoBt;
    private Dialog photoDialog;
    private EditText qualityAdviceEt;
    private TextView qualityAreaTv;
    private LinearLayout qualityBackOriginLl;
    private TextView qualityClassTv;
    private TextView qualityCodeTv;
    private TextView qualityCotentTv;
    private TextView qualityQualityTv;
    private RelativeLayout qualityRl;
    private RelativeLayout qualityShowRl;
    private TextView qualityTv;
    private RelativeLayout qualityoffRl;
    String reassignment;
    private Button receiveBt;
    String rework;
    private LinearLayout uppushContentLl;
    private ImageView uppushDetailIv;
    private ImageView uppushQualityIv;
    /**
     * Question type picked in QuestionSelectAty. It survives the rebuild of the result dialog in
     * onActivityResult, and it is cleared on cancel, success and failure of that form.
     */
    private String resultQType = "";
    private List<SelectProblemInfo> selectProblemInfoList = new ArrayList<>();
    SelectProblemInfo selectProblemInfo = new SelectProblemInfo();
    /**
     * Open state of the submit menu. The receive button's submit-options action flips it and shows
     * or hides that menu.
     */
    private boolean hadReceiveClick = false;
    /**
     * Open state of the change menu, flipped by the change button's apply-options action.
     */
    private boolean hadChangeClick = false;
    /**
     * These twelve lists are parallel: initData fills index i of each from mFlowInfoList entry i.
     * They therefore share one length, and getListItems reads them all at the same index.
     */
    private List<String> mTimeList = new ArrayList<>();
    private List<String> mRoleList = new ArrayList<>();
    private List<String> mPersonList = new ArrayList<>();
    /**
     * Operation text per flow entry. The approval dialogs scan it from the end to find the
     * applicant's entry.
     */
    private List<String> mStatueList = new ArrayList<>();
    private List<String> mSendNoteList = new ArrayList<>();
    private List<String> mNumPeopleList = new ArrayList<>();
    private List<String> mDelayTimeList = new ArrayList<>();
    private List<String> mDelayTypeList = new ArrayList<>();
    private List<List<String>> mFileIdList = new ArrayList<>();
    private List<String> mProcessTimeList = new ArrayList<>();
    private List<String> mResultList = new ArrayList<>();
    private List<String> mSendUserNameList = new ArrayList<>();
    /**
     * User ids picked in the reinforcement approval dialog, joined with commas when the decision
     * is sent.
     */
    private List<String> reinPeople = new ArrayList<>();
    /**
     * Picture paths of the current form, plus an "add" marker entry. The code removes the marker
     * before appending pictures and puts it back while the list has at most two entries.
     */
    private List<String> mdatas = new ArrayList<>();
    /**
     * Photo models kept in step with the pictures in mdatas. Deletes remove the same index from
     * both lists, and the preview screen receives this list.
     */
    private List<PhotoModel> photos2 = new ArrayList<>();
    /**
     * Maximum number of pictures per form. The gallery picker is asked for count minus
     * photos2.size(), so with one picture held it may return at most two.
     */
    private int count = 3;
    /**
     * Phone number from the intent, handed to the history list adapter.
     */
    String phone = "";
    /**
     * Set from the approver check. At node "7", resetView uses it to choose between the
     * cancel-supervision button and a hidden footer.
     */
    boolean judge = false;
    /**
     * Empty defaults keep resetView's getters from returning null before the detail arrives.
     */
    private ServEvent mServEvent = new ServEvent();
    private ServOrder mServOrder = new ServOrder();
    private List<FlowInfo> mFlowInfoList = new ArrayList<>();
    private List<ApprovalInfo> mApprovalInfoList = new ArrayList<>();
    /**
     * First customer from the cached list; its receive state sets the accepted row in refreshData.
     */
    private CustomerInfo customerInfo = new CustomerInfo();
    private List<CustomerInfo> customerInfoList = new ArrayList<>();
    /**
     * Counts taps on the reinforcement dialog's confirm button. Tap 1 opens the worker picker, tap
     * 2 sends the decision, and later taps do nothing. The dialog resets it to 0 each time it
     * opens.
     */
    int reinJudge = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_repair_detail);
        // Views must be bound before refreshData runs, because refreshData and its callbacks write
        // into them straight away.
        initCompoment();
        refreshData();
    }

    /**
     * Reads the launch extras, then starts two requests whose callbacks may each call resetView.
     * The method also runs again after each draft save, so everything it sets up has to tolerate
     * being repeated.
     */
    private void refreshData() {
        Intent intent = getIntent();
        // Extras are required: every value read below comes from this bundle.
        Bundle bundle = intent.getExtras();
        this.eventId = bundle.getLong("eventId");
        this.orderId = bundle.getLong("orderId");
        this.eventType = bundle.getLong("eventType") + "";
        this.phone = bundle.getString("phone");
        this.auditNode = bundle.getString("auditNode");
        this.rework = bundle.getString("rework");
        this.delayTime = bundle.getString("delayTime");
        this.reassignment = bundle.getString("reassignment");
        // The progress indicator is hidden by either outcome of the detail request below.
        showProgress();
        try {
            // Uses the customer list OrderManager already holds. On an empty list get(0) throws;
            // the catch prints the exception and leaves the accepted and customer rows untouched.
            this.customerInfoList = OrderManager.shareInstance().mCustomerInfoList();
            this.customerInfo = this.customerInfoList.get(0);
            // isReceive "1" shows house received, "2" shows refused, and anything else shows not
            // received.
            if (this.customerInfo.getIsReceive().equals("1")) {
                this.detailIsAcceptedTv.setText("已收楼");
            } else if (this.customerInfo.getIsReceive().equals("2")) {
                this.detailIsAcceptedTv.setText("拒收楼");
            } else {
                this.detailIsAcceptedTv.setText("未收楼");
            }
            if (this.customerInfo.getIsVip() == 1) {
            }
            // Each name is followed by ", ", so two customers A and B show as "A, B, ", with the
            // separator after the last name as well.
            String customerNameShow = "";
            for (int j = 0; j < this.customerInfoList.size(); j++) {
                customerNameShow = customerNameShow + this.customerInfoList.get(j).getCustName() + ", ";
            }
            this.detailCustomerTv.setText(customerNameShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // judge is filled in asynchronously and starts as false. resetView reads it only on node
        // "7"; when the detail arrived first, the answer rebinds it so the footer follows judge.
        AccountManager.shareManager().judgeIsApproval(new RequestDataCallback() {
            @Override
            public void onSuccess() {
                if (AccountManager.shareManager().loadIsApproverJudge().equals("1")) {
                    OrderDetailAty.this.judge = true;
                } else {
                    OrderDetailAty.this.judge = false;
                }
                if (OrderDetailAty.this.orderDetail != null) {
                    OrderDetailAty.this.resetView();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        // After the request, the cached detail is looked up by orderId alone. resetView then
        // rebuilds every panel from it.
        OrderManager.shareInstance().requestOrderDetail(this.orderId, this.eventId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                OrderDetailAty.this.orderDetail = OrderManager.shareInstance().loadOrderDetail(OrderDetailAty.this.orderId);
                OrderDetailAty.this.mServEvent = OrderDetailAty.this.orderDetail.getmServEvent();
                OrderDetailAty.this.mServOrder = OrderDetailAty.this.orderDetail.getmServOrder();
                OrderDetailAty.this.mFlowInfoList = OrderDetailAty.this.orderDetail.getmFlowInfoList();
                OrderDetailAty.this.mApprovalInfoList = OrderDetailAty.this.orderDetail.getmApprovalInfoList();
                OrderDetailAty.this.hideProgress();
                OrderDetailAty.this.resetView();
            }

            @Override
            public void onFailure(String msg) {
                // On failure resetView is not called, so the panels keep whatever initCompoment
                // and earlier calls left in them.
                OrderDetailAty.this.orderDetail = null;
                OrderDetailAty.this.hideProgress();
            }
        });
    }

    /**
     * Copies the loaded models into the three panels, rebuilds the history list, and chooses the
     * footer labels and visibility from eventType, auditNode, judge and the order's approval-type
     * lists. It can run several times, so it resets the footer to a common state before branching.
     */
    private void resetView() {
        String channel;
        if (this.orderDetail == null) {
            this.mServEvent = new ServEvent();
            this.mServOrder = new ServOrder();
            this.mFlowInfoList = new ArrayList<>();
        }
        // The origin summary at the top shows the event code, event content, order code and
        // appointment time.
        this.originEventIdTv.setText(this.mServEvent.getCode() + "");
        this.originContentTv.setText(this.mServEvent.getContent());
        this.originOrderIdTv.setText(this.mServOrder.getCode() + "");
        this.originTimeTv.setText(this.mServEvent.getAppointmentTime());
        // Each call also asks for the customers of the event's property. A non-empty answer
        // replaces customerInfoList, an empty one keeps the older list, and the customer row is
        // rebuilt from whichever list results.
        OrderManager.shareInstance().postCustomerInfo(this.mServEvent.getPropertyId(), new RequestDataCallback() {
            @Override
            public void onSuccess() {
                if (OrderManager.shareInstance().mCustomerInfoList().size() != 0) {
                    OrderDetailAty.this.customerInfoList = OrderManager.shareInstance().mCustomerInfoList();
                }
                String customerNameShow = "";
                for (int j = 0; j < OrderDetailAty.this.customerInfoList.size(); j++) {
                    customerNameShow = customerNameShow + OrderDetailAty.this.customerInfoList.get(j).getCustName() + ", ";
                }
                OrderDetailAty.this.detailCustomerTv.setText(customerNameShow);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        this.detailEventTv.setText(this.mServEvent.getCode() + "");
        this.detailpropertyNameTv.setText(this.mServEvent.getPropertyName());
        this.detailWorkerTv.setText(this.mServEvent.getCustomerName());
        this.detailPhoneTv.setText(this.mServEvent.getCustomerPhone());
        // Channel id SERVICE_ORDER_CHANNEL_1 shows the 400 hotline, SERVICE_ORDER_CHANNEL_2 shows
        // the on-site front desk, and any other id shows other.
        switch (this.mServEvent.getChannelId()) {
            case "SERVICE_ORDER_CHANNEL_1":
                channel = "400客服热线";
                break;
            case "SERVICE_ORDER_CHANNEL_2":
                channel = "前台现场";
                break;
            default:
                channel = "其他";
                break;
        }
        this.detailChannelTv.setText(channel);
        this.detailAppointmentServerTv.setText(this.mServEvent.getAppointmentServer());
        this.detailAppointmentTimeTv.setText(this.mServEvent.getAppointmentTime());
        this.detailContentTv.setText(this.mServOrder.getContent());
        // The number of event images decides how many thumbnails show. One to three images fill
        // that many slots, and unused slots are INVISIBLE so the row keeps its width. Any other
        // count, including zero or more than three, hides all three with GONE.
        switch (this.mServEvent.getImgs().size()) {
            case 1:
                this.mDetailPic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, this.mServEvent.getImgs().get(0), this.mDetailPic1);
                // The listener reads the URL from mServEvent when it is tapped, then opens that
                // image full screen in SeePicAty.
                this.mDetailPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", OrderDetailAty.this.mServEvent.getImgs().get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                this.mDetailPic2.setVisibility(View.INVISIBLE);
                this.mDetailPic3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                this.mDetailPic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, this.mServEvent.getImgs().get(0), this.mDetailPic1);
                this.mDetailPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", OrderDetailAty.this.mServEvent.getImgs().get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                this.mDetailPic2.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, this.mServEvent.getImgs().get(1), this.mDetailPic2);
                this.mDetailPic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", OrderDetailAty.this.mServEvent.getImgs().get(1));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                this.mDetailPic3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                this.mDetailPic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, this.mServEvent.getImgs().get(0), this.mDetailPic1);
                this.mDetailPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", OrderDetailAty.this.mServEvent.getImgs().get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                this.mDetailPic2.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, this.mServEvent.getImgs().get(1), this.mDetailPic2);
                this.mDetailPic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", OrderDetailAty.this.mServEvent.getImgs().get(1));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                this.mDetailPic3.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, this.mServEvent.getImgs().get(2), this.mDetailPic3);
                this.mDetailPic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", OrderDetailAty.this.mServEvent.getImgs().get(2));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                break;
            default:
                this.mDetailPic2.setVisibility(View.GONE);
                this.mDetailPic3.setVisibility(View.GONE);
                this.mDetailPic1.setVisibility(View.GONE);
                break;
        }
        // Content panel: area code "1" becomes indoor and "0" becomes public. Any other value
        // stays as the raw text set just before.
        this.contentCotentTv.setText(this.mServOrder.getContent());
        this.contentCodeTv.setText(this.mServOrder.getCode() + "");
        this.contentAreaTv.setText(this.mServOrder.getRepairsArea());
        this.contentClassTv.setText(this.mServOrder.getbTypeOrqType());
        if (this.mServOrder.getRepairsArea().equals("1")) {
            this.contentAreaTv.setText("户内");
        }
        if (this.mServOrder.getRepairsArea().equals("0")) {
            this.contentAreaTv.setText("公共");
        }
        this.contentAdviceEt.setText(this.mServOrder.getSendNote());
        // Warranty range 1 shows within warranty and 0 shows outside warranty; other values leave
        // the previous text.
        if (this.mServOrder.getGuaranteeRange() == 1) {
            this.qualityTv.setText("质保范围内");
        }
        if (this.mServOrder.getGuaranteeRange() == 0) {
            this.qualityTv.setText("质保范围外");
        }
        // The quality panel repeats the order fields but maps the area differently: only "1" is
        // indoor, and every other value, raw codes included, shows public.
        this.qualityCotentTv.setText(this.mServOrder.getContent());
        this.qualityCodeTv.setText(this.mServOrder.getCode() + "");
        if (this.mServOrder.getRepairsArea().equals("1")) {
            this.qualityAreaTv.setText("户内");
        } else {
            this.qualityAreaTv.setText("公共");
        }
        this.qualityAdviceEt.setText(this.mServOrder.getSendNote());
        this.qualityClassTv.setText(this.mServOrder.getbTypeOrqType());
        // initData must refill the parallel lists before getListItems reads them. A fresh adapter
        // replaces the old one on every call.
        initData();
        this.operationLv = (ListView) findViewById(R.id.lv_repair_detail);
        this.adapter = new CommonEventDetailAdapter(this, getListItems(), this.phone, this.orderDetail);
        this.operationLv.setAdapter(this.adapter);
        // Defaults are restored before branching, so a repeated call does not inherit a button
        // hidden at the previous node. The receive button's text is not reset here and keeps its
        // last value wherever no branch sets it.
        this.receiveBt.setVisibility(View.VISIBLE);
        this.changeBt.setVisibility(View.VISIBLE);
        this.detialButtonLl.setVisibility(View.VISIBLE);
        this.mApplyChangeTv.setText("申请改派");
        this.mApplyHelpTv.setText("申请增援");
        this.mApplyDelayTv.setText("申请延时");
        // Only event type "4" keeps the footer; every other type hides it in the last else.
        if (this.eventType.equals("4")) {
            // Node "7": an approver gets a single cancel-supervision button, and anyone else gets
            // no footer.
            if (this.auditNode.equals("7")) {
                if (this.judge) {
                    this.receiveBt.setText("取消督办");
                    this.changeBt.setVisibility(View.GONE);
                } else {
                    this.detialButtonLl.setVisibility(View.GONE);
                }
            } else if (this.auditNode.equals("3") || this.auditNode.equals("2")) {
                // Nodes "3" and "2": if either approval-type list is empty, the user can accept or
                // apply for reassignment. If both first entries are "3", the change button offers
                // to cancel the reassignment request. Any other combination leaves the labels as
                // they were.
                if (this.mServOrder.getOrderApproveTypesList().size() <= 0 || this.mServOrder.getHandlerApprovalTypesList().size() <= 0) {
                    this.receiveBt.setText("应单");
                    this.changeBt.setText("申请改派");
                } else if (this.mServOrder.getOrderApproveTypesList().get(0).equals("3") && this.mServOrder.getHandlerApprovalTypesList().get(0).equals("3")) {
                    this.receiveBt.setText("应单");
                    this.changeBt.setText("撤销改派申请");
                }
            } else if (this.auditNode.equals("5")) {
                // Node "5": the footer opens the submit and apply menus. Each of the three scans
                // walks both lists at the same index and stops at the first index where both hold
                // the type: "3" for reassignment, "1" for delay and "2" for reinforcement, as the
                // matching labels show. The handler list is read at the order list's positions, so
                // it must be at least as long.
                this.receiveBt.setText("提交选项");
                this.changeBt.setText("申请选项");
                if (this.mServOrder.getOrderApproveTypesList().size() > 0 && this.mServOrder.getHandlerApprovalTypesList().size() > 0) {
                    // Example: order types ["1","3"] with handler types ["1","3"]. This scan
                    // writes the default at index 0, then the cancel-reassignment text at index 1,
                    // and stops. The delay scan stops at index 0 with cancel-delay. The
                    // reinforcement scan finds nothing and leaves the default.
                    for (int i = 0; i < this.mServOrder.getOrderApproveTypesList().size(); i++) {
                        if (this.mServOrder.getOrderApproveTypesList().get(i).equals("3") && this.mServOrder.getHandlerApprovalTypesList().get(i).equals("3")) {
                            this.mApplyChangeTv.setText("撤销改派申请");
                            break;
                        } else {
                            this.mApplyChangeTv.setText("申请改派");
                        }
                    }
                    for (int i = 0; i < this.mServOrder.getOrderApproveTypesList().size(); i++) {
                        if (this.mServOrder.getOrderApproveTypesList().get(i).equals("1") && this.mServOrder.getHandlerApprovalTypesList().get(i).equals("1")) {
                            this.mApplyDelayTv.setText("撤销延时申请");
                            break;
                        } else {
                            this.mApplyDelayTv.setText("申请延时");
                        }
                    }
                    for (int i = 0; i < this.mServOrder.getOrderApproveTypesList().size(); i++) {
                        if (this.mServOrder.getOrderApproveTypesList().get(i).equals("2") && this.mServOrder.getHandlerApprovalTypesList().get(i).equals("2")) {
                            this.mApplyHelpTv.setText("撤销增援申请");
                            break;
                        } else {
                            this.mApplyHelpTv.setText("申请增援");
                        }
                    }
                }
            } else if (this.auditNode.equals("4")) {
                // Node "4" is the approval view. The receive button stays only if some order type
                // is "1". The change button shows reinforcement approval for a "2", and that is
                // then overridden by reassignment approval for a "3".
                this.receiveBt.setText("延时审批");
                this.changeBt.setVisibility(View.VISIBLE);
                // With no approval records or no order types, none of the scans run, and both
                // buttons stay visible, showing delay approval and the change button's previous
                // text.
                if (this.mApprovalInfoList.size() > 0 && this.mServOrder.getOrderApproveTypesList().size() > 0) {
                    for (int i = 0; i < this.mServOrder.getOrderApproveTypesList().size(); i++) {
                        if (this.mServOrder.getOrderApproveTypesList().get(i).equals("1")) {
                            this.receiveBt.setText("延时审批");
                            this.receiveBt.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            this.receiveBt.setVisibility(View.GONE);
                        }
                    }
                    for (int i = 0; i < this.mServOrder.getOrderApproveTypesList().size(); i++) {
                        if (this.mServOrder.getOrderApproveTypesList().get(i).equals("2")) {
                            this.changeBt.setText("增援审批");
                            this.changeBt.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            this.changeBt.setVisibility(View.GONE);
                        }
                    }
                    // For an entry that is not "3", the else-if keeps the visibility the
                    // reinforcement scan left. Example: types ["2"] leave reinforcement approval
                    // visible, while types ["1"] hide the change button after both scans.
                    for (int i = 0; i < this.mServOrder.getOrderApproveTypesList().size(); i++) {
                        if (this.mServOrder.getOrderApproveTypesList().get(i).equals("3")) {
                            this.changeBt.setText("改派审批");
                            this.changeBt.setVisibility(View.VISIBLE);
                            break;
                        } else if (this.changeBt.getVisibility() == View.VISIBLE) {
                            this.changeBt.setVisibility(View.VISIBLE);
                        } else {
                            this.changeBt.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Any other node hides the footer.
                this.detialButtonLl.setVisibility(View.GONE);
            }
        } else {
            this.detialButtonLl.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the draft marker icons in the submit and change menus before either menu opens. A
     * marker shows when the matching draft has any filled field. It hides for an all-empty draft,
     * which is what clearBackUp leaves. With no matching draft, the icon keeps its current state.
     */
    private void initBackupImageView() {
        BackUpInfo reportBackUp = judgeBackup("提交进度报告" + this.orderId);
        if (reportBackUp != null) {
            if (reportBackUp.getContent().equals("") && reportBackUp.getImgs().size() <= 0) {
                this.mReportSubmitIv.setVisibility(View.GONE);
            } else {
                this.mReportSubmitIv.setVisibility(View.VISIBLE);
            }
        }
        BackUpInfo resultBackUp = judgeBackup("提交处理结果" + this.orderId);
        if (resultBackUp != null) {
            if (resultBackUp.getType().equals("") && resultBackUp.getImgs().size() <= 0 && resultBackUp.getContent().equals("")) {
                this.mResultSubmitIv.setVisibility(View.GONE);
            } else {
                this.mResultSubmitIv.setVisibility(View.VISIBLE);
            }
        }
        BackUpInfo changeBackUp = judgeBackup("申请改派" + this.orderId);
        if (changeBackUp != null) {
            if (changeBackUp.getReason().equals("") && changeBackUp.getImgs().size() <= 0) {
                this.mApplyChangeIv.setVisibility(View.GONE);
            } else {
                this.mApplyChangeIv.setVisibility(View.VISIBLE);
            }
        }
        BackUpInfo helpBackUp = judgeBackup("申请增援" + this.orderId);
        if (helpBackUp != null) {
            if (helpBackUp.getPeopleNum().equals("") && helpBackUp.getImgs().size() <= 0 && helpBackUp.getContent().equals("")) {
                this.mApplyHelpIv.setVisibility(View.GONE);
            } else {
                this.mApplyHelpIv.setVisibility(View.VISIBLE);
            }
        }
        BackUpInfo delayBackUp = judgeBackup("申请延时" + this.orderId);
        if (delayBackUp != null) {
            if (delayBackUp.getType().equals("") && delayBackUp.getImgs().size() <= 0 && delayBackUp.getTime().equals("") && delayBackUp.getContent().equals("")) {
                this.mApplyDelayIv.setVisibility(View.GONE);
            } else {
                this.mApplyDelayIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the draft stored under tag plus orderId only if its saved eventId and orderId,
     * compared as text, match this screen; for eventId 15 the saved value must be "15". A draft
     * for the same order but another event is treated as absent.
     */
    private BackUpInfo judgeBackup(String tag) {
        BackUpInfo mBackUpInfo = readBackUp(tag);
        if (mBackUpInfo != null) {
            if (!(this.eventId + "").equals(mBackUpInfo.getEventId()) || !(this.orderId + "").equals(mBackUpInfo.getOrderId())) {
                return null;
            }
            return mBackUpInfo;
        }
        return null;
    }

    private void initDoubleButton() {
        if (!judgeAcceptBt()) {
            this.changeBt.setText("申请选项");
        }
        if (this.mStatueList.get(this.mStatueList.size() - 1).contains("申请改派中")) {
            this.mApplyChangeTv.setText("撤销改派申请");
        } else {
            this.mApplyChangeTv.setText("申请改派");
        }
        if (this.mStatueList.get(this.mStatueList.size() - 1).contains("申请增援中")) {
            this.mApplyHelpTv.setText("撤销增援申请");
        } else {
            this.mApplyHelpTv.setText("申请增援");
        }
        if (this.mStatueList.get(this.mStatueList.size() - 1).contains("申请延时中")) {
            this.mApplyDelayTv.setText("撤销延时申请");
        } else {
            this.mApplyDelayTv.setText("申请延时");
        }
        int k = this.mStatueList.size() - 1;
        while (k >= 0) {
            if (this.mStatueList.get(k).contains("申请改派中")) {
                this.changeBt.setText("撤销改派申请");
                resetReceiveBt();
                return;
            } else if ("派单".equals(this.mStatueList.get(k))) {
                this.changeBt.setText("申请改派");
                this.receiveBt.setText("应单");
                return;
            } else if ("撤销改派申请".equals(this.mStatueList.get(k)) || "同意改派申请".equals(this.mStatueList.get(k)) || "同意延时申请".equals(this.mStatueList.get(k)) || "同意增援申请".equals(this.mStatueList.get(k))) {
                if (judgeAcceptBt()) {
                    this.changeBt.setText("申请选项");
                    this.receiveBt.setText("提交选项");
                } else {
                    this.changeBt.setText("提交申请");
                    this.receiveBt.setText("应单");
                }
                return;
            } else if (!"提交进度报告".equals(this.mStatueList.get(k)) && "提交处理结果".equals(this.mStatueList.get(k))) {
                this.detialButtonLl.setVisibility(View.GONE);
            }
            if (!"应单".equals(this.mStatueList.get(k))) {
                k--;
            } else {
                this.receiveBt.setText("提交选项");
                this.changeBt.setText("申请选项");
                return;
            }
        }
        this.receiveBt.setText("应单");
    }

    /**
     * Sets the submit text when any flow entry equals the accept operation exactly. Entries that
     * only contain that text do not count.
     */
    public void resetReceiveBt() {
        for (int k = this.mStatueList.size() - 1; k >= 0; k--) {
            if (this.mStatueList.get(k).equals("应单")) {
                this.receiveBt.setText("提交选项");
            }
        }
    }

    /**
     * Returns true when any flow operation equals the accept text exactly, scanning from the
     * newest entry. An empty history returns false.
     */
    public boolean judgeAcceptBt() {
        for (int k = this.mStatueList.size() - 1; k >= 0; k--) {
            if (this.mStatueList.get(k).equals("应单")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing first matters because resetView can run more than once. Without it, each call would
     * append the same flow entries again and the history would show duplicates.
     */
    private void initData() {
        this.mTimeList.clear();
        this.mRoleList.clear();
        this.mPersonList.clear();
        this.mStatueList.clear();
        this.mSendNoteList.clear();
        this.mNumPeopleList.clear();
        this.mDelayTypeList.clear();
        this.mDelayTimeList.clear();
        this.mFileIdList.clear();
        this.mProcessTimeList.clear();
        this.mResultList.clear();
        this.mSendUserNameList.clear();
        // One value per flow record keeps every list at mFlowInfoList's length.
        for (int i = 0; i < this.mFlowInfoList.size(); i++) {
            FlowInfo mFlowInfo = this.mFlowInfoList.get(i);
            this.mTimeList.add(mFlowInfo.getOperatedTime());
            this.mRoleList.add(mFlowInfo.getUserTypeName());
            this.mPersonList.add(mFlowInfo.getCreateUserName());
            this.mStatueList.add(mFlowInfo.getOperation());
            this.mSendNoteList.add(mFlowInfo.getSendNote());
            this.mNumPeopleList.add(mFlowInfo.getReinforceNumPeople());
            this.mDelayTypeList.add(mFlowInfo.getDelayQType());
            this.mDelayTimeList.add(mFlowInfo.getDelayTime());
            this.mFileIdList.add(mFlowInfo.getFileid());
            this.mProcessTimeList.add(mFlowInfo.getProcessTime());
            this.mResultList.add(mFlowInfo.getResult());
            this.mSendUserNameList.add(mFlowInfo.getSendUserName());
        }
    }

    /**
     * Binds views and listeners once. Fields inside the detail, content and quality panels are
     * looked up from their panel container because the same ids occur in more than one panel; for
     * example, tv_order_content_event_content is read from both detailShowRl and contentShowRl.
     */
    private void initCompoment() {
        this.detailLl = (LinearLayout) findViewById(R.id.ll_repair_detail_show);
        this.detailLl.setOnClickListener(this);
        this.contentLl = (LinearLayout) findViewById(R.id.ll_repair_content_show);
        this.contentLl.setOnClickListener(this);
        this.qualityRl = (RelativeLayout) findViewById(R.id.rl_repair_quality_show);
        this.qualityRl.setOnClickListener(this);
        this.detailShowRl = (RelativeLayout) findViewById(R.id.rl_repair_other_detail_show);
        this.contentShowRl = (RelativeLayout) findViewById(R.id.rl_repair_other_content_show);
        this.qualityShowRl = (RelativeLayout) findViewById(R.id.rl_repair_other_quality_show);
        this.originRl = (RelativeLayout) findViewById(R.id.rl_repair_content);
        this.contentOffLl = (LinearLayout) this.contentShowRl.findViewById(R.id.ll_repair_content_uppush);
        this.qualityoffRl = (RelativeLayout) this.qualityShowRl.findViewById(R.id.rl_repair_quality_show);
        this.qualityBackOriginLl = (LinearLayout) this.qualityShowRl.findViewById(R.id.ll_order_qualitytime_off);
        this.qualityBackOriginLl.setOnClickListener(this);
        this.uppushDetailIv = (ImageView) findViewById(R.id.iv_repair_uppush);
        this.uppushDetailIv.setOnClickListener(this);
        this.uppushContentLl = (LinearLayout) findViewById(R.id.ll_repair_content_uppush);
        this.uppushContentLl.setOnClickListener(this);
        this.uppushQualityIv = (ImageView) findViewById(R.id.iv_repair_quality_uppush);
        this.uppushQualityIv.setOnClickListener(this);
        this.receiveBt = (Button) findViewById(R.id.bt_repair_receive_order);
        this.receiveBt.setOnClickListener(this);
        this.changeBt = (Button) findViewById(R.id.bt_repair_change_order);
        this.changeBt.setOnClickListener(this);
        this.detialButtonLl = (LinearLayout) findViewById(R.id.include_footer_order_detail);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The footer is hidden early, before the detail arrives, for any event type other than 4.
        // getLong gives 0 for a missing extra, which also hides it.
        Long eventType = bundle.getLong("eventType");
        if (eventType != 4) {
            this.detialButtonLl.setVisibility(View.GONE);
        }
        this.backLl = (LinearLayout) findViewById(R.id.ll_comm_back);
        this.backLl.setOnClickListener(this);
        this.mChangeMenuLl = (LinearLayout) findViewById(R.id.ll_repair_change_menu);
        this.mSubmitMenuLl = (LinearLayout) findViewById(R.id.ll_repair_receive_menu);
        this.mReportSubmitTv = (TextView) findViewById(R.id.tv_repair_report_submit);
        this.mReportSubmitTv.setOnClickListener(this);
        this.mResultSubmitTv = (TextView) findViewById(R.id.tv_repair_result_submit);
        this.mResultSubmitTv.setOnClickListener(this);
        this.mApplyChangeTv = (TextView) findViewById(R.id.tv_repair_apply_change);
        this.mApplyChangeTv.setOnClickListener(this);
        this.mApplyHelpTv = (TextView) findViewById(R.id.tv_repair_apply_help);
        this.mApplyHelpTv.setOnClickListener(this);
        this.mApplyDelayTv = (TextView) findViewById(R.id.tv_repair_apply_delay);
        this.mApplyDelayTv.setOnClickListener(this);
        this.mReportSubmitIv = (ImageView) findViewById(R.id.iv_repair_report_backup);
        this.mResultSubmitIv = (ImageView) findViewById(R.id.iv_repair_result_backup);
        this.mApplyChangeIv = (ImageView) findViewById(R.id.iv_repair_apply_change);
        this.mApplyHelpIv = (ImageView) findViewById(R.id.iv_repair_apply_help);
        this.mApplyDelayIv = (ImageView) findViewById(R.id.iv_repair_apply_delay);
        this.originEventIdTv = (TextView) findViewById(R.id.tv_order_origin_event_id);
        this.originContentTv = (TextView) findViewById(R.id.tv_order_origin_event_content);
        this.originOrderIdTv = (TextView) findViewById(R.id.tv_order_origin_order_id);
        this.originTimeTv = (TextView) findViewById(R.id.tv_order_origin_event_time);
        this.operationLv = (ListView) findViewById(R.id.lv_repair_detail);
        this.detailEventTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_id);
        this.detailpropertyNameTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_property);
        this.detailIsAcceptedTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_isAccpected);
        this.detailCustomerTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_customer);
        this.detailIsAcceptedTitleTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_isAccpected_title);
        this.detailCustomerTitleTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_customer_title);
        this.detailWorkerTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_worker);
        this.detailPhoneTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_phone);
        this.detailChannelTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_channel);
        this.detailAppointmentServerTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_appointment_server);
        this.detailAppointmentTimeTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_appointment_time);
        this.detailAppointmentServerTitleTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_appointment_server_title);
        this.detailAppointmentTimeTitleTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_detail_event_appointment_time_title);
        this.detailContentTv = (TextView) this.detailShowRl.findViewById(R.id.tv_order_content_event_content);
        this.mDetailPic1 = (ImageView) this.detailShowRl.findViewById(R.id.iv_order_iv1);
        this.mDetailPic2 = (ImageView) this.detailShowRl.findViewById(R.id.iv_order_iv2);
        this.mDetailPic3 = (ImageView) this.detailShowRl.findViewById(R.id.iv_order_iv3);
        // An eventType_indoor value of 1 hides the accepted, customer and appointment rows. A
        // missing extra reads as 0 and keeps them.
        Long isIndoor = bundle.getLong("eventType_indoor");
        if (isIndoor == 1) {
            this.detailIsAcceptedTv.setVisibility(View.GONE);
            this.detailIsAcceptedTitleTv.setVisibility(View.GONE);
            this.detailCustomerTv.setVisibility(View.GONE);
            this.detailCustomerTitleTv.setVisibility(View.GONE);
            this.detailAppointmentServerTv.setVisibility(View.GONE);
            this.detailAppointmentServerTitleTv.setVisibility(View.GONE);
            this.detailAppointmentTimeTv.setVisibility(View.GONE);
            this.detailAppointmentTimeTitleTv.setVisibility(View.GONE);
        }
        this.contentCotentTv = (TextView) this.contentShowRl.findViewById(R.id.tv_order_content_event_content);
        this.contentCodeTv = (TextView) this.contentShowRl.findViewById(R.id.tv_order_content_event_code);
        this.contentAreaTv = (TextView) this.contentShowRl.findViewById(R.id.tv_order_content_event_area);
        this.contentClassTv = (TextView) this.contentShowRl.findViewById(R.id.tv_order_content_event_class);
        this.contentQualityTv = (TextView) this.contentShowRl.findViewById(R.id.tv_order_content_event_quality);
        this.contentAdviceEt = (EditText) this.contentShowRl.findViewById(R.id.et_order_content_event_advice);
        // The warranty text is looked up in the content panel, not the quality panel.
        this.qualityTv = (TextView) this.contentShowRl.findViewById(R.id.tv_order_detail_quality);
        this.qualityCotentTv = (TextView) this.qualityShowRl.findViewById(R.id.tv_order_quality_event_content);
        this.qualityCodeTv = (TextView) this.qualityShowRl.findViewById(R.id.tv_order_quality_event_code_id);
        this.qualityAreaTv = (TextView) this.qualityShowRl.findViewById(R.id.tv_order_quality_event_area);
        this.qualityClassTv = (TextView) this.qualityShowRl.findViewById(R.id.tv_order_quality_event_class);
        this.qualityQualityTv = (TextView) this.qualityShowRl.findViewById(R.id.tv_order_quality_event_quality);
        this.qualityAdviceEt = (EditText) this.qualityShowRl.findViewById(R.id.et_order_quality_event_advice);
    }

    /**
     * Single dispatcher for every view wired to this listener, including dialog cancel buttons.
     * For the two footer buttons, the visible label chooses the action rather than any stored
     * state. key starts at -1, so an unmapped label falls to the default and does nothing.
     */
    @Override
    public void onClick(View v) {
        int key = -1;
        switch (v.getId()) {
            case R.id.ll_comm_back:
                finish();
                return;
            // Collapsing the detail panel returns to the history list and origin summary; a tap
            // while the panel is hidden does nothing.
            case R.id.iv_repair_uppush:
                if (this.detailShowRl.getVisibility() == View.VISIBLE) {
                    this.detailShowRl.setVisibility(View.GONE);
                    this.contentShowRl.setVisibility(View.GONE);
                    this.qualityShowRl.setVisibility(View.GONE);
                    this.operationLv.setVisibility(View.VISIBLE);
                    this.originRl.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Opening the detail panel hides the other panels, the history list and the origin
            // summary; a tap while it is open does nothing.
            case R.id.ll_repair_detail_show:
                if (this.detailShowRl.getVisibility() != View.VISIBLE) {
                    this.detailShowRl.setVisibility(View.VISIBLE);
                    this.contentShowRl.setVisibility(View.GONE);
                    this.qualityShowRl.setVisibility(View.GONE);
                    this.operationLv.setVisibility(View.GONE);
                    this.originRl.setVisibility(View.GONE);
                    return;
                }
                return;
            // The content header toggles. When closed, a tap opens the content panel alone. When
            // open, a tap hides all panels and the list, leaving only the origin summary.
            case R.id.ll_repair_content_show:
                if (this.contentShowRl.getVisibility() != View.VISIBLE) {
                    this.detailShowRl.setVisibility(View.GONE);
                    this.contentShowRl.setVisibility(View.VISIBLE);
                    this.qualityShowRl.setVisibility(View.GONE);
                    this.operationLv.setVisibility(View.GONE);
                    this.originRl.setVisibility(View.GONE);
                    return;
                }
                this.detailShowRl.setVisibility(View.GONE);
                this.contentShowRl.setVisibility(View.GONE);
                this.qualityShowRl.setVisibility(View.GONE);
                this.operationLv.setVisibility(View.GONE);
                this.originRl.setVisibility(View.VISIBLE);
                return;
            // These submit-menu entries open the progress report form and the result form.
            case R.id.tv_repair_report_submit:
                showReportSubmit();
                return;
            case R.id.tv_repair_result_submit:
                showResultSubmit();
                return;
            // The menu entry's label decides the action. The apply text opens the form, and any
            // other text withdraws the pending request, sent as type "3" for reassignment.
            case R.id.tv_repair_apply_change:
                if ("申请改派".equals(this.mApplyChangeTv.getText().toString())) {
                    showApplyChange();
                    return;
                } else {
                    showProgress();
                    // On success the screen closes. On failure the progress is hidden, a toast
                    // is shown and the screen stays open.
                    OrderManager.shareInstance().UndoApplyOrder(this.mServOrder.getQueryHandlerInfoId(), "3", new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            OrderDetailAty.this.hideProgress();
                            OrderDetailAty.this.finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            OrderDetailAty.this.hideProgress();
                            Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
            // Same pattern for reinforcement, which is withdrawn as type "2".
            case R.id.tv_repair_apply_help:
                if ("申请增援".equals(this.mApplyHelpTv.getText().toString())) {
                    showApplyHelp();
                    return;
                } else {
                    showProgress();
                    OrderManager.shareInstance().UndoApplyOrder(this.mServOrder.getQueryHandlerInfoId(), "2", new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            OrderDetailAty.this.hideProgress();
                            OrderDetailAty.this.finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            OrderDetailAty.this.hideProgress();
                            Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
            // Same pattern for delay, which is withdrawn as type "1".
            case R.id.tv_repair_apply_delay:
                if ("申请延时".equals(this.mApplyDelayTv.getText().toString())) {
                    showAppDelay();
                    return;
                } else {
                    showProgress();
                    OrderManager.shareInstance().UndoApplyOrder(this.mServOrder.getQueryHandlerInfoId(), "1", new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            OrderDetailAty.this.hideProgress();
                            OrderDetailAty.this.finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            OrderDetailAty.this.hideProgress();
                            Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
            // Collapsing the content panel returns to the history list and origin summary.
            case R.id.ll_repair_content_uppush:
                if (this.contentShowRl.getVisibility() == View.VISIBLE) {
                    this.detailShowRl.setVisibility(View.GONE);
                    this.contentShowRl.setVisibility(View.GONE);
                    this.qualityShowRl.setVisibility(View.GONE);
                    this.operationLv.setVisibility(View.VISIBLE);
                    this.originRl.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // The cancel buttons of the apply and submit dialogs are wired to this listener, so
            // each dialog field must hold the dialog that is open.
            case R.id.bt_dialog_report_detail_cancel:
                this.mShowReportDialog.dismiss();
                return;
            case R.id.bt_dialog_delay_detail_cancel:
                this.mShowDelayDialog.dismiss();
                return;
            case R.id.bt_dialog_help_detail_cancel:
                this.mShowHelpDialog.dismiss();
                return;
            case R.id.bt_dialog_order_select_confirm:
                this.dialog.dismiss();
                this.changeBt.setText("撤销改派申请");
                return;
            case R.id.bt_dialog_order_select_cancel:
                this.dialog.dismiss();
                return;
            case R.id.bt_dialog_change_detail_cancel:
                this.mShowChangeDialog.dismiss();
                return;
            // Cancelling the result form also drops the chosen question type, so the next result
            // form starts without it.
            case R.id.bt_dialog_result_detail_cancel:
                this.resultQType = "";
                this.mShowResultDialog.dismiss();
                return;
            // The quality panel replaces the content panel and hides the footer. Tapping its
            // header again goes back to the content panel and sets the footer visible.
            case R.id.rl_repair_quality_show:
                if (this.qualityShowRl.getVisibility() != View.VISIBLE) {
                    this.detailShowRl.setVisibility(View.GONE);
                    this.contentShowRl.setVisibility(View.GONE);
                    this.qualityShowRl.setVisibility(View.VISIBLE);
                    this.operationLv.setVisibility(View.GONE);
                    this.originRl.setVisibility(View.GONE);
                    this.detialButtonLl.setVisibility(View.GONE);
                    return;
                }
                this.detailShowRl.setVisibility(View.GONE);
                this.contentShowRl.setVisibility(View.VISIBLE);
                this.qualityShowRl.setVisibility(View.GONE);
                this.operationLv.setVisibility(View.GONE);
                this.originRl.setVisibility(View.GONE);
                this.detialButtonLl.setVisibility(View.VISIBLE);
                return;
            // The back row inside the quality panel makes the same return to the content panel.
            case R.id.ll_order_qualitytime_off:
                this.detailShowRl.setVisibility(View.GONE);
                this.contentShowRl.setVisibility(View.VISIBLE);
                this.qualityShowRl.setVisibility(View.GONE);
                this.operationLv.setVisibility(View.GONE);
                this.originRl.setVisibility(View.GONE);
                this.detialButtonLl.setVisibility(View.VISIBLE);
                return;
            // Collapsing the quality panel goes to the history list and sets the footer visible.
            case R.id.iv_repair_quality_uppush:
                if (this.qualityShowRl.getVisibility() == View.VISIBLE) {
                    this.detailShowRl.setVisibility(View.GONE);
                    this.contentShowRl.setVisibility(View.GONE);
                    this.qualityShowRl.setVisibility(View.GONE);
                    this.operationLv.setVisibility(View.VISIBLE);
                    this.originRl.setVisibility(View.VISIBLE);
                    this.detialButtonLl.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.bt_repair_receive_order:
                // The receive button's current label, written by resetView, is mapped to an action
                // key.
                switch (this.receiveBt.getText().toString()) {
                    case "应单":
                        key = 0;
                        break;
                    case "提交选项":
                        key = 1;
                        break;
                    case "取消督办":
                        key = 2;
                        break;
                    case "延时审批":
                        key = 3;
                        break;
                }
                switch (key) {
                    // Accepting sends the handler record id, the signed-in user id and the order
                    // id. Success closes the screen; failure keeps it open with a toast.
                    case 0:
                        showProgress();
                        long orderHandlerId = this.mServOrder.getQueryHandlerInfoId();
                        long accountId = AccountManager.shareManager().loadUserId();
                        OrderManager.shareInstance().acceptOrder(orderHandlerId, accountId, this.orderId, new RequestDataCallback() {
                            @Override
                            public void onSuccess() {
                                OrderDetailAty.this.hideProgress();
                                Toast.makeText(OrderDetailAty.this.getApplicationContext(), "应单成功!", Toast.LENGTH_SHORT).show();
                                OrderDetailAty.this.finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                OrderDetailAty.this.hideProgress();
                                Toast.makeText(OrderDetailAty.this.getApplicationContext(), "应单失败!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    case 1:
                        // Refreshes the draft markers, then toggles the submit menu and closes the
                        // change menu.
                        initBackupImageView();
                        if (!this.hadReceiveClick) {
                            this.mSubmitMenuLl.setVisibility(View.VISIBLE);
                            this.mChangeMenuLl.setVisibility(View.GONE);
                            this.hadReceiveClick = true;
                            return;
                        }
                        this.mSubmitMenuLl.setVisibility(View.GONE);
                        this.mChangeMenuLl.setVisibility(View.GONE);
                        this.hadReceiveClick = false;
                        return;
                    case 2:
                        undoOversee();
                        return;
                    case 3:
                        initApprovalDelayDialog();
                        return;
                    default:
                        return;
                }
            case R.id.bt_repair_change_order:
                // The change button's label is mapped the same way; keys 4 to 6 withdraw requests
                // as types "3", "1" and "2".
                switch (this.changeBt.getText().toString()) {
                    case "申请改派":
                        key = 0;
                        break;
                    case "申请选项":
                        key = 1;
                        break;
                    case "改派审批":
                        key = 2;
                        break;
                    case "增援审批":
                        key = 3;
                        break;
                    case "撤销改派申请":
                        key = 4;
                        break;
                    case "撤销延时申请":
                        key = 5;
                        break;
                    case "撤销增援申请":
                        key = 6;
                        break;
                }
                switch (key) {
                    case 0:
                        showApplyChange();
                        return;
                    case 1:
                        // Same toggle for the change menu, which also closes the submit menu.
                        initBackupImageView();
                        if (!this.hadChangeClick) {
                            this.mChangeMenuLl.setVisibility(View.VISIBLE);
                            this.mSubmitMenuLl.setVisibility(View.GONE);
                            this.hadChangeClick = true;
                            return;
                        }
                        this.mChangeMenuLl.setVisibility(View.GONE);
                        this.mSubmitMenuLl.setVisibility(View.GONE);
                        this.hadChangeClick = false;
                        return;
                    case 2:
                        initApprovalChangeDialog();
                        return;
                    case 3:
                        initApprovalHelpDialog();
                        return;
                    case 4:
                        showProgress();
                        OrderManager.shareInstance().UndoApplyOrder(this.mServOrder.getQueryHandlerInfoId(), "3", new RequestDataCallback() {
                            @Override
                            public void onSuccess() {
                                OrderDetailAty.this.hideProgress();
                                OrderDetailAty.this.finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                OrderDetailAty.this.hideProgress();
                                Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    case 5:
                        showProgress();
                        OrderManager.shareInstance().UndoApplyOrder(this.mServOrder.getQueryHandlerInfoId(), "1", new RequestDataCallback() {
                            @Override
                            public void onSuccess() {
                                OrderDetailAty.this.hideProgress();
                                OrderDetailAty.this.finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                OrderDetailAty.this.hideProgress();
                                Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    case 6:
                        showProgress();
                        OrderManager.shareInstance().UndoApplyOrder(this.mServOrder.getQueryHandlerInfoId(), "2", new RequestDataCallback() {
                            @Override
                            public void onSuccess() {
                                OrderDetailAty.this.hideProgress();
                                OrderDetailAty.this.finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                OrderDetailAty.this.hideProgress();
                                Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Shows a reinforcement request for approval. The approval record is the last one with type
     * "2", or an empty ApprovalInfo if there is none. The applicant name comes from the newest
     * flow entry whose operation contains the reinforcement-apply text. mStatueList is read at
     * mFlowInfoList's indices, which initData keeps equal in length.
     */
    private void initApprovalHelpDialog() {
        FlowInfo mFlowInfo = new FlowInfo();
        ApprovalInfo mApprovaInfo = new ApprovalInfo();
        for (int i = 0; i < this.mApprovalInfoList.size(); i++) {
            if (this.mApprovalInfoList.get(i).getType().equals("2")) {
                mApprovaInfo = this.mApprovalInfoList.get(i);
            }
        }
        // The copy is final so the click handlers below can read it.
        final ApprovalInfo tempApprovalInfo = mApprovaInfo;
        for (int i = this.mFlowInfoList.size() - 1; i >= 0; i--) {
            if (this.mStatueList.get(i).contains("申请增援")) {
                mFlowInfo = this.mFlowInfoList.get(i);
                break;
            }
        }
        // This local shadows the field of the same name; the handlers below act on this instance.
        final Dialog mShowHelpDialog = new Dialog(this, R.style.Dialog);
        mShowHelpDialog.setContentView(R.layout.dialog_order_detail_approval_help);
        TextView personTv = (TextView) mShowHelpDialog.findViewById(R.id.tv_dialog_order_person_show);
        TextView numberTv = (TextView) mShowHelpDialog.findViewById(R.id.tv_dialog_order_number_show);
        final TextView contentEt = (TextView) mShowHelpDialog.findViewById(R.id.tv_dialog_order_reason_show);
        ImageView pic1 = (ImageView) mShowHelpDialog.findViewById(R.id.iv_detail_customer_pic1);
        ImageView pic2 = (ImageView) mShowHelpDialog.findViewById(R.id.iv_detail_customer_pic2);
        ImageView pic3 = (ImageView) mShowHelpDialog.findViewById(R.id.iv_detail_customer_pic3);
        final List<String> tempFileId = mApprovaInfo.getFileIdList();
        // The attachment count chooses thumbnails as in resetView, but here any other count, zero
        // included, leaves all three INVISIBLE.
        switch (tempFileId.size()) {
            case 1:
                pic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                pic2.setVisibility(View.INVISIBLE);
                pic3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                pic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                pic2.setVisibility(View.VISIBLE);
                pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(1));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(1), pic2);
                pic3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                pic1.setVisibility(View.VISIBLE);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic2.setVisibility(View.VISIBLE);
                pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(1));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(1), pic2);
                pic3.setVisibility(View.VISIBLE);
                pic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(2));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(2), pic3);
                break;
            default:
                pic1.setVisibility(View.INVISIBLE);
                pic2.setVisibility(View.INVISIBLE);
                pic3.setVisibility(View.INVISIBLE);
                break;
        }
        personTv.setText(mFlowInfo.getCreateUserName());
        // The requested head count is shown as a number; the worker picker below compares the
        // chosen count against it.
        numberTv.setText(mApprovaInfo.getReinforceNumPeople() + "");
        contentEt.setText(mApprovaInfo.getReason());
        String temp = "";
        // The id sent with the decision belongs to the last type 2 entry in mApprovalInfoList,
        // the one the dialog shows.
        for (int i = 0; i < this.mApprovalInfoList.size(); i++) {
            if (this.mApprovalInfoList.get(i).getType().equals("2")) {
                temp = this.mApprovalInfoList.get(i).getId();
            }
        }
        final String id = temp;
        // Each opening of the dialog starts a fresh selection.
        this.reinPeople.clear();
        this.reinJudge = 0;
        Button confirm = (Button) mShowHelpDialog.findViewById(R.id.bt_dialog_order_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first confirm tap opens the worker picker. Each pick appends the worker's id
                // and, while fewer than the requested count are chosen, offers to continue:
                // continue reopens the picker and stop closes it. Either way, the user must tap
                // confirm again to send.
                OrderDetailAty.this.reinJudge++;
                if (OrderDetailAty.this.reinJudge == 1) {
                    final PeoplePickerView pickerView = new PeoplePickerView(OrderDetailAty.this, "", "");
                    pickerView.showDialog();
                    pickerView.setOnClickOKListener(new PeoplePickerView.onClickOKListener() {
                        @Override
                        public void onclickOk(SelectWorkerInfo workerInfo) {
                            pickerView.hideDialog();
                            OrderDetailAty.this.reinPeople.add("" + workerInfo.getUserId());
                            // Example: with 3 requested, the first pick gives size 1, which is
                            // less than 3, so the continue prompt appears. After the third pick
                            // the size is 3 and no prompt appears.
                            if (OrderDetailAty.this.reinPeople.size() < tempApprovalInfo.getReinforceNumPeople()) {
                                final Dialog mDialog = new Dialog(OrderDetailAty.this, R.style.Dialog);
                                mDialog.setContentView(R.layout.dialog_reinpeople_continue);
                                TextView text = (TextView) mDialog.findViewById(R.id.tv_dialog_order_send_person);
                                text.setText("对方申请人数为" + tempApprovalInfo.getReinforceNumPeople() + ", 您已选择" + OrderDetailAty.this.reinPeople.size() + "人， \n是否继续");
                                Button confirmBt = (Button) mDialog.findViewById(R.id.bt_dialog_order_select_confirm);
                                confirmBt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pickerView.showDialog();
                                        mDialog.dismiss();
                                        Toast.makeText(OrderDetailAty.this, "您已选择" + OrderDetailAty.this.reinPeople.size() + "人，请进行同意或不同意操作", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Button cancelBt = (Button) mDialog.findViewById(R.id.bt_dialog_order_select_cancel);
                                cancelBt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        pickerView.hideDialog();
                                        Toast.makeText(OrderDetailAty.this, "您已选择" + OrderDetailAty.this.reinPeople.size() + "人，请进行同意或不同意操作", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                mDialog.show();
                            }
                            // The count toast shows after every pick, whether or not the prompt
                            // appeared.
                            Toast.makeText(OrderDetailAty.this, "您已选择" + OrderDetailAty.this.reinPeople.size() + "人， \n是否继续", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (OrderDetailAty.this.reinJudge == 2) {
                    // The second tap sends decision 2 with the ids joined by commas; picks 5 and 9
                    // give "5,9". With no picks, an empty string is sent.
                    String workerIds = "";
                    for (int i = 0; i < OrderDetailAty.this.reinPeople.size(); i++) {
                        if (i == 0) {
                            workerIds = OrderDetailAty.this.reinPeople.get(0);
                        } else {
                            workerIds = workerIds + "," + OrderDetailAty.this.reinPeople.get(i);
                        }
                    }
                    OrderManager.shareInstance().approvalApplyOrder(id, 2L, workerIds, contentEt.getText().toString(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            OrderDetailAty.this.finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                            mShowHelpDialog.dismiss();
                        }
                    });
                }
            }
        });
        Button cancle = (Button) mShowHelpDialog.findViewById(R.id.bt_dialog_order_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button sends decision 3 with the record's handler id and the shown
                // reason. Success closes the screen; failure closes only the dialog.
                OrderManager.shareInstance().approvalApplyOrder(id, 3L, tempApprovalInfo.getHandlerId() + "", contentEt.getText().toString(), new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        OrderDetailAty.this.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                        mShowHelpDialog.dismiss();
                    }
                });
            }
        });
        mShowHelpDialog.show();
    }

    /**
     * Delay counterpart of the reinforcement dialog. It takes the last approval record of type "1"
     * and the newest flow entry containing the delay-apply text, then shows the requested time,
     * reason and delay category. Both buttons send a decision immediately: 2 for confirm and 3 for
     * cancel, each with the record's handler-info id.
     */
    private void initApprovalDelayDialog() {
        FlowInfo mFlowInfo = new FlowInfo();
        ApprovalInfo mApprovaInfo = new ApprovalInfo();
        for (int i = 0; i < this.mApprovalInfoList.size(); i++) {
            if (this.mApprovalInfoList.get(i).getType().equals("1")) {
                mApprovaInfo = this.mApprovalInfoList.get(i);
            }
        }
        final ApprovalInfo tempApprovalInfo = mApprovaInfo;
        for (int i = this.mFlowInfoList.size() - 1; i >= 0; i--) {
            if (this.mStatueList.get(i).contains("申请延时")) {
                mFlowInfo = this.mFlowInfoList.get(i);
                break;
            }
        }
        final Dialog mShowDelayDialog = new Dialog(this, R.style.Dialog);
        mShowDelayDialog.setContentView(R.layout.dialog_order_detail_approval_delay);
        RadioButton ownerRbt = (RadioButton) mShowDelayDialog.findViewById(R.id.rbt_dialog_delay_detail_type_owner);
        RadioButton indoorRbt = (RadioButton) mShowDelayDialog.findViewById(R.id.rbt_dialog_delay_detail_type_indoor);
        RadioButton otherRbt = (RadioButton) mShowDelayDialog.findViewById(R.id.rbt_dialog_delay_detail_type_other);
        TextView personTv = (TextView) mShowDelayDialog.findViewById(R.id.tv_dialog_delay_detail_people);
        EditText timeEt = (EditText) mShowDelayDialog.findViewById(R.id.et_dialog_delay_detail_time);
        final EditText contentEt = (EditText) mShowDelayDialog.findViewById(R.id.et_dialog_delay_detail_content);
        ImageView pic1 = (ImageView) mShowDelayDialog.findViewById(R.id.iv_detail_customer_pic1);
        ImageView pic2 = (ImageView) mShowDelayDialog.findViewById(R.id.iv_detail_customer_pic2);
        ImageView pic3 = (ImageView) mShowDelayDialog.findViewById(R.id.iv_detail_customer_pic3);
        final List<String> tempFileId = mApprovaInfo.getFileIdList();
        switch (tempFileId.size()) {
            case 1:
                pic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                pic2.setVisibility(View.INVISIBLE);
                pic3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                pic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                pic2.setVisibility(View.VISIBLE);
                pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(1));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(1), pic2);
                pic3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                pic1.setVisibility(View.VISIBLE);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic2.setVisibility(View.VISIBLE);
                pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(1));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(1), pic2);
                pic3.setVisibility(View.VISIBLE);
                pic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(2));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(2), pic3);
                break;
            default:
                pic1.setVisibility(View.INVISIBLE);
                pic2.setVisibility(View.INVISIBLE);
                pic3.setVisibility(View.INVISIBLE);
                break;
        }
        personTv.setText(mFlowInfo.getCreateUserName());
        contentEt.setText(mApprovaInfo.getReason());
        timeEt.setText(mApprovaInfo.getDelayTime());
        // Delay category "1" checks the owner option, "2" internal and "3" other; anything else
        // leaves all three unchecked.
        switch (mApprovaInfo.getDelayQType()) {
            case "1":
                ownerRbt.setChecked(true);
                break;
            case "2":
                indoorRbt.setChecked(true);
                break;
            case "3":
                otherRbt.setChecked(true);
                break;
            default:
                ownerRbt.setChecked(false);
                indoorRbt.setChecked(false);
                otherRbt.setChecked(false);
                break;
        }
        // The id sent is that of the last type "1" record, the same record the dialog shows.
        String temp = "";
        for (int i = 0; i < this.mApprovalInfoList.size(); i++) {
            if (this.mApprovalInfoList.get(i).getType().equals("1")) {
                temp = this.mApprovalInfoList.get(i).getId();
            }
        }
        final String id = temp;
        Button confirm = (Button) mShowDelayDialog.findViewById(R.id.bt_dialog_order_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Success closes the screen; failure shows a toast and closes only the dialog.
                OrderManager.shareInstance().approvalApplyOrder(id, 2L, tempApprovalInfo.getHandlerInfoId() + "", contentEt.getText().toString(), new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        OrderDetailAty.this.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                        mShowDelayDialog.dismiss();
                    }
                });
            }
        });
        Button cancle = (Button) mShowDelayDialog.findViewById(R.id.bt_dialog_order_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderManager.shareInstance().approvalApplyOrder(id, 3L, tempApprovalInfo.getHandlerInfoId() + "", contentEt.getText().toString(), new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        OrderDetailAty.this.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                        mShowDelayDialog.dismiss();
                    }
                });
            }
        });
        mShowDelayDialog.show();
    }

    /**
     * Cancels supervision for the order using the order's own id, not the handler record id the
     * other requests use. Success closes the screen; failure keeps it open with a toast.
     */
    private void undoOversee() {
        showProgress();
        OrderManager.shareInstance().UndoOverseeOrder(this.mServOrder.getId(), new RequestDataCallback() {
            @Override
            public void onSuccess() {
                OrderDetailAty.this.hideProgress();
                OrderDetailAty.this.finish();
            }

            @Override
            public void onFailure(String msg) {
                OrderDetailAty.this.hideProgress();
                Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reassignment approval. It takes the last type "3" record and the newest flow entry
     * containing the reassignment-apply text. Confirm opens the worker picker, and a single pick
     * sends decision 2 with that worker's id. Cancel sends decision 3 with the record's
     * handler-info id.
     */
    private void initApprovalChangeDialog() {
        FlowInfo mFlowInfo = new FlowInfo();
        ApprovalInfo mApprovaInfo = new ApprovalInfo();
        for (int i = 0; i < this.mApprovalInfoList.size(); i++) {
            if (this.mApprovalInfoList.get(i).getType().equals("3")) {
                mApprovaInfo = this.mApprovalInfoList.get(i);
            }
        }
        final ApprovalInfo tempApprovalInfo = mApprovaInfo;
        for (int i = this.mFlowInfoList.size() - 1; i >= 0; i--) {
            if (this.mStatueList.get(i).contains("申请改派")) {
                mFlowInfo = this.mFlowInfoList.get(i);
                break;
            }
        }
        final Dialog mShowChangeDialog = new Dialog(this, R.style.Dialog);
        mShowChangeDialog.setContentView(R.layout.dialog_order_detail_approval_change);
        TextView personTv = (TextView) mShowChangeDialog.findViewById(R.id.tv_dialog_order_person_show);
        final TextView contentEt = (TextView) mShowChangeDialog.findViewById(R.id.tv_dialog_order_reason_show);
        ImageView pic1 = (ImageView) mShowChangeDialog.findViewById(R.id.iv_detail_customer_pic1);
        ImageView pic2 = (ImageView) mShowChangeDialog.findViewById(R.id.iv_detail_customer_pic2);
        ImageView pic3 = (ImageView) mShowChangeDialog.findViewById(R.id.iv_detail_customer_pic3);
        final List<String> tempFileId = mApprovaInfo.getFileIdList();
        switch (tempFileId.size()) {
            case 1:
                pic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                pic2.setVisibility(View.INVISIBLE);
                pic3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                pic1.setVisibility(View.VISIBLE);
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                pic2.setVisibility(View.VISIBLE);
                pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(1));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(1), pic2);
                pic3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                pic1.setVisibility(View.VISIBLE);
                pic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(0));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(0), pic1);
                pic2.setVisibility(View.VISIBLE);
                pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(1));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(1), pic2);
                pic3.setVisibility(View.VISIBLE);
                pic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailAty.this, SeePicAty.class);
                        intent.putExtra("url", tempFileId.get(2));
                        OrderDetailAty.this.startActivity(intent);
                    }
                });
                BitmapDownloadUtils.getBitmapFromUrl(this, tempFileId.get(2), pic3);
                break;
            default:
                pic1.setVisibility(View.INVISIBLE);
                pic2.setVisibility(View.INVISIBLE);
                pic3.setVisibility(View.INVISIBLE);
                break;
        }
        personTv.setText(mFlowInfo.getCreateUserName());
        contentEt.setText(mApprovaInfo.getReason());
        String temp = "";
        for (int i = 0; i < this.mApprovalInfoList.size(); i++) {
            if (this.mApprovalInfoList.get(i).getType().equals("3")) {
                temp = this.mApprovalInfoList.get(i).getId();
            }
        }
        final String id = temp;
        Button confirm = (Button) mShowChangeDialog.findViewById(R.id.bt_dialog_order_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PeoplePickerView p = new PeoplePickerView(OrderDetailAty.this, "", "");
                p.showDialog();
                p.setOnClickOKListener(new PeoplePickerView.onClickOKListener() {
                    @Override
                    public void onclickOk(SelectWorkerInfo workerInfo) {
                        OrderDetailAty.this.showProgress();
                        // Progress shows only once a worker is picked; both outcomes hide it and
                        // the picker.
                        OrderManager.shareInstance().approvalApplyOrder(id, 2L, "" + workerInfo.getUserId(), contentEt.getText().toString(), new RequestDataCallback() {
                            @Override
                            public void onSuccess() {
                                OrderDetailAty.this.hideProgress();
                                p.hideDialog();
                                OrderDetailAty.this.finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                OrderDetailAty.this.hideProgress();
                                p.hideDialog();
                                Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                                mShowChangeDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
        Button cancle = (Button) mShowChangeDialog.findViewById(R.id.bt_dialog_order_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderManager.shareInstance().approvalApplyOrder(id, 3L, tempApprovalInfo.getHandlerInfoId() + "", contentEt.getText().toString(), new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        OrderDetailAty.this.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
                        mShowChangeDialog.dismiss();
                    }
                });
            }
        });
        mShowChangeDialog.show();
    }

    /**
     * Opens the delay application form. Like the other apply and submit forms, it stores the
     * dialog in a field for onClick's cancel case, resets mdatas to a single "add" marker with a
     * new adapter, and restores a saved draft when that draft has any filled field.
     */
    private void showAppDelay() {
        this.mShowDelayDialog = new Dialog(this, R.style.Dialog);
        this.mShowDelayDialog.setContentView(R.layout.dialog_repair_apply_delay);
        Button backupBt = (Button) this.mShowDelayDialog.findViewById(R.id.bt_dialog_delay_detail_backup);
        this.mdatas.clear();
        this.mGridview = (GridView) this.mShowDelayDialog.findViewById(R.id.gv_add_pic);
        this.mdatas.add("add");
        this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
        this.mGridview.setAdapter(this.madapter);
        photoAdapterAction();
        TextView personTv = (TextView) this.mShowDelayDialog.findViewById(R.id.tv_dialog_delay_detail_people);
        final TextView timeEt = (TextView) this.mShowDelayDialog.findViewById(R.id.et_dialog_delay_detail_time);
        timeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date picker fills the field with the chosen day at midnight: year-month-day
                // followed by 00:00:00.
                final CustomPickerView customPickerView = new CustomPickerView(OrderDetailAty.this, CustomPickerView.SELECT_TIME);
                customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
                    @Override
                    public void onOkClick(HashMap<String, Object> result) {
                        String time = ((String) result.get("year")) + "-" + ((String) result.get("month")) + "-" + ((String) result.get("day")) + " 00:00:00";
                        timeEt.setText(time);
                        customPickerView.hidePickerView();
                    }
                });
                customPickerView.showPickerView();
            }
        });
        // The applicant shown is the signed-in user's nickname.
        personTv.setText(AccountManager.shareManager().loadAccountInfo().getmNickName());
        final EditText contentEt = (EditText) this.mShowDelayDialog.findViewById(R.id.et_dialog_delay_detail_content);
        RadioGroup typeRg = (RadioGroup) this.mShowDelayDialog.findViewById(R.id.rg_dialog_delay_detail_type);
        final RadioButton ownerRbt = (RadioButton) typeRg.findViewById(R.id.rbt_dialog_delay_detail_type_owner);
        final RadioButton indoorRbt = (RadioButton) typeRg.findViewById(R.id.rbt_dialog_delay_detail_type_indoor);
        final RadioButton otherRbt = (RadioButton) typeRg.findViewById(R.id.rbt_dialog_delay_detail_type_other);
        // The draft is read by key directly, without the event comparison judgeBackup makes, so a
        // draft saved for this order under another event is restored too.
        final BackUpInfo mBackUpInfo = readBackUp("申请延时" + this.orderId);
        if (mBackUpInfo != null && (!mBackUpInfo.getType().equals("") || mBackUpInfo.getImgs().size() > 0 || !mBackUpInfo.getContent().equals("") || !mBackUpInfo.getTime().equals(""))) {
            timeEt.setText(mBackUpInfo.getTime());
            contentEt.setText(mBackUpInfo.getContent());
            // The draft keeps the category's label text, which is mapped back to the matching
            // radio button.
            switch (mBackUpInfo.getType()) {
                case "业主问题":
                    ownerRbt.setChecked(true);
                    break;
                case "内部问题":
                    indoorRbt.setChecked(true);
                    break;
                case "其他":
                    otherRbt.setChecked(true);
                    break;
            }
            this.mdatas.clear();
            // mdatas now refers to the draft's picture list, and a new adapter is built over it
            // and wired again.
            this.mdatas = mBackUpInfo.getImgs();
            this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
            this.mGridview.setAdapter(this.madapter);
            photoAdapterAction();
        }
        Button mShowConfirmBt = (Button) this.mShowDelayDialog.findViewById(R.id.bt_dialog_delay_detail_confirm);
        mShowConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = timeEt.getText().toString();
                String content = contentEt.getText().toString();
                // Checks run in order: a date is required; TimeUtils.compareTwoDate must accept
                // it, and a false result shows the not-before-today message; then a reason is
                // required.
                if (TextUtils.isEmpty(time)) {
                    Toast.makeText(OrderDetailAty.this, "请输入时间", Toast.LENGTH_SHORT).show();
                } else if (!TimeUtils.compareTwoDate(time)) {
                    Toast.makeText(OrderDetailAty.this, "不能选择今日之前的日期", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(content)) {
                    Toast.makeText(OrderDetailAty.this, "请输入理由", Toast.LENGTH_SHORT).show();
                } else {
                    // Category is 1, 2 or 3 from the checked option, or 0 when none is checked.
                    int type = 0;
                    if (ownerRbt.isChecked()) {
                        type = 1;
                    }
                    if (indoorRbt.isChecked()) {
                        type = 2;
                    }
                    if (otherRbt.isChecked()) {
                        type = 3;
                    }
                    long handlerInfoId = OrderDetailAty.this.mServOrder.getQueryHandlerInfoId();
                    OrderDetailAty.this.showProgress();
                    // Sent as application type 1 with the handler record id. Success clears the
                    // draft read when the form opened, if there was one, and closes the screen.
                    OrderManager.shareInstance().submitApplyOrder(handlerInfoId, 1L, content, type, time, OrderDetailAty.this.madapter.getImgsDatas(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            OrderDetailAty.this.hideProgress();
                            OrderDetailAty.this.mShowDelayDialog.dismiss();
                            if (mBackUpInfo != null) {
                                OrderDetailAty.this.clearBackUp(mBackUpInfo);
                            }
                            OrderDetailAty.this.finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Failure closes the dialog and leaves any stored draft untouched.
                            Toast.makeText(OrderDetailAty.this.getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                            OrderDetailAty.this.hideProgress();
                            OrderDetailAty.this.mShowDelayDialog.dismiss();
                        }
                    });
                }
            }
        });
        Button mShowCancelBt = (Button) this.mShowDelayDialog.findViewById(R.id.bt_dialog_delay_detail_cancel);
        mShowCancelBt.setOnClickListener(this);
        // Saves the form as a draft under the delay tag, and saveBackUp then reloads the whole
        // screen through refreshData. setType is called only for a checked category.
        backupBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = timeEt.getText().toString();
                String content = contentEt.getText().toString();
                BackUpInfo backUpInfo = new BackUpInfo();
                backUpInfo.setEventId(OrderDetailAty.this.eventId + "");
                backUpInfo.setOrderId(OrderDetailAty.this.orderId + "");
                backUpInfo.setTime(time);
                backUpInfo.setContent(content);
                backUpInfo.setTag("申请延时");
                if (ownerRbt.isChecked()) {
                    backUpInfo.setType("业主问题");
                }
                if (indoorRbt.isChecked()) {
                    backUpInfo.setType("内部问题");
                }
                if (otherRbt.isChecked()) {
                    backUpInfo.setType("其他");
                }
                backUpInfo.setImgs(OrderDetailAty.this.madapter.getImgsDatas());
                OrderDetailAty.this.saveBackUp(backUpInfo, true);
                OrderDetailAty.this.mShowDelayDialog.dismiss();
                OrderDetailAty.this.mChangeMenuLl.setVisibility(View.GONE);
            }
        });
        this.mShowDelayDialog.show();
    }

    /**
     * Reinforcement application form, built the same way as the delay form, with head count and
     * reason fields.
     */
    private void showApplyHelp() {
        this.mShowHelpDialog = new Dialog(this, R.style.Dialog);
        this.mShowHelpDialog.setContentView(R.layout.dialog_repair_apply_help);
        Button backupBt = (Button) this.mShowHelpDialog.findViewById(R.id.bt_dialog_help_detail_backup);
        this.mdatas.clear();
        this.mGridview = (GridView) this.mShowHelpDialog.findViewById(R.id.gv_add_pic);
        this.mdatas.add("add");
        this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
        this.mGridview.setAdapter(this.madapter);
        photoAdapterAction();
        TextView personTv = (TextView) this.mShowHelpDialog.findViewById(R.id.tv_dialog_help_detail_person);
        final EditText peopleNumEt = (EditText) this.mShowHelpDialog.findViewById(R.id.et_dialog_help_detail_number);
        final EditText contentEt = (EditText) this.mShowHelpDialog.findViewById(R.id.et_dialog_help_detail_reason);
        personTv.setText(AccountManager.shareManager().loadAccountInfo().getmNickName());
        final BackUpInfo mBackUpInfo = readBackUp("申请增援" + this.orderId);
        // A draft is restored when it has a head count, pictures or a reason.
        if (mBackUpInfo != null && (!mBackUpInfo.getPeopleNum().equals("") || mBackUpInfo.getImgs().size() > 0 || !mBackUpInfo.getContent().equals(""))) {
            peopleNumEt.setText(mBackUpInfo.getPeopleNum());
            contentEt.setText(mBackUpInfo.getContent());
            this.mdatas.clear();
            this.mdatas = mBackUpInfo.getImgs();
            this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
            this.mGridview.setAdapter(this.madapter);
            photoAdapterAction();
        }
        Button mShowConfirmBt = (Button) this.mShowHelpDialog.findViewById(R.id.bt_dialog_help_detail_comfirm);
        mShowConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the head count is required; the reason may be empty. The count is parsed as
                // an int and sent as application type 2.
                String peopleNum = peopleNumEt.getText().toString();
                if (TextUtils.isEmpty(peopleNum)) {
                    Toast.makeText(OrderDetailAty.this, "请输入人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                long handlerInfoId = OrderDetailAty.this.mServOrder.getQueryHandlerInfoId();
                String reason = contentEt.getText().toString();
                OrderDetailAty.this.showProgress();
                OrderManager.shareInstance().submitApplyOrder(handlerInfoId, 2L, reason, Integer.parseInt(peopleNum), OrderDetailAty.this.madapter.getImgsDatas(), new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        OrderDetailAty.this.hideProgress();
                        OrderDetailAty.this.mShowHelpDialog.dismiss();
                        if (mBackUpInfo != null) {
                            OrderDetailAty.this.clearBackUp(mBackUpInfo);
                        }
                        OrderDetailAty.this.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(OrderDetailAty.this.getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                        OrderDetailAty.this.hideProgress();
                        OrderDetailAty.this.mShowHelpDialog.dismiss();
                    }
                });
            }
        });
        Button mShowCancelBt = (Button) this.mShowHelpDialog.findViewById(R.id.bt_dialog_help_detail_cancel);
        mShowCancelBt.setOnClickListener(this);
        // Saves the head count, reason and pictures under the reinforcement tag.
        backupBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String peopleNum = peopleNumEt.getText().toString();
                BackUpInfo backUpInfo = new BackUpInfo();
                backUpInfo.setEventId(OrderDetailAty.this.eventId + "");
                backUpInfo.setOrderId(OrderDetailAty.this.orderId + "");
                backUpInfo.setTag("申请增援");
                backUpInfo.setPeopleNum(peopleNum);
                backUpInfo.setContent(contentEt.getText().toString());
                backUpInfo.setImgs(OrderDetailAty.this.madapter.getImgsDatas());
                OrderDetailAty.this.saveBackUp(backUpInfo, true);
                OrderDetailAty.this.mShowHelpDialog.dismiss();
                OrderDetailAty.this.mChangeMenuLl.setVisibility(View.GONE);
            }
        });
        this.mShowHelpDialog.show();
    }

    /**
     * Reassignment application form with a required reason, sent as application type 3 together
     * with the pictures.
     */
    private void showApplyChange() {
        this.mShowChangeDialog = new Dialog(this, R.style.Dialog);
        this.mShowChangeDialog.setContentView(R.layout.dialog_repair_apply_change);
        Button backupBt = (Button) this.mShowChangeDialog.findViewById(R.id.bt_dialog_change_detail_backup);
        this.mdatas.clear();
        this.mGridview = (GridView) this.mShowChangeDialog.findViewById(R.id.gv_add_pic);
        this.mdatas.add("add");
        this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
        this.mGridview.setAdapter(this.madapter);
        photoAdapterAction();
        final EditText reasonEt = (EditText) this.mShowChangeDialog.findViewById(R.id.et_dialog_change_detail_reason);
        TextView personTv = (TextView) this.mShowChangeDialog.findViewById(R.id.tv_dialog_order_person_show);
        personTv.setText(AccountManager.shareManager().loadAccountInfo().getmNickName());
        final BackUpInfo mBackUpInfo = readBackUp("申请改派" + this.orderId);
        // A draft is restored when it has a reason or pictures.
        if (mBackUpInfo != null && (!mBackUpInfo.getReason().equals("") || mBackUpInfo.getImgs().size() > 0)) {
            reasonEt.setText(mBackUpInfo.getReason());
            this.mdatas.clear();
            this.mdatas = mBackUpInfo.getImgs();
            this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
            this.mGridview.setAdapter(this.madapter);
            photoAdapterAction();
        }
        Button mShowConfirmBt = (Button) this.mShowChangeDialog.findViewById(R.id.bt_dialog_change_detail_comfirm);
        mShowConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonEt.getText().toString();
                // An empty reason stops the send with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(OrderDetailAty.this, "请输入理由", Toast.LENGTH_SHORT).show();
                    return;
                }
                long handlerInfoId = OrderDetailAty.this.mServOrder.getQueryHandlerInfoId();
                OrderDetailAty.this.showProgress();
                OrderManager.shareInstance().submitApplyOrder(handlerInfoId, 3L, reason, OrderDetailAty.this.madapter.getImgsDatas(), new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        OrderDetailAty.this.hideProgress();
                        OrderDetailAty.this.mShowChangeDialog.dismiss();
                        if (mBackUpInfo != null) {
                            OrderDetailAty.this.clearBackUp(mBackUpInfo);
                        }
                        OrderDetailAty.this.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(OrderDetailAty.this.getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                        OrderDetailAty.this.hideProgress();
                        OrderDetailAty.this.mShowChangeDialog.dismiss();
                    }
                });
            }
        });
        Button mShowCancelBt = (Button) this.mShowChangeDialog.findViewById(R.id.bt_dialog_change_detail_cancel);
        mShowCancelBt.setOnClickListener(this);
        // Saves the reason and pictures under the reassignment tag.
        backupBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonEt.getText().toString();
                BackUpInfo backUpInfo = new BackUpInfo();
                backUpInfo.setEventId(OrderDetailAty.this.eventId + "");
                backUpInfo.setOrderId(OrderDetailAty.this.orderId + "");
                backUpInfo.setTag("申请改派");
                backUpInfo.setReason(reason);
                backUpInfo.setImgs(OrderDetailAty.this.madapter.getImgsDatas());
                OrderDetailAty.this.saveBackUp(backUpInfo, true);
                OrderDetailAty.this.mShowChangeDialog.dismiss();
                OrderDetailAty.this.mChangeMenuLl.setVisibility(View.GONE);
            }
        });
        this.mShowChangeDialog.show();
    }

    /**
     * Processing result form. The type is not typed in: tapping the field opens QuestionSelectAty
     * with request 11. onActivityResult stores the answer in resultQType and rebuilds this dialog,
     * which writes resultQType into the field.
     */
    private void showResultSubmit() {
        this.mShowResultDialog = new Dialog(this, R.style.Dialog);
        this.mShowResultDialog.setContentView(R.layout.dialog_repair_result_submit);
        Button backupBt = (Button) this.mShowResultDialog.findViewById(R.id.bt_dialog_result_detail_backup);
        this.mdatas.clear();
        this.mGridview = (GridView) this.mShowResultDialog.findViewById(R.id.gv_add_pic);
        this.mdatas.add("add");
        this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
        this.mGridview.setAdapter(this.madapter);
        photoAdapterAction();
        final EditText typeEt = (EditText) this.mShowResultDialog.findViewById(R.id.et_dialog_result_detail_type);
        final EditText contentEt = (EditText) this.mShowResultDialog.findViewById(R.id.et_dialog_result_detail_content);
        TextView personEt = (TextView) this.mShowResultDialog.findViewById(R.id.tv_dialog_result_detail_person);
        personEt.setText(AccountManager.shareManager().loadAccountInfo().getmNickName());
        typeEt.setText(this.resultQType);
        typeEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int requestCode = 11;
                Bundle mBundle = new Bundle();
                mBundle.putString("view_id", "0");
                // operation "1" is sent for events of type 2, and "0" for all others.
                if (OrderDetailAty.this.mServEvent.getEventType() == 2) {
                    mBundle.putString("operation", "1");
                } else {
                    mBundle.putString("operation", "0");
                }
                Intent intent = new Intent(OrderDetailAty.this, QuestionSelectAty.class);
                intent.putExtras(mBundle);
                OrderDetailAty.this.startActivityForResult(intent, requestCode);
            }
        });
        // This form restores only a draft that judgeBackup matches to this event. The draft's type
        // is written after resultQType and takes its place in the field.
        final BackUpInfo mBackUpInfo = judgeBackup("提交处理结果" + this.orderId);
        if (mBackUpInfo != null && (!mBackUpInfo.getType().equals("") || mBackUpInfo.getImgs().size() > 0 || !mBackUpInfo.getContent().equals(""))) {
            typeEt.setText(mBackUpInfo.getType());
            contentEt.setText(mBackUpInfo.getContent());
            this.mdatas.clear();
            this.mdatas = mBackUpInfo.getImgs();
            this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
            this.mGridview.setAdapter(this.madapter);
            photoAdapterAction();
        }
        Button mShowConfirmBt = (Button) this.mShowResultDialog.findViewById(R.id.bt_dialog_result_detail_comfirm);
        mShowConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = typeEt.getText().toString();
                String content = contentEt.getText().toString();
                // Type and content are both required; they are sent with the handler record id and
                // the pictures.
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(OrderDetailAty.this, "请输入类型", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(content)) {
                    Toast.makeText(OrderDetailAty.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    long handlerInfoId = OrderDetailAty.this.mServOrder.getQueryHandlerInfoId();
                    OrderDetailAty.this.showProgress();
                    OrderManager.shareInstance().reportResult(handlerInfoId, type, content, OrderDetailAty.this.madapter.getImgsDatas(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            // resultQType is cleared on success and on failure, so the next result
                            // form starts empty.
                            OrderDetailAty.this.resultQType = "";
                            OrderDetailAty.this.mShowResultDialog.dismiss();
                            if (mBackUpInfo != null) {
                                OrderDetailAty.this.clearBackUp(mBackUpInfo);
                            }
                            OrderDetailAty.this.hideProgress();
                            Toast.makeText(OrderDetailAty.this.getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            OrderDetailAty.this.finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            Toast.makeText(OrderDetailAty.this.getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                            OrderDetailAty.this.hideProgress();
                            OrderDetailAty.this.resultQType = "";
                            OrderDetailAty.this.mShowResultDialog.dismiss();
                        }
                    });
                }
            }
        });
        Button mShowCancelBt = (Button) this.mShowResultDialog.findViewById(R.id.bt_dialog_result_detail_cancel);
        mShowCancelBt.setOnClickListener(this);
        // Saves the type, content and pictures under the result tag and closes the submit menu.
        backupBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = typeEt.getText().toString();
                String content = contentEt.getText().toString();
                BackUpInfo backUpInfo = new BackUpInfo();
                backUpInfo.setEventId(OrderDetailAty.this.eventId + "");
                backUpInfo.setOrderId(OrderDetailAty.this.orderId + "");
                backUpInfo.setTag("提交处理结果");
                backUpInfo.setType(type);
                backUpInfo.setContent(content);
                backUpInfo.setImgs(OrderDetailAty.this.madapter.getImgsDatas());
                OrderDetailAty.this.saveBackUp(backUpInfo, true);
                OrderDetailAty.this.mShowResultDialog.dismiss();
                OrderDetailAty.this.mSubmitMenuLl.setVisibility(View.GONE);
            }
        });
        this.mShowResultDialog.show();
    }

    /**
     * Progress report form. The time field is disabled and set to the current time as yyyy-MM-dd
     * HH:mm:ss; a restored draft replaces it with the saved time.
     */
    private void showReportSubmit() {
        this.mShowReportDialog = new Dialog(this, R.style.Dialog);
        this.mShowReportDialog.setContentView(R.layout.dialog_repair_report_submit);
        Button backupBt = (Button) this.mShowReportDialog.findViewById(R.id.bt_dialog_report_detail_backup);
        this.mdatas.clear();
        this.mGridview = (GridView) this.mShowReportDialog.findViewById(R.id.gv_add_pic);
        this.mdatas.add("add");
        this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
        this.mGridview.setAdapter(this.madapter);
        photoAdapterAction();
        final EditText timeEt = (EditText) this.mShowReportDialog.findViewById(R.id.et_dialog_report_detail_time);
        timeEt.setEnabled(false);
        timeEt.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        final EditText contentEt = (EditText) this.mShowReportDialog.findViewById(R.id.et_dialog_report_detail_content);
        TextView personTv = (TextView) this.mShowReportDialog.findViewById(R.id.tv_dialog_report_detail_person);
        // The reporter shows as the nickname followed by the department in square brackets.
        personTv.setText(AccountManager.shareManager().loadAccountInfo().getmNickName() + "[" + AccountManager.shareManager().loadAccountInfo().getmDeptName() + "]");
        final BackUpInfo mBackUpInfo = readBackUp("提交进度报告" + this.orderId);
        if (mBackUpInfo != null && (!mBackUpInfo.getContent().equals("") || mBackUpInfo.getImgs().size() > 0)) {
            timeEt.setText(mBackUpInfo.getTime());
            contentEt.setText(mBackUpInfo.getContent());
            this.mdatas.clear();
            this.mdatas = mBackUpInfo.getImgs();
            this.madapter = new AddPicAdatper(getApplicationContext(), this.mdatas);
            this.mGridview.setAdapter(this.madapter);
            photoAdapterAction();
        }
        Button mShowConfirmBt = (Button) this.mShowReportDialog.findViewById(R.id.bt_dialog_report_detail_confirm);
        mShowConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = timeEt.getText().toString();
                String content = contentEt.getText().toString();
                // Time or content that is blank after trimming stops the send with a toast.
                if (time.trim().equals("") || time == null) {
                    Toast.makeText(OrderDetailAty.this, "请输入时间", Toast.LENGTH_SHORT).show();
                } else if (content.trim().equals("") || content == null) {
                    Toast.makeText(OrderDetailAty.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    long handlerInfoId = OrderDetailAty.this.mServOrder.getQueryHandlerInfoId();
                    OrderDetailAty.this.showProgress();
                    OrderManager.shareInstance().reportProcess(handlerInfoId, time, content, OrderDetailAty.this.madapter.getImgsDatas(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            OrderDetailAty.this.mShowReportDialog.dismiss();
                            if (mBackUpInfo != null) {
                                OrderDetailAty.this.clearBackUp(mBackUpInfo);
                            }
                            // The draft marker is hidden before the screen closes; the draft is
                            // cleared only if one was read when the form opened.
                            OrderDetailAty.this.mReportSubmitIv.setVisibility(View.GONE);
                            OrderDetailAty.this.hideProgress();
                            Toast.makeText(OrderDetailAty.this.getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            OrderDetailAty.this.finish();
                        }

                        @Override
                        public void onFailure(String msg) {
                            OrderDetailAty.this.mShowReportDialog.dismiss();
                            Toast.makeText(OrderDetailAty.this.getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                            OrderDetailAty.this.hideProgress();
                        }
                    });
                }
            }
        });
        Button mShowCancelBt = (Button) this.mShowReportDialog.findViewById(R.id.bt_dialog_report_detail_cancel);
        mShowCancelBt.setOnClickListener(this);
        // Saves the time, content and pictures under the report tag.
        backupBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = timeEt.getText().toString();
                String content = contentEt.getText().toString();
                BackUpInfo backUpInfo = new BackUpInfo();
                backUpInfo.setEventId(OrderDetailAty.this.eventId + "");
                backUpInfo.setOrderId(OrderDetailAty.this.orderId + "");
                backUpInfo.setTag("提交进度报告");
                backUpInfo.setTime(time);
                backUpInfo.setContent(content);
                backUpInfo.setImgs(OrderDetailAty.this.madapter.getImgsDatas());
                OrderDetailAty.this.saveBackUp(backUpInfo, true);
                OrderDetailAty.this.mShowReportDialog.dismiss();
                OrderDetailAty.this.mSubmitMenuLl.setVisibility(View.GONE);
            }
        });
        this.mShowReportDialog.show();
    }

    /**
     * Blanks time, content, pictures, reason, type and head count but keeps tag, eventId and
     * orderId, then saves without a toast. The entry stays stored, so later reads find an
     * all-empty draft: markers hide and forms do not restore it. The save also triggers
     * refreshData.
     */
    private void clearBackUp(BackUpInfo backUpInfo) {
        backUpInfo.setTime("");
        backUpInfo.setContent("");
        backUpInfo.setImgs(new ArrayList<String>());
        backUpInfo.setReason("");
        backUpInfo.setType("");
        backUpInfo.setPeopleNum("");
        saveBackUp(backUpInfo, false);
    }

    /**
     * Builds one map per flow entry for CommonEventDetailAdapter, reading the twelve parallel
     * lists at the same index. Each map also carries the whole orderDetail and the same phone
     * icon. The loop runs over mTimeList, so the other lists must be at least as long, which
     * initData ensures.
     */
    private List<Map<String, Object>> getListItems() {
        this.mDataListItems = new ArrayList<>();
        for (int i = 0; i < this.mTimeList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("orderDetail", this.orderDetail);
            map.put("image", R.mipmap.customer_icon_phone_f);
            map.put("time", this.mTimeList.get(i));
            map.put("role", this.mRoleList.get(i));
            map.put("person", this.mPersonList.get(i));
            map.put("statue", this.mStatueList.get(i));
            map.put("sendNote", this.mSendNoteList.get(i));
            map.put("reinforceNumPeople", this.mNumPeopleList.get(i));
            map.put("delayTime", this.mDelayTimeList.get(i));
            map.put("delayType", this.mDelayTypeList.get(i));
            map.put("fileId", this.mFileIdList.get(i));
            map.put("processTime", this.mProcessTimeList.get(i));
            map.put("result", this.mResultList.get(i));
            map.put("sendUserName", this.mSendUserNameList.get(i));
            this.mDataListItems.add(map);
        }
        return this.mDataListItems;
    }

    /**
     * Shows the camera-or-gallery chooser for the current form's grid. The chosen activity reports
     * back through onActivityResult, which dismisses this dialog after a successful picture
     * result.
     */
    private void initPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        builder.setTitle("请选择上传方式");
        final View view = getLayoutInflater().inflate(R.layout.dialog_updatepic, null);
        builder.setView(view);
        this.photoDialog = builder.create();
        this.photoDialog.show();
        Button mBtnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button mBtnPhoto = (Button) view.findViewById(R.id.item_popupwindows_photo);
        Button mBtnCancle = (Button) view.findViewById(R.id.item_popupwindows_cancle);
        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target file is kept in a field so that onActivityResult can read its path
                // after the camera returns. EXTRA_OUTPUT is the extra the camera intent writes the
                // picture to.
                OrderDetailAty.this.file = PhotoHelper.getOutputMediaFile();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(OrderDetailAty.this.file));
                OrderDetailAty.this.startActivityForResult(intent, PhotoHelper.SELECT_CAMERA);
            }
        });
        mBtnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery may return at most count minus the pictures held; with two held it
                // allows one.
                Intent intent = new Intent(OrderDetailAty.this, PhotoSelectorActivity.class);
                intent.putExtra("key_max", OrderDetailAty.this.count - OrderDetailAty.this.photos2.size());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                OrderDetailAty.this.startActivityForResult(intent, PhotoHelper.SELECT_PHOTO);
            }
        });
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailAty.this.photoDialog.dismiss();
            }
        });
        // On dismissal the inflated view is removed from its parent container.
        this.photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
        });
    }

    /**
     * Handles three kinds of result: the question type for the result form (request 11), gallery
     * picks and camera shots. Picture results edit mdatas and photos2 of whichever form opened the
     * chooser, so that form must still be the current one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                // When data is null, getStringExtra throws and the catch leaves resultQType and
                // the dialog as they were. Otherwise the result dialog is closed and rebuilt so
                // the new type shows.
                try {
                    this.resultQType = data.getStringExtra("type");
                    this.mShowResultDialog.dismiss();
                    showResultSubmit();
                    break;
                } catch (Exception e) {
                    break;
                }
        }
        // Cancelled pickers change nothing, and the type selector (11) is done above.
        if (resultCode == RESULT_OK && requestCode != 11) {
            if (requestCode == PhotoHelper.SELECT_PHOTO) {
                if (data != null && data.getExtras() != null) {
                    List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos != null && !photos.isEmpty()) {
                        // The marker is removed before appending so the pictures stay ahead of it.
                        for (int i = 0; i < this.mdatas.size(); i++) {
                            if (this.mdatas.get(i).equals("add")) {
                                this.mdatas.remove(i);
                            }
                        }
                        for (int i = 0; i < photos.size(); i++) {
                            this.mdatas.add(photos.get(i).getOriginalPath());
                            this.photos2.add(photos.get(i));
                        }
                        // The marker returns while at most two entries are held, so the add slot
                        // disappears once three pictures fill the grid. Example: with one picture
                        // held and one more picked, [p1, p2] has size 2, so "add" follows as the
                        // third entry.
                        if (this.mdatas.size() <= 2) {
                            this.mdatas.add("add");
                        }
                        this.madapter.notifyDataChange();
                    } else {
                        Toast.makeText(getApplicationContext(), "未选择", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Any RESULT_OK request code other than 2 and 11 takes this branch and appends the
                // camera file's path.
                for (int i = 0; i < this.mdatas.size(); i++) {
                    if (this.mdatas.get(i).equals("add")) {
                        this.mdatas.remove(i);
                    }
                }
                // The camera file set when the camera was launched supplies the path for both
                // lists.
                this.mdatas.add(this.file.getAbsolutePath());
                PhotoModel model = new PhotoModel(this.file.getAbsolutePath());
                this.photos2.add(model);
                if (this.mdatas.size() <= 2) {
                    this.mdatas.add("add");
                }
                this.madapter.notifyDataChange();
            }
            // The chooser is closed only after a successful picture result.
            this.photoDialog.dismiss();
        }
    }

    /**
     * Serializes the draft with Java object serialization, Base64-encodes the bytes and stores the
     * text in the private "base64" preferences under tag plus orderId. For example, the delay tag
     * with orderId 42 gives that tag's text followed by 42, the same key readBackUp's callers
     * build.
     */
    public void saveBackUp(BackUpInfo backUpInfo, boolean hasBackup) {
        SharedPreferences preferences = getSharedPreferences("base64", MODE_PRIVATE);
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(backUpInfo);
            // readBackUp decodes with the same flag.
            String encodedBackUp = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(backUpInfo.getTag() + backUpInfo.getOrderId(), encodedBackUp);
            // commit writes synchronously, so the draft is stored before the reload below.
            editor.commit();
        } catch (IOException e) {
        }
        // Reached even when serialization throws, because the IOException is ignored; the toast
        // and the reload still follow.
        if (hasBackup) {
            Toast.makeText(this, "存储成功", Toast.LENGTH_SHORT).show();
        }
        // Every save, clears included, requests the detail again, and a successful answer reruns
        // resetView.
        refreshData();
    }

    /**
     * Reverses saveBackUp: decodes the stored text and deserializes a BackUpInfo. Any read failure
     * is printed and returns null, which callers treat as no draft.
     */
    public BackUpInfo readBackUp(String TagAndOrderId) {
        SharedPreferences preferences = getSharedPreferences("base64", MODE_PRIVATE);
        String productBase64 = preferences.getString(TagAndOrderId, "");
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        BackUpInfo backUpInfo = null;
        try {
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                backUpInfo = (BackUpInfo) bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return backUpInfo;
    }

    /**
     * Attaches the add, delete and preview callbacks to the current madapter and rebuilds photos2
     * from the pictures in mdatas, so a new form or a restored draft starts with the two lists in
     * step. It must be called again whenever madapter is replaced.
     */
    private void photoAdapterAction() {
        this.photos2.clear();
        for (String path : this.madapter.getImgsDatas()) {
            this.photos2.add(new PhotoModel(path));
        }
        this.madapter.setOnSetAddPicAction(new AddPicAdatper.OnSetAddPicAction() {
            @Override
            public void DeletePicAction(int i) {
                // The delete index is applied to both lists, which relies on the pictures
                // appearing in the same order in mdatas and photos2.
                OrderDetailAty.this.mdatas.remove(i);
                OrderDetailAty.this.photos2.remove(i);
                boolean isExit = false;
                for (int j = 0; j < OrderDetailAty.this.mdatas.size(); j++) {
                    if (OrderDetailAty.this.mdatas.get(j).equals("add")) {
                        isExit = true;
                        break;
                    }
                }
                // After a delete the add marker is put back if absent, so a grid that was full
                // offers adding again.
                if (!isExit) {
                    OrderDetailAty.this.mdatas.add("add");
                }
                OrderDetailAty.this.madapter.notifyDataChange();
            }

            @Override
            public void AddPicAction() {
                OrderDetailAty.this.initPhotoDialog();
            }

            @Override
            public void SeePicAction() {
                // The preview receives all of photos2 in a bundle under "main".
                Intent intent = new Intent(OrderDetailAty.this, PhotoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", (Serializable) OrderDetailAty.this.photos2);
                intent.putExtra("main", bundle);
                OrderDetailAty.this.startActivity(intent);
            }
        });
    }

    private void selectProblem(final EditText editText, String keyword) {
        final List<String> problemNameList = new ArrayList<>();
        final List<String> problemIdList = new ArrayList<>();
        SelectManager.shareInstance().requestSelectProblemInfoList(keyword, 1, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                OrderDetailAty.this.selectProblemInfoList = SelectManager.shareInstance().loadmSelectProblemInfoList();
                for (int i = 0; i < OrderDetailAty.this.selectProblemInfoList.size(); i++) {
                    problemNameList.add(OrderDetailAty.this.selectProblemInfoList.get(i).getProblemName());
                    problemIdList.add(OrderDetailAty.this.selectProblemInfoList.get(i).getProblemId());
                }
                if (OrderDetailAty.this.selectProblemInfoList.size() != 0) {
                    OrderDetailAty.this.selectProblemInfo = OrderDetailAty.this.selectProblemInfoList.get(0);
                    editText.setText(OrderDetailAty.this.selectProblemInfo.getProblemName());
                }
                final Dialog dialog = new Dialog(OrderDetailAty.this, R.style.Dialog);
                dialog.setContentView(R.layout.dialog_problem_class_select);
                PickerView pickerview = (PickerView) dialog.findViewById(R.id.pv_problem_class);
                if (problemNameList.size() == 0) {
                    problemNameList.add("无数据");
                }
                pickerview.setData(problemNameList);
                if (problemNameList.size() != 0) {
                    pickerview.setSelected(0);
                }
                pickerview.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        editText.setText(text);
                        for (int j = 0; j < OrderDetailAty.this.selectProblemInfoList.size(); j++) {
                            if (text.equals(OrderDetailAty.this.selectProblemInfoList.get(j).getProblemName())) {
                                OrderDetailAty.this.selectProblemInfo = OrderDetailAty.this.selectProblemInfoList.get(j);
                            }
                        }
                    }
                });
                Button ok = (Button) dialog.findViewById(R.id.bt_dialog_house_select_confirm);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(OrderDetailAty.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
