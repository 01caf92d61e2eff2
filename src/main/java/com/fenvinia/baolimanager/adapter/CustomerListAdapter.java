/*
 * Feeds an expandable list in which each group row is a ReportEvent and its child rows are the
 * OrderSummary entries in the inner list at the same index of the parallel child list. Group rows
 * show the one icon resource given at construction, together with the event's property and
 * customer names, content, creation time and status name. Child rows show an order's type,
 * content, explanation, urgency level and status. Both row kinds reuse recycled views through a
 * holder kept in the view's tag, and child rows can never be selected.
 */
package com.fenvinia.baolimanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinia.baolimanager.R;
import com.fenvinia.baolimanager.model.OrderSummary;
import com.fenvinia.baolimanager.model.ReportEvent;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends BaseExpandableListAdapter {

   /** 全部 未完成 已完成 */
   public static final int STATE_ALL = 0;
   public static final int STATE_UNFINISHED = 1;
   public static final int STATE_FINISHED = 2;
    protected static final String UNFINISHED_ACCEPT= "未受理";
    protected static final String DOING_HANDLER= "处理中";
    protected static final String FINISHED_ACCEPT= "已受理";
    protected static final String FINISHED_SEND= "已派单";
    protected static final String FINISHED= "已完成";

    private Context context;

   private int bitmapResource;

    private int eventStatusJudge;
    private int eventType;
    private long projectId;
   /**
    * Starts as an empty list, but the constructor always replaces it with the caller's list before
    * any view method can run, so this initial value is never read.
    */
   private List<ReportEvent> group = new ArrayList<ReportEvent>();
   /**
    * Must hold one inner list per entry of group, in the same order. A group index with no inner
    * list makes getChildrenCount, getChild and getChildView throw IndexOutOfBoundsException.
    */
   private List<List<OrderSummary>> child;

   /**
    * Keeps the caller's list references, not copies, so later edits to those lists show the next
    * time the list redraws, for example after notifyDataSetChanged.
    */
   public CustomerListAdapter(Context context, List<ReportEvent> group, List<List<OrderSummary>> child, int bitmapResource) {
      this.context = context;
      this.bitmapResource = bitmapResource;
      this.group = group;
      this.child = child;
   }

   @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the inner list by group index. With three events, child needs at least three
        // inner lists, and an empty inner list gives a group with no children.
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
       return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when items move or are removed; hasStableIds
        // reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      GroupHolder holder;
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.list_group_item_customer, null);
         holder = new GroupHolder();
         holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon_parent_list);
         holder.personTv = (TextView) convertView.findViewById(R.id.tv_person_parent_list);
         holder.contentTv = (TextView) convertView.findViewById(R.id.tv_type_parent_list);
         holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time_parent_list);
         holder.statueTv = (TextView) convertView.findViewById(R.id.tv_statue_parent_list);
         // Storing the holder in the tag lets the reuse branch below skip the findViewById
         // lookups.
         convertView.setTag(holder);
      } else {
         holder = (GroupHolder) convertView.getTag();
      }

      ReportEvent reportEvent = group.get(groupPosition);
      // Every group row gets the same icon, whatever the event is.
      holder.iconIv.setImageResource(bitmapResource);
      // The property and customer names are joined with two spaces, so "A" and "B" show as "A  B".
      holder.personTv.setText(reportEvent.getmPropertyName() +"  "+ reportEvent.getmCustomerName());
      holder.contentTv.setText(reportEvent.getContent());
      holder.timeTv.setText(reportEvent.getmCreateTime());
      holder.statueTv.setText(reportEvent.getmStatusName()
      );
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
      ChildHolder childHolder = null;
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.list_child_item_customer, null);
         childHolder = new ChildHolder();
         childHolder.typeTv = (TextView) convertView.findViewById(R.id.tv_type_child_list);
         childHolder.contentTv = (TextView) convertView.findViewById(R.id.tv_content_child_list);
         childHolder.adviceTv = (TextView) convertView.findViewById(R.id.tv_advice_child_list);
         childHolder.levelTv = (TextView) convertView.findViewById(R.id.tv_level_child_list);
         childHolder.statueTv = (TextView) convertView.findViewById(R.id.tv_statue_child_list);
         convertView.setTag(childHolder);
      } else {
         childHolder = (ChildHolder) convertView.getTag();
      }

      // Picks the order at childPosition inside the inner list that belongs to groupPosition.
      OrderSummary orderSummary = child.get(groupPosition).get(childPosition);
      childHolder.typeTv.setText(orderSummary.getmType());
      childHolder.contentTv.setText(orderSummary.getmContent());
      childHolder.adviceTv.setText(orderSummary.getmExplain());
      childHolder.levelTv.setText(orderSummary.getmUrgencyLevel());
      childHolder.statueTv.setText(orderSummary.getmStatus());
      return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps child rows from being selected through the list.
        return false;
    }

    /**
     * Caches the five views of a group row, found once when the row is inflated.
     */
    private class GroupHolder {
       ImageView iconIv;
       TextView personTv;
       TextView contentTv;
       TextView timeTv;
       TextView statueTv;
    }

    private class ChildHolder {
       TextView typeTv;
       TextView contentTv;
       TextView adviceTv;
       TextView levelTv;
       TextView statueTv;
    }
}
