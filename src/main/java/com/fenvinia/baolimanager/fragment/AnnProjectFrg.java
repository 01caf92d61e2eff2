/*
 * Lists announcements for a project chosen by the user, using MainAnnounceAdapter in PROJECT_LIST
 * mode and a CustomPickerView in SELECT_PROJECT mode. It opens on the account's org: title set to
 * the org name, switch id set to the org id, and an immediate load. The change button shows the
 * picker, and confirming a project retitles the page, points the adapter at the project id and
 * reloads. That project is kept in info, and pull-to-refresh and load-more reapply its id before
 * fetching.
 */
package com.fenvinia.baolimanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.adapter.MainAnnounceAdapter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.utils.MyUtils;
import com.fenvinia.baolimanager.view.CustomPickerView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.HashMap;

public class AnnProjectFrg extends Fragment {

    private TextView mMainTitle;
    private ListView mListView;
    private MainAnnounceAdapter madapter;
    private RefreshLayout swipeRefreshLayout;
    private Button mChange;

    /**
     * Project last confirmed in the picker; null until then, in which case refresh and load-more
     * leave the switch id at the org id.
     */
    private SelectProjectInfo info;

    private CustomPickerView mcustomPickerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_announce_project, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    private void initViews() {
        // Built before the listeners that capture it are registered.
        mcustomPickerView = new CustomPickerView(getActivity(), CustomPickerView.SELECT_PROJECT);

        mChange = (Button) getActivity().findViewById(R.id.btn_announce_project_change);
        mChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcustomPickerView.showPickerView();
            }
        });
        // Uses mMainTitle and madapter, which are assigned below; safe in order because the
        // callback fires only on a later user confirmation.
        mcustomPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // Both an "area" and a "project" entry must be present, though only the project is
                // read; otherwise nothing changes except hiding the picker.
                if(result.get("area") != null && result.get("project") != null) {
                    info = (SelectProjectInfo) result.get("project");
                    mMainTitle.setText(info.getProjTitle());
                    madapter.setSwitchId(info.getProjId());
                    madapter.refreshData();
                }
                mcustomPickerView.hidePickerView();
            }
        });

        mMainTitle = (TextView) getActivity().findViewById(R.id.tv_announce_project_main_title);
        // Must be found before the adapter is built, as the adapter is handed this layout.
        swipeRefreshLayout = (RefreshLayout) getActivity().findViewById(R.id.sf_announce3);

        mListView = (ListView) getActivity().findViewById(R.id.rv_main_announce3);
        mListView.setLayoutAnimation(MyUtils.getListAnim());
        // Adapter is created and stored in madapter within the same statement.
        mListView.setAdapter(madapter = new MainAnnounceAdapter(MainAnnounceAdapter.PROJECT_LIST, swipeRefreshLayout, getActivity()));
        mMainTitle.setText(AccountManager.shareManager().loadAccountInfo().getmOrgName());
        // First load uses the account org id until a project is picked.
        madapter.setSwitchId(AccountManager.shareManager().loadAccountInfo().getmOrgId());
        madapter.refreshData();

        swipeRefreshLayout.setColorSchemeResources(  android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Reuses the picked project, so a pull does not fall back to the org list.
                if(info != null) {
                    madapter.setSwitchId(info.getProjId());
                }
                madapter.refreshData();
            }
        });

        swipeRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener(){
            @Override
            public void onLoadMore() {
                // Keeps load-more on the same project as the list currently shown.
                if(info != null) {
                    madapter.setSwitchId(info.getProjId());
                }
                madapter.requestMoreData();
            }
        });

    }

}
