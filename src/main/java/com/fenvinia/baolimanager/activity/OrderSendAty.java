/*
 * Dispatch screen for one service order: it shows the event's details, customer data and channel,
 * and lets the user assign a worker and an expected finish date. onCreate binds the views in
 * initComponent, then initData reads the launching Intent's extras and requests the order detail.
 * The request's success callback fills the customer fields first, then the event fields and the
 * order cell. The cell's OK button opens initDialog, whose confirm button calls commit, which
 * checks the date and sends the dispatch through OrderManager. A successful dispatch closes the
 * screen; a failed one shows a message and leaves the screen open.
 */
package com.fenvinia.baolimanager.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.order.OrderManager;
import com.fenvinia.baolimanager.model.CustomerInfo;
import com.fenvinia.baolimanager.model.OrderDetail;
import com.fenvinia.baolimanager.model.OrderSummary;
import com.fenvinia.baolimanager.model.SelectWorkerInfo;
import com.fenvinia.baolimanager.model.ServEvent;
import com.fenvinia.baolimanager.model.ServOrder;
import com.fenvinia.baolimanager.utils.TimeUtils;
import com.fenvinia.baolimanager.view.AskCellView;
import com.fenvinia.baolimanager.view.BaseLinearLayout;
import com.fenvinia.baolimanager.view.ComplainCellView;
import com.fenvinia.baolimanager.view.CustomPickerView;
import com.fenvinia.baolimanager.view.RepairCellView;
import com.fenvinia.baolimanager.widget.PeoplePickerView;
import com.fenvinia.baolimanager.widget.PickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 派单界面
 *
 */
public class OrderSendAty extends BaseActivity implements View.OnClickListener{

	/**
	 * 选择的位置
	 */
	private int mLastItme = -1;

	private RadioButton mChannel400;

	private RadioButton mChannelInlive;

	private RadioButton mChannelOther;

	private ServEvent mServEvent;

	/**
	 * 一级数据
	 */
	private List<String> mdata1 = new ArrayList<>();

	/**
	 * 二级数据
	 */
	private List<String> mdata2 = new ArrayList<>();

	/**
	 * 三级数据
	 */
	private List<String> mdata3 = new ArrayList<>();

	/**
	 * pickerview
	 */

	private PickerView pickerView1;

	private PickerView pickerView2;

	private PickerView pickerView3;

	private String key1;

	private String key2;

	private String key3;

	private int index1;

	private int index2;

	/**
	 * Worker id sent with the dispatch; initDialog resets it to 0 and the worker picker overwrites
	 * it.
	 */
	private long HandlerId;
	private List<String> workerIdList =new ArrayList<String>();

	/**
	 * Number of orders in the loaded event, set in resetView and read in commit's success path.
	 */
	private int Count;
	private Dialog dialog;
	private LinearLayout parentLayout;
	EditText adviceEt,timeEt;

	private TextView propertyTv;

	private TextView codeTv;

	private TextView createTimeTv;

	private TextView customerNameTv;

	private TextView workerTv;

	private TextView phoneTv;

	private EditText appointmentServerEt;

	private TextView addTime;

	private EditText contentEt;

	private RadioButton channel400Rbt,channelInliveRbt,channelOtherRbt;

	private TextView orderCodeTv;

	private EditText isReceive;

	private RadioButton typeCustomer,typeZhuhu,typeZuhu;

	private RadioButton isVip,isNotVip;

	private LinearLayout customerNameLl,customerIdentityLl,customerVipLl,isReceiveLl;

	/**
	 * False for event types 0, 1 and 2; in that case the order cell is still added but made not
	 * clickable.
	 */
	private boolean isVisiable;

	private LinearLayout qualityLl;

	private List<ServOrder> servOrderList = new ArrayList<>();

	/**
	 * Read from the Intent extras in initData. orderId and eventId select the detail to request,
	 * and indoor == 1 hides the appointment and customer rows.
	 */
	private long eventId,orderId,eventType,indoor;

	/**
	 * Taken from the order extras; resetView copies these into the ServOrder it shows, so the cell
	 * reflects the extras, not the entries of servOrderList.
	 */
	private long bundleordId;
	private String bundleContent;
	private int bundleGurant;
	private String bundleordbtye;
	private String bundleRepair;
	private String bundleStatus;
	private String bundletype;
	private String customername,phone;

	private List<CustomerInfo> customerInfoList =new ArrayList<CustomerInfo>();

	private LinearLayout appointmentServerLl,appointmentTimeLl;

	private CustomerInfo customerInfo;

	private SelectWorkerInfo reslut;

	private TextView isAcceptTv;

	OrderSummary summary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_order_send);
	    
		// initComponent must run first because initData's callback writes into the views it binds.
		initComponent();
		
		initData();
	}

	private void initComponent(){
	    mChannel400 = (RadioButton)findViewById(R.id.rbt_order_send_channel_400);
	    mChannelInlive = (RadioButton)findViewById(R.id.rbt_order_send_channel_inlive);
	    mChannelOther = (RadioButton)findViewById(R.id.rbt_order_send_channel_other);
	    parentLayout = (LinearLayout) findViewById(R.id.ll_content_parent);
		propertyTv = (TextView) findViewById(R.id.tv_other_send_property);
		customerNameTv = (TextView) findViewById(R.id.tv_other_send_customer);
		workerTv = (TextView) findViewById(R.id.tv_other_send_worker);
		phoneTv = (TextView) findViewById(R.id.tv_other_send_phone);
		codeTv = (TextView) findViewById(R.id.tv_order_send_code);
		createTimeTv = (TextView) findViewById(R.id.tv_other_send_create_time);
		appointmentServerEt = (EditText) findViewById(R.id.et_order_send_appointment_server);
		addTime = (TextView) findViewById(R.id.tv_order_send_appointment_time);
		contentEt = (EditText) findViewById(R.id.et_order_send_content);
		channel400Rbt = (RadioButton) findViewById(R.id.rbt_order_send_channel_400);
		channelInliveRbt = (RadioButton) findViewById(R.id.rbt_order_send_channel_inlive);
		channelOtherRbt = (RadioButton) findViewById(R.id.rbt_order_send_channel_other);
		orderCodeTv = (TextView) findViewById(R.id.tv_order_send_code);

		isReceive = (EditText) findViewById(R.id.tv_customer_sales);
		typeCustomer = (RadioButton)findViewById(R.id.rbt_customer_owner);
		typeZhuhu = (RadioButton)findViewById(R.id.rbt_customer_liver);
		typeZuhu = (RadioButton)findViewById(R.id.rbt_customer_tenant);
		// The customer type and VIP buttons only display loaded values, so they are disabled.
		typeCustomer.setEnabled(false);
        typeZhuhu.setEnabled(false);
        typeZuhu.setEnabled(false);
		isVip = (RadioButton)findViewById(R.id.radioButton4);
		isVip.setEnabled(false);
		isNotVip = (RadioButton)findViewById(R.id.radioButton5);
		isNotVip.setEnabled(false);

		customerNameLl = (LinearLayout) findViewById(R.id.ll_order_add_customer);
		customerIdentityLl = (LinearLayout) findViewById(R.id.ll_other_add_customer_identity);
		customerVipLl = (LinearLayout) findViewById(R.id.ll_other_add_is_receive);
		isReceiveLl = (LinearLayout) findViewById(R.id.ll_other_add_customer_vip);

		qualityLl = (LinearLayout) findViewById(R.id.ll_customer_add_check_quality);
		// The activity itself handles this click in onClick.
		qualityLl.setOnClickListener(this);

		appointmentServerLl = (LinearLayout) findViewById(R.id.ll_order_add_appointmnet_server);
		appointmentTimeLl = (LinearLayout) findViewById(R.id.ll_order_add_appointmnet_time);
	}

	private void initData() {
		Intent intent = getIntent();
		// Precondition: the Intent must carry extras, since bundle is used below without a null
		// check.
		Bundle bundle = intent.getExtras();
		eventId = bundle.getLong("eventId");
		orderId = bundle.getLong("orderId");
		eventType = bundle.getLong("eventType");
		indoor = bundle.getLong("eventType_indoor");
		customername = bundle.getString("cusName");
		phone = bundle.getString("phone");
		bundleContent = bundle.getString("ordcontent");
		bundleordId = bundle.getLong("ordid");
		bundleGurant = bundle.getInt("ordgurant");
		bundleordbtye = bundle.getString("ordbtye");
		bundleRepair = bundle.getString("ordrepair");
		bundleStatus = bundle.getString("ordstatus");
		bundletype = bundle.getString("ordtype");
		Log.i("cusName",customername);
		if (eventType == 1 || eventType == 0 || eventType == 2) {
            isVisiable = false;
		}else {
			isVisiable = true;
		}
		// The request is asynchronous, so the views are filled only in onSuccess, with
		// resetCustomerInfo running before resetView.
		OrderManager.shareInstance().requestOrderDetail(orderId, eventId, new RequestDataCallback() {
			@Override
			public void onSuccess() {
				// loadOrderDetail is called only after success, with the same orderId that was
				// passed to the request.
				OrderDetail orderDetail = OrderManager.shareInstance().loadOrderDetail(orderId);
				mServEvent = orderDetail.getmServEvent();
				servOrderList = mServEvent.getOrderDetailList();
                resetCustomerInfo();
				resetView();
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	private void resetCustomerInfo(){
		workerTv.setText(mServEvent.getCustomerName());
		phoneTv.setText(mServEvent.getCustomerPhone());

		// When OrderManager holds no customers, the whole customer block is left as initComponent
		// set it.
		if (OrderManager.shareInstance().mCustomerInfoList().size() != 0) {
			customerInfoList = OrderManager.shareInstance().mCustomerInfoList();

			CustomerInfo tempInfo = new CustomerInfo();

			int i;

			// Picks the first customer whose name occurs inside the cusName extra. For example,
			// with the extra "A, B" and list names "C", "B", the loop stops at i = 1.
			for (i = 0; i < customerInfoList.size(); i++) {
				if (customername.contains(customerInfoList.get(i).getCustName())) {
					tempInfo = customerInfoList.get(i);
					break;
				}
			}
			// No match leaves i equal to the list size, so the first customer is used; the list is
			// non-empty here because of the size check above.
			if (i == customerInfoList.size()) {
				tempInfo = customerInfoList.get(0);
			}
			// Receive status "1" shows 已收楼, "2" shows 拒收楼, and any other value shows 未收楼.
			if (tempInfo.getIsReceive().equals("1")) {
				isReceive.setText("已收楼");
			}else if (tempInfo.getIsReceive().equals("2")){
				isReceive.setText("拒收楼");
			}else {
				isReceive.setText("未收楼");
			}

			String customerNameShow = "";
			// Every customer name is followed by ", ", so names "A" and "B" give "A, B, " with the
			// separator also after the last name.
			for (int j = 0; j < customerInfoList.size(); j++) {
				customerNameShow += customerInfoList.get(j).getCustName() + ", ";
			}
			customerNameTv.setText(customerNameShow);

			// Type "1" checks typeCustomer, "2" checks typeZhuhu, and any other value checks
			// typeZuhu.
			if (tempInfo.getCustType().equals("1")) {
				typeCustomer.setChecked(true);
			}else if (tempInfo.getCustType().equals("2")){
				typeZhuhu.setChecked(true);
			}else {
				typeZuhu.setChecked(true);
			}

			// Only an isVip value of exactly 1 checks the VIP button; any other value checks
			// isNotVip.
			if (tempInfo.getIsVip() == 1) {
				isVip.setChecked(true);
			}else {
				isNotVip.setChecked(true);
			}
		}
	}

	private void resetView() {
		// Channel 3 checks the other button, channel 2 the on-site button, and any other id the
		// 400 button.
		if (mServEvent.getChannelId().equals("SERVICE_ORDER_CHANNEL_3")) {
			mChannelOther.setChecked(true);
		}else if (mServEvent.getChannelId().equals("SERVICE_ORDER_CHANNEL_2")){
			mChannelInlive.setChecked(true);
		}else {
			mChannel400.setChecked(true);
		}

		addTime.setText(mServEvent.getAppointmentTime());
		appointmentServerEt.setText(mServEvent.getAppointmentServer());

		propertyTv.setText(mServEvent.getPropertyName());
		createTimeTv.setText(mServEvent.getCreateTime());
		Log.i("什么问题",mServEvent.getCreateTime());
		contentEt.setText(mServEvent.getContent());
		// The content is shown read-only.
		contentEt.setEnabled(false);

		orderCodeTv.setText(mServEvent.getCode());

		// indoor == 1 hides the appointment server and time rows and all four customer rows.
		if (indoor == 1) {
			appointmentServerLl.setVisibility(View.GONE);
			appointmentTimeLl.setVisibility(View.GONE);
            customerNameLl.setVisibility(View.GONE);
			customerIdentityLl.setVisibility(View.GONE);
			customerVipLl.setVisibility(View.GONE);
			isReceiveLl.setVisibility(View.GONE);
		}

		// These buttons share view ids with mChannel400, mChannelInlive and mChannelOther, so this
		// repeats the choice above. It runs second and differs only for an id other than channels
		// 1 to 3, where it checks the other button instead of the 400 button.
		if ( "SERVICE_ORDER_CHANNEL_1".equals(mServEvent.getChannelId()) ) {// 400
			channel400Rbt.setChecked(true);
		}
		else if ( "SERVICE_ORDER_CHANNEL_2".equals(mServEvent.getChannelId()) ) {// 现场
			channelInliveRbt.setChecked(true);
		}
		else {
			channelOtherRbt.setChecked(true);
		}

		Count =servOrderList.size();

		// At most one cell is added, because the order is built from the launching extras rather
		// than from servOrderList.
		ServOrder or = new ServOrder();

		or.setId(bundleordId);
		or.setContent(bundleContent);
		or.setGuaranteeRange(bundleGurant);
		or.setRepairsArea(bundleRepair);
		or.setbTypeOrqType(bundleordbtye);
		or.setStatus(bundleStatus);
		or.setType(bundletype);

			// 待派单的工单才加载
			if (or.getStatus().equals("SERVICE_ORDER_STATUS_1")) {
				// Type "1" gets a repair cell and "2" a complaint cell, while "3" to "7" and "13"
				// get an AskCellView titled with the matching label; any other type adds nothing.
				// Every cell's OK button opens initDialog for this order.
				switch (or.getType()) {
				// 维修工单
					case "1":
					{
						// Only this cell type supplies the isPro flag that initDialog reads.
						final RepairCellView cellView = new RepairCellView(this);
						cellView.resetView(or);
						cellView.setOnClickOkListener(new BaseLinearLayout.OnClickOkListener() {
							@Override
							public void click() {
								initDialog(or,cellView);
							}
						});
						if (!isVisiable) {
							cellView.setNotClickAble();
						}
						parentLayout.addView(cellView);
					}
						break;

					// 投诉工单
					case "2":
					{
						final ComplainCellView cellView = new ComplainCellView(this);
						cellView.resetView(or);
						cellView.setOnClickOkListener(new BaseLinearLayout.OnClickOkListener() {
							@Override
							public void click() {
								initDialog(or,cellView);
							}
						});
						if (!isVisiable) {
							cellView.setNotClickAble();
						}
						parentLayout.addView(cellView);
					}
						break;

					// 咨询
					case "3":
					{
						final AskCellView cellView = new AskCellView(this);
						cellView.resetView(or, "咨询工单");
						cellView.setOnClickOkListener(new BaseLinearLayout.OnClickOkListener() {
							@Override
							public void click() {
								initDialog(or,cellView);
							}
						});
						if (!isVisiable) {
							cellView.setNotClickAble();
						}
						parentLayout.addView(cellView);
					}
						break;

					// 环境
					case "4":
					{
						final AskCellView cellView = new AskCellView(this);
						cellView.resetView(or, "环境工单");
						cellView.setOnClickOkListener(new BaseLinearLayout.OnClickOkListener() {
							@Override
							public void click() {
								initDialog(or,cellView);
							}
						});
						if (!isVisiable) {
							cellView.setNotClickAble();
						}
						parentLayout.addView(cellView);
					}
						break;

					// 安防
					case "5":
					{
						final AskCellView cellView = new AskCellView(this);
						cellView.resetView(or, "安防工单");
						cellView.setOnClickOkListener(new BaseLinearLayout.OnClickOkListener() {
							@Override
							public void click() {
								initDialog(or,cellView);
							}
						});
						if (!isVisiable) {
							cellView.setNotClickAble();
						}
						parentLayout.addView(cellView);
					}
						break;

					// 求助
					case "6":
					{
						final AskCellView cellView = new AskCellView(this);
						cellView.resetView(or, "求助工单");
						cellView.setOnClickOkListener(new BaseLinearLayout.OnClickOkListener() {
							@Override
							public void click() {
								initDialog(or,cellView);
							}
						});
						if (!isVisiable) {
							cellView.setNotClickAble();
						}
						parentLayout.addView(cellView);
					}
						break;

					//其他
					case "7":
					{
						final AskCellView cellView = new AskCellView(this);
						cellView.resetView(or, "其他工单");
						cellView.setOnClickOkListener(new BaseLinearLayout.OnClickOkListener() {
							@Override
							public void click() {
								initDialog(or,cellView);
							}
						});
						if (!isVisiable) {
							cellView.setNotClickAble();
						}
						parentLayout.addView(cellView);
					}
						break;

					//业务办理
					case "13":
					{
						final AskCellView cellView = new AskCellView(this);
						cellView.resetView(or, "业务办理");
						cellView.setOnClickOkListener(new BaseLinearLayout.OnClickOkListener() {
							@Override
							public void click() {
								initDialog(or,cellView);
							}
						});
						if (!isVisiable) {
							cellView.setNotClickAble();
						}
						parentLayout.addView(cellView);
					}
						break;
					default:
					{

					}
						break;
				}
			} // if
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.ll_customer_add_check_quality:
				// Opens the quality check screen with no extras.
				Intent intent  = new Intent(OrderSendAty.this,CustomerCheckQualityAty.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}



	private void initDialog(final ServOrder order,final LinearLayout itemVieww) {
		 // A new dialog is built on each OK click and replaces the dialog field, which commit's
		 // callbacks dismiss. adviceEt and timeEt likewise point at the newest dialog's fields.
		 dialog = new Dialog(this,R.style.Dialog);
		dialog.setContentView(R.layout.dialog_select_people);

		adviceEt = (EditText) dialog.findViewById(R.id.et_dialog_order_send_advice);
		 timeEt = (EditText) dialog.findViewById(R.id.edittext_time);
		Button confirm = (Button) dialog.findViewById(R.id.bt_dialog_order_send_confirm);
		Button cancel = (Button) dialog.findViewById(R.id.bt_dialog_order_send_cancel);

		// This is the same view as timeEt; the date picker writes year-month-day into it, joining
		// the picker's parts with "-".
		EditText time = (EditText) dialog.findViewById(R.id.edittext_time);
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final CustomPickerView customPickerView = new CustomPickerView(OrderSendAty.this, CustomPickerView.SELECT_TIME);
				customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
					@Override
					public void onOkClick(HashMap<String,Object> result) {
						String year = (String) result.get("year");
						final String month = (String) result.get("month");
						String day = (String) result.get("day");
						time.setText(year + "-" + month + "-" + day);
						customPickerView.hidePickerView();
					}
				});
				customPickerView.showPickerView();
			}
		});

		// Each dialog starts with no worker: if nobody is picked in it, 0 is sent.
		HandlerId = 0;
		final EditText people = (EditText) dialog.findViewById(R.id.edittext_people);
		people.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final PeoplePickerView pickerView = new PeoplePickerView(OrderSendAty.this,"","");
				pickerView.showDialog();
				pickerView.setOnClickOKListener(new PeoplePickerView.onClickOKListener() {
					@Override
					public void onclickOk(SelectWorkerInfo info) {
						// The pick is stored in the field, so confirm sends whichever worker was
						// chosen last in this dialog.
						HandlerId = info.getUserId();
						people.setText(info.getUsername());
						pickerView.hideDialog();
					}
				});
			}
		});
		// Only a RepairCellView has getIsPro. For any other cell the cast throws
		// ClassCastException, which is caught, so isPro stays 0.
		int isPro = 0;
		try{
			isPro = ((RepairCellView) itemVieww).getIsPro();
		}catch (Exception e){
		}

		final int finalIsPro = isPro;
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// " 00:00:00" is appended to the date text, so a picked day is sent as a date-time
				// string at midnight.
				commit(order.getId(), HandlerId, adviceEt.getText().toString(),timeEt.getText().toString() + " 00:00:00", finalIsPro,itemVieww);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void commit(long orderId, long handlerId, String sendNote, String expectFinishTime,int IsProperty,LinearLayout itemVieww) {

		// When TimeUtils.compareTwoDate rejects the time, a toast saying dates before today are
		// not allowed is shown and nothing is sent; the dialog stays open.
		if (!TimeUtils.compareTwoDate(expectFinishTime)){
			Toast.makeText(this, "不能选择今日之前的日期", Toast.LENGTH_SHORT).show();
		}else {
			// Progress is shown before the request and hidden in both callbacks.
			showProgress();
			OrderManager.shareInstance().sendOrder(orderId, handlerId, sendNote, expectFinishTime,IsProperty, new RequestDataCallback() {
				@Override
				public void onSuccess() {
					Toast.makeText(OrderSendAty.this, "派单成功", Toast.LENGTH_SHORT).show();
					// With no orders in the event the screen is closed here as well; either way,
					// the success path ends by dismissing the dialog and finishing the activity.
					if (Count == 0) {
						finish();
					}
					dialog.dismiss();
					hideProgress();
					finish();

				}

				@Override
				public void onFailure(String msg) {
					// Shows the server message when one is given, otherwise a generic failure
					// text. The dialog closes but the screen stays open.
					if (msg != null){
						Toast.makeText(OrderSendAty.this, msg, Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(OrderSendAty.this, "派单失败", Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
					hideProgress();
				}
			});
		}
	}

}
