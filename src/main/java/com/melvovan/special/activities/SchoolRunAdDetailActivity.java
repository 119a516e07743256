/*
 * Shows a web page whose address comes in the Intent as web_url, with web_title as the fallback
 * title. onCreate reads the extras and sets up the base toolbar: a capped title width, hidden
 * close and right images, and a hidden action bar. It then loads the page in a WebView with
 * JavaScript enabled. The WebViewClient and WebChromeClient drive the progress bar and the base
 * load state, showing failure when the network is down or a load error arrives. They also keep the
 * title and close button in step with the page. Back presses and the toolbar back button step back
 * through the web history before leaving the screen.
 */
package com.melvovan.special.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.GradientProgressBar;

public class SchoolRunAdDetailActivity extends LoadActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    GradientProgressBar progressBar;

    /**
     * Fallback title from the Intent. It is used when the page reports no title, and as the
     * analytics page name.
     */
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_school_run_ad);
        readIntent();
        initToolBar();
        initWebView();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // After the base class handles its retry, this reloads the current page.
        mWebView.reload();
    }

    private void initWebView() {

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The network is checked once the page ends, so a page that finishes while offline
                // is still shown as failed.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    titleText.setText("");
                    loadFailed();
                } else {
                    loadSuccess();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error clears the title and switches the base to its failed state.
                titleText.setText("");
                loadFailed();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView progress runs from 0 to 100, while the bar takes a fraction; for
                // example, 45 becomes 0.45.
                progressBar.setProgress(newProgress / 100f);
            }
        });
        mWebView.loadUrl(url);
    }

    private void initToolBar() {
        final Point point = DisplayUtils.getScreenSize();
        // Caps the title at 70% of the screen width, for example 1080 * 7 / 10 = 756 px, on one
        // line with an ellipsis at the end.
        titleText.setMaxWidth(point.x * 7 / 10);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        closeImage.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        // getActionBar exists from API 11 onward, and the null check covers themes that have no
        // action bar.
        if (Build.VERSION.SDK_INT >= 11) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * Called for each title the page reports. With no network the title is cleared, and when the
     * page title is empty the Intent title is used. The close button appears only once the history
     * index is 1 or more, that is, after the user has moved past the first page.
     */
    protected void updateTitle(WebView view, String title) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            titleText.setText("");
        } else if (TextUtils.isEmpty(title)) {
            titleText.setText(this.title);
        } else {
            titleText.setText(title);
        }
        if (mWebView.copyBackForwardList().getCurrentIndex() < 1) {
            closeImage.setVisibility(View.INVISIBLE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("web_title");
        url = intent.getStringExtra("web_url");
        // A URL that hasEmptyValue flags shows a toast and finishes the activity.
        if (UrlStringUtils.hasEmptyValue(url)) {
            ToastUtils.showTextToast(this, "");
            finish();
        }
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_imageview_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_tool_bar_imageview_back:
                // The back button goes through initViews, which walks the web history before
                // closing.
                initViews();
                break;
            case R.id.default_tool_bar_imageview_close:
                finish();
                break;
        }
    }

    // Goes back in the web history, or closes the page when there is nothing to go back to
    protected void initViews() {
        if (mWebView.canGoBack()) {
            // With one history entry or fewer, there is no earlier page, so the screen closes.
            // Otherwise it goes back one page and keeps the close button visible.
            if (mWebView.copyBackForwardList().getSize() <= 1) {
                closeImage.setVisibility(View.INVISIBLE);
                finish();
            } else {
                closeImage.setVisibility(View.VISIBLE);
                mWebView.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same rule as initViews to the hardware back key. Returning true after goBack
        // consumes the event, and every other case falls through to the base onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                if (mWebView.copyBackForwardList().getSize() <= 1) {
                    closeImage.setVisibility(View.INVISIBLE);
                    return super.onKeyDown(keyCode, event);
                } else {
                    closeImage.setVisibility(View.VISIBLE);
                    mWebView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking runs only when an Intent title exists, so the analytics page name is never
        // empty.
        if (!TextUtils.isEmpty(title)) {
            Analytics.onPageStart(title);
        }
        Analytics.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(title)) {
            Analytics.onPageEnd(title);
        }
        Analytics.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops loading and detaches child views before destroy. The field is then nulled so the
        // destroyed WebView is not reused.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
}
