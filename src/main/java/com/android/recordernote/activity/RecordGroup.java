/*
 * One day's group in the record list: the header title, the folder deleted along with the group,
 * and its RecordItem rows.
 */
package com.android.recordernote.activity;

import java.io.File;
import java.util.ArrayList;

class RecordGroup {
    public String title;
    public File directory;
    public ArrayList records;
    public RecordGroup(String title, File directory, ArrayList records){
        this.title = title;
        this.directory = directory;
        this.records = records;
    }

}
