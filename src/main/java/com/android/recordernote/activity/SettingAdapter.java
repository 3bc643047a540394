/*
 * Shows SettingActivity's items list as rows of titles. It reads the activity's list on every call
 * instead of keeping its own copy, so the count and rows follow whatever that list holds at the
 * time. Row ids are positions, and each row's text comes from the item's string resource id.
 */
package com.android.recordernote.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.recordernote.R;

class SettingAdapter extends BaseAdapter {
    final SettingActivity activity;
    
    SettingAdapter(SettingActivity activity) {
        this.activity = activity;
    }
    
    public SettingItem getEntry(int i) {
        return (SettingItem) activity.items.get(i);
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only new ones are inflated.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.setting_item_layout, parent, false);
        }
        SettingItem item = getEntry(position);
        TextView text = (TextView)convertView.findViewById(R.id.text_view_title);
        text.setText(item.titleResId);
        return convertView;
    }
}
