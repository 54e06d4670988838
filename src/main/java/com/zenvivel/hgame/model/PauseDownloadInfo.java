package com.zenvivel.hgame.model;

import com.zenvivel.hgame.download.DownloadThread;

/**
 * A paused download as DownloadService stores it (JSON), with what a start Intent needs to resume.
 */
public class PauseDownloadInfo {
    public String url;
    public String path;
    public String name;
    public String etag;
    public long current;
    public long total;

    /**
     * Gson uses these field names as the stored JSON keys, so renaming a field breaks reading
     * pauses that were already saved.
     */
    public PauseDownloadInfo(DownloadThread.State state) {
        url = state.url;
        path = state.filePath;
        name = state.fileName;
        etag = state.eTag;
        current = state.currentBytes;
        total = state.totalBytes;
    }
}
