/*
 * Immutable holder for one login's uid, timestamp and sign; PTHandler builds it on success, and
 * createIndexUrl puts all three, URL-encoded, into the game page's query.
 */
package com.zenvivel.hgame.model;

/**
 * The login data the SDK's LoginCallBack reports.
 */
public class UserLoginResult {
    private final String uid;
    private final String timestamp;
    private final String sign;

    public UserLoginResult(String uid, String timestamp, String sign) {
        this.uid = uid;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getUid() {
        return uid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
