/*
 * Shows client contacts as an expandable list in which seat sections and the contacts inside them
 * are flattened into one sequence of groups, and each contact's phone numbers are its children.
 * Data always comes from ContactManager's client contact seat list: the constructor reads it, and
 * refreshData and requestMoreData ask the manager to fetch, then read it again and rebuild the
 * flat list. The RefreshLayout passed in is told when a fetch ends and whether more pages exist.
 * Tapping a phone row asks for confirmation and then opens the dialer with that number.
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
import com.fenvinia.baolimanager.model.ContactPropertyInfo;
import com.fenvinia.baolimanager.model.ContactSeats;
import com.fenvinia.baolimanager.view.ConfirmDialog;
import com.fenvinia.baolimanager.view.ContactCellView;
import com.fenvinia.baolimanager.view.ContactChidCellView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器-客户联系列表(可二级展开)
 */
public class ClientContactAdapter extends BaseExpandableListAdapter implements IContactAdapter {

    private Context context;
    private RefreshLayout refreshLayout;

    /**
     * Sections as ContactManager returns them; each holds a title and its contacts and is replaced
     * wholesale after every successful fetch.
     */
    private List<ContactSeats> mContactSeats = new ArrayList<>();
    /**
     * Flat mix of ContactSeats headers and ContactPropertyInfo contacts, rebuilt from
     * mContactSeats; every group position indexes into this list.
     */
    private List<Object> mViewModelList = new ArrayList<>();
    /**
     * Starts from the stored organisation id; setOrgId changes which organisation later fetches
     * ask for.
     */
    protected long mOrgId = AccountManager.shareManager().loadOrgId();

    public ClientContactAdapter(Context context, RefreshLayout refreshLayout){
        this.context = context;
        this.refreshLayout = refreshLayout;
        // Shows whatever the manager already holds, so the list has content before any fetch
        // completes.
        mContactSeats = ContactManager.shareManager().loadClientContactSeatsList();
        convertToViewModelList();
    }

    @Override
    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    @Override
    public void refreshData() {
        // Both callbacks switch off the refresh spinner, so the pull-to-refresh gesture always
        // ends whether the fetch works or not.
        ContactManager.shareManager().refreshClientContactList(mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                // The manager reports whether another page exists, and load-more stays enabled
                // only then.
                refreshLayout.setEnableLoadMore(hasMore);

                // The callback carries no data, so the fresh list is read back from the manager
                // before the flat list is rebuilt and the view is notified.
                mContactSeats = ContactManager.shareManager().loadClientContactSeatsList();
                convertToViewModelList();
                notifyDataSetChanged();
                refreshLayout.setRefreshing(false);//刷新完成
            }
            @Override
            public void onFailure(String msg) {
                refreshLayout.setRefreshing(false);//刷新完成
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setKeyword(String keyword) {

    }

    @Override
    public void requestMoreData() {
        // Loads the next page into the manager's list and then rebuilds from the whole list, so
        // earlier pages stay visible.
        ContactManager.shareManager().requestMoreClientContactList(mOrgId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {

                refreshLayout.setEnableLoadMore(hasMore);

                mContactSeats = ContactManager.shareManager().loadClientContactSeatsList();
                convertToViewModelList();
                notifyDataSetChanged();
                refreshLayout.setLoading(false);//加载完成
            }
            @Override
            public void onFailure(String msg) {
                refreshLayout.setLoading(false);//加载完成
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setNoResult(LinearLayout noResult) {

    }

    //转换成可展开列表模型
    protected void convertToViewModelList(){
        // Clearing first keeps a rebuild from duplicating rows; two seats holding 3 and 1 contacts
        // yield header, 3 contacts, header, 1 contact, 6 entries.
        mViewModelList.clear();
        for(ContactSeats contactSeats : mContactSeats) {
            mViewModelList.add(contactSeats);
            List<ContactPropertyInfo> memberContacts = contactSeats.getmContactPropertyInfoList();
            for (ContactPropertyInfo contact : memberContacts) {
                mViewModelList.add(contact);
            }
        }
    }

    //可展开父列表格子数量
    @Override
    public int getGroupCount() {
        // Headers and contacts both count as top-level groups, so the 6-entry example above shows
        // 6 rows.
        return mViewModelList.size();
    };

    //可展开父列表所属二级子格子数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // Section headers never expand; a contact has one child per phone number.
        Object object = mViewModelList.get(groupPosition);
        if (object instanceof ContactPropertyInfo)
            return ((ContactPropertyInfo)object).getPhones().size();
        return 0;
    };

    //可展开父列表对象
    @Override
    public Object getGroup(int groupPosition) {
        return mViewModelList.get(groupPosition);
    };

    //可展开子列表对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = mViewModelList.get(groupPosition);
        if (object instanceof ContactPropertyInfo)
            return ((ContactPropertyInfo)object).getPhones().get(childPosition);

        return null;
    }

    //可展开父列表ID
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they change whenever the flat list is rebuilt.
        return groupPosition;
    }

    //可展开子 列表ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //是否使用稳定的id
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupTypeCount() {
        // Two group types let the list hand back only a recycled view of the matching layout in
        // getGroupView.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        Object object = mViewModelList.get(groupPosition);

        // Type 0 is a section header, type 1 is a contact row.
        return (object instanceof ContactSeats)?0:1;
    }

    //可展开父列表样式元素
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Object object = mViewModelList.get(groupPosition);

        // Reusing convertView depends on getGroupType, which keeps a title layout from being
        // handed to a contact row or the other way round.
        View resultView = convertView;
        if (object instanceof ContactSeats) {
            if (resultView == null) {
                resultView = LayoutInflater.from(context).inflate(R.layout.contact_title_item, parent, false);
            }

            TextView tvContactTitle = (TextView) resultView.findViewById(R.id.tv_contact_title);
            tvContactTitle.setText(((ContactSeats)object).getmSeats());
        }else{
            if (resultView == null) {
                resultView = LayoutInflater.from(context).inflate(R.layout.contact_item_parents, parent, false);
            }

            ((ContactCellView)resultView).resetProView((ContactPropertyInfo)object, isExpanded);
        }

        return resultView;
    }

    //二级列表样式元素
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are always inflated from contact_item_children, so a recycled child view can
        // be cast directly.
        ContactChidCellView contactChildCellView = (ContactChidCellView) convertView;
        if (convertView == null) {
            contactChildCellView = (ContactChidCellView)LayoutInflater.from(context).inflate(R.layout.contact_item_children, parent, false);
        }

        Object object = mViewModelList.get(groupPosition);
        final ContactPropertyInfo owenerInfo = (ContactPropertyInfo)object;
        if (object instanceof ContactPropertyInfo)
            contactChildCellView.resetView(owenerInfo.getPhones().get(childPosition));
        // The listener is set again on every bind, so a recycled row dials the contact and number
        // it now shows, not the ones it showed before.
        contactChildCellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                        dialog.setmTitle("拨号确认");
                        dialog.setmContent("亲，你需要拨打 " + owenerInfo.getCustName() + " 的电话：" + owenerInfo.getPhones().get(childPosition) + " 吗？");
                dialog.setOnOkClickListener(new ConfirmDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick() {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Uri telUri = Uri.parse("tel:" + owenerInfo.getPhones().get(childPosition));
                        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                        context.startActivity(intent);
                        dialog.hideDialog();
                    }
                });
                dialog.showDialog();
            }
        });

        return contactChildCellView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
