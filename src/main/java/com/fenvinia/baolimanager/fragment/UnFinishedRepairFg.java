/*
 * Lists unfinished orders in an expandable list backed by CommonEventListAdapter in ORDER_SERVICE
 * mode, focused on the event whose id arrives as the "eventId" string extra. onActivityCreated
 * parses that id and wires the refresh and load-more listeners. onResume then builds a fresh
 * adapter every time, sets the event to expand, and loads data. The listeners read the adapter
 * field when they fire, so they act on the latest adapter.
 */
package com.fenvinia.baolimanager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.CommonEventListAdapter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

public class UnFinishedRepairFg extends Fragment {

    private ExpandableListView listView;
    private RefreshLayout refreshLayout;
    private CommonEventListAdapter adapter;
    /**
     * Event to expand, parsed from the intent; it is 0 when the extra is missing or not a number.
     */
    private long eventId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_fg_order_unfinished, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
        // A missing extra yields null, which Long.valueOf also rejects with NumberFormatException,
        // so both cases fall back to 0; for example "42" gives 42, and "abc" or no extra gives 0.
        eventId = Long.valueOf((getActivity().getIntent().getStringExtra("eventId")));}catch (NumberFormatException e){
            e.printStackTrace();
            eventId = 0;
        }

        initViews();
    }

    private void initViews() {
        listView = (ExpandableListView) getActivity().findViewById(R.id.elv_order_unfinish);
        listView.setGroupIndicator(null);
        refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.srl_order_unfinished);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                                              android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner is shown before any adapter exists or any data is requested.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // On a manual refresh the expand target becomes id 0 instead of the event from the
                // intent.
                adapter.expandItemForId(listView, 0L);
                adapter.refreshData();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                adapter.requestMoreData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshLayout.setRefreshing(true);
        // Every resume replaces the adapter and any data it held; because it is created here,
        // adapter stays null until the first onResume.
        adapter = new CommonEventListAdapter(getActivity(), refreshLayout, CommonEventListAdapter.ORDER_SERVICE, 1);
        adapter.setmOrgId(AccountManager.shareManager().loadOrgId());
        // Empties the new adapter's list before it is attached to the view.
        adapter.getMdatas().clear();
        listView.setAdapter(adapter);
        // The event to expand is set before the load starts.
        adapter.expandItemForId(listView, eventId);

        adapter.refreshData();
    }
}
