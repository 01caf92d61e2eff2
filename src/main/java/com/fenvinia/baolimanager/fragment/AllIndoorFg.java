/*
 * Shows indoor service entries in an ExpandableListView backed by a CommonServiceListAdapter built
 * with INDOOR_SERVICE and 0. The adapter loads on every onResume, on pull-to-refresh and when the
 * host calls refreshData; no load-more listener is set. Only refreshData pushes projectId into the
 * adapter, so a pull reloads with whatever org id the adapter last received.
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

public class AllIndoorFg extends Fragment {
    private ExpandableListView listView;
    private RefreshLayout refreshLayout;

    private CommonServiceListAdapter adapter;

    /**
     * Taken from the account org id when the fragment object is constructed; setProjectId replaces
     * it.
     */
    private long projectId = AccountManager.shareManager().loadOrgId();

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_fg_indoor_all, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Looked up through the activity, so the id has to be unique among the activity's views.
        listView = (ExpandableListView) getActivity().findViewById(R.id.elv_indoor_service_all);
        listView.setGroupIndicator(null);
        refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.srl_indoor_service_all);
        refreshLayout.setColorSchemeResources(  android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        adapter = new CommonServiceListAdapter(getActivity(), refreshLayout, CommonServiceListAdapter.INDOOR_SERVICE, 0);
        // Starts on the account org id, not projectId, until refreshData is called.
        adapter.setmOrgId(AccountManager.shareManager().loadOrgId());
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Sets no org id: after a refreshData call the pull stays on that project, and
                // before one it stays on the account org id.
                adapter.refreshData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // First load of the page, since initViews does not load; adapter is set because onResume
        // follows onActivityCreated.
        adapter.refreshData();
    }

    public void refreshData() {
        // Requires onActivityCreated to have run, as adapter is null before initViews.
        adapter.setmOrgId(projectId);
        adapter.refreshData();
    }
}
