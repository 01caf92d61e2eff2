/*
 * Backs a list of meter-reading search results for either public or room meters. The owning
 * activity supplies the empty-result layout and the keyword, then calls refreshData. refreshData
 * asks MeterReadManager to fetch matches for an org id. On success it swaps in the loaded list,
 * toggles the empty view and hides the activity's progress. Each row is a MobileMeterReadCellView
 * that opens the detail screen for its item.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.activity.MobileMeterReadDetailAty;
import com.fenvinia.baolimanager.activity.MobileMeterReadSearchAty;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.meterread.MeterReadManager;
import com.fenvinia.baolimanager.model.MeterReadInfo;
import com.fenvinia.baolimanager.view.MobileMeterReadCellView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 抄表搜索适配器
 */
public class MobileMeterReadSearchAdapter extends BaseAdapter {

    private Context context;
    private List<MeterReadInfo> mdatas = new ArrayList<MeterReadInfo>();
    private LayoutInflater inflater;
    private int mType = 2;
    /**
     * Empty-result view. It must be set through setNoResult before refreshData's callbacks run,
     * since both success branches call setVisibility on it.
     */
    private LinearLayout noResult;
    /**
     * Search term passed to both manager queries. The request reads this field when refreshData is
     * called, so set it first.
     */
    private String keyword;

    public MobileMeterReadSearchAdapter(Context context, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mType = type;
    }

    public void setNoResult(LinearLayout noResult) {
        this.noResult = noResult;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    /**
     * 刷新数据
     *
     * @param type  类型：1 房间，2 公共
     * @param orgId 组织id
     */
    public void refreshData(int type, long orgId) {
        // Type 2 queries public meters and type 1 queries room meters. Any other value sends no
        // request and never calls hideProgress.
        switch (type) {
            case 2:
                MeterReadManager.shareInstance().refreshPublicSearchMeterReadList(orgId, this.keyword, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        noResult.setVisibility(View.GONE);
                        mdatas.clear();
                        // The old list is emptied, then the field is pointed at the manager's
                        // newly loaded public results. After notifyDataSetChanged, getCount and
                        // getView read from that new list.
                        mdatas = MeterReadManager.shareInstance().loadPublicSearchMeterReadList();
                        // Zero results shows the empty layout. Either way the list is told to
                        // redraw, so rows from the previous search disappear.
                        if (mdatas.size() < 1) {
                            noResult.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        } else {
                            noResult.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        }
                        ((MobileMeterReadSearchAty) context).hideProgress();
                    }

                    // On failure the current rows are left unchanged; the progress is hidden and
                    // the server message is shown as a short toast.
                    @Override
                    public void onFailure(String errMsg) {
                        ((MobileMeterReadSearchAty) context).hideProgress();
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 1:
                MeterReadManager.shareInstance().refreshRoomSearchMeterReadList(orgId, this.keyword, new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        mdatas.clear();
                        noResult.setVisibility(View.GONE);
                        // Same swap as the public branch, but reading the room search results.
                        mdatas = MeterReadManager.shareInstance().loadRoomSearchMeterReadList();
                        if (mdatas.size() < 1) {
                            noResult.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        } else {
                            noResult.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        }
                        ((MobileMeterReadSearchAty) context).hideProgress();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ((MobileMeterReadSearchAty) context).hideProgress();
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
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
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MobileMeterReadCellView cellView;
        if (convertView == null) {
            // Inflated against parent without attaching, so the item layout's params are honoured.
            // The cast requires that layout's root to be a MobileMeterReadCellView.
            cellView = (MobileMeterReadCellView) inflater.inflate(R.layout.aty_mobile_read_meter_item, parent, false);
        } else {
            cellView = (MobileMeterReadCellView) convertView;
        }
        cellView.resetView(mdatas.get(position));
        // A new listener replaces the recycled row's old one on every bind. This keeps each click
        // tied to the final position captured here.
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MobileMeterReadDetailAty.class);
                // The item travels as a Serializable extra under "meterdata". The cast throws
                // ClassCastException unless MeterReadInfo implements Serializable.
                intent.putExtra("meterdata", (Serializable) mdatas.get(position));
                context.startActivity(intent);
            }
        });
        return cellView;
    }
}
