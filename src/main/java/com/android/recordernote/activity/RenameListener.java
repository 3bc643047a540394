package com.android.recordernote.activity;

import android.view.View;
import android.widget.EditText;

import com.android.recordernote.data.NoteManager;

class RenameListener implements View.OnClickListener{
    final MainActivity activity;
    final EditText text;
    RenameListener(MainActivity activity,EditText text){
        this.activity = activity;
        this.text = text;
    }
    
    @Override
    public void onClick(View v) {
        // The dialog closes even when no rename happens.
        activity.dismissEditDialog();
        if(activity.dataLoader!=null){
            String name = text.getText().toString();
            // An empty name passes this check and is saved.
            if(name!=null){
                int n = NoteManager.updateNote(v.getContext(), activity.dataLoader.id, null, name, null);
                // The list is refreshed only when at least one row changed.
                if(n>0){
                    activity.refreshList();
                }
            } 
        }
    }
}
