/*
 * View tag on child rows that holds the group and child index for item lookup.
 */
package com.android.recordernote.activity;

public class ItemPosition {
    public int groupPosition;
    public int childPosition;
    public ItemPosition(int groupPosition, int childPosition){
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
}
