/*
 * Opens PlayActivity for the tapped child row. The RecordItem comes from the list's own adapter,
 * and its file path, id and name travel as intent extras.
 */
package com.android.recordernote.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener{
    final MainActivity activity;
    
    ChildClickListener(MainActivity activity){
        this.activity = activity;
    }
    

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
            int groupPosition, int childPosition, long id) {
        RecordItem item = (RecordItem)parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        Intent intent = new Intent();
        intent.setClass(activity, PlayActivity.class);
        intent.putExtra("KEY_PLAY_FILE", item.file.getAbsolutePath());
        intent.putExtra("KEY_ID", item.id);
        intent.putExtra("KEY_NAME", item.name);
        activity.startActivity(intent);
        // RecordListAdapter marks the row whose id equals activity.playedId.
        activity.playedId = item.id;
        // Returning true consumes the click, so the list does no further handling of it.
        return true;
    }

}
