package com.zenvivel.hgame.download;

/**
 * What DownloadService asks a DownloadThread to fetch, and how far it got.
 */
public class DownloadBaseInfo {
    public String baseUrl;
    public String baseFilePath;
    public String baseFileName;
    public String headerETag;
    /**
     * currentBytes is where a resume starts. totalBytes is -1 when the server sends no length.
     */
    public long currentBytes;
    public long totalBytes;
    public boolean inBackground;
}
