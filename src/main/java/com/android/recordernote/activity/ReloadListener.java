package com.android.recordernote.activity;

import android.view.View;

class ReloadListener implements View.OnClickListener{
    final MainActivity activity;
    ReloadListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the save dialog. Nothing is reloaded here.
        activity.dismissSaveDialog();
    }

}
