/*
 * Shows the mobile inspection task list handed in at construction, one row per TaskListItemBean.
 * Each row shows the task number, title, date, state text and a state icon. Rows are recycled
 * through a ViewHolder stored as the view's tag.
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
import com.fenvinia.baolimanager.model.TaskListItemBean;

import java.util.List;

/**
 * 移动巡检任务adapter
 */
public class MoblieTaskAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is kept by reference. Changes made to it later must be followed by
     * notifyDataSetChanged before the list shows them.
     */
    private List<TaskListItemBean> mdatas;

    public MoblieTaskAdapter(Context context,List<TaskListItemBean> ds) {
        this.context = context;
        this.mdatas = ds;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        TaskListItemBean data = mdatas.get(position);
        // A new row inflates the layout and caches its five child views in a holder set as the
        // tag. Recycled rows read that tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.aty_mobile_task_list_item, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.tv_mobile_ins_task_list_item_date);
            holder.num = (TextView) convertView.findViewById(R.id.tv_mobile_ins_task_list_item_num);
            holder.state = (TextView) convertView.findViewById(R.id.tv_mobile_ins_task_list_item_state);
            holder.state_pic = (ImageView) convertView.findViewById(R.id.iv_mobile_ins_task_list_item_state_pic);
            holder.title = (TextView) convertView.findViewById(R.id.tv_mobile_ins_task_list_item_titile);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**判断 获取的图片样式*/
        if (data.getStatePic() == 1) {
            // statePic 1 picks the in-progress icon and 0 the not-started icon. Any other value,
            // such as 2 or -1, falls through to the finished icon.
            holder.state_pic.setImageResource(R.mipmap.mobile_task_ing);
        } else if (data.getStatePic() == 0) {
            holder.state_pic.setImageResource(R.mipmap.mobile_task_unstart);
        } else {
            holder.state_pic.setImageResource(R.mipmap.task_finished);
        }
        // Every field is rewritten on each bind, so a recycled row never keeps the previous task's
        // text.
        holder.num.setText(data.getTaskNum());
        holder.title.setText(data.getTaskTitle());
        holder.date.setText(data.getTaskDate());
        holder.state.setText(data.getState());
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter. One holder is attached to each inflated
     * row.
     */
    private static class ViewHolder {
        ImageView state_pic;
        TextView state;
        TextView title;
        TextView date;
        TextView num;
    }
}
