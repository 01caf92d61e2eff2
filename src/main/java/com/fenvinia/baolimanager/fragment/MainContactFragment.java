/*
 * Shows the contact directory as an expandable pull-to-refresh list that switches between a staff
 * adapter and a client adapter, both bound to the same RefreshLayout. mCurrentAdapter points at
 * whichever adapter is shown, so the refresh and load-more listeners, the picker callbacks and the
 * directory switches all reach it through that field. orgId is the shared scope: it starts as the
 * account's org, is replaced by a picker choice, is reapplied whenever the directory changes, and
 * is sent with type and the title to the search screen. The directory menu is a lazily built
 * popup, and a hint overlay is controlled by a stored flag.
 */
package com.fenvinia.baolimanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.CommonSearchAty;
import com.fenvinia.baolimanager.adapter.ClientContactAdapter;
import com.fenvinia.baolimanager.adapter.IContactAdapter;
import com.fenvinia.baolimanager.adapter.StaffContactAdapter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.model.SelectAreaInfo;
import com.fenvinia.baolimanager.model.SelectProjectInfo;
import com.fenvinia.baolimanager.utils.SharePreferenceUtil;
import com.fenvinia.baolimanager.view.CustomPickerView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.HashMap;

public class MainContactFragment extends Fragment implements View.OnClickListener {
    private ExpandableListView mContactListView = null;
    private StaffContactAdapter mStaffContactAdapter;
    private ClientContactAdapter mClientContactAdapter;
    private IContactAdapter mCurrentAdapter;
    private int type = 0; //0--职员，1--委托方

    //标题栏
    private RelativeLayout titlebar;
    private PopupWindow popupWindowContact;
    private View popContactView;
    private Button btnOwner, btnInside;

    private RelativeLayout btnSelect;

    private boolean isShowFragLayout;
    private RelativeLayout mFrameDialog;

    private TextView tvMainTitle; //标题栏左边的role(工作组名)
    private TextView tvSelect;// 图标右边的选择按钮（内部通讯录/业主通讯录）

    private CustomPickerView mCustomPickerView;
    private Button changeBtn;

    private TextView mainTitle;

    private RelativeLayout btnSearch;

    private RefreshLayout mRefreshLayout;

    private long orgId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aty_fg_main_contact, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mFrameDialog = (RelativeLayout) getActivity().findViewById(R.id.rl_frame_dialog);
        // The overlay is shown only when the stored flag is false; the flag is then saved as true,
        // and a tap on the overlay hides it.
        isShowFragLayout = SharePreferenceUtil.getIsShowContact();
        if (isShowFragLayout) {
            mFrameDialog.setVisibility(View.GONE);
        } else {
            mFrameDialog.setVisibility(View.VISIBLE);
            SharePreferenceUtil.saveIsShowInContact(true);
        }
        mFrameDialog.setOnClickListener(this);
        mRefreshLayout = (RefreshLayout) getActivity().findViewById(R.id.srl_contact);
        mContactListView = (ExpandableListView) getActivity().findViewById(R.id.contact_expandablelistview);
        btnSelect = (RelativeLayout) getActivity().findViewById(R.id.btn_contact_select);
        titlebar = (RelativeLayout) getActivity().findViewById(R.id.rl_contact_titlebar);
        btnSearch = (RelativeLayout) getActivity().findViewById(R.id.btn_contact_search);
        btnSearch.setOnClickListener(this);
        tvMainTitle = (TextView) getActivity().findViewById(R.id.tv_contact_main_title);
        tvSelect = (TextView) getActivity().findViewById(R.id.tv_contact_select);
        changeBtn = (Button) getActivity().findViewById(R.id.btn_contact_change);
        // mainTitle and tvMainTitle are looked up by the same id, so the title sent to search is
        // the one the pickers update.
        mainTitle = (TextView) getActivity().findViewById(R.id.tv_contact_main_title);

        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Both listeners go through mCurrentAdapter, so pulling or loading more acts on whichever
        // directory is currently shown.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentAdapter.refreshData();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoadMore() {
                mCurrentAdapter.requestMoreData();
            }
        });

        changeBtn.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        // Both adapters are built once and kept, so switching directories reuses them instead of
        // recreating them.
        mStaffContactAdapter = new StaffContactAdapter(getActivity(), mRefreshLayout);
        mClientContactAdapter = new ClientContactAdapter(getActivity(), mRefreshLayout);
        mContactListView.setAdapter(mStaffContactAdapter);
        mCurrentAdapter = mStaffContactAdapter;
        // The initial org comes from the account. The search screen receives it until a picker
        // choice.
        orgId = AccountManager.shareManager().loadAccountInfo().getmOrgId();
        mCurrentAdapter.setOrgId(orgId);

        mainTitle.setText(AccountManager.shareManager().loadAccountInfo().getmOrgName());

        mContactListView.setGroupIndicator(null);
        // The first load starts only after setOrgId, so it uses the account's org.
        mCurrentAdapter.refreshData();

        // The staff directory starts with the contact picker, which can return a project or an
        // area.
        initStaffPickerview();
    }

    private void initStaffPickerview() {
        mCustomPickerView = new CustomPickerView(getActivity(), CustomPickerView.SELECT_CONTACT);
        mCustomPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // A project choice wins over an area: if both are present, the project's title and
                // id are used; if neither is, only the picker closes and orgId stays as it was.
                if (result.get("project") != null) {
                    SelectProjectInfo projectInfo = (SelectProjectInfo) result.get("project");
                    mainTitle.setText(projectInfo.getProjTitle());
                    // The new org is stored in the field as well as in the adapter, so a later
                    // directory switch or search keeps it.
                    orgId = projectInfo.getProjId();
                    mCurrentAdapter.setOrgId(orgId);
                    mCurrentAdapter.refreshData();
                } else if (result.get("area") != null && result.get("project") == null) {
                    SelectAreaInfo areaInfo = (SelectAreaInfo) result.get("area");
                    mainTitle.setText(areaInfo.getAreaTitle());
                    orgId = areaInfo.getAreaId();
                    mCurrentAdapter.setOrgId(orgId);
                    mCurrentAdapter.refreshData();
                }
                mCustomPickerView.hidePickerView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contact_select:
                // The popup is created on the first tap only; later taps toggle it open or closed
                // beneath the title bar.
                if (popupWindowContact == null) {
                    initContactPopuwindow();
                }
                if (!popupWindowContact.isShowing()) {
                    popupWindowContact.showAsDropDown(titlebar);
                } else {
                    popupWindowContact.dismiss();
                }
                break;
            case R.id.rl_frame_dialog:
                mFrameDialog.setVisibility(View.GONE);
                break;
            case R.id.btn_contact_search:
                Intent intent = new Intent(getActivity(), CommonSearchAty.class);
                // type is 0 or 1 depending on which directory is shown; changeInsideData and
                // initOwnerData set it.
                intent.putExtra("type", type);
                intent.putExtra("orgId", orgId);
                intent.putExtra("title", tvMainTitle.getText().toString());
                startActivity(intent);
                break;
            case R.id.btn_contact_change:
                mCustomPickerView.showPickerView();
                break;
            // The owner, inside and outside ids belong to views in the popup, so these cases are
            // reached only after initContactPopuwindow has created popupWindowContact.
            case R.id.btn_contact_owner:
                initOwnerData();
                break;
            case R.id.btn_contact_inside:
                changeInsideData();
                break;
            case R.id.ll_contact_popuwindow_outside:
                popupWindowContact.dismiss();
                break;

        }
    }

    private void initOwnerData() {
        type = 1;
        tvSelect.setText("业主通讯录");
        mContactListView.setAdapter(mClientContactAdapter);
        // The picker is replaced with a project-only one, which drops the previous picker and its
        // listener, so the client directory can be scoped only to a project.
        initClientPickerview();
        // The newly current adapter is given the org the title shows.
        mCurrentAdapter = mClientContactAdapter;
        mCurrentAdapter.setOrgId(orgId);
        // Reloading after setOrgId makes the switched adapter's load use that org, so a project
        // picked under staff contacts carries over to client contacts.
        mCurrentAdapter.refreshData();
        popupWindowContact.dismiss();
    }

    private void initClientPickerview() {
        mCustomPickerView = new CustomPickerView(getActivity(),CustomPickerView.SELECT_PROJECT);
        mCustomPickerView.setonOkClickListener(new CustomPickerView.onOkClickListener() {
            @Override
            public void onOkClick(HashMap<String, Object> result) {
                // Only a project result changes the scope; any other result just closes the
                // picker.
                if (result.get("project") != null) {
                    SelectProjectInfo projectInfo = (SelectProjectInfo) result.get("project");
                    mainTitle.setText(projectInfo.getProjTitle());
                    orgId = projectInfo.getProjId();
                    mCurrentAdapter.setOrgId(orgId);
                    mCurrentAdapter.refreshData();
                }
                mCustomPickerView.hidePickerView();
            }
        });
    }
    private void changeInsideData() {
        type = 0;
        tvSelect.setText("内部通讯录");
        mContactListView.setAdapter(mStaffContactAdapter);
        // Switching back rebuilds the contact picker, which restores the project-or-area choice.
        initStaffPickerview();
        mCurrentAdapter = mStaffContactAdapter;
        mCurrentAdapter.setOrgId(orgId);
        // As in initOwnerData, the org set just before the reload carries over from the previous
        // directory.
        mCurrentAdapter.refreshData();
        popupWindowContact.dismiss();
    }

    private void initContactPopuwindow() {
        popContactView = getActivity().getLayoutInflater().inflate(R.layout.contact_select_popuwindow, null);
        // The popup fills the screen, and the outside layout covers the space around the buttons,
        // so a tap there reaches onClick and dismisses the popup.
        popupWindowContact = new PopupWindow(popContactView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowContact.setOutsideTouchable(true);
        btnOwner = (Button) popContactView.findViewById(R.id.btn_contact_owner);
        btnInside = (Button) popContactView.findViewById(R.id.btn_contact_inside);
        LinearLayout llOutside = (LinearLayout) popContactView.findViewById(R.id.ll_contact_popuwindow_outside);
        llOutside.setOnClickListener(this);
        btnOwner.setOnClickListener(this);
        btnInside.setOnClickListener(this);
    }
}
