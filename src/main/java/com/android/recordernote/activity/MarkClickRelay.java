/*
 * Forwards mark row clicks to the adapter's current itemClickListener, which is read at click
 * time. If none is set, clicks are ignored.
 */
package com.android.recordernote.activity;

import android.view.View;

class MarkClickRelay implements View.OnClickListener {
    final MarkAdapter adapter;
    
    MarkClickRelay(MarkAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        if(adapter.itemClickListener!=null){
            adapter.itemClickListener.onClick(v);
        }
    }

}
