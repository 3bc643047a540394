/*
 * RecyclerView adapter for time marks held as Long seconds. Each row shows its time as mm:ss and
 * tags both the text and the cancel button with the raw value. Clicks on either go through one
 * shared MarkClickRelay to whatever itemClickListener is set. selectUpTo highlights a leading run
 * of marks, and setMarks replaces the data and drops the highlight.
 */
package com.android.recordernote.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.recordernote.R;

import java.util.ArrayList;
import java.util.List;

public class MarkAdapter extends RecyclerView.Adapter{
    private ArrayList marks;
    private List selectedMarks;
    View.OnClickListener itemClickListener;
    private View.OnClickListener internalClickListener = new MarkClickRelay(this);
    
    // seconds as mm:ss
    private String formatTime(long time){
        // Each digit is printed separately. 125 gives 0, 2, 0, 5, so "02:05". For 6000 the
        // minutes-tens value is 10, which prints "100:00".
        return String.format("%d%d:%d%d", time/60/10,(time/60)%10,(time%60)/10,(time%60)%10);
    }
    
    @Override
    public int getItemCount() {
        return marks==null?0:marks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMarkHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMarkHolder((MarkViewHolder)holder, position);
    }
    
    
    public void setItemClickListener(View.OnClickListener listener){
        this.itemClickListener = listener;
    }
    
    public void bindMarkHolder(MarkViewHolder holder, int position){
        Long value = (Long)marks.get(position);
        holder.timeView.setText(formatTime(value));
        holder.timeView.setOnClickListener(internalClickListener);
        // The tag carries the mark's value, so the outside click listener can tell which mark a
        // tapped view belongs to.
        holder.timeView.setTag(value);
        holder.cancelButton.setOnClickListener(internalClickListener);
        holder.cancelButton.setTag(value);
        if(selectedMarks!=null&&selectedMarks.contains(value)){
            holder.timeView.setSelected(true);
        }else{
            holder.timeView.setSelected(false);
        }
    }
    
    // selects all marks up to the given time
    public void selectUpTo(Long value){
        // n ends as the count of leading marks not greater than value. For marks [10, 20, 30] and
        // value 25, the loop stops at 30, so n = 2 and 10 and 20 are selected.
        int n=0;
        int size = marks==null?0:marks.size();
        Long l;
        for(n=0;n<size;n++){
            l = (Long)marks.get(n);
            if(value<l){
                break;
            }
        }
        // When n is 0, the earlier selection stays. A redraw happens only when the selected count
        // changes.
        if(n>0){
            if(selectedMarks==null||selectedMarks.size()!=n){
                selectedMarks = marks.subList(0, n);
                notifyDataSetChanged();
            }
        }
    }
    
    public void setMarks(ArrayList array){
        marks = array;
        selectedMarks = null;
        notifyDataSetChanged();
    }
    
    public MarkViewHolder createMarkHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mark_item_layout, parent,false);
        return new MarkViewHolder(itemView);
    }

}
