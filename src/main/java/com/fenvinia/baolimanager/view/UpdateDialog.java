/*
 * Shows a confirm dialog with a title, a message and two buttons, built once in the constructor
 * from the confirm_dialog layout. The setters change the text of views that already exist, so they
 * can be called before or after showDialog. OK calls the registered listener, and Cancel dismisses
 * the dialog.
 */
package com.fenvinia.baolimanager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;

/**
 * 版本更新
 */
public class UpdateDialog {

	private TextView mTitle,mContent;
	private Button ok,cancle;
	private Dialog mDialog;
	private Context context;
	private OnOkClickListener okClickListener;

	public UpdateDialog(Context context) {
		this.context = context;
		this.initViews(context);
	}

	// 初始化
	private void initViews(Context context) {
		mDialog = new Dialog(context, R.style.custom_dialog);
		// The context is cast to Activity, so the caller must pass an Activity.
		mDialog.setOwnerActivity((Activity) context);
		mDialog.setContentView(R.layout.confirm_dialog);
		
		mTitle = (TextView) mDialog.findViewById(R.id.tv_confirm_title);
		mContent = (TextView) mDialog.findViewById(R.id.tv_confirm_content);
		ok = (Button) mDialog.findViewById(R.id.btn_confirm_ok);
		cancle = (Button) mDialog.findViewById(R.id.btn_confirm_cancle);
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK does not dismiss the dialog itself. The listener must be set before the
				// button is pressed, and it can call hideDialog to close the dialog.
				okClickListener.okClick();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * 设置
	 */
	public void setmTitle(String title) {
		mTitle.setText(title);
	}
	
	public void setmContent(String content) {
		mContent.setText(content);
	}
	
	/**
	 * 确定
	 */
	public void setOnOkClickListener(OnOkClickListener okClickListener) {
		this.okClickListener = okClickListener;
	}
	
	/**
	 * 显示
	 */
	public void showDialog() {
		mDialog.show();
	}
	/**
	 * 隐藏
	 */
	public void hideDialog() {
		mDialog.dismiss();
	}
	

	/**
	 * Fired by the OK button, with no argument.
	 */
	public  interface OnOkClickListener{
		 void okClick();
	}
	
}
