/*
 * Builds MainActivity's day-grouped list in the background. Notes come from NoteManager in the
 * requested order, and each run of consecutive notes with the same day key becomes one
 * RecordGroup. The groups then replace the adapter's data on the UI thread. A progress dialog
 * covers the load, and the empty-list text shows only when no group was built.
 */
package com.android.recordernote.activity;

import android.os.AsyncTask;
import android.view.View;

import com.android.recordernote.R;
import com.android.recordernote.data.NoteData;
import com.android.recordernote.data.NoteManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

class LoadRecordsTask extends AsyncTask{
    final MainActivity activity;
    LoadRecordsTask(MainActivity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The sort flag comes from the first parameter. A missing or non-Boolean parameter falls
        // back to false.
        boolean ascend = (params!=null&&params.length>0&&params[0] instanceof Boolean)?(Boolean)params[0]
                    :false;
        List<NoteData> values = NoteManager.queryNotes(activity, ascend, -1);
        Iterator<NoteData> it = values.iterator();
        Calendar calendar = Calendar.getInstance();
        int lastDay = 0;
        int dayKey;
        ArrayList dataGroups = new ArrayList();
        ArrayList dataItems=null;
        while(it.hasNext()){
            NoteData note = it.next();
            dayKey = note.dayKey(calendar);
            // a new day starts a new group named after the note's folder
            if(lastDay!=dayKey){
                lastDay = dayKey;
                File group = new File(note.path).getParentFile();
                dataItems = new ArrayList();
                dataGroups.add(new RecordGroup(group.getName(), group, dataItems));
            }
            File file = new File(note.path);
            // dataItems is the same list the newest group holds, so each add here fills that
            // group.
            dataItems.add(new RecordItem(note.noteId, note.title, file, note.content, dayKey));
        }
        return dataGroups;
    }
    
    @Override
    protected void onPostExecute(Object result){
        activity.dismissProgressDialog();
        // Only a list result updates the screen, and an empty list shows the no-data text.
        if(result!=null&&result instanceof ArrayList){
            ArrayList groups = (ArrayList)result;
            if(groups.size()!=0){
                activity.noDataText.setVisibility(View.GONE);
            }else{
                activity.noDataText.setVisibility(View.VISIBLE);
            }
            activity.adapter.setGroups(groups);
        }
        super.onPostExecute(result);
    }
    
    @Override
    protected void onPreExecute(){
        activity.showProgressDialogById(R.string.dialog_load_msg);
        super.onPreExecute();
    }

}
