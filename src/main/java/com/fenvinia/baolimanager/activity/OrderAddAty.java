/*
 * Shows the details of one reported event, passed in as Intent extras, and lets the user build
 * several work orders under it before submitting them together. Tapping a type button adds a
 * repair, complaint or generic order view to contentDown and records it in the matching list. Each
 * view gets a distinct id from the random array. Choosing a problem class opens QuestionSelectAty
 * with request code 22; onActivityResult hands the returned class to the handler, which finds the
 * view with that id and sets its class. commit() validates every view still marked as existing,
 * turns each into an OrderSummitInfo and sends the batch through OrderManager.entryOrder, closing
 * the screen on success.
 */
package com.fenvinia.baolimanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.order.OrderManager;
import com.fenvinia.baolimanager.model.CustomerInfo;
import com.fenvinia.baolimanager.model.OrderSummitInfo;
import com.fenvinia.baolimanager.model.SelectProblemInfo;
import com.fenvinia.baolimanager.view.CustomPickerView;
import com.fenvinia.baolimanager.view.OrderAddComplaintView;
import com.fenvinia.baolimanager.view.OrderAddOtherView;
import com.fenvinia.baolimanager.view.OrderAddRepairView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderAddAty extends BaseActivity implements View.OnClickListener{
	
	private TextView titleTv;

	private TextView propertyTv;

	private TextView customerNameTv;

	private TextView workerTv;

	private TextView phoneTv;

	private TextView codeTv;

	private TextView createTimeTv;

	private TextView addTime;
	
	private RelativeLayout containerRl;
	private LinearLayout contentDown;
	
	private EditText contentEt;
	private EditText appointmentServerEt;
	
	private EditText isReceive;
	private RadioButton typeCustomer;
	private RadioButton typeZhuhu;
	private RadioButton typeZuhu;
	private RadioButton isVip;
	private RadioButton isNotVip;
	
	private EditText classEt;
	
	private EditText contentRepairEt;
	
	private RadioGroup channelRg;
	private RadioGroup propertyRg;
	private RadioGroup rangeRg;
	
	private RadioButton channel400Rbt;
	private RadioButton channelInliveRbt;
	private RadioButton channelOtherRbt;
	
	private RadioButton propertyIndoorRbt;
	private RadioButton propertyCommRbt;

	private RadioButton rangeInRbt;
	private RadioButton rangeOutRbt;
	
	private TextView repairTv;
	private TextView complaintTv;
	private TextView consultTv;
	private TextView enviromentTv;
	private TextView safeTv;
	private TextView helpTv;
	private TextView otherTv;
	
	private TextView repairIndoorTv;
	private TextView enviromentIndoorTv;
	private TextView safeIndoorTv;
	private TextView helpIndoorTv;
	private TextView otherIndoorTv;
	private TextView operationTv;
	
	private LinearLayout sevenButtonLl;
	private LinearLayout indoorButtonLl;
	private LinearLayout operationButtonLl;
	private LinearLayout customerNameLl;
	private LinearLayout customerIdentityLl;
	private LinearLayout customerVipLl;
	private LinearLayout isReceiveLl;
	private LinearLayout qualityLl;
	private LinearLayout appointmentServerLl;
	private LinearLayout appointmentTimeLl;
	
	/**
	 * Views of each kind that are currently on screen. Each add handler appends to a list and each
	 * delete listener removes from it. commit() reads only these lists, and their combined size
	 * decides whether sending is allowed.
	 */
	private List<OrderAddRepairView> repairViewList = new ArrayList<OrderAddRepairView>();
	private List<OrderAddComplaintView> complaintViewList = new ArrayList<OrderAddComplaintView>();
	private List<OrderAddOtherView> otherViewList = new ArrayList<OrderAddOtherView>();
	
	/**
	 * Rebuilt from the three view lists on every commit() and passed to OrderManager.entryOrder as
	 * the batch to submit.
	 */
	List<OrderSummitInfo> mOrderSummitInfoList = new ArrayList<OrderSummitInfo>();
	private long count = 0;
	
	private Button sendBt;
	
	private long eventId;
	
	private List<SelectProblemInfo> selectProblemInfoList = new ArrayList<SelectProblemInfo>();
	SelectProblemInfo selectProblemInfo = new SelectProblemInfo();
	
	private List<CustomerInfo> customerInfoList = new ArrayList<CustomerInfo>();
	
	/**
	 * view_id and qType hold the latest result from QuestionSelectAty between onActivityResult and
	 * the handler, which uses them to find the target view and set its class.
	 */
	private String view_id = "";
	private String type = "";
	private String qType;
	
	/**
	 * Applies a returned problem class to its order view on the main thread. It is driven only by
	 * the message that onActivityResult posts with what set to 546.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Searches all three lists with the same test, because the returned id does not say
			// which kind of view asked. Every view draws a distinct value from random, so at most
			// one view across the lists can match.
			case 546:
				Log.i("返回来的","type : "+qType+" , viewId : "+view_id);
				for (int i = 0; i < repairViewList.size(); i++) {
					Log.i("返回来的",""+repairViewList.get(i).getViewId());
					// The view id is an int, while the returned id is a string produced by the
					// onSelect listeners with ""+getViewId(). Both sides render the number the
					// same way, so a string compare matches, for example 37 against "37".
					if(String.valueOf(repairViewList.get(i).getViewId()).equals(view_id)){
						repairViewList.get(i).setClazz(qType);
					}
				}
				
				for (int i = 0; i < complaintViewList.size(); i++) {
					Log.i("返回来的",""+complaintViewList.get(i).getViewId());
					if(String.valueOf(complaintViewList.get(i).getViewId()).equals(view_id)){
						complaintViewList.get(i).setClazz(qType);
					}
				}
				
				for (int i = 0; i < otherViewList.size(); i++) {
					Log.i("返回来的",""+otherViewList.get(i).getViewId());
					if(String.valueOf(otherViewList.get(i).getViewId()).equals(view_id)){
						otherViewList.get(i).setClazz(qType);
					}
				}
				break;

			default:
				break;
			}
		};
	};

	private String repairsArea;
	private String guaranteeRange;
	private String content;
	private String expectFinishTime;
	private String bTypeOrqType;
	private String phone;
	
	
    
    /**
     * Index of the next unused slot in random. It is advanced once per added view and is never
     * moved back when a view is deleted.
     */
    int viewIndex;
    /**
     * Holds 50 distinct ids, so at most 50 order views can be added during the activity's
     * lifetime.
     */
    int[] random=new int[50];
    
    /**
     * Draws 50 distinct values from 1 to 100 without replacement. arr starts as 1..100; each pass
     * picks an index below the current length, copies that value into random and removes it from
     * arr, so it cannot be drawn twice. For example, if the first pass picks index 4 it stores 5,
     * and arr shrinks to 99 entries with 5 gone.
     */
    private void creatRandom() {
    	int length = 100;
    	List<Integer> arr = new ArrayList<Integer>();
    	
    	//初始化arr为1,...,len的有序数组
    	for(int i = 0; i < length ;i++){
    	arr.add(i+1);
    	}
    	//依次随机生成每一位随机数,把每位随机数放到随机数组里
    	for(int i = 0; i < random.length; i++ ){
    	//生成0-arr.length之间的随机数
    	int rn = (int)(Math.random()*length);
    	//记下随机位rn对应的值,给出当前随机结果
    	random[i]=arr.get(rn);
    	//将随机位rn对应的值删掉
    	arr.remove(rn);
    	// length must shrink together with arr so the next index Math.random produces stays within
    	// the list that remains.
    	length--;
    	}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initComponent must run before initData, because initData writes the extras into the
		// views that initComponent looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_order_add);
		initComponent();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never checked; any return with request code 22 is handled.
		Log.i("zhe",""+requestCode);
	    switch (requestCode) {
        // 22 is the request code used by every onSelect listener when it opens QuestionSelectAty.
        case 22:
            try {
            	// If the picker returns without data, data is null and the call throws; the empty
            	// catch swallows this, so no view is changed.
            	qType = data.getStringExtra("type");
            	view_id = data.getStringExtra("viewId");
            	// The view update is posted to the handler rather than done here, so it runs on a
            	// later pass of the main thread's message loop.
            	Message message = new Message();
            	message.what = 546;
            	handler.sendMessage(message);
			} catch (Exception e) {
			}
            break;
        default:
            break;
    }
}
	
	/**
	 * Greys the send button when no order views are listed and turns it green otherwise. onClick
	 * applies the same size test before calling commit(), so a grey button does nothing.
	 */
	void refreshSendButon() {
        if(repairViewList.size()+complaintViewList.size()+otherViewList.size() == 0) {
            sendBt.setBackgroundColor(Color.GRAY);
            
        }else {
            sendBt.setBackgroundColor(Color.parseColor("#31C234"));
        }
    }
	
	/**
	 * Looks up every widget used by the screen and registers this activity as the click listener
	 * on each button that adds an order, on the appointment-time field, on the send button and on
	 * the quality row.
	 */
	private void initComponent() {
		titleTv = (TextView)findViewById(R.id.tv_comm_title);
		containerRl = (RelativeLayout)findViewById(R.id.rl_order_button_container);
		propertyTv = (TextView)findViewById(R.id.tv_other_add_property);
		customerNameTv = (TextView)findViewById(R.id.tv_other_add_customer);
		workerTv = (TextView)findViewById(R.id.tv_other_add_worker);
		phoneTv = (TextView)findViewById(R.id.tv_other_add_phone);
		codeTv = (TextView)findViewById(R.id.tv_other_add_code);
		createTimeTv = (TextView)findViewById(R.id.tv_other_add_create_time);
		
		appointmentServerEt = (EditText)findViewById(R.id.et_order_add_appointment_server);
		addTime = (TextView)findViewById(R.id.et_order_add_appointment_time);
		addTime.setOnClickListener(this);
		
		contentEt = (EditText)findViewById(R.id.et_order_add_content);
		// The event content is display-only here; each order's own content is entered in its added
		// view.
		contentEt.setEnabled(false);
		
		contentRepairEt = (EditText)findViewById(R.id.et_order_add_content_repair);
		
		channelRg = (RadioGroup)findViewById(R.id.rg_order_add_channel);
		propertyRg = (RadioGroup)findViewById(R.id.rg_order_add_property);
		
		channel400Rbt = (RadioButton)findViewById(R.id.rbt_order_add_channel_400);
		channelInliveRbt = (RadioButton)findViewById(R.id.rbt_order_add_channel_inlive);
		channelOtherRbt = (RadioButton)findViewById(R.id.rbt_order_add_channel_other);
		
		propertyIndoorRbt = (RadioButton)findViewById(R.id.rbt_order_add_property_indoor);
		propertyCommRbt = (RadioButton)findViewById(R.id.rbt_order_add_property_common);
		
		rangeInRbt = (RadioButton)findViewById(R.id.rbt_order_add_range_in);
		rangeOutRbt = (RadioButton)findViewById(R.id.rbt_order_add_range_out);
		
		sendBt = (Button)findViewById(R.id.bt_send_order_add);
		sendBt.setOnClickListener(this);
		
		isReceive = (EditText)findViewById(R.id.tv_customer_sales);
		
		typeCustomer = (RadioButton)findViewById(R.id.rbt_customer_owner);
		typeZhuhu = (RadioButton)findViewById(R.id.rbt_customer_liver);
		typeZuhu = (RadioButton)findViewById(R.id.rbt_customer_tenant);
		
		// The customer-type and VIP radios only show values read from the customer record in
		// initData, so the user cannot change them.
		typeCustomer.setEnabled(false);
		typeZhuhu.setEnabled(false);
		typeZuhu.setEnabled(false);
		
		isVip = (RadioButton)findViewById(R.id.radioButton4);
		isVip.setEnabled(false);
		isNotVip = (RadioButton)findViewById(R.id.radioButton5);
		isNotVip.setEnabled(false);
		
		repairTv = (TextView)findViewById(R.id.tv_order_add_repair);
		repairTv.setOnClickListener(this);
		complaintTv = (TextView)findViewById(R.id.tv_order_add_complaint);
		complaintTv.setOnClickListener(this);
		consultTv = (TextView)findViewById(R.id.tv_order_add_consult);
		consultTv.setOnClickListener(this);
		enviromentTv = (TextView)findViewById(R.id.tv_order_add_enviroment);
		enviromentTv.setOnClickListener(this);
		safeTv = (TextView)findViewById(R.id.tv_order_add_safe);
		safeTv.setOnClickListener(this);
		helpTv = (TextView)findViewById(R.id.tv_order_add_help);
		helpTv.setOnClickListener(this);
		otherTv = (TextView)findViewById(R.id.tv_order_add_other);
		otherTv.setOnClickListener(this);
		
		
		repairIndoorTv = (TextView)findViewById(R.id.tv_order_add_repair_indoor);
		repairIndoorTv.setOnClickListener(this);
		enviromentIndoorTv = (TextView)findViewById(R.id.tv_order_add_enviroment_indoor);
		enviromentIndoorTv.setOnClickListener(this);
		safeIndoorTv = (TextView)findViewById(R.id.tv_order_add_safe_indoor);
		safeIndoorTv.setOnClickListener(this);
		helpIndoorTv = (TextView)findViewById(R.id.tv_order_add_help_indoor);
		helpIndoorTv.setOnClickListener(this);
		otherIndoorTv = (TextView)findViewById(R.id.tv_order_add_other_indoor);
		otherIndoorTv.setOnClickListener(this);
		
		operationTv = (TextView)findViewById(R.id.tv_order_add_operation);
		operationTv.setOnClickListener(this);
		
		contentDown = (LinearLayout)findViewById(R.id.ll_order_add_group_view);
		
		sevenButtonLl = (LinearLayout)findViewById(R.id.ll_order_add_seven_button);
		indoorButtonLl = (LinearLayout)findViewById(R.id.ll_order_add_indoor_buttons);
		operationButtonLl = (LinearLayout)findViewById(R.id.ll_order_add_operation_buttons);
		customerNameLl = (LinearLayout)findViewById(R.id.ll_order_add_customer);
		customerIdentityLl = (LinearLayout)findViewById(R.id.ll_other_add_customer_identity);
		customerVipLl = (LinearLayout)findViewById(R.id.ll_other_add_customer_vip);
		isReceiveLl = (LinearLayout)findViewById(R.id.ll_other_add_is_receive);
		qualityLl = (LinearLayout)findViewById(R.id.ll_customer_add_check_quality);
		qualityLl.setOnClickListener(this);
		appointmentServerLl = (LinearLayout)findViewById(R.id.ll_order_add_appointmnet_server);
		appointmentTimeLl = (LinearLayout)findViewById(R.id.ll_order_add_appointmnet_time);
	}

	/**
	 * Fills the screen from the Intent extras and picks which controls apply to this event.
	 * getExtras() must return a bundle, because its keys are read directly.
	 */
	private void initData() {
		// random must be filled before any add button can be tapped, because each add reads
		// random[viewIndex].
		creatRandom();
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		String code = bundle.getString("code");
		String content = bundle.getString("content");
		String createTime = bundle.getString("createdTime");
		eventId = bundle.getLong("eventId");
		// customername and phone are stored before judgeButtonMenu, because its orderType 1 branch
		// writes both into the worker and phone fields.
		customername = bundle.getString("cusName");
		String propertyName = bundle.getString("propertyName");
		phone = bundle.getString("phone");
		String appointmentTime = bundle.getString("appointmentTime");
		String appointmentServer = bundle.getString("appointmentServer");
		String channel = bundle.getString("channelId");

		long eventType = bundle.getLong("eventType");
		long orderType = bundle.getLong("orderType");
		
		judgeButtonMenu(eventType, orderType);
		
		propertyTv.setText(propertyName);
		
		// Customer details are shown only when OrderManager holds a customer list. With an empty
		// list the customer rows keep their layout defaults.
		if (OrderManager.shareInstance().mCustomerInfoList().size()!=0) {
			customerInfoList = OrderManager.shareInstance().mCustomerInfoList();
			CustomerInfo info = new CustomerInfo();
			int i;
			// Picks the first customer whose name appears inside the event's customer name. For
			// example, with customers A and B and an event name of "B", B is chosen.
			for (i = 0; i < customerInfoList.size(); i++) {
				if (customername.contains(customerInfoList.get(i).getCustName())) {
					info = customerInfoList.get(i);
					break;
				}
			}
			// If the loop ran to the end without a break, no name matched and the first customer
			// is used instead.
			if (i==customerInfoList.size()) {
				
				info = customerInfoList.get(0);
			}
				// Receipt code "1" shows as received and "2" as refused; any other value,
				// including an empty one, shows as not received.
				if (info.getIsReceive().equals("1")) {
					isReceive.setText("已收楼");
				}else if(info.getIsReceive().equals("2")){
					isReceive.setText("拒收楼");
				}else {
					isReceive.setText("未收楼");
				}
				// Customer type "1" checks the owner radio and "2" the resident radio; any other
				// value checks the tenant radio.
				if (info.getCustType().equals("1")) {
					typeCustomer.setChecked(true);
				}else if(info.getCustType().equals("2")){
					typeZhuhu.setChecked(true);
				}else {
					typeZuhu.setChecked(true);
				}
				
				if (info.getIsVip()==1) {
					isVip.setChecked(true);
				}else {
					isNotVip.setChecked(true);
				}
			
			workerTv.setText(customername);
			// Joins every customer name and adds ", " after each one, so customers A and B display
			// as "A, B, " with a trailing separator.
			String customerNameShow = "";
			for (int j = 0; j < customerInfoList.size(); j++) {
				customerNameShow = customerNameShow+customerInfoList.get(j).getCustName()+", ";
			}
			customerNameTv.setText(customerNameShow);
			phoneTv.setText(phone);
		}
		
		codeTv.setText(code);
		createTimeTv.setText(createTime);
		
		appointmentServerEt.setText(appointmentServer);
		addTime.setText(appointmentTime);
		
		// Event type 1 has no customer or appointment rows. The worker and phone fields show the
		// event's own name and phone number instead.
		if (eventType==1) {
			customerNameLl.setVisibility(View.GONE);
			customerIdentityLl.setVisibility(View.GONE);
			customerVipLl.setVisibility(View.GONE);
			isReceiveLl.setVisibility(View.GONE);
			
			workerTv.setText(customername);
			phoneTv.setText(phone);
			
			appointmentServerLl.setVisibility(View.GONE);
			appointmentTimeLl.setVisibility(View.GONE);
		}
		// Channel SERVICE_ORDER_CHANNEL_1 checks the 400 radio and SERVICE_ORDER_CHANNEL_2 the
		// in-home radio; any other non-null value checks "other". With a null channel no radio is
		// checked.
		if (channel!=null) {
			if(channel.equals("SERVICE_ORDER_CHANNEL_1")){
				channel400Rbt.setChecked(true);
			}else if (channel.equals("SERVICE_ORDER_CHANNEL_2")) {
				channelInliveRbt.setChecked(true);
			}else {
				channelOtherRbt.setChecked(true);
			}
		}
		
		contentEt.setText(content);
		// Runs once at startup, when all lists are empty, so the send button starts grey.
		refreshSendButon();
	}

	/**
	 * Sets which add-order buttons are shown. Only event type 4 allows adding orders, and its
	 * order type selects the button panel.
	 */
	private void judgeButtonMenu(long eventType, long orderType) {
		Log.i("报事单类型为", ""+eventType+"  工单类型为"+orderType);
		
		switch ((int)eventType) {
		case 4:
			
			switch ((int)orderType) {
			// Order type 0 shows the seven common order buttons.
			case 0:
				operationButtonLl.setVisibility(View.GONE);
				indoorButtonLl.setVisibility(View.GONE);
				sevenButtonLl.setVisibility(View.VISIBLE);
				break;
			// Order type 1 shows the indoor buttons and hides the customer and appointment rows,
			// putting the event's name and phone into the worker fields.
			case 1:
				workerTv.setText(customername);
				phoneTv.setText(phone);
				customerNameLl.setVisibility(View.GONE);
				customerIdentityLl.setVisibility(View.GONE);
				customerVipLl.setVisibility(View.GONE);
				isReceiveLl.setVisibility(View.GONE);
				operationButtonLl.setVisibility(View.GONE);
				indoorButtonLl.setVisibility(View.VISIBLE);
				sevenButtonLl.setVisibility(View.GONE);
				appointmentServerLl.setVisibility(View.GONE);
				appointmentTimeLl.setVisibility(View.GONE);
				break;
			// Order type 2 shows only the business-operation button. Any other order type leaves
			// the panels as the layout declares them.
			case 2:
				operationButtonLl.setVisibility(View.VISIBLE);
				indoorButtonLl.setVisibility(View.GONE);
				sevenButtonLl.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			break;

		// Any event type other than 4 turns the screen into a read-only detail view: all button
		// panels, the send button and the button container are hidden and the title changes to the
		// event-detail text.
		default:
			operationButtonLl.setVisibility(View.GONE);
			indoorButtonLl.setVisibility(View.GONE);
			sevenButtonLl.setVisibility(View.GONE);
			sendBt.setVisibility(View.GONE);
			titleTv.setText("报事单详情");
			containerRl.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_customer_add_check_quality:
			Intent intent = new Intent(OrderAddAty.this, CustomerCheckQualityAty.class);
			startActivity(intent);
			break;
		case R.id.bt_send_order_add:
			// This repeats the size test from refreshSendButon, so a grey send button does
			// nothing.
			if (repairViewList.size()+complaintViewList.size()+otherViewList.size() > 0) {
				commit();
			}
			break;
		case R.id.et_order_add_appointment_time:
			// The picker sets both the visible appointment date and expectFinishTime. If it is
			// never used, expectFinishTime stays null and commit() sends it as null.
			final CustomPickerView customPickerView = new CustomPickerView(OrderAddAty.this, 1);
			customPickerView.showPickerView();
			customPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
				
				@Override
				public void onOkClick(HashMap<String, Object> result) {
					String year = (String) result.get("year");
					String month = (String) result.get("month");
					String day = (String) result.get("day");
					addTime.setText(year+"-"+month+"-"+day);
					// The server value gets a midnight time added, while the screen shows only the
					// year-month-day part.
					expectFinishTime = year+"-"+month+"-"+day+" 00:00:00";
					customPickerView.hidePickerView();
				}
			});
			break;

		case R.id.tv_order_add_repair:
		case R.id.tv_order_add_repair_indoor:
			// The repair button and its indoor twin share one handler. The view takes the next
			// distinct id from random, and that id later routes the QuestionSelectAty result back
			// to this view.
			final OrderAddRepairView repairView = new OrderAddRepairView(OrderAddAty.this,contentDown,random[viewIndex++]);
			repairView.setThisView(repairView);
			repairView.setOnSelectListener(new OrderAddRepairView.OnSelectListener() {
				
				@Override
				public void onSelect() {
					Intent intent = new Intent(OrderAddAty.this,QuestionSelectAty.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putString("view_id", ""+repairView.getViewId());
		        	// "0" asks QuestionSelectAty for ordinary problem classes; only the
		        	// business-operation view sends "1".
		        	bundle.putString("operation", "0");
		        	intent.putExtras(bundle);
		        	OrderAddAty.this.startActivityForResult(intent, 22);
				}
			});
			repairView.setOnDeleterListener(new OrderAddRepairView.OnDeleterListener() {
				
				@Override
				public void onDelete() {
					// The delete listener only updates the list and the button colour. The view's
					// exist flag is what makes commit() skip it.
					if (repairViewList.size()>0) {
						repairViewList.remove(repairView);
					}
					refreshSendButon();
				}
			});
			// The view is attached to the screen and tracked in its list before the button colour
			// is recomputed, so the count includes it.
			contentDown.addView(repairView);
			repairViewList.add(repairView);
			refreshSendButon();
			break;
			
		case R.id.tv_order_add_complaint:
			final OrderAddComplaintView complaintView = new OrderAddComplaintView(OrderAddAty.this,contentDown,random[viewIndex++]);
			complaintView.setThisView(complaintView);
			complaintView.setOnSelectListener(new OrderAddComplaintView.OnSelectListener() {
				
				@Override
				public void onSelect() {
					Intent intent = new Intent(OrderAddAty.this,QuestionSelectAty.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putString("view_id", ""+complaintView.getViewId());
		        	bundle.putString("operation", "0");
		        	intent.putExtras(bundle);
		        	OrderAddAty.this.startActivityForResult(intent, 22);
				}
			});
			complaintView.setOnDeleterListener(new OrderAddComplaintView.OnDeleterListener() {
				
				@Override
				public void onDelete() {
					if (complaintViewList.size()>0) {
						complaintViewList.remove(complaintView);
					}
					refreshSendButon();
				}
			});
			
			complaintView.setOnSelectUrgencyListener(new OrderAddComplaintView.OnSelectUrgencyListener() {
				
				@Override
				public void onSelectUrgency() {
					complaintView.setUrgency(complaintView.getUrgency());
				}
			});
			
			contentDown.addView(complaintView);
			complaintViewList.add(complaintView);
			refreshSendButon();
			break;
			
		case R.id.tv_order_add_consult:
			final OrderAddOtherView consultView = new OrderAddOtherView(OrderAddAty.this,contentDown,random[viewIndex++]);
			consultView.setThisView(consultView);
			consultView.setOnSelectListener(new OrderAddOtherView.OnSelectListener() {
				
				@Override
				public void onSelect() {
					Intent intent = new Intent(OrderAddAty.this,QuestionSelectAty.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putString("view_id", ""+consultView.getViewId());
		        	bundle.putString("operation", "0");
		        	intent.putExtras(bundle);
		        	OrderAddAty.this.startActivityForResult(intent, 22);
				}
			});
			consultView.setOnDeleterListener(new OrderAddOtherView.OnDeleterListener() {
				
				@Override
				public void onDelete() {
					if (otherViewList.size()>0) {
						otherViewList.remove(consultView);
					}
					refreshSendButon();
				}
			});
			// resetView sets the title that commit() later maps back to order type 3. The title
			// text here and the case labels in commit() must stay identical, or the order is sent
			// with an empty type.
			consultView.resetView("咨询工单");
			consultView.setType(3);
			contentDown.addView(consultView);
			otherViewList.add(consultView);
			refreshSendButon();
			break;

		case R.id.tv_order_add_enviroment:
		case R.id.tv_order_add_enviroment_indoor:
			final OrderAddOtherView environmentView = new OrderAddOtherView(OrderAddAty.this,contentDown,random[viewIndex++]);
			environmentView.setThisView(environmentView);
			environmentView.setOnSelectListener(new OrderAddOtherView.OnSelectListener() {
				
				@Override
				public void onSelect() {
					Intent intent = new Intent(OrderAddAty.this,QuestionSelectAty.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putString("view_id", ""+environmentView.getViewId());
		        	bundle.putString("operation", "0");
		        	intent.putExtras(bundle);
		        	OrderAddAty.this.startActivityForResult(intent, 22);
				}
			});
			environmentView.setOnDeleterListener(new OrderAddOtherView.OnDeleterListener() {
				
				@Override
				public void onDelete() {
					if (otherViewList.size()>0) {
						otherViewList.remove(environmentView);
					}
					refreshSendButon();
				}
			});
			environmentView.resetView("环境工单");
			environmentView.setType(4);
			contentDown.addView(environmentView);
			otherViewList.add(environmentView);
			refreshSendButon();
			break;
			
		case R.id.tv_order_add_safe:
		case R.id.tv_order_add_safe_indoor:
			final OrderAddOtherView safeView = new OrderAddOtherView(OrderAddAty.this,contentDown,random[viewIndex++]);
			safeView.setThisView(safeView);
			safeView.setOnSelectListener(new OrderAddOtherView.OnSelectListener() {
				
				@Override
				public void onSelect() {
					Intent intent = new Intent(OrderAddAty.this,QuestionSelectAty.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putString("view_id", ""+safeView.getViewId());
		        	bundle.putString("operation", "0");
		        	intent.putExtras(bundle);
		        	OrderAddAty.this.startActivityForResult(intent, 22);
				}
			});
			safeView.setOnDeleterListener(new OrderAddOtherView.OnDeleterListener() {
				
				@Override
				public void onDelete() {
					if (otherViewList.size()>0) {
						otherViewList.remove(safeView);
					}
					refreshSendButon();
				}
			});
			safeView.resetView("安防工单");
			safeView.setType(5);
			contentDown.addView(safeView);
			otherViewList.add(safeView);
			refreshSendButon();
			break;
			
		case R.id.tv_order_add_help:
		case R.id.tv_order_add_help_indoor:
			final OrderAddOtherView helpView = new OrderAddOtherView(OrderAddAty.this,contentDown,random[viewIndex++]);
			helpView.setThisView(helpView);
			helpView.setOnSelectListener(new OrderAddOtherView.OnSelectListener() {
				
				@Override
				public void onSelect() {
					Intent intent = new Intent(OrderAddAty.this,QuestionSelectAty.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putString("view_id", ""+helpView.getViewId());
		        	bundle.putString("operation", "0");
		        	intent.putExtras(bundle);
		        	OrderAddAty.this.startActivityForResult(intent, 22);
				}
			});
			helpView.setOnDeleterListener(new OrderAddOtherView.OnDeleterListener() {
				
				@Override
				public void onDelete() {
					if (otherViewList.size()>0) {
						otherViewList.remove(helpView);
					}
					refreshSendButon();
				}
			});
			helpView.resetView("求助工单");
			helpView.setType(6);
			contentDown.addView(helpView);
			otherViewList.add(helpView);
			refreshSendButon();
			break;
			
		case R.id.tv_order_add_other:
		case R.id.tv_order_add_other_indoor:
			final OrderAddOtherView otherView = new OrderAddOtherView(OrderAddAty.this,contentDown,random[viewIndex++]);
			otherView.setThisView(otherView);
			otherView.setOnSelectListener(new OrderAddOtherView.OnSelectListener() {
				
				@Override
				public void onSelect() {
					Intent intent = new Intent(OrderAddAty.this,QuestionSelectAty.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putString("view_id", ""+otherView.getViewId());
		        	bundle.putString("operation", "0");
		        	intent.putExtras(bundle);
		        	OrderAddAty.this.startActivityForResult(intent, 22);
				}
			});
			otherView.setOnDeleterListener(new OrderAddOtherView.OnDeleterListener() {
				
				@Override
				public void onDelete() {
					if (otherViewList.size()>0) {
						otherViewList.remove(otherView);
					}
					refreshSendButon();
				}
			});
			otherView.resetView("其他工单");
			otherView.setType(7);
			contentDown.addView(otherView);
			otherViewList.add(otherView);
			refreshSendButon();
			break;
			
		case R.id.tv_order_add_operation:
			final OrderAddOtherView operationView = new OrderAddOtherView(OrderAddAty.this,contentDown,random[viewIndex++]);
			operationView.setThisView(operationView);
			// Unlike the other generic views, the title is set before the listeners are attached.
			// Its select listener sends operation "1" so QuestionSelectAty offers business
			// classes.
			operationView.resetView("业务办理");
			operationView.setOnSelectListener(new OrderAddOtherView.OnSelectListener() {
				
				@Override
				public void onSelect() {
					Intent intent = new Intent(OrderAddAty.this,QuestionSelectAty.class);
		        	Bundle bundle = new Bundle();
		        	bundle.putString("view_id", ""+operationView.getViewId());
		        	bundle.putString("operation", "1");
		        	intent.putExtras(bundle);
		        	OrderAddAty.this.startActivityForResult(intent, 22);
				}
			});
			operationView.setOnDeleterListener(new OrderAddOtherView.OnDeleterListener() {
				
				@Override
				public void onDelete() {
					if (otherViewList.size()>0) {
						otherViewList.remove(operationView);
					}
					refreshSendButon();
				}
			});
			// Order type 13 matches the "业务办理" case in commit().
			operationView.setType(13);
			contentDown.addView(operationView);
			otherViewList.add(operationView);
			refreshSendButon();
			break;

		default:
			break;
		}
	}

	
	/**
	 * Holds the event's customer name read in initData; it is used for customer matching and for
	 * the worker field.
	 */
	private String customername;
	/**
	 * Builds one OrderSummitInfo per existing view, in list order: repairs first, then complaints,
	 * then the generic views. It then submits them in a single call. Any incomplete view stops the
	 * whole submit before anything is sent.
	 */
	private void commit(){
		// start from an empty list so a retried submit does not resend earlier entries
		mOrderSummitInfoList.clear();
		
		OrderSummitInfo mOrderSummitInfo;
		
		for (int i = 0; i < repairViewList.size(); i++) {
			OrderAddRepairView orderAddRepairView = repairViewList.get(i);
			// Views whose exist flag is false are skipped, so they add nothing to the batch even
			// if they are still in the list.
			if (orderAddRepairView.getExist()) {
				// Both the content and the problem class must be non-empty. Otherwise the user is
				// prompted and the method returns, sending nothing; the next attempt starts again
				// from the cleared list.
				if (TextUtils.isEmpty(orderAddRepairView.getContent())||
						TextUtils.isEmpty(orderAddRepairView.getClazz())) {
					Toast.makeText(OrderAddAty.this, "请检查数据是否完整", Toast.LENGTH_SHORT).show();
					return;
				}
				// Repair orders are type "1" and are the only ones that send area and range. The
				// urgency field is left empty.
				String orderType = "1";
		        mOrderSummitInfo = new OrderSummitInfo(orderAddRepairView.getArea(),orderAddRepairView.getRange(),"",orderType,orderAddRepairView.getClazz(),orderAddRepairView.getContent(),expectFinishTime);
				mOrderSummitInfoList.add(mOrderSummitInfo);
			}
		}
		
		for (int i = 0; i < complaintViewList.size(); i++) {
			OrderAddComplaintView orderAddComplaintView = complaintViewList.get(i);
			if (orderAddComplaintView.getExist()) {
				if (TextUtils.isEmpty(orderAddComplaintView.getContent())||
						TextUtils.isEmpty(orderAddComplaintView.getClazz())) {
					Toast.makeText(OrderAddAty.this, "请检查数据是否完整", Toast.LENGTH_SHORT).show();
					return;
				}
				String orderType = "2";
		        // Complaint orders are type "2" and send urgency in place of area and range.
		        mOrderSummitInfo = new OrderSummitInfo("","",orderAddComplaintView.getUrgency(),orderType,orderAddComplaintView.getClazz(),
		        		orderAddComplaintView.getContent(),expectFinishTime);
				mOrderSummitInfoList.add(mOrderSummitInfo);
				Log.i("我要测试一下，",orderAddComplaintView.getUrgency());
			}
		}
		
		for (int i = 0; i < otherViewList.size(); i++) {
			OrderAddOtherView orderAddOtherView = otherViewList.get(i);
			if (orderAddOtherView.getExist()) {
				String orderType = "";
				// Recovers the order type from the title that the add handler set with resetView.
				// Codes 3 to 7 and 13 match the setType values used in onClick.
				switch (orderAddOtherView.getTitle()) {
				case "咨询工单":
					orderType = "3";
					break;
				case "环境工单":
					orderType = "4";
					break;
				case "安防工单":
					orderType = "5";
					break;
				case "求助工单":
					orderType = "6";
					break;
				case "其他工单":
					orderType = "7";
					break;
				case "业务办理":
					orderType = "13";
					break;

				// An unrecognised title leaves orderType empty, and the order is still sent as
				// long as its content and class are filled.
				default:
					break;
				}
				if (TextUtils.isEmpty(orderAddOtherView.getContent())||
						TextUtils.isEmpty(orderAddOtherView.getClazz())) {
					Toast.makeText(OrderAddAty.this, "请检查数据是否完整", Toast.LENGTH_SHORT).show();
					return;
				}
		        mOrderSummitInfo = new OrderSummitInfo("","","",orderType,orderAddOtherView.getClazz(),orderAddOtherView.getContent(),expectFinishTime);
				mOrderSummitInfoList.add(mOrderSummitInfo);
			}
		}
		// Progress is shown only after every view has passed validation, so an early return never
		// leaves it visible.
		showProgress();
		
		// Every OrderSummitInfo in the batch is sent under the eventId read from the extras in
		// initData.
		OrderManager.shareInstance().entryOrder(eventId, mOrderSummitInfoList, new RequestDataCallback() {
			
			@Override
			public void onSuccess() {
				
				hideProgress();
				Toast.makeText(OrderAddAty.this, "反馈成功", Toast.LENGTH_SHORT).show();
				// Closing the screen after success ends the flow. The orders are not cleared,
				// because the activity goes away.
				OrderAddAty.this.finish();
			}
			
			@Override
			public void onFailure(String msg) {
				
				// On failure the screen stays open with its views intact, so the user can tap send
				// again. commit() rebuilds the batch from scratch.
				hideProgress();
				Toast.makeText(OrderAddAty.this, "反馈失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
