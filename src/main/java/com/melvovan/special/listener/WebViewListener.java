package com.melvovan.special.listener;

import android.webkit.WebView;

/**
 * Page events from a WebView: URL loaded, title change, points update and submitted data; the
 * credits mall's login, copy, refresh and share requests.
 */
public interface WebViewListener {
    void onUrlLoaded(WebView webView,String url);

    void onTitleChanged(WebView webView, String title);

    void onPointsUpdated(WebView webView, String points);

    void onDataSubmitted(WebView webView, String html, String report, String questions, String correct);

    /** The mall page asks for a login; a listener that keeps no account does nothing. */
    default void onLoginClick(WebView webView, String currentUrl) {
    }

    /** The mall page hands over a code to copy. */
    default void onCopyCode(WebView webView, String code) {
    }

    /** The mall page asks to refresh a value of the app. */
    default void onLocalRefresh(WebView webView, String value) {
    }

    /** The share button: title, description, icon and link of the page. */
    default void onShareClick(WebView webView, String title, String desc, String icon, String link) {
    }
}
