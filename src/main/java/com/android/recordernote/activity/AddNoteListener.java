/*
 * Saves the edit dialog's text as the content of the list's selected note, then reloads the list
 * when the store reports a changed row; MainActivity owns both the dialog and the selection.
 */
package com.android.recordernote.activity;

import android.view.View;
import android.widget.EditText;

import com.android.recordernote.data.NoteManager;

class AddNoteListener implements View.OnClickListener{
    final MainActivity activity;
    final EditText text;
    AddNoteListener(MainActivity activity,EditText text){
        this.activity = activity;
        this.text = text;
    }
    
    @Override
    public void onClick(View v) {
        // The dialog closes even when no note is saved.
        activity.dismissEditDialog();
        // Without a selection there is no note id to update, so the typed text is dropped.
        if(activity.selectedItem!=null){
            String content = text.getText().toString();
            // An empty note passes this check and is saved.
            if(content!=null){
                int n = NoteManager.updateNote(v.getContext(), activity.selectedItem.id, null, content, null);
                // The list is refreshed only when at least one row changed.
                if(n>0){
                    activity.refreshList();
                }
            } 
        }
    }
}
