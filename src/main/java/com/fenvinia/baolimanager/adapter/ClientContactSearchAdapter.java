/*
 * Runs a keyword search over client contacts and shows the results as an expandable list of seat
 * sections and contacts, with each contact's phone numbers as children. setKeyword and setOrgId
 * set what refreshData sends to ContactManager; on success the manager's search result list is
 * read back and flattened into one group list. The hosting Context must be a CommonSearchAty,
 * whose progress indicator is hidden once the search ends, and setNoResult must be called before a
 * search succeeds, because the success path shows or hides that view. Tapping a phone row asks for
 * confirmation and then opens the dialer.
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
import com.fenvinia.baolimanager.model.ContactPropertyInfo;
import com.fenvinia.baolimanager.model.ContactSeats;
import com.fenvinia.baolimanager.view.ConfirmDialog;
import com.fenvinia.baolimanager.view.ContactCellView;
import com.fenvinia.baolimanager.view.ContactChidCellView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器-客户联系列表(可二级展开)
 */
public class ClientContactSearchAdapter extends BaseExpandableListAdapter implements IContactAdapter {

    private Context context;

    /**
     * Search result sections from ContactManager, replaced after each successful search.
     */
    private List<ContactSeats> mContactSeats = new ArrayList<>();
    /**
     * Flat list of ContactSeats headers and ContactPropertyInfo contacts that backs every group
     * position.
     */
    private List<Object> mViewModelList = new ArrayList<>();
    /**
     * Sent with each search; stays empty until setKeyword is called.
     */
    protected String mKeyword = "";
    protected long mOrgId = AccountManager.shareManager().loadOrgId();
    /**
     * Empty-result view from the host screen; it stays null until setNoResult is called.
     */
    private LinearLayout noResult;

    public ClientContactSearchAdapter(Context context){
        this.context = context;
        // Shows whatever search results the manager already holds when the adapter is created.
        mContactSeats = ContactManager.shareManager().loadSearchClientContactSeatsList();
        convertToViewModelList();
    }

    @Override
    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    @Override
    public void refreshData() {
        // Search uses the keyword and organisation set most recently, so both setters should run
        // before this call.
        ContactManager.shareManager().refreshClientContactList(mKeyword, mOrgId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                mContactSeats = ContactManager.shareManager().loadSearchClientContactSeatsList();
                convertToViewModelList();
                notifyDataSetChanged();
                // The success path hides the empty view and then sets it again from the size of
                // the flat list.
                noResult.setVisibility(View.GONE);
                ((CommonSearchAty)context).hideProgress();
                // A flat list of 0 or 1 entries counts as no result: one entry can only be a
                // section header on its own, since a contact always comes after its header.
                if (mViewModelList.size() <= 1){
                    noResult.setVisibility(View.VISIBLE);
                }else {
                    noResult.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(String msg) {
                ((CommonSearchAty)context).hideProgress();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    public void requestMoreData() {
    }

    @Override
    public void setNoResult(LinearLayout noResult) {
        this.noResult = noResult;
    }

    //转换成可展开列表模型
    protected void convertToViewModelList(){
        // Clearing first avoids duplicates; one seat with 2 contacts becomes header, contact,
        // contact, 3 entries.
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
        // Headers and contacts are both top-level groups.
        return mViewModelList.size();
    };

    //可展开父列表所属二级子格子数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // Only contacts have children, one per phone number; headers report 0.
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
        // Position-based ids, which change when the results are rebuilt.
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
        // One view type for section headers and one for contacts, so recycled views keep to their
        // own layout.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        Object object = mViewModelList.get(groupPosition);

        // 0 marks a section header, 1 a contact.
        return (object instanceof ContactSeats)?0:1;
    }

    //可展开父列表样式元素
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Object object = mViewModelList.get(groupPosition);

        // A recycled view is only reused for a group of the same type, as getGroupType reports.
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
        // Child rows always come from contact_item_children, which lets a recycled view be cast
        // directly.
        ContactChidCellView contactChildCellView = (ContactChidCellView) convertView;
        if (convertView == null) {
            contactChildCellView = (ContactChidCellView)LayoutInflater.from(context).inflate(R.layout.contact_item_children, parent, false);
        }

        Object object = mViewModelList.get(groupPosition);
        final ContactPropertyInfo owenerInfo = (ContactPropertyInfo)object;
        if (object instanceof ContactPropertyInfo)
            contactChildCellView.resetView(owenerInfo.getPhones().get(childPosition));
        // Set again on each bind so a recycled row acts on the contact and number it currently
        // shows.
        contactChildCellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setmTitle("拨号确认");
                dialog.setmContent("亲，你需要拨打 " + owenerInfo.getCustName() + " 的电话：" + owenerInfo.getPhones().get(childPosition) + " 吗？");
                dialog.setOnOkClickListener(new ConfirmDialog.OnOkClickListener() {
                    @Override
                    public void onOkClick() {
                        // ACTION_DIAL fills in the number in the dialer without starting the call.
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
