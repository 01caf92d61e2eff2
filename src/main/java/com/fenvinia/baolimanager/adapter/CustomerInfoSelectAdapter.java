/*
 * Lists a customer's contact people as name cells in a GridView and tracks which one the user
 * picked. The selection starts as the first entry, or as a blank CustomerPeopleInfo when the list
 * is empty. Tapping a name replaces the selection and calls resetPeopleInfo on the host screen
 * when it is a CustomerAddAty or an OperationAddAty. The choice is read back through
 * getmCustomerPeopleInfo.
 */
package com.fenvinia.baolimanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.CustomerAddAty;
import com.fenvinia.baolimanager.activity.OperationAddAty;
import com.fenvinia.baolimanager.model.CustomerPeopleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户联系人选择界面列表adapter
 *
 */

public class CustomerInfoSelectAdapter extends BaseAdapter {

    private Context mContext;
    private GridView gv;
    private List<CustomerPeopleInfo> mdatas = new ArrayList<>();
    /**
     * Current selection. It starts as a new empty object and is replaced only by entries of
     * mdatas.
     */
    private CustomerPeopleInfo mCustomerPeopleInfo = new CustomerPeopleInfo();

    public CustomerInfoSelectAdapter(Context context, GridView gv, List<CustomerPeopleInfo> data) {
        super();
        mContext = context;
        this.gv = gv;
        this.mdatas = data;
        // The caller's list must be non-null, and the adapter keeps that same list object.
        if (data.size() != 0) {
            this.mCustomerPeopleInfo = data.get(0);
        }
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the first entry until the user taps another name. With an empty list it returns the
     * blank object made at field initialization.
     */
    public CustomerPeopleInfo getmCustomerPeopleInfo() {
        return mCustomerPeopleInfo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Zujian zujian = null;
        if (convertView == null) {
            zujian = new Zujian();
            // 获取item_customer_info_select布局文件的视图
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_info_select, null);
            zujian.content = (TextView) convertView.findViewById(R.id.textView10);
            convertView.setTag(zujian);
        } else {
            zujian = (Zujian) convertView.getTag();
        }
//		根据position绑定数据
        zujian.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is bound again on every getView, so a recycled cell selects the
                // contact at its current position.
                mCustomerPeopleInfo = mdatas.get(position);

                // If the context is not an Activity, the cast failure is caught and printed and
                // aty stays null. Neither instanceof check then matches, so the tap only updates
                // the selection.
                Activity aty = null;
                try {
                    aty = (Activity) mContext;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (aty instanceof CustomerAddAty) {
                    ((CustomerAddAty) aty).resetPeopleInfo();
                }
                if (aty instanceof OperationAddAty) {
                    ((OperationAddAty) aty).resetPeopleInfo();
                }
            }
        });
        zujian.content.setText(mdatas.get(position).getCustName());

        return convertView;

    }

    class Zujian {
        public TextView content;
    }
}
