/*
 * Plain holder for one download's stored fields, copied column by column by DownloadMapper.
 */
package com.ld.sdk.account.download;

/**
 * One row of the download table.
 */
public class DownloadInfo {
    public int id;
    public String name;
    public String url;
    public String file;
    public long totalSize;
    public long downloadedSize;
    public int state;
    public int mode;
    public String eTag;

    /**
     * Shows only url, file, state and mode; id, name, sizes and eTag are left out.
     */
    @Override
    public String toString() {
        return "DownloadInfo [url=" + url + ", file=" + file + ", state=" + state + ", mode=" + mode + "]";
    }
}
