/*
 * Backs an expandable list where each group is a service event (ReportEvent) of one service
 * category and each child is one of that event's order summaries. refreshData and requestMoreData
 * pick an EventManager call from the status filter. Each successful callback sets the
 * RefreshLayout's load-more switch, swaps mdatas for the list EventManager now holds for the
 * category, notifies the list, and stops the refresh or loading indicator. Group rows use one of
 * two layouts chosen by status name, and getGroupType makes the same choice so recycled views can
 * be cast. Tapping an unaccepted event or an accepted order first posts customer info through
 * OrderManager and then opens an order screen, so those paths need the context to be a
 * BaseActivity.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.BaseActivity;
import com.fenvinia.baolimanager.activity.OrderAddAty;
import com.fenvinia.baolimanager.activity.OrderDetailAty;
import com.fenvinia.baolimanager.activity.OrderSendAty;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.event.EventManager;
import com.fenvinia.baolimanager.logic.order.OrderManager;
import com.fenvinia.baolimanager.model.OrderSummary;
import com.fenvinia.baolimanager.model.ReportEvent;
import com.fenvinia.baolimanager.view.CustomerChildView;
import com.fenvinia.baolimanager.view.CustommerGroupAnotherView;
import com.fenvinia.baolimanager.view.CustommerGroupView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonServiceListAdapter extends BaseExpandableListAdapter{

    protected Context mContext;
    /**
     * Groups shown by the list. After each successful request the whole list is replaced by the
     * one read from EventManager; it is never changed in place here.
     */
    protected List<ReportEvent> mdatas = new ArrayList<>();
    /**
     * Organization whose events are requested. It defaults to the logged-in account's organization
     * when the adapter is built, and setmOrgId can replace it before the next request.
     */
    protected long mOrgId = AccountManager.shareManager().loadOrgId();
    protected int mStatus = 0;
    protected RefreshLayout layout;
    /**
     * Service category, one of the three constants below. It is passed to every EventManager call
     * and also picks the group icon.
     */
    protected int eventType = 0;
    public static final int CUSTOMER_SERVICE = 0;
    public static final int INDOOR_SERVICE = 1;
    public static final int OPERATION_SERVICE = 2;
    private ExpandableListView listView;
    private long eventId;

    /**
     * Nothing is loaded here; the list stays empty until refreshData is called.
     */
    public CommonServiceListAdapter(Context context, RefreshLayout layout, int eventType, int status) {
        super();
        mContext = context;
        this.layout = layout;
        mStatus = status;
        this.eventType = eventType;
        mdatas = new ArrayList<>();
    }

    public List<ReportEvent> getMdatas() {
        return mdatas;
    }

    /**
     * Takes effect only on the next refresh or load-more request; rows already shown are not
     * reloaded.
     */
    public void setmOrgId(long orgId){
        mOrgId = orgId;
    }

    // mStatus: 0 全部, 1 未完成, 2 已完成
    public void refreshData() {
        // Any status other than 0, 1 or 2 requests nothing.
        switch (mStatus) {
            case 0:
                refreshAll();
                break;
            case 1:
                refreshUnfinish();
                break;
            case 2:
                refreshFinished();
                break;
        }
    }

    /**
     * Load-more counterpart of refreshData with the same status mapping; its branches end with
     * layout.setLoading(false) rather than setRefreshing(false).
     */
    public void requestMoreData() {
        switch (mStatus) {
            case 0:
                requestMoreAll();
                break;
            case 1:
                requestMoreUnfinish();
                break;
            case 2:
                requestMoreFinished();
                break;
        }
    }

    private void refreshAll() {

        // Asks EventManager to reload the first page of all events for this category and
        // organization. The reply comes through the callback, so mdatas keeps the old rows until
        // then.
        EventManager.shareInstance().refreshAllServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                // The hasMore flag decides whether pull-up loading stays enabled. The rows are
                // then read back from EventManager rather than taken from the callback, and the
                // spinner is stopped only after the list has been notified.
                layout.setEnableLoadMore(hasMore);
                mdatas = EventManager.shareInstance().loadAllServiceList(eventType);
                CommonServiceListAdapter.this.notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the previous rows stay as they were. Only the spinner is cleared, and
                // a generic "server error" toast is shown; msg is ignored.
                layout.setRefreshing(false);
                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshUnfinish() {
        // Same flow as refreshAll but for unfinished events (status 1); on success it reads
        // loadUnfinishedServiceList.
        EventManager.shareInstance().refreshUnfinishedServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                layout.setEnableLoadMore(hasMore);
                mdatas = EventManager.shareInstance().loadUnfinishedServiceList(eventType);
                CommonServiceListAdapter.this.notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setRefreshing(false);
                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshFinished() {
        // Same flow as refreshAll but for finished events (status 2); on success it reads
        // loadFinishedServiceList.
        EventManager.shareInstance().refreshFinishedServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                layout.setEnableLoadMore(hasMore);
                mdatas = EventManager.shareInstance().loadFinishedServiceList(eventType);
                CommonServiceListAdapter.this.notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setRefreshing(false);
                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestMoreAll() {
        // Requests the next page. On success the whole list EventManager holds for the category is
        // read into mdatas again, so the adapter never merges pages itself.
        EventManager.shareInstance().requestMoreAllServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                layout.setEnableLoadMore(hasMore);
                mdatas = EventManager.shareInstance().loadAllServiceList(eventType);
                CommonServiceListAdapter.this.notifyDataSetChanged();
                layout.setLoading(false);
            }

            @Override
            public void onFailure(String msg) {
                // Failure clears the loading footer and leaves the load-more switch as it was.
                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                layout.setLoading(false);
            }
        });
    }

    private void requestMoreFinished() {
        // Next page of finished events; the flow matches requestMoreAll.
        EventManager.shareInstance().requestMoreFinishedServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                layout.setEnableLoadMore(hasMore);
                mdatas = EventManager.shareInstance().loadFinishedServiceList(eventType);
                CommonServiceListAdapter.this.notifyDataSetChanged();
                layout.setLoading(false);
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                layout.setLoading(false);
            }
        });
    }

    private void requestMoreUnfinish() {
        // Next page of unfinished events; the flow matches requestMoreAll.
        EventManager.shareInstance().requestMoreUnfinishedServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                layout.setEnableLoadMore(hasMore);
                mdatas = EventManager.shareInstance().loadUnfinishedServiceList(eventType);
                CommonServiceListAdapter.this.notifyDataSetChanged();
                layout.setLoading(false);
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                layout.setLoading(false);
            }
        });
    }

    @Override
    public int getGroupCount() {
        return mdatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's children are the order summaries of that ReportEvent, so an event with an
        // empty list expands to nothing.
        return mdatas.get(groupPosition).getmOrderSummaryList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mdatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        RelativeLayout cellView = null;
        int bitmap = 0;

        // CUSTOMER_SERVICE gets customer_icon, INDOOR_SERVICE gets indoor_icon and
        // OPERATION_SERVICE gets operation_icon; any other eventType leaves bitmap at 0.
        switch(eventType){
            case CUSTOMER_SERVICE:
                bitmap = R.mipmap.customer_icon;
                break;
            case INDOOR_SERVICE:
                bitmap = R.mipmap.indoor_icon;
                break;
            case OPERATION_SERVICE:
                bitmap = R.mipmap.operation_icon;
                break;
        }

        /*判断此工单是否为未受理状态,需要替换未受理布局*/
        if ("未受理".equals(mdatas.get(groupPosition).getmStatusName())) {
            // This cast relies on getGroupType returning 0 for this status, so the list only hands
            // back a recycled view inflated from the same layout.
            CustommerGroupAnotherView cell = (CustommerGroupAnotherView) convertView;
            if (cell == null) {
                cell = (CustommerGroupAnotherView) LayoutInflater.from(mContext).inflate(R.layout.list_group_item_customer_another,
                        parent, false);
            }
            cell.resetView(mdatas.get(groupPosition), isExpanded, bitmap);
            cellView = cell;
            /*点击未受理布局: 先提交客户信息, 成功后跳转新增工单界面*/
            final int position = groupPosition;
            // The listener is set again on every bind because a recycled cell may have shown
            // another group. mContext must be a BaseActivity for the progress and start calls
            // below.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).showProgress();
                    // Customer info for the event's property is posted first. OrderAddAty opens
                    // only after the server accepts it; a failure just hides the progress dialog.
                    OrderManager.shareInstance().postCustomerInfo(mdatas.get(position).getPropertyId(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            ((BaseActivity) mContext).hideProgress();
                            // The bundle is filled at success time from the event at the captured
                            // position. The customer name goes out under both cusName and
                            // customername, and orderType -1 and request code 2 go to OrderAddAty.
                            Bundle bundle = new Bundle();
                            bundle.putLong("eventId", mdatas.get(position).getmId());
                            bundle.putString("code", mdatas.get(position).getmCode());
                            bundle.putString("content", mdatas.get(position).getContent());
                            bundle.putLong("eventType", eventType);
                            bundle.putString("cusName", mdatas.get(position).getmCustomerName());
                            bundle.putString("propertyName", mdatas.get(position).getmPropertyName());
                            bundle.putString("phone", mdatas.get(position).getmCustomerPhone());
                            bundle.putString("customername", mdatas.get(position).getmCustomerName());
                            bundle.putString("createdTime", mdatas.get(position).getmCreateTime());
                            bundle.putString("appointmentServer", mdatas.get(position).getmAppointmentServer());
                            bundle.putString("appointmentTime", mdatas.get(position).getmAppointmentTime());
                            bundle.putString("channelId", mdatas.get(position).getmChannelId());
                            bundle.putLong("orderType", -1);
                            Intent intent = new Intent(mContext, OrderAddAty.class);
                            intent.putExtras(bundle);
                            ((BaseActivity) mContext).startActivityForResult(intent, 2);
                        }

                        @Override
                        public void onFailure(String msg) {
                            ((BaseActivity) mContext).hideProgress();
                        }
                    });
                }
            });

        } else {
            // Every other status name, null included, uses the plain group layout (view type 1),
            // and no click listener is set on it here.
            CustommerGroupView cell = (CustommerGroupView) convertView;
            if (cell == null) {
                cell = (CustommerGroupView) LayoutInflater.from(mContext).inflate(R.layout.list_group_item_customer, parent, false);
            }

            cell.resetView(mdatas.get(groupPosition), isExpanded, bitmap);
            cellView = cell;
        }
        return cellView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children use a single layout, so a recycled view can be cast straight to
        // CustomerChildView.
        CustomerChildView cell = (CustomerChildView) convertView;
        if (cell == null) {
            cell = (CustomerChildView) LayoutInflater.from(mContext).inflate(R.layout.list_child_item_customer, parent, false);
        }
        cell.resetView(mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition));

        // The handler reads the event and the order through the captured positions at the moment
        // of the click.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReportEvent reportEvent = mdatas.get(groupPosition);
                final OrderSummary orderSummary = reportEvent.getmOrderSummaryList().get(childPosition);

                final Bundle bundle = new Bundle();
                // These fields are shared by both target screens: the ids come from the order,
                // while report time, appointment, channel and customer contact come from the
                // parent event.
                bundle.putLong("eventId", orderSummary.getEventId());
                bundle.putLong("orderId", orderSummary.getmId());
                bundle.putString("createdTime", reportEvent.getmCreateTime());//上报时间
                bundle.putString("appointmentServer", reportEvent.getmAppointmentServer());
                bundle.putString("appointmentTime", reportEvent.getmAppointmentTime());//预约服务时间
                bundle.putString("channelId", reportEvent.getmChannelId());//上报渠道
                bundle.putString("auditNode", orderSummary.getAuditNode());
                bundle.putString("cusName", mdatas.get(groupPosition).getmCustomerName());
                bundle.putString("phone", reportEvent.getmCustomerPhone());
                // eventType_indoor is 1 only when the event's type string is exactly "1", the same
                // value as INDOOR_SERVICE; any other string gives 0.
                if(mdatas.get(groupPosition).getmEventType().equals("1")) {
                    bundle.putLong("eventType_indoor", 1);
                }else{
                    bundle.putLong("eventType_indoor", 0);
                }

               /*判断此工单的状态 "已受理" OR 其它,已受理的状态则跳转进带发单界面*/
                if ("已受理".equals(mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmStatusName())) {
                    ((BaseActivity) mContext).showProgress();
                    // An accepted order goes to OrderSendAty only after customer info for the
                    // property is posted. The bundle is final so this callback can add the order's
                    // content, guarantee range, repair area, type, id and status to it.
                    OrderManager.shareInstance().postCustomerInfo(mdatas.get(groupPosition).getPropertyId(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            ((BaseActivity) mContext).hideProgress();
                            Intent intent = new Intent(mContext, OrderSendAty.class);
                            bundle.putString("ordcontent", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmContent());
                            bundle.putInt("ordgurant", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmGuaranteeRange());
                            bundle.putString("ordrepair", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmRepairsArea());
                            bundle.putString("ordbtye", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmBTypeOrQType());
                            bundle.putLong("ordid", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmId());
                            bundle.putString("ordstatus", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmStatus());
                            bundle.putString("ordtype", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmType());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onFailure(String msg) {
                            ((BaseActivity) mContext).hideProgress();
                        }
                    });
                } else {
                    // Any other order status opens OrderDetailAty at once with the shared bundle
                    // and makes no server call.
                    Intent intent = new Intent(mContext, OrderDetailAty.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            }
        });
        return cell;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupType(int groupPosition) {
        int type = 1;
        // Type 0 is the unaccepted layout and type 1 the plain one. This test must stay identical
        // to the one in getGroupView, or recycled views would be cast to the wrong class.
        if("未受理".equals(mdatas.get(groupPosition).getmStatusName())) {
            type = 0;
        }
        return type;
    }

    @Override
    public int getGroupTypeCount() {
        // The two group layouts; every value getGroupType returns must stay within 0 and 1.
        return 2;
    }

    public void expandItemForId(ExpandableListView listView, long eventId) {
        this.listView = listView;
        this.eventId = eventId;
    }
}
