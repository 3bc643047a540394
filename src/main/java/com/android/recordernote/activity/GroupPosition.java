/*
 * View tag on group rows that holds the group index for long-click lookup.
 */
package com.android.recordernote.activity;

public class GroupPosition {
    public int groupIndex;
    public GroupPosition(int groupIndex){
        this.groupIndex = groupIndex;
    }
}
