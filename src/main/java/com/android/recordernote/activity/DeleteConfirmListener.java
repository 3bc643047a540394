package com.android.recordernote.activity;

import android.view.View;

import com.android.recordernote.R;

class DeleteConfirmListener implements View.OnClickListener {
    final MainActivity activity;
    DeleteConfirmListener(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The confirm dialog appears only when activity.selectedItem is set. The popup closes
        // either way.
        if(activity.selectedItem!=null){
            activity.showDeleteConfirmDialog(activity.getString(R.string.delete_format_msg, activity.selectedItem.name));
        }
        if(activity.popupWindow!=null&&activity.popupWindow.isShowing()){
            activity.popupWindow.dismiss();
        }
    }

}
