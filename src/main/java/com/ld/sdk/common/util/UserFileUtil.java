/*
 * Stores the saved accounts as JSON in a single "users" property of a properties file at a given
 * path. Every change reads the whole list, edits it in memory and writes the whole file back. Each
 * instance method is synchronized, and saveUser puts the newest login first.
 */
package com.ld.sdk.common.util;

import android.content.Context;

import com.ld.sdk.account.model.LoginRecord;
import com.ld.sdk.account.model.LoginRecordList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The saved accounts, kept in a properties file as the JSON of a LoginRecordList.
 */
public class UserFileUtil {
    private static final String KEY_USERS = "users";
    private static UserFileUtil instance;
    private final File file;

    private UserFileUtil(String path) {
        file = new File(path);
    }

    /**
     * A call with a different path replaces the shared instance, so later calls use the new file.
     */
    public static synchronized UserFileUtil getInstance(String path) {
        if (instance == null || !instance.file.getPath().equals(path)) {
            instance = new UserFileUtil(path);
        }
        return instance;
    }

    /** The saved accounts, the most recent first. */
    public synchronized ArrayList getUsers() {
        ArrayList users = new ArrayList();
        // A missing file throws and yields an empty list; records parsed before an error are still
        // returned.
        try {
            Properties properties = new Properties();
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            String json = properties.getProperty(KEY_USERS);
            if (json != null) {
                JSONArray list = new JSONObject(json).getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    LoginRecord record = new LoginRecord(item.getString("userName"), item.getString("password"));
                    // The times value is stored as text and parsed here; a non-numeric value ends
                    // the read at that record.
                    record.setTimes(Long.parseLong(item.getString("times")));
                    users.add(record);
                }
            }
        } catch (Exception e) {
            Logger.d("read users: " + e);
        }
        return users;
    }

    /** Adds the record, or replaces the one of the same user name, stamped with the time. */
    public synchronized void saveUser(LoginRecord record, Context context) {
        ArrayList users = getUsers();
        // Any earlier entry with this name is dropped, so each user name appears at most once.
        removeUser(users, record.userName);
        record.setTimes(System.currentTimeMillis());
        // Inserting at index 0 keeps the newest login at the head of the list.
        users.add(0, record);
        write(users);
    }

    public synchronized void deleteUser(LoginRecord record, Context context) {
        ArrayList users = getUsers();
        removeUser(users, record.userName);
        write(users);
    }

    private static void removeUser(ArrayList users, String userName) {
        // Walking backwards lets removals leave the not-yet-checked indices unchanged, so every
        // match is removed.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (((LoginRecord) users.get(i)).userName.equals(userName)) {
                users.remove(i);
            }
        }
    }

    private void write(ArrayList users) {
        LoginRecordList list = new LoginRecordList();
        list.setRecords(users);
        Properties properties = new Properties();
        // An empty list writes no "users" key, which getUsers reads back as an empty list.
        if (users.size() > 0) {
            properties.setProperty(KEY_USERS, list.toJson());
        }
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                // store rewrites the whole file, replacing every earlier property.
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.d("write users: " + e);
        }
    }
}
