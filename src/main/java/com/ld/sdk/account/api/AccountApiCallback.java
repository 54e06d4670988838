package com.ld.sdk.account.api;

/**
 * Receives the account service's response text; "" when there was none.
 */
public interface AccountApiCallback {
    /**
     * Treat an empty response as no result before parsing it.
     */
    public void onResult(String response);
}
