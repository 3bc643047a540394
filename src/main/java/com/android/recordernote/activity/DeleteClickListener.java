package com.android.recordernote.activity;

import android.view.View;

import com.android.recordernote.util.FileHelper;

class DeleteClickListener implements View.OnClickListener{
    final MainActivity activity;
    
    DeleteClickListener(MainActivity activity){
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        activity.dismissSaveDialog();   
        DeleteTask task = new DeleteTask(this);
        // A selected group takes priority over a selected item. Files are deleted here on the UI
        // thread, and DeleteTask removes the rows afterwards.
        if(activity.popupHelper!=null&&activity.popupHelper.directory!=null&&activity.popupHelper.directory.isDirectory()){
            FileHelper.deleteRecursively(activity.popupHelper.directory);
            task.execute(activity.popupHelper);
        }else if(activity.dataLoader!=null&&activity.dataLoader.file!=null){
            // For a single item, FileHelper.deleteNote runs first and then the recording file
            // itself is deleted.
            FileHelper.deleteNote(activity.dataLoader.file);
            activity.dataLoader.file.delete();
            task.execute(activity.dataLoader);
        }
    }

}
