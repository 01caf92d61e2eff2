/*
 * Binds a list of order flow records, each a map of strings plus a list of picture addresses, to
 * timeline rows, and opens a read-only detail dialog when a row's icon is tapped. getView fills a
 * recycled row and picks the icon from the row's "statue" value. It copies that row's fields into
 * a new click listener, which routes by status to one of the init…Dialog methods or dials the
 * stored phone number. Each dialog is built fresh per tap, fills its views from the captured
 * values, shows up to three thumbnails that open SeePicAty, and wires a cancel button to dismiss
 * it. Rows are matched by index to orderDetail's flow list to supply one extra field.
 */
package com.fenvinia.baolimanager.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.SeePicAty;
import com.fenvinia.baolimanager.model.OrderDetail;
import com.fenvinia.baolimanager.utils.BitmapDownloadUtils;

import java.util.List;
import java.util.Map;

/**
 * Adapter for a timeline ListView whose rows are not clickable as list items. The same context
 * inflates rows, builds every Dialog and starts activities without a new-task flag. It therefore
 * has to be an Activity for those Dialog windows and startActivity calls to work.
 */
public class CommonEventDetailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Row source. Each map is read by the keys person, role, time, statue, sendUserName, sendNote,
	 * reinforceNumPeople, delayTime, delayType and result, all cast to String, and fileId, cast to
	 * List<String>. A value of another type fails with ClassCastException inside getView.
	 */
	private List<Map<String, Object>> data;
	private LayoutInflater layoutInflater;
	/**
	 * Holder of the row most recently bound. It is reassigned on every getView call, so it only
	 * describes the current row while that call runs.
	 */
	private Zujian zujian = null;
	/**
	 * Supplies a per-row type value. The flow list entry at a row's position is read, so that list
	 * needs at least as many entries as data, or getView throws IndexOutOfBoundsException.
	 */
	private OrderDetail orderDetail;
	/**
	 * Node icon and time strip of the row last bound. They are looked up again on each getView
	 * call instead of being cached in the holder.
	 */
	private ImageView nodeIv;
	private LinearLayout timell;
	/**
	 * Number dialed when a row whose status is exactly "下单" has its icon tapped. It is appended to
	 * "tel:" as given and parsed without any reformatting.
	 */
	private String phone;
	/**
	 * Replaced with a new Intent on every dial tap; nothing else reads it.
	 */
	Intent phoneIntent;

	/**
	 * Keeps a reference to the caller's list rather than a copy, so changes to that list appear
	 * after notifyDataSetChanged. The inflater is created once here from the same context that
	 * later builds dialogs.
	 */
	public CommonEventDetailAdapter(Context context,
									List<Map<String, Object>> data, String phone, OrderDetail orderDetail) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		this.orderDetail = orderDetail;
		this.phone = phone;
	}

	@Override
	public int getCount() {
		// The row count comes from data alone; the flow list in orderDetail is assumed to be at
		// least this long.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Returns false for every position, so the ListView treats no row as clickable or selectable.
	 * Taps only act through the icon's own listener set in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows are added or removed.
		return position;
	}

	/**
	 * Binds one row in five steps: reuse or inflate the layout, fill the four texts, choose the
	 * status icon, capture this row's values in a fresh icon listener, and mark the last row as
	 * the current timeline node. "statue" must be non-null, because a switch on a String and
	 * toString() both throw on null. Example: a row with statue "派单" shows customer_icon_advice,
	 * and a tap on it opens initAcceptDialog.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// First use of a row view. The layout is inflated with a null parent, so its root layout
		// params are not resolved against the list. The four text views and the icon are then
		// cached in a holder stored as the view's tag.
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.item_customer_detail,
					null);
			zujian.person = (TextView) convertView
					.findViewById(R.id.tv_customer_person);
			zujian.role = (TextView) convertView
					.findViewById(R.id.tv_customer_role);
			zujian.time = (TextView) convertView
					.findViewById(R.id.tv_customer_time);
			zujian.statue = (TextView) convertView
					.findViewById(R.id.tv_customer_status);
			zujian.image = (ImageView) convertView
					.findViewById(R.id.iv_customer_role);
			convertView.setTag(zujian);
		} else {
			// Recycled row view. Its tag is the holder created when this same view was first
			// inflated, so the cached views belong to convertView.
			zujian = (Zujian) convertView.getTag();
		}

		// Found by id on every call, including for recycled rows, because the holder does not
		// cache these two views.
		nodeIv = (ImageView) convertView.findViewById(R.id.iv_customer_node);
		timell = (LinearLayout) convertView.findViewById(R.id.ll_customer_time);

		// Every text is rebound on each call, because a recycled view still shows the previous
		// row's values until overwritten.
		zujian.person.setText((String) data.get(position).get("person"));
		zujian.role.setText((String) data.get(position).get("role"));
		zujian.time.setText((String) data.get(position).get("time"));
		zujian.statue.setText((String) data.get(position).get("statue"));
		// Picks the icon by exact status text: "下单" gets the phone icon, "派单" the advice icon, and
		// every listed case the result icon. Any other status hides the icon with GONE, so it
		// takes no space and cannot be tapped. Both the "……" and "。。。" spellings of the
		// in-progress statuses are listed as separate cases.
		switch (data.get(position).get("statue").toString()) {
			case "下单":
				zujian.image.setVisibility(View.VISIBLE);
				zujian.image.setImageResource(R.mipmap.customer_icon_phone_t);
				break;
			case "派单":
				zujian.image.setVisibility(View.VISIBLE);
				zujian.image.setImageResource(R.mipmap.customer_icon_advice);
				break;
			case "应单":
			case "申请延时中……":
			case "申请延时中。。。":
			case "申请增援中……":
			case "申请改派中……":
			case "申请改派中。。。":
			case "申请增援中。。。":
			case "同意延时申请":
			case "提交处理结果":
			case "提交进度报告":
			case "同意改派申请":
			case "同意增援申请":
				zujian.image.setVisibility(View.VISIBLE);
				zujian.image.setImageResource(R.mipmap.customer_icon_result);
				break;
			default:
				zujian.image.setVisibility(View.GONE);
				break;
		}
		// Catches in-progress statuses that no exact case matched, such as another ellipsis or
		// added trailing text. Any status containing one of the three prefixes shows the result
		// icon, overriding the GONE set by the default branch. Example: "申请延时中" with no suffix
		// falls to default, then is made visible again here.
		if (data.get(position).get("statue").toString().contains("申请改派中") || data.get(position).get("statue").toString().contains("申请增援中") || data.get(position).get("statue").toString().contains("申请延时中")) {
			zujian.image.setVisibility(View.VISIBLE);
			zujian.image.setImageResource(R.mipmap.customer_icon_result);
		}
		// Copied into finals so the listener created below keeps this row's data even after the
		// view is recycled for another position.
		final String sendPeople = (String) data.get(position).get("sendUserName");
		final String tempPerson = (String) data.get(position).get("person");
		final String tempRole = (String) data.get(position).get("role");
		final String tempTime = (String) data.get(position).get("time");
		final String tempSendNode = (String) data.get(position).get("sendNote");
		final String tempStatus = (String) data.get(position).get("statue");
		final String tempPeopleNum = (String) data.get(position).get("reinforceNumPeople");
		final String tempDelayTime = (String) data.get(position).get("delayTime");
		final String tempDelayType = (String) data.get(position).get("delayType");

		// Captured by reference. The picture dialogs call size() on it, so a tapped row whose
		// status leads to one of those dialogs needs a non-null fileId.
		final List<String> tempFileId = (List<String>) data.get(position).get("fileId");
		final String result = (String) data.get(position).get("result");
		// Read from the flow list at this row's position, which assumes data and that list share
		// the same order. It is fetched for every row but only passed on for "提交处理结果".
		final String reportTpye = orderDetail.getmFlowInfoList().get(position).getDelayQType();

		// A new listener replaces the old one on each bind, so a recycled icon never opens the
		// previous row's dialog. The checks are separate ifs, so every condition the status meets
		// runs. Exact statuses are compared with equals, in-progress ones with contains.
		zujian.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//拨打电话
				if (tempStatus.equals("下单")) {
					// ACTION_DIAL opens the dialer with the number filled in. It places no call
					// itself and needs no call permission.
					phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					context.startActivity(phoneIntent);
				}
				if (tempStatus.equals("派单")) {
					initAcceptDialog(tempPerson, tempRole, sendPeople, tempSendNode);
				}
				if (tempStatus.equals("应单")) {
					initSendDialog(tempPerson, tempRole, tempTime);
				}
				// contains accepts either ellipsis spelling. The dialog title later shows the full
				// status, suffix included.
				if (tempStatus.contains("申请改派中")) {
					initChangeDialog(tempStatus, tempPerson, tempRole, tempTime, tempSendNode, tempFileId);
				}
				if (tempStatus.contains("申请增援中")) {
					initHelpDialog(tempStatus, tempPerson, tempRole, tempPeopleNum, tempSendNode, tempFileId);
				}
				if (tempStatus.contains("申请延时中")) {
					// Argument order matters here: result goes into the field label of
					// initDelayDialog, and tempDelayType goes on the line above the note.
					initDelayDialog(tempStatus, tempPerson, tempRole, result, tempDelayType, tempSendNode, tempFileId);
				}
				if (tempStatus.equals("提交进度报告")) {
					initProcessDialog(tempStatus, tempPerson, tempRole, tempTime, tempSendNode, tempFileId);
				}
				if (tempStatus.equals("提交处理结果")) {
					// The type shown in the result dialog comes from the flow list, not from the
					// row map.
					initResultDialog(tempStatus, tempPerson, tempRole, reportTpye, tempSendNode, tempFileId);
				}
				if (tempStatus.equals("同意改派申请")) {
					initApprovalChangeDialog(tempPerson, tempRole, tempSendNode, result, tempFileId);
				}
				if (tempStatus.equals("同意延时申请")) {
					initApprovalDelayDialog(tempPerson, tempRole, tempDelayTime, tempDelayType, tempSendNode, result, tempFileId);
				}
				if (tempStatus.equals("同意增援申请")) {
					initApprovalHelpDialog(tempPerson, tempRole, tempPeopleNum, tempSendNode, result, tempFileId);
				}
			}
		});

		// The last row gets the repair_process_time1 node and the done background; every other row
		// gets repair_process_time2 and the plain background. Both branches set the images, so a
		// recycled view never keeps the last-row look by mistake. Example: with 4 rows, only
		// position 3 uses customer_process_time_bg_done.
		if (position == getCount() - 1) {
			nodeIv.setImageResource(R.mipmap.repair_process_time1);
			timell.setBackgroundResource(R.mipmap.customer_process_time_bg_done);
		} else {
			nodeIv.setImageResource(R.mipmap.repair_process_time2);
			timell.setBackgroundResource(R.mipmap.customer_process_time_bg);
		}

		return convertView;
	}

	/**
	 * Shows an approved reinforcement request: person and role, requested head count, note, result
	 * text and up to three pictures. The text fields are disabled and made non-focusable so the
	 * EditTexts act only as displays.
	 */
	private void initApprovalHelpDialog(String tempPerson, String tempRole, String tempPeopleNum, String sendNote, String result, final List<String> tempFileId) {
		final Dialog mShowHelpDialog = new Dialog(context, R.style.Dialog);
		mShowHelpDialog.setContentView(R.layout.dialog_approval_apply_help);
		ImageView pic1 = (ImageView) mShowHelpDialog
				.findViewById(R.id.iv_detail_customer_pic1);
		ImageView pic2 = (ImageView) mShowHelpDialog
				.findViewById(R.id.iv_detail_customer_pic2);
		ImageView pic3 = (ImageView) mShowHelpDialog
				.findViewById(R.id.iv_detail_customer_pic3);
		// One thumbnail per picture, up to three. Sizes 1 and 2 fill the first slots and set the
		// rest INVISIBLE, which keeps their space. Size 3 fills all three. Any other size, 0 or
		// more than 3, hides all three and loads nothing. Example: two entries load pic1 and pic2
		// and leave pic3 blank.
		switch (tempFileId.size()) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						// Each thumbnail passes the same string it was loaded from as the "url"
						// extra, so the viewer opens the picture that was tapped.
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						// The index is fixed when the listener is created, so pic2 always opens
						// the second entry whatever order the loads finish in.
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.VISIBLE);
				pic3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(2));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(2),
						pic3);
				break;
			default:
				pic1.setVisibility(View.INVISIBLE);
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
		}

		TextView personTv = (TextView) mShowHelpDialog
				.findViewById(R.id.tv_dialog_help_detail_person);
		EditText peopleNumEt = (EditText) mShowHelpDialog
				.findViewById(R.id.et_dialog_help_detail_number);
		EditText contentEt = (EditText) mShowHelpDialog
				.findViewById(R.id.et_dialog_help_detail_reason);
		TextView resultTv = (TextView) mShowHelpDialog.findViewById(R.id.tv_dialog_help_detail_result);

		// setEnabled(false) together with setFocusable(false) keeps the keyboard from opening on
		// these fields while their text stays visible.
		personTv.setEnabled(false);
		personTv.setFocusable(false);
		// Person and role are joined as name[role]; for example "Li" and "worker" become
		// "Li[worker]".
		personTv.setText(tempPerson + "[" + tempRole + "]");
		peopleNumEt.setEnabled(false);
		peopleNumEt.setFocusable(false);
		peopleNumEt.setText(tempPeopleNum);
		contentEt.setEnabled(false);
		contentEt.setFocusable(false);
		contentEt.setText(sendNote);
		resultTv.setText(result);

		// The dialog is a local final so the cancel listener can reach it. A new dialog is built
		// on every tap and none is reused.
		Button mShowCancelBt = (Button) mShowHelpDialog
				.findViewById(R.id.bt_dialog_help_detail_cancel);
		mShowCancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShowHelpDialog.dismiss();
			}
		});
		mShowHelpDialog.show();
	}

	/**
	 * Shows an approved delay request: person, requested delay time, note, delay type as a checked
	 * radio button, result text and pictures. tempDelayType must be non-null because equals is
	 * called on it below.
	 */
	private void initApprovalDelayDialog(String tempPerson, String tempRole, String tempDelayTime, String tempDelayType, String sendNote, String result, final List<String> tempFileId) {
		final Dialog mShowDelayDialog = new Dialog(context, R.style.Dialog);
		mShowDelayDialog.setContentView(R.layout.dialog_approval_apply_delay);
		ImageView pic1 = (ImageView) mShowDelayDialog
				.findViewById(R.id.iv_detail_customer_pic1);
		ImageView pic2 = (ImageView) mShowDelayDialog
				.findViewById(R.id.iv_detail_customer_pic2);
		ImageView pic3 = (ImageView) mShowDelayDialog
				.findViewById(R.id.iv_detail_customer_pic3);
		// Uses the same three-slot rule and slot ids as the other picture dialogs.
		switch (tempFileId.size()) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.VISIBLE);
				pic3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(2));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(2),
						pic3);
				break;
			default:
				pic1.setVisibility(View.INVISIBLE);
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
		}

		TextView personTv = (TextView) mShowDelayDialog
				.findViewById(R.id.tv_dialog_delay_detail_people);
		TextView timeEt = (TextView) mShowDelayDialog
				.findViewById(R.id.et_dialog_delay_detail_time);
		EditText contentEt = (EditText) mShowDelayDialog
				.findViewById(R.id.et_dialog_delay_detail_content);
		RadioGroup typeRg = (RadioGroup) mShowDelayDialog
				.findViewById(R.id.rg_dialog_delay_detail_type);
		// The radio buttons are looked up inside the group; all three are disabled below so the
		// displayed type cannot be changed.
		RadioButton ownerRbt = (RadioButton) typeRg
				.findViewById(R.id.rbt_dialog_delay_detail_type_owner);
		RadioButton indoorRbt = (RadioButton) typeRg
				.findViewById(R.id.rbt_dialog_delay_detail_type_indoor);
		RadioButton otherRbt = (RadioButton) typeRg
				.findViewById(R.id.rbt_dialog_delay_detail_type_other);
		TextView resultTv = (TextView) mShowDelayDialog
				.findViewById(R.id.tv_dialog_delay_detail_result);

		ownerRbt.setEnabled(false);
		indoorRbt.setEnabled(false);
		otherRbt.setEnabled(false);
		personTv.setEnabled(false);
		personTv.setText(tempPerson + "[" + tempRole + "]");
		timeEt.setEnabled(false);
		timeEt.setFocusable(false);
		timeEt.setText(tempDelayTime);
		contentEt.setEnabled(false);
		contentEt.setFocusable(false);
		contentEt.setText(sendNote);

		// Type codes map "1" to the owner button, "2" to indoor and "3" to other. Any other code
		// leaves no button checked. Example: "2" checks rbt_dialog_delay_detail_type_indoor.
		if (tempDelayType.equals("1")) {
			ownerRbt.setChecked(true);
		} else if (tempDelayType.equals("2")) {
			indoorRbt.setChecked(true);
		} else if (tempDelayType.equals("3")) {
			otherRbt.setChecked(true);
		}

		// result goes into a plain TextView, which is not editable, so it is not locked like the
		// fields above.
		resultTv.setText(result);
		Button mShowCancelBt = (Button) mShowDelayDialog
				.findViewById(R.id.bt_dialog_delay_detail_cancel);
		mShowCancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShowDelayDialog.dismiss();
			}
		});

		mShowDelayDialog.show();

	}

	/**
	 * Shows an approved reassignment: person and role, the reason (the row's sendNote), the result
	 * and pictures. Only the reason field is locked; the other two are plain TextViews.
	 */
	private void initApprovalChangeDialog(String tempPerson, String tempRole, String reason, String result, final List<String> tempFileId) {
		final Dialog mShowApprovalProcessDialog = new Dialog(context, R.style.Dialog);
		mShowApprovalProcessDialog
				.setContentView(R.layout.dialog_approval_apply_change);
		TextView personTv = (TextView) mShowApprovalProcessDialog
				.findViewById(R.id.tv_dialog_order_person_name);
		EditText contentEt = (EditText) mShowApprovalProcessDialog
				.findViewById(R.id.tv_dialog_order_person_content);
		TextView resultEt = (TextView) mShowApprovalProcessDialog
				.findViewById(R.id.tv_dialog_order_result);
		ImageView pic1 = (ImageView) mShowApprovalProcessDialog
				.findViewById(R.id.iv_detail_customer_pic1);
		ImageView pic2 = (ImageView) mShowApprovalProcessDialog
				.findViewById(R.id.iv_detail_customer_pic2);
		ImageView pic3 = (ImageView) mShowApprovalProcessDialog
				.findViewById(R.id.iv_detail_customer_pic3);
		// Same picture rule; a missing or empty list of the right type still needs to be non-null
		// for size().
		switch (tempFileId.size()) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.VISIBLE);
				pic3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(2));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(2),
						pic3);
				break;
			default:
				pic1.setVisibility(View.INVISIBLE);
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;

		}
		// The text is set after the picture loads have been started; the order has no effect,
		// since nothing is visible until show().
		personTv.setText(tempPerson + "[" + tempRole + "]");
		resultEt.setText(result);
		contentEt.setEnabled(false);
		contentEt.setFocusable(false);
		contentEt.setText(reason);
		Button mShowCancelBt = (Button) mShowApprovalProcessDialog
				.findViewById(R.id.bt_dialog_report_detail_cancel);
		mShowCancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShowApprovalProcessDialog.dismiss();
			}
		});
		mShowApprovalProcessDialog.show();
	}

	/**
	 * Shows a dispatch. The row's person and role, in 【】 brackets, go to the send-person view;
	 * sendUserName goes to the handle-person view; the row's note goes into the advice field. The
	 * advice field is left editable, and its edits are not read back anywhere.
	 */
	private void initAcceptDialog(String tempPerson, String tempRole, String sendPeople, String advice) {
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_order_detail);
		TextView sendPersonTv = (TextView) dialog
				.findViewById(R.id.tv_dialog_order_send_person);
		TextView personTv = (TextView) dialog
				.findViewById(R.id.tv_dialog_order_handle_person);
		EditText adviceTv = (EditText) dialog
				.findViewById(R.id.et_dialog_order_advice);
		// Uses full-width brackets with a space, for example "Li 【worker】", unlike the name[role]
		// form in the other dialogs.
		sendPersonTv.setText(tempPerson + " 【" + tempRole + "】");
		personTv.setText(sendPeople);
		adviceTv.setText(advice);
		Button cancelBt = (Button) dialog
				.findViewById(R.id.bt_dialog_order_select_cancel);
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Shows who answered the order and at what time. This is the only dialog without pictures, so
	 * "应单" rows need no fileId.
	 */
	private void initSendDialog(String tempPerson, String tempRole, String tempTime) {
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_order_handler_detail);
		TextView personTv = (TextView) dialog
				.findViewById(R.id.tv_dialog_order_select_person);
		TextView timeTv = (TextView) dialog
				.findViewById(R.id.tv_dialog_order_select_time);
		personTv.setText(tempPerson + "[" + tempRole + "]");
		timeTv.setText(tempTime);
		Button cancelBt = (Button) dialog
				.findViewById(R.id.bt_dialog_order_select_cancel);
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Fills the shared order_detail_result layout for a pending reassignment. The title is the
	 * full status text, the first custom field shows the row time under a time label, and the
	 * second shows the note.
	 */
	private void initChangeDialog(String tempStatus, String tempPerson, String tempRole, String time, String sendNote, final List<String> tempFileId) {
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.order_detail_result);
		TextView title = (TextView) dialog.findViewById(R.id.tv_detail_title);
		TextView personTv = (TextView) dialog
				.findViewById(R.id.tv_detail_creatuser);
		TextView timeTv = (TextView) dialog.findViewById(R.id.tv_detail_custome1);
		TextView contentEt = (TextView) dialog
				.findViewById(R.id.tv_detail_custome2);

		title.setText(tempStatus);

		timeTv.setText(time);
		ImageView pic1 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic1);
		ImageView pic2 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic2);
		ImageView pic3 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic3);
		// Picture slots follow the same one-to-three rule; the views belong to this new dialog, so
		// nothing carries over between taps.
		switch (tempFileId.size()) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.VISIBLE);
				pic3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(2));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(2),
						pic3);
				break;
			default:
				pic1.setVisibility(View.INVISIBLE);
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
		}
		personTv.setText(tempPerson + "[" + tempRole + "]");
		contentEt.setText(sendNote);
		TextView title1 = (TextView) dialog
				.findViewById(R.id.tv_detail_custome_title1);
		// The caption is set in code because order_detail_result is reused by five dialogs, and
		// each names its first field differently.
		title1.setText("  时间：");
		Button cancle = (Button) dialog
				.findViewById(R.id.btn_detail_customer_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Same layout and field roles as the reassignment dialog, used for a progress report. Here the
	 * texts are filled after the cancel button is wired, which is harmless since the dialog only
	 * appears at show().
	 */
	private void initProcessDialog(String tempStatue, String tempPerson, String tempRole, String tempTime, String tempContent, final List<String> tempFileId) {
		final Dialog mShowReportDialog = new Dialog(context, R.style.Dialog);
		mShowReportDialog.setContentView(R.layout.order_detail_result);
		TextView title = (TextView) mShowReportDialog
				.findViewById(R.id.tv_detail_title);
		TextView personTv = (TextView) mShowReportDialog
				.findViewById(R.id.tv_detail_creatuser);
		TextView timeEt = (TextView) mShowReportDialog
				.findViewById(R.id.tv_detail_custome1);
		TextView contentEt = (TextView) mShowReportDialog
				.findViewById(R.id.tv_detail_custome2);
		ImageView pic1 = (ImageView) mShowReportDialog
				.findViewById(R.id.iv_detail_customer_pic1);
		ImageView pic2 = (ImageView) mShowReportDialog
				.findViewById(R.id.iv_detail_customer_pic2);
		ImageView pic3 = (ImageView) mShowReportDialog
				.findViewById(R.id.iv_detail_customer_pic3);
		// Same three-slot handling; the load of each picture is started whether or not the dialog
		// is later shown.
		switch (tempFileId.size()) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.VISIBLE);
				pic3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(2));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(2),
						pic3);
				break;
			default:
				pic1.setVisibility(View.INVISIBLE);
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
		}
		TextView title1 = (TextView) mShowReportDialog
				.findViewById(R.id.tv_detail_custome_title1);
		// Caption for the time value set below.
		title1.setText("   时间:");
		Button cancle = (Button) mShowReportDialog
				.findViewById(R.id.btn_detail_customer_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mShowReportDialog.dismiss();
			}
		});
		title.setText(tempStatue);
		personTv.setText(tempPerson + "[" + tempRole + "]");
		timeEt.setText(tempTime);
		contentEt.setText(tempContent);
		mShowReportDialog.show();

	}

	/**
	 * Same layout, used for a submitted result. The first field holds the type taken from the flow
	 * list and gets a type caption.
	 */
	private void initResultDialog(String tempStatus, String tempPerson, String tempRole, String tempType, String tempContent, final List<String> tempFileId) {
		final Dialog mShowResultDialog = new Dialog(context, R.style.Dialog);
		mShowResultDialog.setContentView(R.layout.order_detail_result);
		TextView title = (TextView) mShowResultDialog
				.findViewById(R.id.tv_detail_title);
		TextView personTv = (TextView) mShowResultDialog
				.findViewById(R.id.tv_detail_creatuser);
		TextView typeEt = (TextView) mShowResultDialog
				.findViewById(R.id.tv_detail_custome1);
		TextView contentEt = (TextView) mShowResultDialog
				.findViewById(R.id.tv_detail_custome2);
		ImageView pic1 = (ImageView) mShowResultDialog
				.findViewById(R.id.iv_detail_customer_pic1);
		ImageView pic2 = (ImageView) mShowResultDialog
				.findViewById(R.id.iv_detail_customer_pic2);
		ImageView pic3 = (ImageView) mShowResultDialog
				.findViewById(R.id.iv_detail_customer_pic3);
		// Same three-slot handling for the result's pictures.
		switch (tempFileId.size()) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.VISIBLE);
				pic3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(2));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(2),
						pic3);
				break;
			default:
				pic1.setVisibility(View.INVISIBLE);
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
		}
		title.setText(tempStatus);
		personTv.setText(tempPerson + "[" + tempRole + "]");
		contentEt.setText(tempContent);
		// tempType is the value read from orderDetail's flow list at the row's position in
		// getView.
		typeEt.setText(tempType);
		TextView title1 = (TextView) mShowResultDialog
				.findViewById(R.id.tv_detail_custome_title1);
		title1.setText("   类型:");
		Button cancle = (Button) mShowResultDialog
				.findViewById(R.id.btn_detail_customer_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mShowResultDialog.dismiss();
			}
		});
		mShowResultDialog.show();
	}

	/**
	 * Same layout for a pending reinforcement request. The first field holds the requested head
	 * count, from reinforceNumPeople, under a count caption.
	 */
	private void initHelpDialog(String tempStatus, String tempPerson, String tempRole, String tempNumber, String tempContent, final List<String> tempFileId) {
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.order_detail_result);
		TextView title = (TextView) dialog.findViewById(R.id.tv_detail_title);
		TextView personTv = (TextView) dialog
				.findViewById(R.id.tv_detail_creatuser);
		TextView peopleNumEt = (TextView) dialog
				.findViewById(R.id.tv_detail_custome1);
		TextView contentEt = (TextView) dialog
				.findViewById(R.id.tv_detail_custome2);
		peopleNumEt.setText(tempNumber);
		title.setText(tempStatus);
		ImageView pic1 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic1);
		ImageView pic2 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic2);
		ImageView pic3 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic3);
		// Same three-slot handling for the request's pictures.
		switch (tempFileId.size()) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.VISIBLE);
				pic3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(2));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(2),
						pic3);
				break;
			default:
				pic1.setVisibility(View.INVISIBLE);
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
		}
		personTv.setText(tempPerson + "[" + tempRole + "]");
		contentEt.setText(tempContent);
		TextView title1 = (TextView) dialog
				.findViewById(R.id.tv_detail_custome_title1);
		// Caption for the head count that was placed in the first field above.
		title1.setText("  人数：");
		Button cancle = (Button) dialog
				.findViewById(R.id.btn_detail_customer_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Same layout for a pending delay request, with three differences: the first field is cleared
	 * and set GONE, the delay type code goes on the line above the note, and the caption slot
	 * shows the result text. Example: type "1" with note "waiting" shows "1\nwaiting" in the
	 * second field.
	 */
	private void initDelayDialog(String tempStatus, String tempPerson, String tempRole, String result, String type, String tempContent, final List<String> tempFileId) {
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.order_detail_result);
		TextView title = (TextView) dialog.findViewById(R.id.tv_detail_title);
		TextView personTv = (TextView) dialog
				.findViewById(R.id.tv_detail_creatuser);
		TextView timeEt = (TextView) dialog.findViewById(R.id.tv_detail_custome1);
		TextView contentEt = (TextView) dialog
				.findViewById(R.id.tv_detail_custome2);
		// Clearing and then hiding with GONE removes the field's space, while its caption stays
		// shown with result.
		timeEt.setText("");
		timeEt.setVisibility(View.GONE);
		personTv.setText(tempPerson + "[" + tempRole + "]");
		// String concatenation turns a null type or note into the text "null" instead of throwing.
		contentEt.setText(type + "\n" + tempContent);
		title.setText(tempStatus);
		ImageView pic1 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic1);
		ImageView pic2 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic2);
		ImageView pic3 = (ImageView) dialog
				.findViewById(R.id.iv_detail_customer_pic3);
		// Same three-slot handling for the delay request's pictures.
		switch (tempFileId.size()) {
			case 1:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				pic1.setVisibility(View.VISIBLE);
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				pic1.setVisibility(View.VISIBLE);
				pic1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(0));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(0),
						pic1);
				pic2.setVisibility(View.VISIBLE);
				pic2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(1));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(1),
						pic2);
				pic3.setVisibility(View.VISIBLE);
				pic3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								SeePicAty.class);
						intent.putExtra("url", tempFileId.get(2));
						context.startActivity(intent);
					}
				});
				BitmapDownloadUtils.getBitmapFromUrl(context, tempFileId.get(2),
						pic3);
				break;
			default:
				pic1.setVisibility(View.INVISIBLE);
				pic2.setVisibility(View.INVISIBLE);
				pic3.setVisibility(View.INVISIBLE);
				break;
		}

		TextView title1 = (TextView) dialog
				.findViewById(R.id.tv_detail_custome_title1);
		// The caption slot receives result instead of a fixed caption, unlike the other users of
		// this layout.
		title1.setText(result);
		Button cancle = (Button) dialog
				.findViewById(R.id.btn_detail_customer_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Row view holder stored as the tag of each inflated row. Its five views are found once per
	 * inflation and reused for as long as that view is recycled.
	 */
	public final class Zujian {
		public TextView person;
		public TextView role;
		public TextView time;
		public TextView statue;
		public ImageView image;
	}

}
