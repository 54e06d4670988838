/*
 * Creates the user_db database at schema version 2, with a session table of saved account rows:
 * mobile, ids, name, password, email, money, auto-login flag, last login time and a bind-phone
 * flag.
 */
package com.ld.sdk.account.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class SessionDbHelper extends SQLiteOpenHelper {

    final LocalUserStore owner;

    public SessionDbHelper(LocalUserStore owner, Context context) {
        super(context, "user_db", null, 2);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists session ( _id integer primary key autoincrement , mobile String, user_id String, user_name String, old_id String, password String , email String , money integer, auto_login integer, last_login_time long, hide_bind_phone integer );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from any older version, such as 1 to 2, drops the session table and recreates
        // it empty, so saved accounts are lost.
        Log.d("android__log", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + "session");
        onCreate(db);
    }

}
