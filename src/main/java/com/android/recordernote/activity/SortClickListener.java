/*
 * Flips the sort view's order, reloads MainActivity's list and stores the order in preferences.
 */
package com.android.recordernote.activity;

import android.view.View;

import com.android.recordernote.util.PrefsHelper;
import com.android.recordernote.view.SortView;

class SortClickListener implements View.OnClickListener{
    final MainActivity activity;
    
    SortClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean ascend = ((SortView)view).getAscend();
        ((SortView)view).setAscend(!ascend);
        activity.refreshList();
        // Uses the value from before the flip: a view that was ascending stores 2, otherwise 1.
        PrefsHelper.saveSortOrder(activity, ascend?2:1);
    }

}
