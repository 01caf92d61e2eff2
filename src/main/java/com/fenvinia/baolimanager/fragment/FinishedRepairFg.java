/*
 * Shows a pull-to-refresh expandable list of events and their orders through a
 * CommonEventListAdapter, and opens an order's details when a child row is tapped. The host
 * activity's "eventId" string extra is parsed once in onActivityCreated and passed to the adapter
 * to choose what to expand; a pull refresh passes 0 instead before reloading. The adapter is
 * created in initViews, so onResume and refresh() depend on onActivityCreated having run first.
 */
package com.fenvinia.baolimanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.OrderDetailAty;
import com.fenvinia.baolimanager.adapter.CommonEventListAdapter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.model.OrderSummary;
import com.fenvinia.baolimanager.model.ReportEvent;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.List;

public class FinishedRepairFg extends Fragment {
    private ExpandableListView listView;
    private RefreshLayout refreshLayout;
    private CommonEventListAdapter adapter;
    private long eventId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_fg_order_finished, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Long.valueOf throws NumberFormatException both for non-numeric text and for a
            // missing extra (a null string), so "abc" or no extra at all leaves eventId at 0.
            eventId = Long.valueOf(getActivity().getIntent().getStringExtra("eventId"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            eventId = 0;
        }
        initViews();
    }

    private void initViews() {
        listView = (ExpandableListView) getActivity().findViewById(R.id.elv_order_finish);
        listView.setGroupIndicator(null);

        refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.srl_order_finished);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The adapter is given the refresh layout as well as the activity, and the refresh and
        // load-more gestures below are forwarded straight to it.
        adapter = new CommonEventListAdapter(getActivity(), refreshLayout, CommonEventListAdapter.ORDER_SERVICE, 2);
        adapter.setmOrgId(AccountManager.shareManager().loadOrgId());
        listView.setAdapter(adapter);
        adapter.expandItemForId(listView, eventId);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before a manual reload the adapter is handed 0 in place of the intent's id, the
                // same value used when the extra could not be parsed.
                adapter.expandItemForId(listView, 0);
                adapter.refreshData();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                adapter.requestMoreData();
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group position picks a ReportEvent from the adapter's current data, and the
                // child position picks one of that event's order summaries.
                List<ReportEvent> list = adapter.getMdatas();
                ReportEvent reportEvent = list.get(groupPosition);
                OrderSummary orderSummary = reportEvent.getmOrderSummaryList().get(childPosition);

                Bundle bundle = new Bundle();
                bundle.putLong("eventId", orderSummary.getEventId());
                bundle.putLong("orderId", orderSummary.getmId());
                Intent intent = new Intent(getActivity(), OrderDetailAty.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Returning true reports the click as handled.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onActivityCreated, so the adapter exists here, and the list reloads
        // each time the fragment returns to the foreground, including on return from the detail
        // screen.
        adapter.refreshData();
    }

    /**
     * Lets the host trigger the same reload from outside.
     */
    public void refresh() {
        adapter.refreshData();
    }
}
