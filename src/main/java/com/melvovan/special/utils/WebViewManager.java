/*
 * Holds a lazily created shared instance that keeps one WebView reference. setupWebView stores the
 * view and applies script, cache, layout, image and font settings; destroy tears down the stored
 * view and clears the reference. The static destroyWebView tears down any given view without
 * touching the stored one.
 */
package com.melvovan.special.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

public class WebViewManager {
    private static WebViewManager instance;
    private WebView webView;

    public static WebViewManager getInstance() {
        if (instance == null) {
            instance = new WebViewManager();
        }
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(WebView webView) {
        this.webView = webView;

        // A plain WebViewClient makes link navigation load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        // 启用缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached resources are used even when expired, and the network is used only on a cache
        // miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        settings.setSupportZoom(false);
        // 设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);

        settings.setDomStorageEnabled(true);

        //设置text编码方式
        settings.setDefaultTextEncodingName("utf-8");
        int defaultFixedFontSize = settings.getDefaultFixedFontSize();
        // Sets the default font size to the default fixed font size with a floor of 15: 13 gives
        // 15, 16 gives 16.
        settings.setDefaultFontSize(defaultFixedFontSize >= 15 ? defaultFixedFontSize : 15);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public synchronized void destroy() {
        if (webView != null) {
            try {
                ViewParent parent = webView.getParent();
                // An AdapterView parent is skipped because AdapterView does not support removeView
                // and throws.
                if (parent != null && !(parent instanceof AdapterView)) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.removeAllViews();
                // The view is only destroyed on API 18 and above; on older versions it is only
                // detached and stopped.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.destroy();
                }
            } catch (Exception e) {
            }
            // Any exception during teardown is swallowed, so the reference is still cleared here.
            webView = null;
        }
    }

    /**
     * Synchronized on the class, so it does not share a lock with the instance method destroy;
     * only IllegalArgumentException is caught here.
     */
    public synchronized static void destroyWebView(WebView targetWebView) {
        if (targetWebView != null) {
            try {
                ViewParent parent = targetWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(targetWebView);
                }
                targetWebView.stopLoading();
                targetWebView.removeAllViews();
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    targetWebView.destroy();
                }
            } catch(IllegalArgumentException e) {
            }
        }
    }
}
