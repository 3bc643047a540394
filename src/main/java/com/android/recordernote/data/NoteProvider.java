/*
 * Content provider over NoteDatabaseHelper's single table, used by NoteManager. Every operation
 * ignores the URI and passes selection, arguments and sort order straight to SQLite, so callers
 * shape queries entirely through those strings. The database opens lazily on the first
 * getWritableDatabase call, and queries use the writable handle too.
 */
package com.android.recordernote.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 此类实现录音笔记的Provider
 */
public class NoteProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://NoteProvider");

    private NoteDatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete(NoteDatabaseHelper.DB_TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long res = db.insert(NoteDatabaseHelper.DB_TABLE, null, values);
        // Returns the request URI unchanged on success rather than one carrying the row id;
        // NoteManager only checks it for null.
        return res > 0 ? uri : null;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is created or opened when an operation first
        // needs it.
        dbHelper = new NoteDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.query(NoteDatabaseHelper.DB_TABLE, projection, selection, selectionArgs, null,
                null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.update(NoteDatabaseHelper.DB_TABLE, values, selection, selectionArgs);
    }

}
