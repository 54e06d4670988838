/*
 * Converts between DownloadInfo objects and database rows of the download table. fromCursor and
 * toValues must use the same column names, several of which differ from the field names.
 */
package com.ld.sdk.account.download;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps DownloadInfo to and from the download table of DownloadDbHelper.
 */
public class DownloadMapper {

    /**
     * Reads the cursor's current row; getColumnIndexOrThrow throws IllegalArgumentException if a
     * column is missing.
     */
    public DownloadInfo fromCursor(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        info.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        info.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        info.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        info.file = cursor.getString(cursor.getColumnIndexOrThrow("file"));
        // The columns are lower-case "totalsize" and "downloadedsize", unlike the field names.
        info.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("totalsize"));
        info.downloadedSize = cursor.getLong(cursor.getColumnIndexOrThrow("downloadedsize"));
        info.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
        info.mode = cursor.getInt(cursor.getColumnIndexOrThrow("mode"));
        info.eTag = cursor.getString(cursor.getColumnIndexOrThrow("eTag"));
        return info;
    }

    public ContentValues toValues(DownloadInfo info) {
        ContentValues values = new ContentValues();
        // The id is written too, so inserting these values sets the key instead of letting the
        // database assign one.
        values.put("id", info.id);
        values.put("name", info.name);
        values.put("url", info.url);
        values.put("file", info.file);
        values.put("totalsize", info.totalSize);
        values.put("downloadedsize", info.downloadedSize);
        values.put("state", info.state);
        values.put("mode", info.mode);
        values.put("eTag", info.eTag);
        return values;
    }
}
