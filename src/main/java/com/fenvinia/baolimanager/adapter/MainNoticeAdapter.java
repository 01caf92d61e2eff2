/*
 * Shows notices held as maps, with each row filling five text views from the keys "time", "class",
 * "room", "name" and "reason". Rows are recycled through a Zujian holder kept in the view's tag.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;

import java.util.List;
import java.util.Map;

public class MainNoticeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Each map must hold Strings, or nothing, under the five keys read in getView; any other value
     * type makes the casts there throw ClassCastException.
     */
    private List<Map<String, Object>> data;

    public MainNoticeAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Zujian zujian = null;
        if (convertView == null) {
            zujian = new Zujian();
            convertView = layoutInflater.inflate(R.layout.list_item_man_notice, null);
            zujian.times = (TextView) convertView.findViewById(R.id.tv_main_notice_time);
            zujian.clazz = (TextView) convertView.findViewById(R.id.tv_main_notice_class);
            zujian.room = (TextView) convertView.findViewById(R.id.tv_main_notice_room);
            zujian.name = (TextView) convertView.findViewById(R.id.tv_main_notice_person);
            zujian.reason = (TextView) convertView.findViewById(R.id.tv_main_notice_reason);

            // The holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(zujian);

        } else {
            zujian = (Zujian) convertView.getTag();
        }

        // All five fields are set on every bind, so a recycled row shows only this position's
        // values.
        zujian.times.setText((String) data.get(position).get("time"));
        zujian.clazz.setText((String) data.get(position).get("class"));
        zujian.room.setText((String) data.get(position).get("room"));
        zujian.name.setText((String) data.get(position).get("name"));
        zujian.reason.setText((String) data.get(position).get("reason"));

        return convertView;
    }

    /**
     * Holds a row's five text views, found once when the row is inflated.
     */
    public final class Zujian {
        public TextView times;
        public TextView clazz;
        public TextView room;
        public TextView name;
        public TextView reason;
    }
}
