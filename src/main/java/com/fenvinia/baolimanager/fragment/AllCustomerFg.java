/*
 * Shows customer service entries in an ExpandableListView backed by a CommonServiceListAdapter
 * built with CUSTOMER_SERVICE and 0. Views and listeners are wired in onActivityCreated, and the
 * adapter then loads on every onResume, on pull-to-refresh, on load-more and whenever the host
 * calls refreshData. projectId starts as the account's org id and can be replaced with
 * setProjectId. The pull, load-more and refreshData paths push it into the adapter before loading;
 * onResume reuses whatever org id the adapter already holds.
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
import com.fenvinia.baolimanager.adapter.CommonServiceListAdapter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

public class AllCustomerFg extends Fragment {
    private ExpandableListView listView;
    private RefreshLayout refreshLayout;

    private CommonServiceListAdapter adapter;

    /**
     * Read once, when the fragment object is constructed; setProjectId overwrites it.
     */
    private long projectId = AccountManager.shareManager().loadOrgId();

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_fg_customer_all, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Found through the activity rather than the fragment's own view, so these ids must not
        // repeat elsewhere in the activity's views.
        listView = (ExpandableListView) getActivity().findViewById(R.id.elv_customer_service_all);
        // Passing null removes the default expand and collapse arrow.
        listView.setGroupIndicator(null);
        refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.srl_customer_service_all);
        refreshLayout.setColorSchemeResources(  android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        adapter = new CommonServiceListAdapter(getActivity(), refreshLayout, CommonServiceListAdapter.CUSTOMER_SERVICE, 0);
        // Seeded with the account org id, not projectId, so a projectId set earlier reaches the
        // adapter only on the next pull, load-more or refreshData call.
        adapter.setmOrgId(AccountManager.shareManager().loadOrgId());
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                adapter.setmOrgId(projectId);
                adapter.refreshData();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                adapter.setmOrgId(projectId);
                adapter.requestMoreData();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViews does not load, so this is also the page's first load; adapter is already set
        // because onResume follows onActivityCreated.
        adapter.refreshData();
    }

    /**
     * Callable only after onActivityCreated, since adapter is null until initViews runs.
     */
    public void refreshData() {
        adapter.setmOrgId(projectId);
        adapter.refreshData();
    }
}
