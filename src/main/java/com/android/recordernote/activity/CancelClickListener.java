/*
 * Passes the fixed name "cancel.png" to TestActivity.saveDrawable each time the view it is set on
 * is clicked.
 */
package com.android.recordernote.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final TestActivity activity;
    
    CancelClickListener(TestActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.saveDrawable("cancel.png");
    }

}
