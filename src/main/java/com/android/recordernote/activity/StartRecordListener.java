/*
 * Opens RecordActivity from MainActivity with an explicit intent on each click. MainActivity stays
 * open beneath it.
 */
package com.android.recordernote.activity;

import android.content.Intent;
import android.view.View;

class StartRecordListener implements View.OnClickListener {
    final MainActivity activity;
    StartRecordListener(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RecordActivity.class);
        activity.startActivity(intent);
    }

}
