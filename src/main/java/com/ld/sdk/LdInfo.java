package com.ld.sdk;

/**
 * The game's ids and secret, handed to SdkCenterManger.init.
 */
public class LdInfo {
    /**
     * Plain holder: the caller sets every field, and nothing here checks them.
     */
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
