/*
 * Makes leaving MainActivity take two back presses within 1.5 seconds. The first press shows a
 * toast and posts a delayed message 100. A second press before that message arrives cancels the
 * toast and finishes the activity.
 */
package com.android.recordernote.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.recordernote.R;

class BackPressHandler extends Handler{
    private boolean backReady = true;
    private Toast toast;
    final MainActivity activity;
    BackPressHandler(MainActivity activity){
        this.activity = activity;
    }
    
    public void handleBack(){
        if(!backReady){
            if(toast!=null){
                toast.cancel();
            }
            activity.finish();
        }else{
            // Any pending reset is removed first, so only one 1500 ms timer is alive and the
            // window counts from the latest first press.
            this.removeMessages(100);
            sendMessageDelayed(obtainMessage(100), 1500);
            backReady=false;
            toast = Toast.makeText(activity, R.string.toast_back_msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
    @Override
    public void handleMessage(Message msg){
        if(msg.what==100){
            backReady = true;
        }
        super.handleMessage(msg);
    }

}
