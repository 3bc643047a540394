/*
 * Starts the delete or edit flow from a long press on the expandable list. A group row selects its
 * RecordGroup and asks for delete confirmation at once. A child row selects its RecordItem and
 * opens the action popup anchored on that row.
 */
package com.android.recordernote.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.recordernote.R;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final MainActivity activity;
    
    ItemLongClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // the view's tag tells a group row from a child row
        Object tag = view.getTag();
        // Both selections are cleared first, so DeleteClickListener sees only the one chosen by
        // this press.
        activity.selectedGroup = null;
        activity.selectedItem = null;
        if(activity.adapter!=null){
            if(tag instanceof GroupPosition){
                GroupPosition p = (GroupPosition)tag;
                activity.selectedGroup = (RecordGroup)activity.adapter.getGroup(p.groupIndex);
                activity.showDeleteConfirmDialog(activity.getString(R.string.delete_format_msg, activity.selectedGroup.title));
            }else if(tag instanceof ItemPosition){
                ItemPosition p = (ItemPosition)tag;
                activity.selectedItem = (RecordItem)activity.adapter.getChild(p.groupPosition, p.childPosition);
                activity.showPopup(view);
            }
        }
        return true;
    }
    
}
