/*
 * Fetches one URL with an Apache HttpClient on the shared TaskExecutor pool and writes it to a
 * file. start queues the work. download streams the body into a sibling ".part" file and moves it
 * into place only once fully read. The listener is called from the pool thread, first with running
 * byte counts and then once with state 4 or 5.
 */
package com.ld.sdk.account.download;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one URL to a file on a background thread and reports to its listener.
 */
public class DownloadJob {
    /**
     * Reported when the file has been fully written and renamed into place.
     */
    public static final int STATE_DONE = 4;
    /**
     * Reported for any failure: no client, no parent directory, a status other than 200, a missing
     * body, an I/O error, or a failed rename.
     */
    public static final int STATE_FAILED = 5;

    private final Context context;
    private final String url;
    private final File file;
    private DownloadJobListener listener;
    private Object tag;

    public DownloadJob(Context context, String url, File file, int mode) {
        this.context = context;
        this.url = url;
        this.file = file;
    }

    public void setListener(DownloadJobListener listener) {
        this.listener = listener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void start() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // download runs on a pool thread, so every listener call below arrives off the
                // caller's thread.
                int state = download() ? STATE_DONE : STATE_FAILED;
                if (listener != null) {
                    listener.onDownloadStateChanged(DownloadJob.this, state);
                }
            }
        });
    }

    /** Fetches into a partial file, which becomes the file only when complete. */
    private boolean download() {
        HttpClient client = NetUtils.createHttpClient(context);
        // A null client or a parent directory that cannot be made fails before any request is
        // sent.
        if (client == null || !NetUtils.ensureParentDir(file)) {
            return false;
        }
        File part = new File(file.getPath() + ".part");
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            HttpEntity entity = response.getEntity();
            // Anything but 200 or an empty entity fails without creating the partial file.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || entity == null) {
                return false;
            }
            InputStream in = entity.getContent();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        // The count is cumulative: after chunks of 8192 and 100 bytes it reports
                        // 8192, then 8292.
                        listener.onDownloading(this, done);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            // The old file is removed first so the rename can put the complete file in its place;
            // until then a reader never sees a half-written target.
            NetUtils.deleteFile(file);
            return part.renameTo(file);
        } catch (Exception e) {
            // Any exception, including one while closing the streams, removes the partial file so
            // a retry starts from nothing.
            NetUtils.deleteFile(part);
            return false;
        }
    }
}
