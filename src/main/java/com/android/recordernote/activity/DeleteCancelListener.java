/*
 * Closes MainActivity's delete confirmation without deleting anything; the activity keeps the
 * dialog and dismisses it.
 */
package com.android.recordernote.activity;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener{
    final MainActivity activity;
    DeleteCancelListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDeleteDialog();
    }

}
