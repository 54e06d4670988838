/*
 * Keeps one row per user name in a SQLite "session" table through a process-wide instance.
 * saveSession writes by user name and stamps the login time. loadSessions reads every row back in
 * newest-first order, and getSession reads one row. Each public method is synchronized on the
 * instance, so reads and writes from different threads do not interleave.
 */
package com.ld.sdk.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ld.sdk.account.model.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions of the users that logged in on this device, in SessionDbHelper's session table.
 */
public class LocalUserStore {
    private static LocalUserStore instance;
    private final SessionDbHelper helper;

    private LocalUserStore(Context context) {
        // The application context is kept rather than the caller's, so the helper can outlive a
        // single activity.
        helper = new SessionDbHelper(this, context.getApplicationContext());
    }

    /**
     * Lazily creates the instance; only the context of the first call is used.
     */
    public static synchronized LocalUserStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalUserStore(context);
        }
        return instance;
    }

    /** Every stored session, the most recent login first. */
    public synchronized Session[] loadSessions() {
        Cursor cursor = helper.getReadableDatabase().query("session", null, null, null, null, null,
                "last_login_time desc");
        List<Session> sessions = new ArrayList<Session>();
        try {
            while (cursor.moveToNext()) {
                sessions.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return sessions.toArray(new Session[sessions.size()]);
    }

    /** Null when no session of that user name is stored. */
    public synchronized Session getSession(String userName) {
        Cursor cursor = helper.getReadableDatabase().query("session", null, "user_name=?",
                new String[] {userName}, null, null, null);
        try {
            // If several rows shared a user name, only the first the query returns would be read.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Stamps the session with the time and stores it, over the row of the same user name. */
    public synchronized void saveSession(Session session) {
        // The caller's object is changed too, so its lastLoginTime matches the stored row.
        session.lastLoginTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("mobile", session.mobile);
        // The numeric id is stored as text, and fromCursor parses it back; for example, 42 is
        // stored as "42".
        values.put("user_id", String.valueOf(session.sessionId));
        values.put("user_name", session.userName);
        values.put("password", session.password);
        values.put("email", session.email);
        values.put("money", session.money);
        values.put("auto_login", session.autoLogin);
        values.put("last_login_time", session.lastLoginTime);
        values.put("hide_bind_phone", session.hideBindPhone ? 1 : 0);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Update first, and insert only when no row had this user name, so a second save replaces
        // rather than duplicates. For example, saving "alice" twice leaves a single row with the
        // newer time.
        if (db.update("session", values, "user_name=?", new String[] {session.userName}) == 0) {
            db.insert("session", null, values);
        }
    }

    /**
     * getColumnIndexOrThrow throws when a column is missing, so the table must have every column
     * named here.
     */
    private static Session fromCursor(Cursor cursor) {
        Session session = new Session();
        session.mobile = cursor.getString(cursor.getColumnIndexOrThrow("mobile"));
        String userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
        // A null user_id reads as 0; non-numeric text makes parseInt throw.
        session.sessionId = userId == null ? 0 : Integer.parseInt(userId);
        session.userName = cursor.getString(cursor.getColumnIndexOrThrow("user_name"));
        session.password = cursor.getString(cursor.getColumnIndexOrThrow("password"));
        session.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
        session.money = cursor.getDouble(cursor.getColumnIndexOrThrow("money"));
        session.autoLogin = cursor.getInt(cursor.getColumnIndexOrThrow("auto_login"));
        session.lastLoginTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_login_time"));
        // Stored as 1 or 0 by saveSession; any other value reads as false.
        session.hideBindPhone = cursor.getInt(cursor.getColumnIndexOrThrow("hide_bind_phone")) == 1;
        return session;
    }
}
