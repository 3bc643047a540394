/*
 * Accepts every entry whose name does not end in ".note", so note text files are skipped while
 * directories and recordings pass during the database import scan.
 */
package com.android.recordernote.data;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 此类实现录音笔记文件的过滤器
 */
class NoteFileFilter implements FilenameFilter {

    final NoteDatabaseHelper helper;

    NoteFileFilter(NoteDatabaseHelper helper) {
        this.helper = helper;
    }

    public boolean accept(File dir, String filename) {
        if (!(filename.endsWith(".note"))) {
            return true;
        } else
            return false;
    }

}
