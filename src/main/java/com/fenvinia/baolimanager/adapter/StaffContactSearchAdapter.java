/*
 * Shows staff-contact search results as an expandable list, with department headers and contacts
 * as group rows and their phone numbers as child rows. The caller sets the keyword and the
 * no-result layout, then calls refreshData. That request reloads the search results from
 * ContactManager, rebuilds the flat row list, hides the progress of the hosting CommonSearchAty,
 * and shows or hides the no-result layout. Results come in a single request with no paging.
 * Tapping a number asks for confirmation and then opens the dialer.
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
import com.fenvinia.baolimanager.activity.CommonSearchAty;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.contact.ContactManager;
import com.fenvinia.baolimanager.model.ContactDepartment;
import com.fenvinia.baolimanager.model.ContactOwenerInfo;
import com.fenvinia.baolimanager.view.ConfirmDialog;
import com.fenvinia.baolimanager.view.ContactCellView;
import com.fenvinia.baolimanager.view.ContactChidCellView;

import java.util.ArrayList;
import java.util.List;

public class StaffContactSearchAdapter extends BaseExpandableListAdapter implements IContactAdapter {

    /**
     * Layout supplied through setNoResult; refreshData sets its visibility on success, so it must
     * be set before a refresh succeeds.
     */
    private LinearLayout noresult;

    private List<ContactDepartment> mDepartmentList;
    private List<Object> mViewModelList = new ArrayList<>();
    protected long mOrgId = AccountManager.shareManager().loadOrgId();
    /**
     * Empty until setKeyword is called, and sent as-is with the org id on the next refreshData.
     */
    protected String mKeyword = "";


    private Context context;

    public StaffContactSearchAdapter(Context context) {
        this.context = context;
        // Starts from ContactManager's stored search results, so earlier results can appear before
        // a new search.
        mDepartmentList = ContactManager.shareManager().loadSearchStaffContactDepartmentList();
        convertToViewModelList();
    }

    @Override
    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    @Override
    public void refreshData() {
        // The keyword and org id in place at call time are the ones searched; changing them later
        // needs another refreshData.
        ContactManager.shareManager().refreshStaffContactList(mKeyword, mOrgId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // The search results are read back from ContactManager after the request, not
                // taken from the callback.
                mDepartmentList = ContactManager.shareManager().loadSearchStaffContactDepartmentList();
                convertToViewModelList();
                notifyDataSetChanged();
                noresult.setVisibility(View.GONE);
                ((CommonSearchAty) context).hideProgress();
                // A single row (for example one department header with no contacts) or an empty
                // list counts as no result. Two or more rows hide the layout.
                if (mViewModelList.size() <= 1) {
                    //没有搜索结果
                    noresult.setVisibility(View.VISIBLE);
                } else {
                    noresult.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the progress is hidden, a toast is shown and the rows stay as they were.
                ((CommonSearchAty) context).hideProgress();
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setKeyword(String keyword) {
        // Takes effect only on the next refreshData call.
        mKeyword = keyword;
    }

    @Override
    public void requestMoreData() {
    }

    @Override
    public void setNoResult(LinearLayout layout) {
        noresult = layout;

    }

    /**
     * Flattens each department into its header followed by its members, for example [D, c1, c2]
     * for one department with two matches.
     */
    protected void convertToViewModelList() {
        mViewModelList.clear();
        for (ContactDepartment department : mDepartmentList) {
            //添加部门
            mViewModelList.add(department);
            //遍历部门中的联系人
            List<ContactOwenerInfo> contactList = department.getmMemberContactList();
            for (ContactOwenerInfo contactOwenerInfo : contactList) {
                //联系人放入显示数组
                mViewModelList.add(contactOwenerInfo);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return mViewModelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Object obj = mViewModelList.get(groupPosition);

        //联系人的子条目为电话号码，部门返回0个条目
        if (obj instanceof ContactOwenerInfo) {
            // A contact's child count is its number of phones; department headers return 0 and so
            // never expand.
            return ((ContactOwenerInfo) obj).getPhones().size();
        }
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
        // Ids are positions, so they follow the row at that position across rebuilds.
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
        // Two view types let the list reuse header layouts and contact cells separately.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        Object obj = mViewModelList.get(groupPosition);
        if (obj instanceof ContactDepartment) {
            // Must agree with the instanceof check in getGroupView, which picks the layout from
            // the same test.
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
            // A contact row only receives convertViews of type 1, which are always ContactCellView
            // instances.
            ContactCellView itemView = (ContactCellView) convertView;
            if (null == itemView) {
                itemView = (ContactCellView) LayoutInflater.from(context).inflate(
                        R.layout.contact_item_parents, parent, false);
            }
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
        // Children exist only under contact rows, so the group is expected to be a
        // ContactOwenerInfo.
        final Object obj = mViewModelList.get(groupPosition);
        final ContactOwenerInfo owenerInfo = ((ContactOwenerInfo) obj);
        if (obj instanceof ContactOwenerInfo) {
            chidCellView.resetView(owenerInfo.getPhones().get(childPosition));
        }

        // The listener is reattached on each bind so a reused cell dials its current number, not
        // the one it showed before.
        chidCellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setmTitle("拨号确认");
                dialog.setmContent("亲，你需要拨打 " + owenerInfo.getName() + " 的电话：" + owenerInfo.getPhones().get(childPosition) + " 吗？");
                dialog.setOnOkClickListener(new ConfirmDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick() {
                        // The "tel:" URI carries the number unchanged, and ACTION_DIAL only
                        // prefills the dialer.
                        Uri uri = Uri.parse("tel:" + owenerInfo.getPhones().get(childPosition));
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent);
                        dialog.hideDialog();
                    }
                });
                // Nothing is dialed until the OK button of this dialog is pressed.
                dialog.showDialog();
            }
        });
        return chidCellView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
