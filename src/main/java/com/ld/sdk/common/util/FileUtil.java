/*
 * Reads the SDK's saved data back from the device. The last user comes from the SharedPreferences
 * keys that UserPreference writes. The device id and init data come from small files in the app's
 * files directory, which readFile loads whole as UTF-8.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ld.sdk.account.model.LoginRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    /** The user that UserPreference kept, null when none. */
    public static LoginRecord getUserInfo(Context context) {
        SharedPreferences sp = SpUtils.prefs(context);
        // The name is the marker: without it no record is built, even if a password is stored.
        String name = sp.getString(UserPreference.KEY_NAME, null);
        if (name == null) {
            return null;
        }
        LoginRecord record = new LoginRecord(name, sp.getString(UserPreference.KEY_PASSWORD, null));
        // UserPreference stores the mobile number under the extra key.
        record.mobile = sp.getString(UserPreference.KEY_EXTRA, null);
        return record;
    }

    /** The device id stored on the device, null when none. */
    public static String getUtmaInfo(Context context) {
        return readFile(new File(context.getFilesDir(), "ld_utma"));
    }

    /** The init data kept on the device, null when none. */
    public static String getInitData(Activity activity) {
        return readFile(new File(activity.getFilesDir(), "ld_init_data"));
    }

    private static String readFile(File file) {
        // A missing path or a directory gives null, not an exception.
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the file's length when opened.
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    // One read may return fewer bytes than asked, so the loop repeats until the
                    // buffer is full or the stream ends.
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                // Only the bytes actually read are decoded, so a file that shrank while reading
                // gives a shorter string.
                return new String(data, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
