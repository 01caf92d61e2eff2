/*
 * Wraps a custom-styled Dialog that has a title, a message, and OK and cancel buttons, and acts as
 * its own click handler. Cancel dismisses the dialog directly, while OK only calls the registered
 * callback, so the caller decides whether to call hideDialog. Set the text and the callback after
 * construction and before showDialog.
 */
package com.fenvinia.baolimanager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;

public class ConfirmDialog implements View.OnClickListener{
    private Dialog mDialog;
    private Context mContext;
    private Button mOk;
    private Button mCancle;
    private TextView mTitle;
    private TextView mContent;
    private OnOkClickListener listener;

    public ConfirmDialog(Context context) {
        mContext = context;
        initViews(context);

    }

    private void initViews(Context context) {
        mDialog = new Dialog(context, R.style.custom_dialog);
        // The context is cast to Activity, so it must be one; any other context fails at this
        // cast.
        mDialog.setOwnerActivity((Activity) context);
        mDialog.setContentView(R.layout.confirm_dialog);
        mOk = (Button) mDialog.findViewById(R.id.btn_confirm_ok);
        mOk.setOnClickListener(this);
        mCancle = (Button) mDialog.findViewById(R.id.btn_confirm_cancle);
        mCancle.setOnClickListener(this);
        mTitle = (TextView) mDialog.findViewById(R.id.tv_confirm_title);
        mContent = (TextView) mDialog.findViewById(R.id.tv_confirm_content);

    }

    public void setmTitle(String title) {
        mTitle.setText(title);
    }
    public void setmContent(String msg){
        mContent.setText(msg);
    }

    public void showDialog(){
        mDialog.show();
    }

    public void hideDialog(){
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_confirm_ok:
                // The dialog stays open here. The listener must be set before OK is tapped.
                listener.onOkClick();
                break;
            case R.id.btn_confirm_cancle:
                mDialog.dismiss();
                break;
        }
    }

    public void setOnOkClickListener(OnOkClickListener listener){
        this.listener  = listener;
    }

    /**
     * Callback for the OK button, registered through setOnOkClickListener.
     */
    public interface OnOkClickListener{
        void onOkClick();
    }
}
