/*
 * Runs one HTTP download on its own thread into baseFilePath + baseFileName. When bytes are
 * already on disk, it resumes them with a Range request. run() reads and updates the shared
 * DownloadBaseInfo as it goes, so its currentBytes, totalBytes and headerETag always show the
 * latest response. stopCurrentDownload, called from another thread, only sets a flag. That flag
 * ends the copy loop and turns the outcome into onPause with a State snapshot; otherwise onSuccess
 * or onError follows. Every listener call is made on the download thread itself.
 */
package com.zenvivel.hgame.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads baseUrl to baseFilePath + baseFileName, going on from currentBytes when the server
 * still has the same file, and reports to its listener.
 */
public class DownloadThread extends Thread {
    /**
     * This is the caller's own object, updated in place, so the instance handed to onSuccess is
     * the one passed to the constructor.
     */
    private final DownloadBaseInfo info;
    private final DownloadListener listener;
    /**
     * Volatile so that a stop set on another thread is seen by the copy loop at its next check,
     * after at most one more buffer.
     */
    private volatile boolean stopped;

    /** Where a stopped download stands, enough to start it again from there. */
    public static class State {
        public String url;
        public String filePath;
        public String fileName;
        public String eTag;
        public long currentBytes;
        public long totalBytes;

        /**
         * Copies the six resume fields at the moment of the pause, so the snapshot does not change
         * if the DownloadBaseInfo is used again.
         */
        State(DownloadBaseInfo info) {
            url = info.baseUrl;
            filePath = info.baseFilePath;
            fileName = info.baseFileName;
            eTag = info.headerETag;
            currentBytes = info.currentBytes;
            totalBytes = info.totalBytes;
        }
    }

    public DownloadThread(DownloadBaseInfo info, DownloadListener listener, Context context) {
        this.info = info;
        this.listener = listener;
    }

    public void stopCurrentDownload() {
        stopped = true;
    }

    public void downloadInBackground() {
        info.inBackground = true;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // The path is plain concatenation, so baseFilePath must end with a separator.
            File file = new File(info.baseFilePath + info.baseFileName);
            file.getParentFile().mkdirs();
            // The resume point is the smaller of the recorded count and the file's real length.
            // For example, currentBytes 100000 with a 65536-byte file resumes at 65536. With no
            // file it starts at 0, whatever currentBytes says.
            long start = file.exists() ? Math.min(info.currentBytes, file.length()) : 0;
            connection = (HttpURLConnection) new URL(info.baseUrl).openConnection();
            // If-Range with the stored ETag makes the server send the whole file with 200 instead
            // of a part when the file has changed.
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
                if (!TextUtils.isEmpty(info.headerETag)) {
                    connection.setRequestProperty("If-Range", info.headerETag);
                }
            }
            // getResponseCode sends the request and blocks until the status line arrives.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                listener.onError("HTTP " + code + " for " + info.baseUrl);
                return;
            }
            // A 200 carries the whole body, because the range was ignored or the ETag no longer
            // matched, so writing restarts at offset 0.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            // Kept for the next resume; when the server sends no ETag this becomes null, and the
            // next resume goes without If-Range.
            info.headerETag = connection.getHeaderField("ETag");
            long length = connection.getContentLengthLong();
            // The total is the resume point plus the remaining body. For example, resuming at
            // 65536 with a 206 of length 196608 gives 262144. An unknown length gives -1.
            info.totalBytes = length < 0 ? -1 : start + length;
            info.currentBytes = start;
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            InputStream in = connection.getInputStream();
            try {
                // Truncating to the start point drops any bytes past it, or the whole old file on
                // a 200, so stale data cannot survive behind the new bytes.
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[8192];
                int n;
                // The flag is checked before each read, so a read already in progress is still
                // written and counted.
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.currentBytes += n;
                    listener.onProgress(info.currentBytes, info.totalBytes);
                }
            } finally {
                in.close();
                out.close();
            }
            if (stopped) {
                listener.onPause(new State(info));
            } else {
                listener.onSuccess(info);
            }
        } catch (Exception e) {
            listener.onError(e.toString());
        } finally {
            // Runs on every path, including the early return after a bad status code.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
