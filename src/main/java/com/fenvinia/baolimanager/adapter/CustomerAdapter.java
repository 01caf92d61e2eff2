/*
 * Shows customer records, each supplied as a map, in item_customer_list rows. getView inflates a
 * row only when no recycled view is passed in. It caches the row's four text views and icon in a
 * Zujian holder stored as the view's tag, then binds the map at that position by fixed keys.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;

import java.util.List;
import java.util.Map;

public class CustomerAdapter extends BaseAdapter {

    private Context context;					//运行上下文
    private LayoutInflater listContainer;		//视图容器
    /**
     * Each map is read under the keys content, addr, time and statue as Strings, and under image
     * as an Integer drawable resource id. The caller's list is kept by reference, so changes to it
     * show after notifyDataSetChanged.
     */
    private List<Map<String, Object>> data;					//数据集

    public CustomerAdapter(Context context, List<Map<String, Object>> data){
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.data = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Zujian zujian = null;
        // A recycled view already carries its holder in the tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            zujian = new Zujian();
            // 获取item_customer_list布局文件的视图
            convertView = listContainer.inflate(R.layout.item_customer_list, null);
            zujian.content = (TextView)convertView.findViewById(R.id.tv_customer_content);
            zujian.room = (TextView)convertView.findViewById(R.id.tv_customer_addr);
            zujian.time = (TextView)convertView.findViewById(R.id.tv_customer_time);
            zujian.statue = (TextView)convertView.findViewById(R.id.tv_customer_status);
            zujian.image = (ImageView)convertView.findViewById(R.id.iv_customer_icon);
            convertView.setTag(zujian);
        }else {
            zujian = (Zujian)convertView.getTag();
        }

//		根据position绑定数据
        zujian.content.setText((String)data.get(position).get("content"));
        zujian.room.setText((String)data.get(position).get("addr"));
        zujian.time.setText((String)data.get(position).get("time"));
        zujian.statue.setText((String)data.get(position).get("statue"));
        // A missing image entry unboxes null and throws, and a value of any other type fails the
        // cast.
        zujian.image.setImageResource((Integer) data.get(position).get("image"));

        return convertView;

    }
    public final class Zujian {
        public TextView content;
        public TextView room;
        public TextView time;
        public TextView statue;
        public ImageView image;
    }
}
