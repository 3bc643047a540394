/*
 * Deletes notes from NoteManager by id off the UI thread, behind a progress dialog. A RecordGroup
 * parameter deletes the note of each non-null record, a RecordItem deletes its own, and anything
 * else does nothing. When it finishes, the dialog closes and MainActivity reloads its list, which
 * it reaches through the owning DeleteClickListener.
 */
package com.android.recordernote.activity;

import android.os.AsyncTask;

import com.android.recordernote.R;
import com.android.recordernote.data.NoteManager;

import java.util.ArrayList;

class DeleteTask extends AsyncTask{
    final DeleteClickListener owner;
    DeleteTask(DeleteClickListener listener){
        this.owner = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if(params!=null&&params.length>0){
            if(params[0] instanceof RecordGroup){
                RecordGroup rg = (RecordGroup)params[0];
                if(rg!=null&&rg.records!=null){
                    ArrayList<RecordItem> data = rg.records;
                    for(RecordItem record:data){
                        if(record!=null){
                            NoteManager.deleteNote(owner.activity, record.id);
                        }
                    }
                }
            }else if(params[0] instanceof RecordItem){
                RecordItem item = (RecordItem)params[0];
                NoteManager.deleteNote(owner.activity, item.id);
            }
        }
        // The result is unused, so onPostExecute runs the same way whatever was deleted.
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result){
        owner.activity.dismissProgressDialog();
        owner.activity.refreshList();
        super.onPostExecute(result);
    }
    
    @Override
    protected void onPreExecute(){
        owner.activity.showProgressDialogById(R.string.dialog_delete_msg);
        super.onPreExecute();
    }
    
}
