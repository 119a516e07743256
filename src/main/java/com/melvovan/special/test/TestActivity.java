/*
 * Shows a bundled HTML page in a WebView with JavaScript enabled, inside the layout given to the
 * LoadActivity base class, and reports success to that base class as soon as the load is started.
 */
package com.melvovan.special.test;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;

public class TestActivity extends LoadActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_test);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl("file:///android_asset/open_app.html");

        // Called right after loadUrl is issued rather than from a WebView callback, so it runs
        // before the page has finished loading.
        loadSuccess();
    }

    @Override
    public void reLoad() {
        super.reLoad();
    }

    @Override
    protected Releasable createPresenter() {
        // This screen has no presenter, so null is handed to the base class.
        return null;
    }
}
