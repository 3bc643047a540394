/*
 * A settings row described only by its title string resource id.
 */
package com.android.recordernote.activity;

class SettingItem {
    int titleResId;
    
    public SettingItem(int titleResId){
        this.titleResId = titleResId;
    }
}
