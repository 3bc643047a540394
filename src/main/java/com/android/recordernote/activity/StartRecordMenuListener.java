/*
 * Opens RecordActivity from MainActivity with an explicit intent on each click, the same steps
 * StartRecordListener takes. MainActivity is not finished.
 */
package com.android.recordernote.activity;

import android.content.Intent;
import android.view.View;

class StartRecordMenuListener implements View.OnClickListener{
    final MainActivity activity;
    
    StartRecordMenuListener(MainActivity activity){
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RecordActivity.class);
        activity.startActivity(intent);
    }

}
