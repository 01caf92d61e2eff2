/*
 * Shows unfinished indoor-service items in an expandable list with pull-to-refresh, backed by a
 * CommonServiceListAdapter in INDOOR_SERVICE mode. Views are wired and first loaded in
 * onActivityCreated using the account's org id. A later refreshData reloads with projectId, which
 * setProjectId can replace.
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

public class UnFinishedIndoorFg extends Fragment {

    private ExpandableListView listView;
    private CommonServiceListAdapter adapter;
    private RefreshLayout refreshLayout;

    /**
     * Starts as the account's org id read when the object is built; only refreshData uses it.
     */
    private long projectId = AccountManager.shareManager().loadOrgId();

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_fg_indoor_wait, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    private void initViews() {
        listView = (ExpandableListView) getActivity().findViewById(R.id.elv_indoor_service_unfinish);
        // Null hides the default group expand arrow.
        listView.setGroupIndicator(null);
        refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.srl_indoor_service_unfinish);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                                              android.R.color.holo_orange_light, android.R.color.holo_red_light);
        adapter = new CommonServiceListAdapter(getActivity(), refreshLayout, CommonServiceListAdapter.INDOOR_SERVICE, 1);
        // The initial load uses the account org id directly, so projectId applies only from the
        // next refreshData.
        adapter.setmOrgId(AccountManager.shareManager().loadOrgId());
        listView.setAdapter(adapter);
        adapter.refreshData();

        // Pull-to-refresh reloads with whatever org id the adapter currently holds.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.refreshData();
            }
        });
    }

    /**
     * Requires initViews to have run first; before that, adapter is null.
     */
    public void refreshData() {
        adapter.setmOrgId(projectId);
        adapter.refreshData();
    }
}
