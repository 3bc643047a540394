package com.android.recordernote.activity;

import android.view.View;

class RefreshListener implements View.OnClickListener{
    final MainActivity activity;
    
    RefreshListener(MainActivity activity){
        this.activity = activity;
    }
    


    @Override
    public void onClick(View v) {
        // Only dismisses the edit dialog. Nothing is refreshed here.
        activity.dismissEditDialog();   
    }

}
