/*
 * Shows operation entries in an ExpandableListView through a CommonEventListAdapter built with
 * OPERATION_SERVICE and 2. The first load runs as soon as the adapter is attached, and later loads
 * come from pull-to-refresh and from refreshData calls by the host; there is neither load-more nor
 * an onResume reload. refreshData is the only path that gives projectId to the adapter.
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

public class FinishedOperationFg extends Fragment {
    private ExpandableListView listView;
    private RefreshLayout refreshLayout;

    private CommonEventListAdapter adapter;

    /**
     * Comes from the account org id at construction and is replaced through setProjectId.
     */
    private long projectId = AccountManager.shareManager().loadOrgId();

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_fg_operation_finished, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Searched in the activity's views, so the id must be unique among them.
        listView = (ExpandableListView) getActivity().findViewById(R.id.elv_operation_service_finish);
        listView.setGroupIndicator(null);
        refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.srl_operation_service_finished);
        refreshLayout.setColorSchemeResources(  android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Built on CommonEventListAdapter and its own OPERATION_SERVICE constant, not the service
        // list adapter.
        adapter = new CommonEventListAdapter(getActivity(), refreshLayout, CommonEventListAdapter.OPERATION_SERVICE, 2);
        // Account org id is used until refreshData supplies projectId.
        adapter.setmOrgId(AccountManager.shareManager().loadOrgId());
        listView.setAdapter(adapter);
        // Sole automatic load for this page, since there is no onResume reload.
        adapter.refreshData();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Keeps whatever org id the adapter holds, so a project set by refreshData
                // survives the pull.
                adapter.refreshData();
            }
        });
    }

    /**
     * Does nothing until onActivityCreated has made the adapter; the page then loads itself.
     */
    public void refreshData() {
        if (adapter == null) return;
        // The org id set here stays in the adapter for later pull-to-refresh reloads.
        adapter.setmOrgId(projectId);
        adapter.refreshData();
    }
}
