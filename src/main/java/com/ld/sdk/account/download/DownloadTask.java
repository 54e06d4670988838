package com.ld.sdk.account.download;

import android.content.Context;

/**
 * A download kept in DownloadManager's queue; its status is the stored state.
 */
public class DownloadTask extends DownloadBase {
    private final DownloadInfo info;
    int status;

    public DownloadTask(Context context, DownloadConfig config, DownloadInfo info) {
        this.info = info;
        // The task starts in the state last stored for it.
        this.status = info.state;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return info.mode;
    }

    /**
     * Writes the current status back into the same DownloadInfo it was built with and returns that
     * object.
     */
    public DownloadInfo toDownloadInfo() {
        info.state = status;
        return info;
    }
}
