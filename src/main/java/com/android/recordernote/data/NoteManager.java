/*
 * Static helpers that read and write note rows through the NoteProvider content URI, mapping them
 * to and from NoteData. Each operation first calls isAvailable, which returns the cached available
 * flag or runs NativeLibraryChecker. When that check fails, the operation logs and returns -1 or
 * an empty list. Rows are matched by an _id built into the selection string and sorted by
 * add_date.
 */
package com.android.recordernote.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * 此类实现了database的常用操作，包括增、删、改、查
 */
public class NoteManager {

    /**
     * Column order here does not matter to queryNotes, which looks up each index by name.
     */
    private static final String[] PROJECTION = {
            "title", "content", "_data", "_id", "duration", "add_date", "mark_data"
    };

    /**
     * Once set to true by NativeLibraryChecker it stays true, so later checks skip the class
     * lookup; while it is false, each call repeats the check.
     */
    static boolean available = false;

    public static boolean isAvailable(Context context) {
        return available || new NativeLibraryChecker(context).checkSpeexAvailable();
    }

    /**
     * 新增一条笔记
     */
    public static int insertNote(Context context, String title, String content, String data,
            long duration, long addDate, String mark) {
        // Returns 0 when the provider hands back a URI and -1 when the insert or the availability
        // check fails; the new row id is not returned.
        int res = -1;
        if (!isAvailable(context)) {
            Log.v("manager", "1");
        } else {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("content", content);
            values.put("_data", data);
            values.put("duration", duration);
            values.put("add_date", addDate);
            values.put("mark_data", mark);
            Uri uri = context.getContentResolver().insert(NoteProvider.CONTENT_URI, values);
            res = (uri != null) ? 0 : -1;
        }
        return res;
    }

    /**
     * 更新一条笔记
     */
    public static int updateNote(Context context, long id, String title, String content, String mark) {
        // A negative id returns -1 without touching the provider; otherwise the result is the
        // provider's count of updated rows.
        int res = -1;
        if (!isAvailable(context)) {
            Log.v("manager", "3");
        } else if (id >= 0) {
            ContentValues values = new ContentValues();
            // Null arguments leave their columns unchanged, so callers can update only the title,
            // content or marks.
            if (title != null) {
                values.put("title", title);
            }
            if (content != null) {
                values.put("content", content);
            }
            if (mark != null) {
                values.put("mark_data", mark);
            }
            res = context.getContentResolver().update(NoteProvider.CONTENT_URI, values,
                    "_id=" + id, null);
        }
        return res;
    }

    /**
     * 删除一条笔记
     */
    public static int deleteNote(Context context, long id) {
        int res = -1;
        if (!isAvailable(context)) {
            Log.v("manager", "2");
        } else {
            // No id check here: the selection targets one _id, and the count of deleted rows is
            // returned, 0 if none matched.
            res = context.getContentResolver().delete(NoteProvider.CONTENT_URI, "_id=" + id, null);
        }
        return res;
    }

    /**
     * 查询一条或多条笔记
     */
    public static ArrayList<NoteData> queryNotes(Context context, boolean ascend, int id) {
        ArrayList<NoteData> list = new ArrayList<NoteData>();
        if (!isAvailable(context)) {
            Log.v("manager", "4");
        } else {
            String selection = null;
            // A negative id selects every row; id 5 becomes the selection _id=5.
            if (id >= 0) {
                selection = "_id=" + id;
            }
            String sortOrder = "add_date" + (ascend ? " ASC" : " DESC");
            Cursor cursor = context.getContentResolver().query(NoteProvider.CONTENT_URI,
                    PROJECTION, selection, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                int iTitleIndex = cursor.getColumnIndex("title");
                int iContentIndex = cursor.getColumnIndex("content");
                int iDataIndex = cursor.getColumnIndex("_data");
                int iIdIndex = cursor.getColumnIndex("_id");
                int iAddDateIndex = cursor.getColumnIndex("add_date");
                int iDurationIndex = cursor.getColumnIndex("duration");
                int iMarkIndex = cursor.getColumnIndex("mark_data");
                list = new ArrayList<NoteData>();
                do {
                    NoteData data = new NoteData();
                    data.noteId = cursor.getInt(iIdIndex);
                    data.title = cursor.getString(iTitleIndex);
                    data.content = cursor.getString(iContentIndex);
                    data.path = cursor.getString(iDataIndex);
                    data.duration = cursor.getLong(iDurationIndex);
                    data.addTime = cursor.getLong(iAddDateIndex);
                    data.marks = cursor.getString(iMarkIndex);
                    list.add(data);
                } while (cursor.moveToNext());
            }
            // The cursor is closed even when it has no rows; an empty result returns the empty
            // list created above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
