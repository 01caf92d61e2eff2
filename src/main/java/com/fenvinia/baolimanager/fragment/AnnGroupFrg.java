/*
 * Shows the group's announcements in a list that reloads on pull-down and asks for more at the
 * bottom, all through one MainAnnounceAdapter of its GROUP_LIST kind. The adapter is handed the
 * refresh layout and loads its first page as soon as the views are set up.
 */
package com.fenvinia.baolimanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.MainAnnounceAdapter;
import com.fenvinia.baolimanager.utils.MyUtils;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

/**
 * 集团公告: the group's announcements, with no org to choose.
 */
public class AnnGroupFrg extends Fragment {
    private ListView mListView;
    private MainAnnounceAdapter madapter;
    private RefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_announce_group, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because the views are looked up through the
        // activity, whose view tree holds this fragment's layout only after onCreateView has
        // returned.
        initViews();
    }

    private void initViews() {
        // Both views are found in the activity's whole view tree, so these ids must be unique
        // there.
        swipeRefreshLayout = (RefreshLayout) getActivity().findViewById(R.id.sf_announce);
        mListView = (ListView) getActivity().findViewById(R.id.rv_main_announce);
        mListView.setLayoutAnimation(MyUtils.getListAnim());
        // madapter is assigned inside this call, so the refreshData call below and both listeners
        // use this same adapter.
        mListView.setAdapter(madapter = new MainAnnounceAdapter(MainAnnounceAdapter.GROUP_LIST, swipeRefreshLayout, getActivity()));
        madapter.refreshData();
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                madapter.refreshData();
            }
        });
        swipeRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                madapter.requestMoreData();
            }
        });
    }
}
