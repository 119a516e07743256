package com.melvovan.special.listener;

import android.webkit.WebView;

/**
 * Page events from a WebView: URL loaded, title change, points update and submitted data.
 */
public interface WebViewListener {
    void onUrlLoaded(WebView webView,String url);

    void onTitleChanged(WebView webView, String title);

    void onPointsUpdated(WebView webView, String points);

    void onDataSubmitted(WebView webView, String html, String report, String questions, String correct);
}
