/*
 * Feeds an expandable list where each group is one report event and each child is one of that
 * event's order summaries, loading the data through the EventManager singleton. The status and
 * event type given to the constructor decide which list refreshData and requestMoreData fetch.
 * After each callback the adapter takes the list EventManager now holds, notifies the view, and
 * stops the spinner or footer of the shared RefreshLayout. Tapping a group in the 未受理 state, or
 * any child, first posts the event's property id through OrderManager and then opens an order
 * screen with a Bundle built from the event's fields. To have a group opened after a refresh, call
 * expandItemForId first; only the order-type refreshes use it.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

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
import com.fenvinia.baolimanager.view.CustommerGroupAnotherView;
import com.fenvinia.baolimanager.view.OrderChildView;
import com.fenvinia.baolimanager.view.OrderGroupView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The Context passed in must be a BaseActivity, because the click handlers cast it to show and
 * hide progress and to start activities for a result.
 */
public class CommonEventListAdapter extends BaseExpandableListAdapter {

    /**
     * These values match the eventType argument. ORDER_SERVICE is 4, so it cannot clash with the
     * per-event type strings "0", "1" and "2" that getGroupView checks.
     */
    public static final int CUSTOMER_SERVICE = 0;
    public static final int INDOOR_SERVICE = 1;
    public static final int OPERATION_SERVICE = 2;
    public static final int ORDER_SERVICE = 4;

    /**
     * mdatas is replaced wholesale on every load. Each position handed to the list view, and each
     * click callback, indexes into whatever list is current at that moment.
     */
    protected List<ReportEvent> mdatas = new ArrayList<ReportEvent>();
    protected RefreshLayout layout;
    protected Context mContext;
    /**
     * The org id is read from AccountManager when the adapter is built. setmOrgId changes only the
     * requests made after it is called.
     */
    protected long mOrgId = AccountManager.shareManager().loadOrgId();

    /**
     * mStatus chooses the list: 0 runs the full list, 1 the unfinished one and 2 the finished one.
     * Any other value makes refreshData and requestMoreData do nothing.
     */
    protected int mStatus = 0;

    /**
     * eventType is passed through to EventManager on the service-list calls. It also chooses the
     * group icon, and in getChildView it is sent to the next screen unless mStatus is 2.
     */
    protected int eventType = 0;

    /**
     * eventId stays 0 until expandItemForId sets it. A value of 0 turns off auto-expansion, so
     * listView is only read once both fields have been set together.
     */
    private long eventId;
    private ExpandableListView listView;

    public CommonEventListAdapter(Context context, RefreshLayout refreshLayout, int eventType, int status) {
        mContext = context;
        layout = refreshLayout;
        mStatus = status;
        this.eventType = eventType;
        // mdatas gets a fresh list here, so getGroupCount returns 0 until the first load or
        // setDatas call.
        mdatas = new ArrayList<ReportEvent>();
    }

    public List<ReportEvent> getMdatas() {
        return mdatas;
    }

    public void setmOrgId(long orgId) {
        this.mOrgId = orgId;
    }

    /**
     * setDatas stores the caller's list reference as it is. Any later change the caller makes to
     * that list shows up here after the next notify.
     */
    public void setDatas(List<ReportEvent> datas) {
        mdatas = datas;
        notifyDataSetChanged();
    }

    /**
     * With status 0 the order type is not special: refreshAll is sent eventType 4 like any other
     * type. Only statuses 1 and 2 switch to the order event lists.
     */
    public void refreshData() {
        switch (mStatus) {
            case 0:
                refreshAll();
                break;
            case 1:
                if (eventType != ORDER_SERVICE) {
                    refreshUnfinish();
                } else {
                    refreshOrderUnfinished();
                }
                break;
            case 2:
                if (eventType != ORDER_SERVICE) {
                    refreshFinished();
                } else {
                    refreshOrderFinished();
                }
                break;
        }
    }

    /**
     * Unlike the service-list refreshes, the order refreshes turn the spinner on themselves before
     * the request starts.
     */
    private void refreshOrderFinished() {
        layout.setRefreshing(true);
        EventManager.shareInstance().refreshFinishedEventList(new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                // The callback reports only whether more pages exist. The rows themselves are read
                // back from EventManager's cached finished-order list.
                mdatas = EventManager.shareInstance().loadFinishedEventList();
                // This scans for the group whose event id equals the id stored by expandItemForId
                // and expands the first match. For example, with eventId 42 and ids [10, 42, 57]
                // it expands group 1. If no id matches, nothing opens.
                if (eventId != 0) {
                    for (int i = 0; i < mdatas.size(); i++) {
                        if (eventId == mdatas.get(i).getmId()) {
                            listView.expandGroup(i);
                            break;
                        }
                    }
                }
                // Expansion happens before the notify, while positions already refer to the new
                // mdatas.
                notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                // On failure, mdatas and the load-more flag are left as they were. Only the
                // spinner is stopped.
                layout.setRefreshing(false);
            }
        });
    }

    private void refreshOrderUnfinished() {
        layout.setRefreshing(true);
        EventManager.shareInstance().refreshUnfinishedEventList(new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                // This is the same flow as refreshOrderFinished, but it reads EventManager's
                // unfinished-order list.
                mdatas = EventManager.shareInstance().loadUnfinishedEventList();
                if (eventId != 0) {
                    for (int i = 0; i < mdatas.size(); i++) {
                        if (eventId == mdatas.get(i).getmId()) {
                            listView.expandGroup(i);
                            break;
                        }
                    }
                }
                notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setRefreshing(false);
            }
        });
    }

    /**
     * This mirrors the branching in refreshData. Paging calls end with setLoading(false) instead
     * of setRefreshing(false), and they never auto-expand a group.
     */
    public void requestMoreData() {
        switch (mStatus) {
            case 0:
                requestMoreAll();
                break;
            case 1:
                if (eventType != ORDER_SERVICE) {
                    requestMoreUnfinish();
                } else {
                    requestMoreOrderUnfinish();
                }
                break;
            case 2:
                if (eventType != ORDER_SERVICE) {
                    requestMoreFinished();
                } else {
                    requestMoreOrderFinished();
                }
                break;
        }
    }

    private void refreshAll() {
        EventManager.shareInstance().refreshAllServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                // The cached list is read back by eventType, so one adapter shows only its own
                // type's rows even if EventManager holds lists for several types.
                mdatas = EventManager.shareInstance().loadAllServiceList(eventType);
                notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setRefreshing(false);
            }
        });
    }

    private void refreshUnfinish() {
        // The unfinished service list is scoped by both the adapter's eventType and its current
        // mOrgId.
        EventManager.shareInstance().refreshUnfinishedServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                mdatas = EventManager.shareInstance().loadUnfinishedServiceList(eventType);
                notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setRefreshing(false);
            }
        });
    }

    private void refreshFinished() {
        EventManager.shareInstance().refreshFinishedServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                mdatas = EventManager.shareInstance().loadFinishedServiceList(eventType);
                notifyDataSetChanged();
                layout.setRefreshing(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setRefreshing(false);
            }
        });
    }

    private void requestMoreAll() {
        // The request asks EventManager for the next page. The cached list read back afterwards is
        // expected to hold every page so far, because it replaces mdatas outright.
        EventManager.shareInstance().requestMoreAllServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                mdatas = EventManager.shareInstance().loadAllServiceList(eventType);
                notifyDataSetChanged();
                layout.setLoading(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setLoading(false);
            }
        });
    }

    private void requestMoreFinished() {
        EventManager.shareInstance().requestMoreFinishedServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                mdatas = EventManager.shareInstance().loadFinishedServiceList(eventType);
                notifyDataSetChanged();
                layout.setLoading(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setLoading(false);
            }
        });
    }

    private void requestMoreOrderFinished() {
        // Order-event paging passes neither eventType nor org id. EventManager alone decides what
        // the next page is.
        EventManager.shareInstance().requestMoreFinishedEventList(new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                mdatas = EventManager.shareInstance().loadFinishedEventList();
                notifyDataSetChanged();
                layout.setLoading(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setLoading(false);
            }
        });
    }

    private void requestMoreUnfinish() {
        EventManager.shareInstance().requestMoreUnfinishedServiceList(eventType, mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                mdatas = EventManager.shareInstance().loadUnfinishedServiceList(eventType);
                notifyDataSetChanged();
                layout.setLoading(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setLoading(false);
            }
        });
    }

    private void requestMoreOrderUnfinish() {
        EventManager.shareInstance().requestMoreUnfinishedEventList(new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                layout.setEnableLoadMore(hasMoreData);
                mdatas = EventManager.shareInstance().loadUnfinishedEventList();
                notifyDataSetChanged();
                layout.setLoading(false);
            }

            @Override
            public void onFailure(String msg) {
                layout.setLoading(false);
            }
        });
    }

    @Override
    public int getGroupCount() {
        // The group count is simply the size of the current list. The list view reads it again
        // after each notifyDataSetChanged.
        return mdatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each event's child rows come from its order summary list. An event whose list is empty
        // shows no children when expanded.
        ReportEvent reportEvent = mdatas.get(groupPosition);
        return reportEvent.getmOrderSummaryList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mdatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ReportEvent reportEvent = mdatas.get(groupPosition);
        return reportEvent.getmOrderSummaryList().get(childPosition);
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
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Both 未受理 and 已受理 map to type 0 and every other status maps to 1. getGroupView, however,
        // inflates the order_another layout only for 未受理.
        ReportEvent reportEvent = mdatas.get(groupPosition);
        if ("未受理".equals(reportEvent.getmStatusName()) || "已受理".equals(reportEvent.getmStatusName()))
            return 0;
        else return 1;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // drawerId stays 0 when eventType is outside the four constants.
        int drawerId = 0;
        switch (eventType) {
            case CommonEventListAdapter.CUSTOMER_SERVICE:
                drawerId = R.mipmap.customer_icon;
                break;
            case CommonEventListAdapter.INDOOR_SERVICE:
                drawerId = R.mipmap.indoor_icon;
                break;
            case CommonEventListAdapter.OPERATION_SERVICE:
                drawerId = R.mipmap.operation_icon;
                break;
            case CommonEventListAdapter.ORDER_SERVICE:
                // For order lists, the icon follows each event's own type string. For example, "1"
                // gives the indoor icon, while any string other than "0", "1" or "2" falls back to
                // the customer icon.
                switch (mdatas.get(groupPosition).getmEventType()) {
                    case "0":
                        drawerId = R.mipmap.customer_icon;
                        break;
                    case "1":
                        drawerId = R.mipmap.indoor_icon;
                        break;
                    case "2":
                        drawerId = R.mipmap.operation_icon;
                        break;
                    default:
                        drawerId = R.mipmap.customer_icon;
                        break;
                }
                break;
        }
        // Each branch inflates a new view and ignores convertView, so the layout always matches
        // this event's status.
        if ("未受理".equals(mdatas.get(groupPosition).getmStatusName())) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_group_item_order_another, parent, false);
            convertView.setVisibility(View.VISIBLE);
            CustommerGroupAnotherView custommerGroupAnotherView = (CustommerGroupAnotherView) convertView;
            custommerGroupAnotherView.resetView(mdatas.get(groupPosition), isExpanded, drawerId);
            custommerGroupAnotherView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).showProgress();
                    OrderManager.shareInstance().postCustomerInfo(mdatas.get(groupPosition).getPropertyId(), new RequestDataCallback() {
                        @Override
                        public void onSuccess() {
                            ((BaseActivity) mContext).hideProgress();
                            Bundle bundle = new Bundle();
                            bundle.putLong("eventId", mdatas.get(groupPosition).getmId());
                            bundle.putString("code", mdatas.get(groupPosition).getmCode());
                            bundle.putString("content", mdatas.get(groupPosition).getContent());
                            bundle.putLong("eventType", eventType);
                            bundle.putString("cusName", mdatas.get(groupPosition).getmCustomerName());
                            bundle.putString("propertyName", mdatas.get(groupPosition).getmPropertyName());
                            bundle.putString("phone", mdatas.get(groupPosition).getmCustomerPhone());
                            bundle.putString("customername", mdatas.get(groupPosition).getmCustomerName());
                            bundle.putString("createdTime", mdatas.get(groupPosition).getmCreateTime());
                            bundle.putString("appointmentServer", mdatas.get(groupPosition).getmAppointmentServer());
                            bundle.putString("appointmentTime", mdatas.get(groupPosition).getmAppointmentTime());
                            bundle.putString("channelId", mdatas.get(groupPosition).getmChannelId());
                            bundle.putString("auditNode", mdatas.get(groupPosition).getmAuditNode());
                            // The event's type string is parsed into a long, so "1" becomes 1. A
                            // non-numeric string makes parseLong throw.
                            bundle.putLong("orderType", Long.parseLong(mdatas.get(groupPosition).getmEventType()));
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
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_group_item_order, parent, false);
            convertView.setVisibility(View.VISIBLE);
            // Groups that are not 未受理 get no click listener here, so tapping them is left to the
            // ExpandableListView's default expand and collapse.
            OrderGroupView cell = (OrderGroupView) convertView;
            cell.resetView(mdatas.get(groupPosition), isExpanded, drawerId);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Unlike groups, child rows reuse convertView, because all children share one layout.
        convertView = (convertView == null ? LayoutInflater.from(mContext).inflate(R.layout.list_child_item_order, parent, false)
                : convertView);
        Log.i("第" + groupPosition + "行", "第" + childPosition + "列");
        OrderChildView orderChildView = (OrderChildView) convertView;
        OrderSummary summary = mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition);
        orderChildView.resetView(summary);
        orderChildView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((BaseActivity) mContext).showProgress();
                ReportEvent event = mdatas.get(groupPosition);
                OrderSummary orderSummary = event.getmOrderSummaryList().get(childPosition);
                // This part of the bundle is filled before the request, so both the success and
                // failure paths can send it on.
                Bundle bundle = new Bundle();
                bundle.putLong("eventId", orderSummary.getEventId());
                bundle.putLong("orderId", orderSummary.getmId());
                bundle.putString("createdTime", event.getmCreateTime());
                bundle.putString("appointmentServer", event.getmAppointmentServer());
                bundle.putString("appointmentTime", event.getmAppointmentTime());
                bundle.putString("channelId", event.getmChannelId());
                bundle.putString("auditNode", orderSummary.getAuditNode());
                bundle.putString("rework", orderSummary.getParams().getRework());
                bundle.putString("delayTime", orderSummary.getParams().getDelayTime());
                bundle.putString("reassignment", orderSummary.getParams().getReassignment());
                bundle.putString("cusName", mdatas.get(groupPosition).getmCustomerName());
                // In the finished list, eventType is forced to 0. Otherwise it carries the
                // adapter's own type.
                if (mStatus == 2) {
                    bundle.putLong("eventType", 0);
                } else {
                    bundle.putLong("eventType", eventType);
                }
                bundle.putString("phone", event.getmCustomerPhone());
                OrderManager.shareInstance().postCustomerInfo(mdatas.get(groupPosition).getPropertyId(), new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        ((BaseActivity) mContext).hideProgress();
                        // The child's status is read again when the response arrives. For 已受理 the
                        // order-send screen opens with the order's content, range, area, type and
                        // id; any other status opens the detail screen.
                        if ("已受理".equals(mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmStatusName())) {
                            // An event of type "1" is marked with eventType_indoor 1, and every
                            // other type gets 0.
                            if (mdatas.get(groupPosition).getmEventType().equals("1")) {
                                bundle.putLong("eventType_indoor", 1);
                            } else {
                                bundle.putLong("eventType_indoor", 0);
                            }
                            bundle.putString("ordcontent", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmContent());
                            bundle.putInt("ordgurant", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmGuaranteeRange());
                            bundle.putString("ordrepair", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmRepairsArea());
                            bundle.putString("ordbtye", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmBTypeOrQType());
                            bundle.putLong("ordid", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmId());
                            bundle.putString("ordstatus", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmStatus());
                            bundle.putString("ordtype", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmType());
                            Intent intent = new Intent(mContext, OrderSendAty.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            if (mdatas.get(groupPosition).getmEventType().equals("1")) {
                                bundle.putLong("eventType_indoor", 1);
                            } else {
                                bundle.putLong("eventType_indoor", 0);
                            }
                            Intent intent = new Intent(mContext, OrderDetailAty.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ((BaseActivity) mContext).hideProgress();
                        // When the request fails, the same screen is still chosen by status. The
                        // bundle lacks eventType_indoor and the ord fields that the success path
                        // adds.
                        if ("已受理".equals(mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmStatusName())) {
                            Log.i("我是已受理", mdatas.get(groupPosition).getmOrderSummaryList().get(childPosition).getmStatusName());
                            Intent intent = new Intent(mContext, OrderSendAty.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, OrderDetailAty.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
        return orderChildView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * This only records the target; nothing expands until the next order-type refresh succeeds.
     * Call it before refreshData so the id is in place when the callback scans mdatas.
     */
    public void expandItemForId(ExpandableListView listview, long eventId) {
        this.listView = listview;
        this.eventId = eventId;
    }
}
