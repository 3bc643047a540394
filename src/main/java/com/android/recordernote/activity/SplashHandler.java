/*
 * Leaves the splash screen when message 100 arrives, opening either SecurityActivity or
 * MainActivity. Other message codes are ignored.
 */
package com.android.recordernote.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.recordernote.util.PrefsHelper;

class SplashHandler extends Handler{
    final SplashActivity activity;
    SplashHandler(SplashActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg){
        switch(msg.what){
            case 100:{
                Intent intent = new Intent();
                // A stored password routes through SecurityActivity. Otherwise the app goes
                // straight to MainActivity.
                if (PrefsHelper.hasPassword(activity)) {
                    intent.setClass(activity, SecurityActivity.class);
                } else {
                    intent.setClass(activity, MainActivity.class);
                }
                activity.startActivity(intent);
                // Finishing the splash screen keeps it off the back stack, so pressing back on the
                // next screen does not return to it.
                activity.finish();
                break;
            }
        }
        
    }
}
