/*
 * Renders a vertical timeline of repair progress from a list of maps. Each map gives a person,
 * role, time, status text and image resource id. Rows cannot be selected through the list, and the
 * last row gets the finished node and background. isChildSelectable opens an order-detail or
 * dealer-detail dialog by matching the status label of the most recently bound row. onClick
 * dismisses whichever of the two dialogs exist when their shared cancel button is pressed.
 */
package com.fenvinia.baolimanager.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;

import java.util.List;
import java.util.Map;

public class RepairDetailAdapter extends BaseAdapter implements View.OnClickListener{


    /**
     * Each map needs String values for person, role, time and statue and an Integer for image.
     * Other types make the casts in getView throw ClassCastException, and a missing image key
     * throws NullPointerException on unboxing.
     */
    private List<Map<String, Object>> data;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holder for the row most recently bound by getView. isChildSelectable reads its status text,
     * so the result reflects that row, not a given position.
     */
    private Zujian zujian;
    private ImageView nodeIv;
    private LinearLayout timell;
    /**
     * 派单信息弹窗
     */
    private Dialog mShowOrderDetailDialog;
    /**
     * 应单信息弹窗
     */
    private Dialog mShowDealerDetailDialog;

    public RepairDetailAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the list treat all rows as disabled, so item
        // clicks and selection highlights do not fire.
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        zujian = null;
        if (convertView == null) {
            zujian = new Zujian();
            // Inflated with a null root, so the list does not apply the item layout's root layout
            // params.
            convertView = layoutInflater.inflate(R.layout.item_customer_detail,null);
            zujian.person = (TextView) convertView.findViewById(R.id.tv_customer_person);
            zujian.role = (TextView) convertView.findViewById(R.id.tv_customer_role);
            zujian.time = (TextView) convertView.findViewById(R.id.tv_customer_time);
            zujian.statue = (TextView) convertView.findViewById(R.id.tv_customer_status);
            zujian.image = (ImageView) convertView.findViewById(R.id.iv_customer_role);
            convertView.setTag(zujian);

        } else {
            zujian = (Zujian) convertView.getTag();
        }
        // These two views are looked up on every bind rather than cached in the holder.
        nodeIv = (ImageView) convertView.findViewById(R.id.iv_customer_node);
        timell = (LinearLayout) convertView.findViewById(R.id.ll_customer_time);

        zujian.person.setText((String) data.get(position).get("person"));
        zujian.role.setText((String) data.get(position).get("role"));
        zujian.time.setText((String) data.get(position).get("time"));
        zujian.statue.setText((String) data.get(position).get("statue"));
        zujian.image.setImageResource((Integer) data.get(position).get("image"));

        // Only the final row gets the done node and background; for example, position 4 of 5 gets
        // them. All earlier rows get the in-progress pair.
        if (position == getCount() - 1) {
            nodeIv.setImageResource(R.mipmap.repair_process_time1);
            timell.setBackgroundResource(R.mipmap.customer_process_time_bg_done);
        } else {
            nodeIv.setImageResource(R.mipmap.repair_process_time2);
            timell.setBackgroundResource(R.mipmap.customer_process_time_bg);
        }
        return convertView;

    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The two labels are checked independently. A label matching neither opens no dialog, and
        // the method returns true in every case.
        if ("\u6d3e\u5355".equals(zujian.statue.getText().toString()))
            showOrderDetailDialog();
        if ("\u5e94\u5355".equals(zujian.statue.getText().toString()))
            showDealerDetailDialog();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // dismiss is called on each dialog created so far, so one cancel press closes both if
            // both were shown.
            case R.id.bt_dialog_order_detail_cancel:
                // 两个弹窗的取消按钮共用同一个id
                if (mShowOrderDetailDialog != null) {
                    mShowOrderDetailDialog.dismiss();
                }
                if (mShowDealerDetailDialog != null) {
                    mShowDealerDetailDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void showOrderDetailDialog() {
        // A new Dialog is built on every call and replaces the field, so only the latest one can
        // be dismissed through onClick.
        mShowOrderDetailDialog = new Dialog(context, R.style.Dialog);
        mShowOrderDetailDialog.setContentView(R.layout.dialog_order_detail_show);
        // 获取Dialog布局中的控件
        Button mShowCancelBt = (Button) mShowOrderDetailDialog.findViewById(R.id.bt_dialog_order_detail_cancel);
        // 设置按钮的点击事件监听器
        mShowCancelBt.setOnClickListener(this);
        mShowOrderDetailDialog.show();
    }

    private void showDealerDetailDialog() {
        mShowDealerDetailDialog = new Dialog(context, R.style.Dialog);
        mShowDealerDetailDialog.setContentView(R.layout.dialog_dealer_detail_show);
        // 获取Dialog布局中的控件
        Button mShowCancelBt = (Button) mShowDealerDetailDialog.findViewById(R.id.bt_dialog_order_detail_cancel);
        // 设置按钮的点击事件监听器
        mShowCancelBt.setOnClickListener(this);
        mShowDealerDetailDialog.show();
    }

    /**
     * Per-row holder for the five views reused across binds; it is set as the row view's tag.
     */
    public final class Zujian {
        public TextView person;
        public TextView role;
        public TextView time;
        public TextView statue;
        public ImageView image;
    }

}
