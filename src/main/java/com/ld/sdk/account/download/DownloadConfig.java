package com.ld.sdk.account.download;

/**
 * The settings DownloadManager hands each of its tasks; the tasks read none of them.
 */
public class DownloadConfig {
}
