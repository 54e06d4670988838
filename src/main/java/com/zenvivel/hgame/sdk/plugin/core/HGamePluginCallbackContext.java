package com.zenvivel.hgame.sdk.plugin.core;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Answers one plugin call of the game page: the page's HGame.onResult(callbackId, result) gets
 * the result text.
 */
public class HGamePluginCallbackContext {
    private final WebView webView;
    private final String callbackId;

    public HGamePluginCallbackContext(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void sendResult(String result) {
        // quote turns both values into JavaScript string literals, so quotes or newlines in a
        // result cannot break the script.
        final String script = "HGame.onResult(" + JSONObject.quote(callbackId) + ","
                + JSONObject.quote(result) + ");";
        // Posted because callers such as the SDK's pay callback may run off the WebView's thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
