/*
 * Carries out a confirmed delete. A selected group wins over a selected item, and its files are
 * removed right here during the click. A DeleteTask then deletes the matching notes by id in the
 * background.
 */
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
        activity.dismissDeleteDialog();   
        DeleteTask task = new DeleteTask(this);
        if(activity.selectedGroup!=null&&activity.selectedGroup.directory!=null&&activity.selectedGroup.directory.isDirectory()){
            FileHelper.deleteRecursively(activity.selectedGroup.directory);
            task.execute(activity.selectedGroup);
        }else if(activity.selectedItem!=null&&activity.selectedItem.file!=null){
            FileHelper.deleteNote(activity.selectedItem.file);
            activity.selectedItem.file.delete();
            task.execute(activity.selectedItem);
        }
    }

}
