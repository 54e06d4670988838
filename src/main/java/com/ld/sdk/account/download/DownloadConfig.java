package com.ld.sdk.account.download;

/**
 * The settings DownloadManager hands each of its tasks; the first commit reads none yet.
 */
public class DownloadConfig {
}
