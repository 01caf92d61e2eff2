/*
 * Lists the user's pending items loaded from AccountManager and routes a tap according to the
 * item's status. For SERVICE_EVENT_STATUS_1, it posts the property's customer info through
 * OrderManager, then opens the order-creation screen with the item's details in a Bundle. For
 * SERVICE_EVENT_STATUS_2, it posts the same info, then opens the order list for the event. Any
 * other status opens the order list at once. refreshData logs in again with the stored temporary
 * credentials, then reloads the list and toggles the empty-result layout.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.BaseActivity;
import com.fenvinia.baolimanager.activity.OrderAddAty;
import com.fenvinia.baolimanager.activity.OrderListAty;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.order.OrderManager;
import com.fenvinia.baolimanager.model.BackLogsInfo;
import com.fenvinia.baolimanager.utils.SharePreferenceUtil;
import com.fenvinia.baolimanager.view.NoticeCellView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办列表Adapter
 */
public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List<BackLogsInfo> mdatas = new ArrayList<BackLogsInfo>();
    private LinearLayout noResult;
    /**
     * mdatas starts as an empty list but is replaced at once by what AccountManager returns. A
     * size of 0 shows the empty layout; anything else hides it.
     */
    public NoticeAdapter(Context context,LinearLayout noResult) {
        this.context = context;
        this.noResult = noResult;
        mdatas = AccountManager.shareManager().loadBackLogList();
        if(mdatas.size()==0){
            noResult.setVisibility(View.VISIBLE);
        }else{
            noResult.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {return mdatas.size();}

    @Override
    public Object getItem(int position) {return mdatas.get(position);}

    @Override
    public long getItemId(int position) {return position;}

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are. The cast requires the item layout's root to be a
        // NoticeCellView.
        if (convertView == null) {convertView = LayoutInflater.from(context).inflate(R.layout.list_item_man_notice , parent, false);}
        NoticeCellView cellView = (NoticeCellView) convertView;
        cellView.resetViews(mdatas.get(i));
        // The listener is reattached on every bind and reads mdatas at click time. After
        // refreshData replaces the list, index i refers to the new list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).showProgress();
                // Progress is shown before branching. Every path hides it again: each branch, and
                // both callbacks of each request. getStatus must not return null, since equals is
                // called on it.
                String status = mdatas.get(i).getStatus();
                if(status.equals("SERVICE_EVENT_STATUS_1")){
                    // The order form opens only after the customer-info post succeeds. On failure
                    // the progress is hidden and nothing opens, with no message shown.
                    OrderManager.shareInstance().postCustomerInfo(mdatas.get(i).getPropertyId(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            ((BaseActivity)context).hideProgress();
                            Bundle bundle=new Bundle();
                            // A Bundle holds one value per key, so repeating a put with the same
                            // key leaves a single entry. Both createTime and createdTime end up in
                            // the extras.
                            bundle.putLong("eventId",    Long.valueOf(mdatas.get(i).getId()));
                            bundle.putString("code",         mdatas.get(i).getCode());
                            bundle.putString("content",      mdatas.get(i).getContent());
                            bundle.putString("createTime",   mdatas.get(i).getCreateTime());
                            // eventType is fixed at 4 for every status-1 item, whatever the item's
                            // own event type.
                            bundle.putLong("eventType",      4);
                            bundle.putString("cusName",    mdatas.get(i).getCustomerName());
                            bundle.putString("propertyName", mdatas.get(i).getPropertyName());
                            bundle.putString("customername", mdatas.get(i).getCustomerName());
                            bundle.putLong("eventId",      Long.valueOf(mdatas.get(i).getId()));
                            bundle.putString("code",         mdatas.get(i).getCode());
                            bundle.putString("content",      mdatas.get(i).getContent());
                            bundle.putLong("eventType",      4);
                            bundle.putString("cusName",    mdatas.get(i).getCustomerName());
                            bundle.putString("propertyName", mdatas.get(i).getPropertyName());
                            bundle.putString("customername", mdatas.get(i).getCustomerName());
                            bundle.putString("createdTime",  mdatas.get(i).getCreateTime());
                            // orderType 1 is added only when the event type equals 内部报事.
                            // Otherwise the key is absent.
                            if(mdatas.get(i).getEventType().equals("内部报事")){
                                bundle.putLong("orderType",1);
                            }
                            Intent intent = new Intent(context, OrderAddAty.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            ((BaseActivity)context).hideProgress();
                        }
                    });
                }else if(status.equals("SERVICE_EVENT_STATUS_2")){
                    OrderManager.shareInstance().postCustomerInfo(mdatas.get(i).getPropertyId(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            ((BaseActivity)context).hideProgress();
                            Bundle bundle = new Bundle();
                            bundle.putLong("eventId", Long.valueOf(mdatas.get(i).getId()));
                            // The order list screen receives the event id as the eventId extra, in
                            // whatever type getId returns.
                            Intent intent = new Intent(context, OrderListAty.class);
                            intent.putExtra("eventId",mdatas.get(i).getId());
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            ((BaseActivity)context).hideProgress();
                        }
                    });
                }else{
                    ((BaseActivity)context).hideProgress();
                    // Statuses other than the two above skip the customer-info request and open
                    // the order list directly.
                    Intent intent = new Intent(context,OrderListAty.class);
                    intent.putExtra("eventId",mdatas.get(i).getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public void refreshData() {
        // Reloads by logging in again with the temporary username and password from
        // SharePreferenceUtil. The pending list is read from AccountManager only once login
        // succeeds.
        String pwd = SharePreferenceUtil.getTempPwd();
        String username = SharePreferenceUtil.getTempUsername();
        AccountManager.shareManager().login(username, pwd, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                mdatas = AccountManager.shareManager().loadBackLogList();
                if(mdatas.size()==0){
                    noResult.setVisibility(View.VISIBLE);
                }else{
                    noResult.setVisibility(View.GONE);
                }
                // Redraws after the field is replaced, so getCount uses the new size.
                NoticeAdapter.this.notifyDataSetChanged();
            }

            // A failed login changes nothing: the old rows and the empty-view state stay as they
            // were.
            @Override
            public void onFailure(String errMsg) {

            }
        });
    }
}
