/*
 * Callbacks of a DownloadJob, both made on the job's pool thread.
 */
package com.ld.sdk.account.download;

public interface DownloadJobListener {
    /** state 4: done; 5: failed. */
    public void onDownloadStateChanged(DownloadJob job, int state);

    public void onDownloading(DownloadJob job, long downloadedSize);
}
