/*
 * Saves a finished recording as a note in the background, but only if the file at RecordActivity's
 * path exists. NoteManager.insertNote gets a title made from the file name, the duration, the
 * file's modified time and the marks joined with commas. A non-null result means success and calls
 * onNoteSaved, while null shows a failure toast.
 */
package com.android.recordernote.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.android.recordernote.R;
import com.android.recordernote.data.NoteManager;

import java.io.File;

class SaveRecordTask extends AsyncTask{
    final RecordActivity activity;
    SaveRecordTask(RecordActivity activity){
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // Stays null when the file is missing, and onPostExecute reports that as a failed save.
        Object value = null;
        File f = new File(activity.filePath);
        if(f.exists()){
            StringBuilder sb;
            if(activity.marks!=null&&activity.marks.length>0){
                sb=new StringBuilder();
                for(long l:activity.marks){
                    sb.append(l).append(",");
                }
                // Removes the trailing comma: marks 1500 and 3000 build "1500,3000," and become
                // "1500,3000".
                sb.deleteCharAt(sb.length()-1);
                // Underscores in the name become colons, so a file named a_b.amr gets the title
                // a:b.amr.
                value = Integer.valueOf(NoteManager.insertNote(activity, f.getName().replaceAll("_", ":"), "", activity.filePath, 
                        activity.duration, f.lastModified(), sb.toString()));
            }else{
                value = Integer.valueOf(NoteManager.insertNote(activity, f.getName().replaceAll("_", ":"), "", activity.filePath, 
                        activity.duration, f.lastModified(), ""));
            }
        }
        return value;
    }
    
    @Override
    protected void onPostExecute(Object result){
        activity.dismissProgressDialog();
        if(result!=null){
            activity.onNoteSaved();
        }else{
            Toast.makeText(activity, R.string.toast_save_fail, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
    
    @Override
    protected void onPreExecute(){
        activity.showProgressDialog(activity.getResources().getString(R.string.dialog_save_msg));
        super.onPreExecute();
    }

}
