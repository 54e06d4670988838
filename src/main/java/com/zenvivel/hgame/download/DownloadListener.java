/*
 * Callbacks a DownloadThread makes from its run thread: progress for each chunk, then success,
 * error or pause.
 */
package com.zenvivel.hgame.download;

public interface DownloadListener {
    public void onProgress(long current, long total);

    public void onSuccess(DownloadBaseInfo downloadInfo);

    public void onError(String errorMessage);

    public void onPause(DownloadThread.State state);
}
