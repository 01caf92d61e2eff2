/*
 * Lists meter readings of one of two kinds, room (1) or public (2), taken from MeterReadManager's
 * cached lists. The constructor starts a refresh for its kind with organisation id 0. refreshData
 * and requestData take the kind and organisation id on each call; on success they set load-more
 * from hasMore, re-read the cached list, redraw and clear the RefreshLayout spinner. A failed
 * refresh only clears the spinner, while a failed page load also shows the message in a toast.
 * Tapping a row opens MobileMeterReadDetailAty only when its flag is 1.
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
import com.fenvinia.baolimanager.activity.MobileMeterReadDetailAty;
import com.fenvinia.baolimanager.logic.base.RequestDataListCallback;
import com.fenvinia.baolimanager.logic.meterread.MeterReadManager;
import com.fenvinia.baolimanager.model.MeterReadInfo;
import com.fenvinia.baolimanager.view.MobileMeterReadCellView;
import com.fenvinia.baolimanager.widget.SwipeRrefreshView.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileMeterReadAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until the first refresh succeeds. After that it is the list
     * the manager returns.
     */
    private List<MeterReadInfo> mdatas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private RefreshLayout layout;
    private int mType = 2;

    public MobileMeterReadAdapter(Context context, int type, RefreshLayout layout) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mType = type;
        this.layout = layout;
        // Construction starts a network refresh at once with organisation id 0, and rows appear
        // only when its callback runs.
        refreshData(type,0);
    }

    /**
     * Kind and organisation id come with each call, so they may differ from those given to the
     * constructor. A type other than 1 or 2 sends no request.
     */
    public void refreshData(int type,long oragnizationId) {
        switch (type) {
            case 1:
                MeterReadManager.shareInstance().refreshRoomMeterReadList(oragnizationId,new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        layout.setEnableLoadMore(hasMore);
                        mdatas.clear();
                        mdatas = MeterReadManager.shareInstance().loadRoomMeterReadList();
                        notifyDataSetChanged();
                        layout.setRefreshing(false);
                    }

                    // A failed refresh only stops the spinner and keeps the old rows, without the
                    // toast that a failed page load shows.
                    @Override
                    public void onFailure(String msg) {
                        layout.setRefreshing(false);
                    }
                });
                break;
            case 2:
                MeterReadManager.shareInstance().refreshPublicMeterReadList(oragnizationId,new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        layout.setEnableLoadMore(hasMore);
                        mdatas.clear();
                        mdatas = MeterReadManager.shareInstance().loadPublicMeterReadList();
                        notifyDataSetChanged();
                        layout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        layout.setRefreshing(false);
                    }
                });
                break;
        }
    }

    /**
     * Loads the next page for the given kind and organisation. On success the whole cached list is
     * read again rather than the page being appended.
     */
    public void requestData(int type,long organizitionId) {
        switch (type) {
            case 1:
                MeterReadManager.shareInstance().requestMoreRoomMeterReadList(organizitionId,new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        layout.setEnableLoadMore(hasMore);
                        mdatas = MeterReadManager.shareInstance().loadRoomMeterReadList();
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
            case 2:
                MeterReadManager.shareInstance().requestMorePublicMeterReadList(organizitionId, new RequestDataListCallback() {
                    @Override
                    public void onSuccess(boolean hasMore) {
                        layout.setEnableLoadMore(hasMore);
                        mdatas = MeterReadManager.shareInstance().loadPublicMeterReadList();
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

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mdatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions.
        return i;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {


        // Reuses convertView when one is given. The item layout's root must be a
        // MobileMeterReadCellView or the cast fails.
        MobileMeterReadCellView cellView = (MobileMeterReadCellView) (convertView == null ? inflater.inflate(R.layout.aty_mobile_read_meter_item, viewGroup, false) : convertView);
        cellView.resetView(mdatas.get(position));
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time. A value of 1 opens the detail screen with this
                // item; any other value, such as 0, only shows the toast "已抄表".
                if(mdatas.get(position).getHasCopyFlag()==1){
                    Intent intent = new Intent(context, MobileMeterReadDetailAty.class);
                    // Casting to Serializable selects the putExtra overload for Serializable
                    // values, and the item is sent under the key "meterdata".
                    intent.putExtra("meterdata", (Serializable) mdatas.get(position));
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context, "已抄表", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return cellView;
    }

}
