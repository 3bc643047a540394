/*
 * Handles the popup's action button. It closes the popup if it is still showing, then opens
 * MainActivity's edit dialog.
 */
package com.android.recordernote.activity;

import android.view.View;

class PopupActionListener implements View.OnClickListener{
    final MainActivity activity;
    PopupActionListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(activity.popupWindow!=null&&activity.popupWindow.isShowing()){
            activity.popupWindow.dismiss();
        }
        activity.showEditDialog();
    }

}
