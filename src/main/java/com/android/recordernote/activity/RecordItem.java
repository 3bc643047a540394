/*
 * Plain holder that the list adapter's children are built from; the constructor fills every field,
 * and the fields stay public, so code of the package may change them later.
 */
package com.android.recordernote.activity;

import java.io.File;

/**
 * One recording of the list: its note's id, name and content, its file, and the day key of its
 * group.
 */
class RecordItem {
    public int id;
    public String name;
    public File file;
    public String content;
    public int dayKey;
    public RecordItem(int id, String name, File file, String content, int dayKey){
        this.id = id;
        this.name = name;
        this.file = file;
        this.content = content;
        this.dayKey = dayKey;
    }

}
