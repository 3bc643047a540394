/*
 * Holds a mark row's time text and cancel button, found once when the row is inflated. MarkAdapter
 * can then rebind text, tags and listeners without searching the layout again.
 */
package com.android.recordernote.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.recordernote.R;

public class MarkViewHolder extends RecyclerView.ViewHolder {
    public TextView timeView;
    public ImageButton cancelButton;
    
    public MarkViewHolder(View itemView){
        super(itemView);
        timeView = (TextView)itemView.findViewById(R.id.time_text_view);
        cancelButton = (ImageButton)itemView.findViewById(R.id.cancel_button_view);
    }
}
