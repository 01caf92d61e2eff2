/*
 * Backs a list of announcements of one kind, group (1), area (2) or project (3), fixed at
 * construction, and takes its rows from AnnounceManager's cached lists. refreshData and
 * requestMoreData ask the manager to fetch; on success the adapter re-reads the cached list for
 * its kind, sets whether the RefreshLayout may load more, redraws and clears the layout's spinner.
 * On failure it only clears the spinner and shows the message in a toast. switchId is sent with
 * area and project requests and should be set before them. Each row is an AnnounceItemView that
 * opens AnnounceDetailAty for the tapped item.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.AnnounceDetailAty;
import com.fenvinia.baolimanager.logic.announce.AnnounceManager;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.model.AnnounceInfo;
import com.fenvinia.baolimanager.view.AnnounceItemView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MainAnnounceAdapter extends BaseAdapter {

    /** 分组公告 小区公告 项目公告 标志位 */
    public static int GROUP_LIST = 1;
    public static int AREA_LIST = 2;
    public static int PROJECT_LIST = 3;

    /**
     * Replaced as a whole by the list the manager returns on each load, rather than filled in
     * place by this adapter.
     */
    private List<AnnounceInfo> mdatas = new ArrayList<>();
    private Context context;
    private RefreshLayout layout;
    private int type;
    private LayoutInflater inflater;

    /**
     * Sent with area and project requests. It stays 0 until setSwitchId is called, and group
     * requests never read it.
     */
    private long switchId = 0;

    public long getSwitchId() {
        return switchId;
    }

    public void setSwitchId(long switchId) {
        this.switchId = switchId;
    }
    //按类型加载缓存数据并刷新列表
    public void loadData(int type) {
        switch (type) {
            case 1:
                mdatas = AnnounceManager.shareInstance().loadGroupAnnounceInfoList();
                notifyDataSetChanged();
                break;
            case 2:
                mdatas = AnnounceManager.shareInstance().loadAreaAnnounceInfoList();
                notifyDataSetChanged();
                break;
            case 3:
                mdatas = AnnounceManager.shareInstance().loadProjectAnnounceInfoList();
                notifyDataSetChanged();
                break;
        }
    }
    //按类型加载缓存数据，不刷新列表
    public void juedgeTypeLoadData(int type){
        switch (type) {
            case 1:
                mdatas = AnnounceManager.shareInstance().loadGroupAnnounceInfoList();
                break;
            case 2:
                mdatas = AnnounceManager.shareInstance().loadAreaAnnounceInfoList();
                break;
            case 3:
                mdatas = AnnounceManager.shareInstance().loadProjectAnnounceInfoList();
                break;
        }
    }



    /**
     * Loads the cached rows for the type at once, so the list can show them before any network
     * refresh finishes. The type cannot change after this.
     */
    public MainAnnounceAdapter(int type, RefreshLayout layout, final Context context) {
        this.context = context;
        this.layout = layout;
        this.type = type;
        juedgeTypeLoadData(type);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Fetches the next page for the type fixed at construction. On success the whole cached list
     * is read again instead of the page being appended; on failure the current rows stay.
     */
    public void requestMoreData() {
        switch (type) {
            case 1:
                AnnounceManager.shareInstance().requestMoreGroupAnnounceList(new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        // A false hasMore turns off further load-more on the layout.
                        layout.setEnableLoadMore(hasMore);
                        mdatas = AnnounceManager.shareInstance().loadGroupAnnounceInfoList();
                        notifyDataSetChanged();
                        // Both the success and the failure branch clear the loading state, so it
                        // never stays on after a reply.
                        layout.setLoading(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        layout.setLoading(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 2:
                // Area and project pages are scoped by switchId, so it has to be set before this
                // call.
                AnnounceManager.shareInstance().requestMoreAreaAnnounceList(switchId, new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        layout.setEnableLoadMore(hasMore);
                        mdatas = AnnounceManager.shareInstance().loadAreaAnnounceInfoList();
                        notifyDataSetChanged();
                        layout.setLoading(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        layout.setLoading(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 3:
                AnnounceManager.shareInstance().requestMoreProjectAnnounceList(switchId, new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        layout.setEnableLoadMore(hasMore);
                        mdatas = AnnounceManager.shareInstance().loadProjectAnnounceInfoList();
                        notifyDataSetChanged();
                        layout.setLoading(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        layout.setLoading(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    /**
     * Reloads from the first page for the fixed type. On success the rows are replaced by the
     * manager's cached list and load-more follows hasMore; on failure the old rows stay and the
     * message is shown in a toast.
     */
    public void refreshData() {
        switch (type) {
            case 1:
                AnnounceManager.shareInstance().refreshGroupAnnounceList(new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        mdatas.clear();
                        layout.setEnableLoadMore(hasMore);
                        mdatas = AnnounceManager.shareInstance().loadGroupAnnounceInfoList();
                        notifyDataSetChanged();
                        layout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        layout.setRefreshing(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 2:
                AnnounceManager.shareInstance().refreshAreaAnnounceList(switchId, new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        mdatas.clear();
                        layout.setEnableLoadMore(hasMore);
                        mdatas = AnnounceManager.shareInstance().loadAreaAnnounceInfoList();
                        notifyDataSetChanged();
                        layout.setRefreshing(false);

                    }

                    @Override
                    public void onFailure(String msg) {
                        layout.setRefreshing(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 3:
                AnnounceManager.shareInstance().refreshProjectAnnounceList(switchId, new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        layout.setEnableLoadMore(hasMore);
                        mdatas.clear();
                        mdatas = AnnounceManager.shareInstance().loadProjectAnnounceInfoList();
                        notifyDataSetChanged();
                        layout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        layout.setRefreshing(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
        }
    }

    /**
     * Inserts without calling notifyDataSetChanged, so the caller must trigger the redraw.
     * Position may range from 0 to the current size.
     */
    public void addData(int position, AnnounceInfo announceInfo) {
        mdatas.add(position, announceInfo);
    }

    /**
     * Also leaves the redraw to the caller. The position must be an existing index.
     */
    public void removeData(int position) {
        mdatas.remove(position);
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnnounceInfo info = mdatas.get(position);
        AnnounceItemView itemView = null;
        if (convertView == null) {
            // The layout's root must be an AnnounceItemView or the cast fails. The parent supplies
            // layout params only; the view is not attached here.
            itemView = (AnnounceItemView) LayoutInflater.from(context).inflate(R.layout.list_item_main_announce, parent, false);
        } else {
            itemView = (AnnounceItemView) convertView;
        }
        // Rebinds the row, whether new or recycled, to this position's item.
        itemView.resetView(info);
        // A fresh listener is set on every bind, so a recycled view opens the item at its current
        // position. The item is read at click time and sent under "data".
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AnnounceDetailAty.class);
                intent.putExtra("data", mdatas.get(position));
                context.startActivity(intent);
            }
        });

        return itemView;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
