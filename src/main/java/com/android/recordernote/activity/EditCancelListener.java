/*
 * Closes MainActivity's edit dialog and drops its text, leaving the stored note as it was.
 */
package com.android.recordernote.activity;

import android.view.View;

class EditCancelListener implements View.OnClickListener{
    final MainActivity activity;
    
    EditCancelListener(MainActivity activity){
        this.activity = activity;
    }
    


    @Override
    public void onClick(View v) {
        activity.dismissEditDialog();   
    }

}
