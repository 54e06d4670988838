/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.ld.sdk.account.download;

public abstract class DownloadBase {
}
