/*
 * Opens or creates the SQLite database named by DATABASE_NAME, which holds one download table of
 * transfer records: url, target file, total and downloaded sizes, state, mode, eTag, an image
 * blob, a type and three spare attach columns.
 */
package com.ld.sdk.account.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the next open run onUpgrade, which wipes the table.
     */
    private final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "dounload_db";

    public DownloadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists download ( _id integer primary key autoincrement , id integer, name String, url String , file String , totalsize long , downloadedsize long , state integer , mode integer, eTag String,image blob,type int, attach1 String, attach2 String, attach3 String );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the download table and recreates it empty, so every stored
        // record is lost; nothing is migrated.
        Log.d("android__log", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + "download");
        onCreate(db);
    }
}
