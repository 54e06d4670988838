package com.zenvivel.hgame.sdk.browser.base;

/**
 * The browser cores a game page can be opened in.
 */
public class HGameBaseFactory {
    /**
     * HGameBaseActivity.loadUrl opens both in the system WebView.
     */
    public enum HGameCoreType {
        SYSTEM_WEB_VIEW,
        X5_WEB_VIEW
    }
}
