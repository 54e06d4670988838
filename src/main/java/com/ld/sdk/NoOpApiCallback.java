/*
 * Callback that discards the server reply; reportGameInfo uses it.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.AccountApiCallback;

final class NoOpApiCallback implements AccountApiCallback {
    @Override
    public void onResult(String responseString) {
        /* no-op */
    }
}
