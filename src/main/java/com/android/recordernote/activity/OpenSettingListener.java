/*
 * Opens SettingActivity from MainActivity with an explicit intent on each click. The main screen
 * is not finished, so back returns to it.
 */
package com.android.recordernote.activity;

import android.content.Intent;
import android.view.View;

class OpenSettingListener implements View.OnClickListener{
    final MainActivity activity;
    
    OpenSettingListener(MainActivity activity){
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

}
