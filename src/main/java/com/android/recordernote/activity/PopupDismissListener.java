/*
 * Clears MainActivity's popup reference on dismissal, so later null checks treat the popup as
 * gone.
 */
package com.android.recordernote.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MainActivity activity;
    PopupDismissListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        activity.popupWindow = null;
    }
}
