/*
 * Hosts the game page in a single WebView, created on the first loadUrl and reused afterwards.
 * Each load swaps the WebView in as the content view and remembers the view shown before, so
 * showSplashView can put it back. The page's calls arrive on a background thread through
 * PluginBridge.execute. It reposts each call to the UI thread and hands it to onExecuteExtPlugin,
 * with a callback context bound to this WebView and the page's callback id. onExecuteExtPlugin
 * does nothing here unless a subclass overrides it.
 */
package com.zenvivel.hgame.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenvivel.hgame.Config;
import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;

/**
 * Shows the game page in a WebView in place of the splash. The page calls native functions
 * through the JavaScript object "HGame": HGame.execute(action, args, callbackId).
 */
public class HGameBaseActivity extends Activity {
    public static final String JS_INTERFACE_NAME = "HGame";

    private WebView mWebView;
    private View mSplashView;

    /**
     * Both core types open in the system WebView.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void loadUrl(String url, HGameBaseFactory.HGameCoreType type, boolean clearHistory) {
        if (mWebView == null) {
            mWebView = new WebView(this);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setUserAgentString(Config.getUserAgent(this));
            mWebView.addJavascriptInterface(new PluginBridge(), JS_INTERFACE_NAME);
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Only a first child that is not the WebView is saved, so a second loadUrl keeps the
        // original splash instead of overwriting it with the WebView.
        if (content.getChildCount() > 0 && content.getChildAt(0) != mWebView) {
            mSplashView = content.getChildAt(0);
        }
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    public void showSplashView() {
        if (mSplashView != null) {
            setContentView(mSplashView);
        }
    }

    public void onExecuteExtPlugin(String action, String args, HGamePluginCallbackContext callbackContext) {
    }

    public class PluginBridge {
        @JavascriptInterface
        public void execute(final String action, final String args, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onExecuteExtPlugin(action, args, new HGamePluginCallbackContext(mWebView, callbackId));
                }
            });
        }
    }
}
