/*
 * Feeds MainActivity's expandable list from a list of RecordGroup, each holding RecordItem
 * children. Rows are recycled when possible. Each row is tagged with a GroupPosition or
 * ItemPosition so the long-click handler can tell them apart and look the data back up. Ids are
 * plain positions and not stable, so after each setGroups rows are matched to data by index.
 */
package com.android.recordernote.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.recordernote.R;

import java.util.ArrayList;

class RecordListAdapter extends BaseExpandableListAdapter{
    final MainActivity activity;
    /**
     * Starts empty, so all counts are zero before the first load.
     */
    ArrayList groups = new ArrayList();
    
    RecordListAdapter(MainActivity activity){
        this.activity = activity;
    }
    
    public void setGroups(ArrayList groups) {
        // The list is kept as given, not copied, and notifyDataSetChanged makes the view redraw
        // from it.
        this.groups = groups;
        this.notifyDataSetChanged();
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        RecordGroup group = (RecordGroup)groups.get(groupPosition);
        return group.records.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(activity);
            convertView = factory.inflate(R.layout.item_layout, parent,false);
        }
        RecordGroup group=(RecordGroup)this.getGroup(groupPosition);
        RecordItem item = (RecordItem)group.records.get(childPosition);
        TextView t = (TextView) convertView.findViewById(R.id.item_textview);
        TextView textView = (TextView)convertView.findViewById(R.id.item_note_textview);
        // Null content hides the note line with GONE, so rows without text take no extra height.
        if(item.content!=null){
            textView.setText(item.content);
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
        
        t.setText(item.name);
        View markView = convertView.findViewById(R.id.mark_view);
        
        // The row whose id equals activity.playedId gets the mark. INVISIBLE keeps its space so
        // rows stay aligned.
        if(item.id==activity.playedId){
            markView.setVisibility(View.VISIBLE);
        }else{
            markView.setVisibility(View.INVISIBLE);
        }
        
        // A fresh tag is set on every bind, because a recycled view may have shown another row.
        convertView.setTag(new ItemPosition(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        RecordGroup group = (RecordGroup)groups.get(groupPosition);
        return group.records.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(activity);
            convertView = factory.inflate(R.layout.item_group_layout, parent,false);
        }
        TextView tv = (TextView)convertView.findViewById(R.id.group_item_text);
        ImageView arrow = (ImageView)convertView.findViewById(R.id.group_item_arrow);
        RecordGroup group = (RecordGroup)this.getGroup(groupPosition);
        tv.setText(group.title);
        // Empty groups hide the arrow but keep its space. Otherwise the arrow picks the up or down
        // drawable from isExpanded.
        if(group.records.size()==0){
            arrow.setVisibility(View.INVISIBLE);
        }else{
            arrow.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(isExpanded?R.drawable.list_ic_arrow_up_selector:R.drawable.list_ic_arrow_down_selector);
        }
        // The index tag marks this as a group row for ItemLongClickListener.
        convertView.setTag(new GroupPosition(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever groups shift. False tells the list not to
        // rely on them.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
