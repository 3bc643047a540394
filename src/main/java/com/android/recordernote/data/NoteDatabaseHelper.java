/*
 * Creates the notes table on first open and seeds it from recording files already on disk.
 * onCreate drops and recreates the table. listRecordFiles then walks the voice directory two
 * levels deep through NoteFileFilter. copyData inserts one row per entry found, inside a single
 * transaction. The version is fixed at 1 and onUpgrade does nothing, so the schema only changes
 * through a fresh database.
 */
package com.android.recordernote.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.recordernote.util.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * 此类实现录音笔记DB的帮助类
 */
public class NoteDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "NoteProvider";

    public static final String DB_TABLE = "DB_TABLE";

    public static final String DB_NAME = "NOTE_DB";

    /**
     * Database version passed to SQLiteOpenHelper; raising it would call onUpgrade, which leaves
     * the existing table as it is.
     */
    public static final int DB_VERSION = 1;

    public NoteDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table must exist before copyData inserts into it; a failed create is only logged,
        // and the inserts that follow then add no rows.
        createTable(db);
        copyData(db, listRecordFiles());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createTable(SQLiteDatabase db) {
        try {
            // Dropping first lets createTable run on a database that already has the table.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
            db.execSQL("CREATE TABLE "
                    + DB_TABLE
                    + "("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "title TEXT, "
                    + "content TEXT, "
                    + "_data TEXT, "
                    + "duration LONG, "
                    + "add_date LONG, "
                    + "mark_data TEXT " + ");");
        } catch (SQLException ex) {
            Log.e(TAG, "createTable ex:" + ex);
        }
    }

    /**
     * Walks two levels: each accepted child of the voice directory, then the accepted entries
     * inside it. Plain files directly under the root return null from listEntries and add
     * nothing.
     */
    private ArrayList listRecordFiles() {
        File rootDir = FileHelper.getVoiceDir();
        ArrayList result = new ArrayList();
        File[] dateDirs = listEntries(rootDir);
        if (dateDirs != null) {
            for (File file : dateDirs) {
                File[] files = listEntries(file);
                if (files != null) {
                    result.addAll(Arrays.asList(files));
                }
            }
        }
        return result;
    }

    private File[] listEntries(File rootDir) {
        File[] result = null;
        if (rootDir != null && rootDir.exists() && rootDir.isDirectory()) {
            // Entries are filtered by name only, so subdirectories pass as well as files;
            // listFiles returns null if the directory cannot be read.
            result = rootDir.listFiles(new NoteFileFilter(this));
        } else {
            Log.e(TAG, "listEntries dir error!");
        }
        return result;
    }

    private void copyData(SQLiteDatabase db, ArrayList list) {
        if (db == null || list == null) {
            Log.v(TAG, "copyData db == null || list == null");
            return;
        }
        ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            Iterator iterator = list.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    File file = (File) iterator.next();
                    values.clear();
                    // Underscores in the file name become colons in the title, so a_b is stored as
                    // a:b.
                    String title = file.getName().replaceAll("_", ":");
                    values.put("title", title);
                    values.put("_data", file.getAbsolutePath());
                    // add_date takes the file's modification time, and duration is stored as 0
                    // since the file is not decoded here.
                    values.put("add_date", file.lastModified());
                    values.put("duration", 0);
                    // content is left out when readNote returns null, so that column stays NULL
                    // for the row.
                    String note = FileHelper.readNote(file);
                    if (note != null) {
                        values.put("content", note);
                    }
                    values.put("mark_data", "");
                    db.insert(DB_TABLE, null, values);
                }
            }
            // Reached only if no insert threw; an exception skips it, so endTransaction rolls back
            // every row added so far.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "copy data e:" + e);
        } finally {
            db.endTransaction();
        }
    }

}
