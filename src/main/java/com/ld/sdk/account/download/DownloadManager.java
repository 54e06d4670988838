/*
 * Keeps an in-memory list of download tasks backed by the download table. The constructor opens
 * the writable database and builds one DownloadTask per stored row, resetting tasks whose status
 * was 0, 1 or 2 to 5. queueDownload saves a new task's record before adding the task, except in
 * mode 2, and updateTask rewrites an existing record matched by its url and file.
 */
package com.ld.sdk.account.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ld.sdk.account.db.DownloadDbHelper;
import com.ld.sdk.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private DownloadConfig config;
    /**
     * Shared raw list, returned as is by getTasks; it holds reloaded tasks first, then queued ones
     * in queue order.
     */
    private List tasks;
    private SQLiteDatabase database;

    public DownloadManager(Context context, DownloadConfig config) {
        tasks = new ArrayList();
        this.config = config;
        DownloadDbHelper helper = new DownloadDbHelper(context);
        database = helper.getWritableDatabase();
        loadDownloads(context);
    }

    private void loadDownloads(Context context) {
        if (database == null)
            return;
        Cursor cursor = database.query("download", null, null, null, null, null, null);
        // On an empty table moveToFirst returns false, so the loop is skipped and the cursor is
        // still closed.
        if (cursor.moveToFirst())
            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                DownloadInfo info = (new DownloadMapper()).fromCursor(cursor);
                DownloadTask task = new DownloadTask(context, config, info);
                switch (task.getStatus()) {
                    case 0:
                    case 1:
                    case 2:
                        task.status = 5;
                        break;
                }
                tasks.add(task);
            }
        cursor.close();
    }

    private boolean saveToLibrary(DownloadInfo task) {
        Logger.d("add to library -> " + task);
        if (database == null)
            return false;
        boolean result = false;
        ContentValues values = (new DownloadMapper()).toValues(task);
        // Rows are keyed by the url and file pair; updating first means a re-queued download
        // overwrites its record instead of adding a duplicate.
        String whereClause = "url=? and file=? ";
        String[] whereArgs = {task.url, task.file};
        long row_count = database.update("download", values, whereClause, whereArgs);
        Logger.d("update row_count -> " + row_count);
        // The result is true only when a new row was inserted; if the update matched an existing
        // row, it stays false and queueDownload rejects the task.
        if (row_count == 0) {
            long row_id = database.insert("download", null, values);
            Logger.d("insert return row_id -> " + row_id);
            if (row_id != -1)
                result = true;
        }
        return result;
    }

    public List getTasks() {
        return tasks;
    }

    public boolean queueDownload(DownloadTask task) {
        Logger.d("queueDownload-------------");
        // Mode 2 tasks are queued without being stored in the database
        if (task.getMode() == 2) {
            tasks.add(task);
            return true;
        }
        if (saveToLibrary(task.toDownloadInfo())) {
            tasks.add(task);
            return true;
        }
        return false;
    }

    protected boolean updateTask(DownloadInfo task) {
        if (database == null)
            return false;
        ContentValues values = (new DownloadMapper()).toValues(task);
        String whereClause = "url=? and file=? ";
        String[] whereArgs = {task.url, task.file};
        long row_count = database.update("download", values, whereClause, whereArgs);
        // True when at least one row matched; a record that was never saved, such as a mode 2
        // task's, gives false.
        return row_count >= 1;
    }
}
