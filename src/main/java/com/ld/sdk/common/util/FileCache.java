package com.ld.sdk.common.util;

import android.content.Context;

import java.io.File;

/**
 * Screenshots downloaded by PrePareCapture, in the app's cache.
 */
public class FileCache {
    private final File dir;

    public FileCache(Context context) {
        // The folder goes under getCacheDir, so the system may clear it when storage runs low.
        dir = new File(context.getCacheDir(), "capture");
        // The mkdirs result is not checked; a later write fails if the folder could not be made.
        dir.mkdirs();
    }

    /** The file for that URL of that app; it exists only once downloaded. */
    public File getFile(String url, int appId) {
        // For example, appId 7 and a URL whose hashCode is -1 give "7_ffffffff"; URLs with equal
        // hash codes share a file.
        return new File(dir, appId + "_" + Integer.toHexString(url.hashCode()));
    }
}
