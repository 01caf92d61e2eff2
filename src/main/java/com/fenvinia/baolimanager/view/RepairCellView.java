/*
 * A read-only repair form showing a ServOrder: resetView fills the content, class, area and range
 * and disables those inputs. Two buttons stay active until setNotClickAble hides them. One toggles
 * the isPro flag between 0 and 1 along with its caption, and the other forwards the submit tap to
 * listener.
 */
package com.fenvinia.baolimanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.ServOrder;

/**
* @描述 自定义的Repair,已经固定了View的位置，只需要传入想显示的数据即可
*/

public class RepairCellView extends BaseLinearLayout{

    private RadioButton mindoor,mpublic,mRangeIn,mRangeOut;
    private EditText mClass,mContent;
    private Button isProperty,mSend;
    /**
     * Holds 0 or 1 and is flipped by each tap on isProperty; callers read it with getIsPro.
     */
    private int isPro=0;

    public RepairCellView(Context context) {
        super(context);
        initViews(context);
    }
    public RepairCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    public int getIsPro(){
        return isPro;
    }
    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.repair_cellview, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        //查找控件
        mindoor= (RadioButton) view.findViewById(R.id.rbt_order_send_property_indoor);
        mpublic=(RadioButton) view.findViewById(R.id.rbt_order_send_property_common);
        mRangeIn=(RadioButton) view.findViewById(R.id.rbt_order_send_range_in);
        mRangeOut=(RadioButton) view.findViewById(R.id.rbt_order_send_range_out);
        mClass=(EditText) view.findViewById(R.id.et_order_send_class);
        mContent=(EditText) view.findViewById(R.id.et_order_send_content_repair);
        isProperty=(Button) view.findViewById(R.id.bt_order_send_property);
        mSend=(Button) view.findViewById(R.id.bt_order_send_submit);
        isProperty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and the caption together: 0 becomes 1 with "已转至地产", and
                // the next tap returns to 0 with "转至地产".
                if(isPro==0){
                    isPro=1;
                    isProperty.setText("已转至地产");
                }else{
                    isPro=0;
                    isProperty.setText("转至地产");
                }
            }
        });
        //监听器
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.click();

            }
        });
            addView(view);
    }
    public void resetView(ServOrder order){
        // Disabling the inputs makes the row display-only; setText and setChecked still work on
        // disabled widgets.
        mContent.setEnabled(false);
        mClass.setEnabled(false);
        mContent.setText(order.getContent());
        mRangeIn.setEnabled(false);
        mRangeOut.setEnabled(false);
        mindoor.setEnabled(false);
        mpublic.setEnabled(false);
        // Any range other than 0 checks the in button, so 1 and 2 both show as in range.
        if(order.getGuaranteeRange()==0){
            mRangeOut.setChecked(true);
        }else{
            mRangeIn.setChecked(true);
        }
        // Only "1" counts as indoor; any other area string checks the common button, the same
        // encoding OrderAddRepairView.getArea returns.
        if(order.getRepairsArea().equals("1")){
            mindoor.setChecked(true);
        }else {
            mpublic.setChecked(true);
        }
        mClass.setText(order.getbTypeOrqType());
        Log.i("我是工单",order.getbTypeOrqType());
    }
    /**
     * Hides both buttons but leaves isPro as it was, so getIsPro still returns the last toggle.
     */
    public void setNotClickAble(){
        mSend.setVisibility(GONE);
        isProperty.setVisibility(GONE);
    }
}
