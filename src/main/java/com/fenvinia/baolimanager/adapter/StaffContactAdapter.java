/*
 * Shows the organisation's staff contacts as a two-level expandable list. Departments and contacts
 * are flattened into one list of group rows, and each contact's phone numbers are its child rows.
 * The list is first filled from what ContactManager already holds, then replaced whenever a
 * refresh or load-more request succeeds. Those requests also drive the spinners of the
 * RefreshLayout passed in. Tapping a phone number asks for confirmation and then opens the dialer
 * with that number.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.contact.ContactManager;
import com.fenvinia.baolimanager.model.ContactDepartment;
import com.fenvinia.baolimanager.model.ContactOwenerInfo;
import com.fenvinia.baolimanager.view.ConfirmDialog;
import com.fenvinia.baolimanager.view.ContactCellView;
import com.fenvinia.baolimanager.view.ContactChidCellView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 办公BaseExpandableListAdapter
 */
public class StaffContactAdapter extends BaseExpandableListAdapter implements IContactAdapter {

    /**
     * Departments as returned by ContactManager; replaced as a whole after each successful request
     * rather than edited in place.
     */
    private List<ContactDepartment> mDepartmentList;
    /**
     * Flat row list that every group position indexes into; it must be rebuilt by
     * convertToViewModelList whenever mDepartmentList changes, or positions point at stale rows.
     */
    private List<Object> mViewModelList = new ArrayList<>();
    /**
     * Starts as the org id stored in AccountManager when the adapter is built; setOrgId replaces
     * it for all later requests.
     */
    protected long mOrgId = AccountManager.shareManager().loadOrgId();
    /**
     * Its refresh and load-more spinners are switched off by the callbacks of both requests, on
     * success and on failure.
     */
    private RefreshLayout refreshLayout;

    private Context context;

    public StaffContactAdapter(Context context, RefreshLayout swipeRefreshView) {
        this.context = context;
        this.refreshLayout = swipeRefreshView;

        // Rows come from ContactManager's stored list, so the list can show contacts before any
        // network request returns.
        mDepartmentList = ContactManager.shareManager().loadStaffContactDepartmentList();
        convertToViewModelList();
    }

    @Override
    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    @Override
    public void refreshData() {
        // On success the adapter reloads the whole department list from ContactManager instead of
        // using a result passed to the callback.
        ContactManager.shareManager().refreshStaffContactList(mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreData) {
                // Load-more stays enabled only while the server reports further pages.
                refreshLayout.setEnableLoadMore(hasMoreData);
                mDepartmentList = ContactManager.shareManager().loadStaffContactDepartmentList();
                // The rows are rebuilt before notifyDataSetChanged so the list reads the new
                // positions, not the old ones.
                convertToViewModelList();
                notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String errorMessage) {
                refreshLayout.setRefreshing(false);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setKeyword(String keyword) {

    }

    @Override
    public void requestMoreData() {
        // ContactManager fetches the next page, and the full department list is then reloaded and
        // reflattened just as after a refresh.
        ContactManager.shareManager().requestMoreStaffContactList(mOrgId,
                new RequestDataListCallback() {

                    @Override
                    public void onSuccess(boolean hasMoreData) {
                        refreshLayout.setEnableLoadMore(hasMoreData);
                        mDepartmentList = ContactManager.shareManager().loadStaffContactDepartmentList();
                        convertToViewModelList();
                        notifyDataSetChanged();
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                        refreshLayout.setLoading(false);
                    }
                });
    }

    @Override
    public void setNoResult(LinearLayout noresult) {

    }

    /**
     * Example: department A with contacts a1 and a2, then department B with b1, becomes [A, a1,
     * a2, B, b1]. That gives five groups, where A and B are header rows.
     */
    protected void convertToViewModelList() {
        mViewModelList.clear();
        for (ContactDepartment department : mDepartmentList) {
            //添加部门
            mViewModelList.add(department);
            //遍历部门中的联系人
            List<ContactOwenerInfo> contactList = department.getmMemberContactList();
            // A department with no members adds only its header row.
            for (ContactOwenerInfo contactOwenerInfo : contactList) {
                //联系人放入显示数组
                mViewModelList.add(contactOwenerInfo);
            }
        }
    }

    @Override
    public int getGroupCount() {
        // The group count covers header rows as well as contact rows.
        return mViewModelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object obj = mViewModelList.get(groupPosition);

        //联系人的子条目为电话号码，部门返回0个条目
        if (obj instanceof ContactOwenerInfo) {
            // Each phone number of a contact is one child row, so a contact with two numbers
            // expands to two rows.
            return ((ContactOwenerInfo) obj).getPhones().size();
        }
        // Department headers never expand because they report no children.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mViewModelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        Object obj = mViewModelList.get(groupPosition);
        if (obj instanceof ContactOwenerInfo) {

            return ((ContactOwenerInfo) obj).getPhones().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so an id belongs to whatever row currently sits at that position.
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
        // The list recycles a convertView only into rows of the same type, so header layouts and
        // contact cells are never swapped.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        Object obj = mViewModelList.get(groupPosition);
        if (obj instanceof ContactDepartment) {
            // Type 0 is a department header and type 1 is a contact; this must match the checks in
            // getGroupView.
            return 0;
        }
        return 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final Object obj = mViewModelList.get(groupPosition);
        if (obj instanceof ContactDepartment) {
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.contact_title_item, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.tv_contact_title);
            title.setText(((ContactDepartment) obj).getmDepartmentTitle());
        } else {
            // This cast depends on getGroupType keeping a header view from being passed in for a
            // contact row.
            ContactCellView itemView = (ContactCellView) convertView;
            if (null == itemView) {
                itemView = (ContactCellView) LayoutInflater.from(context).inflate(
                        R.layout.contact_item_parents, parent, false);
            }
            // isExpanded is forwarded so the cell can draw its expanded or collapsed state.
            itemView.resetView((ContactOwenerInfo) obj, isExpanded);
            return itemView;
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ContactChidCellView chidCellView = (ContactChidCellView) convertView;
        if (null == chidCellView) {
            chidCellView = (ContactChidCellView) LayoutInflater.from(context).inflate(R.layout.contact_item_children,
                    parent, false);
        }
        // Only contact rows have children, so the group here is expected to be a
        // ContactOwenerInfo.
        final Object obj = mViewModelList.get(groupPosition);
        final ContactOwenerInfo owenerInfo = (ContactOwenerInfo) obj;
        if (obj instanceof ContactOwenerInfo) {
            chidCellView.resetView(owenerInfo.getPhones().get(childPosition));
        }

        // The listener is set on every bind because a recycled cell may still carry the listener
        // of another contact or number.
        chidCellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setmTitle("拨号确认");
                // The prompt shows the contact's name and the number from this row, taken from the
                // values captured when the row was bound.
                dialog.setmContent("亲，你需要拨打 " + owenerInfo.getName() + " 的电话：" + owenerInfo.getPhones().get(childPosition) + " 吗？");
                dialog.setOnOkClickListener(new ConfirmDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick() {
                        Uri uri = Uri.parse("tel:" + owenerInfo.getPhones().get(childPosition));
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent);
                        // The dialog is closed only after the dial intent has been started.
                        dialog.hideDialog();
                    }
                });
                dialog.showDialog();
            }
        });
        return chidCellView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report themselves selectable, while taps are handled by the click listener
        // set on each cell.
        return true;
    }
}
