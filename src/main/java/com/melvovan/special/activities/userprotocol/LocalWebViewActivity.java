/*
 * Shows a server-chosen web page in a WebView, picking the content by a page type from the
 * launching intent and defaulting to the user protocol. onCreate reads the title and type and asks
 * ProtocolPresenter to load. successGetWebContent stores the raw URL and its signed form, and only
 * then does initWebView configure the clients and load the signed URL. The WebViewClient re-signs
 * http/https requests whose URL contains "/v3/index.php" and whose signed URL is on the original
 * host, fetches them itself and returns the body as HTML. The back key, onBackPressed and the
 * toolbar back button step back through WebView history before closing, and the title and close
 * icon follow that history.
 */
package com.melvovan.special.activities.userprotocol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.response.WebViewEntity;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.WebViewManager;
import com.melvovan.special.widget.GradientProgressBar;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

/*
 * 网页展示页，加载webview。
 * 该类可支持多种需要展示在webview的页面内容。
 * 因此与之对应的设置了不同的展示类型，需要的在前一个页面传输过来。
 * 若不传输类型值，则默认为用户协议。
 */
public class LocalWebViewActivity extends LoadActivity implements UserProtocolContract.ViewContract {

    /**
     * Intent extra keys: TITLE gives a fallback page title, and WEB_TYPE selects which content the
     * presenter requests.
     */
    public static final String TITLE = "title";
    public static final String WEB_TYPE = "web_type";

    /*标识类型值
    * 用户协议为默认值，1
    * 机柜子页面说明2
    * 别的页面的页面值。
    * */
    public static final int WEB_TYPE_USER_PROTOCOL = 1;
    /**
     * Values for WEB_TYPE; ProtocolPresenter maps each one to an endpoint, and any other value
     * makes it report a load failure without sending a request.
     */
    public static final int WEB_TYPE_CABINET_DESCRIPTION = 2;
    public static final int WEB_TYPE_CABINET_ADVERTISEMENT = 3;
    public static final int WEB_TYPE_USER_POLICY = 4;

    /**
     * Assigned by LocalWebViewActivity_ViewBinding, which requires both views to exist in the
     * layout.
     */
    @BindView(R.id.protocol_web_view)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    GradientProgressBar progressBar;

    /**
     * Starts as the intent's title and is replaced by the server title in successGetWebContent;
     * updateTitle uses it when the page supplies no title.
     */
    private String pageTitle;
    /**
     * Signed form of originalUrl and the URL actually loaded; null until successGetWebContent
     * runs.
     */
    private String webUrl;
    /**
     * URL as returned by the server. Its host limits which requests are re-fetched, and it is
     * signed again whenever the page requests webUrl itself.
     */
    private String originalUrl;
    private int webType;

    private ProtocolPresenter presenter = new ProtocolPresenter(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the toolbar views below are touched.
        setCustomView(R.layout.activity_protocol);
        loadSuccess();
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra(TITLE);
        // If the extra is missing, the type falls back to 1, the user protocol.
        webType = intent.getIntExtra(WEB_TYPE, WEB_TYPE_USER_PROTOCOL);
        // The close icon is hidden when the title matches the user protocol title string.
        if (TextUtils.equals(pageTitle, getString(R.string.user_protocol_title))){
            closeImage.setVisibility(View.GONE);
        }
        rightText.setVisibility(View.GONE);
        presenter = new ProtocolPresenter(this);
        // The WebView is neither configured nor loaded here; that waits for the presenter to call
        // successGetWebContent.
        presenter.loadWebContent(webType);
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter to LoadActivity as a Releasable.
        return presenter;
    }

    /*
     * 初始化webview
     * */
    private void initWebView() {
        // Runs only from successGetWebContent, so webUrl and originalUrl are already set when the
        // clients below read them.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, compatibility mode lets an https page load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            // Used on API 21 and above. When signing leaves the URL unchanged (webUrl equals
            // originalUrl), no request is intercepted. A request is fetched here only if its
            // scheme is http or https, its URL contains "/v3/index.php" and its signed URL is on
            // originalUrl's host. A malformed URL or an I/O error falls back to default loading.
            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                if (TextUtils.equals(webUrl, originalUrl)){
                    return super.shouldInterceptRequest(webView, request);
                }
                if (request == null || request.getUrl() == null){
                    return super.shouldInterceptRequest(webView, request);
                }
                String schema = request.getUrl().getScheme().trim();
                if (!schema.equalsIgnoreCase("http") && !schema.equalsIgnoreCase("https")){
                    return super.shouldInterceptRequest(webView,request);
                }else {
                    String tryGetUrl = request.getUrl().toString();
                    if (!tryGetUrl.contains("/v3/index.php")){
                        return super.shouldInterceptRequest(webView,request);
                    }
                    try {
                        String tryGetUrl1;
                        // For the loaded page, the raw originalUrl is signed again rather than the
                        // already-signed webUrl.
                        if (tryGetUrl.equals(webUrl)){
                            tryGetUrl1 = UrlStringUtils.signUrl(originalUrl);;
                        }else {
                            // Other matching URLs are percent-decoded as UTF-8 before signing.
                            tryGetUrl = URLDecoder.decode(tryGetUrl, "utf-8");
                            tryGetUrl1 = UrlStringUtils.signUrl(tryGetUrl);
                        }
                        URL url = new URL(tryGetUrl1);
                        // A signed URL on any other host is left to the WebView's own loading.
                        if (!isOriginalHost(url)){
                            return super.shouldInterceptRequest(webView,request);
                        }
                        URLConnection connection = url.openConnection();
                        // The response is always labelled text/html in UTF-8, whatever the server
                        // sends.
                        return new WebResourceResponse("text/html", "utf-8", connection.getInputStream());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return super.shouldInterceptRequest(webView,request);
                }
            }

            /**
             * SSL证书校验失败时取消加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            // Overload for API levels below 21; from 21 it defers so that only the request-based
            // overload intercepts. It applies the same rules, but does not URL-decode the URL
            // before signing.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    return super.shouldInterceptRequest(view,url);
                }
                if (TextUtils.equals(webUrl, originalUrl)){
                    return super.shouldInterceptRequest(view, url);
                }
                if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme()==null){
                    return super.shouldInterceptRequest(view,url);
                }
                String schema = Uri.parse(url).getScheme().trim();
                if (!schema.equalsIgnoreCase("http") && !schema.equalsIgnoreCase("https")){
                    return super.shouldInterceptRequest(view,url);
                }
                if (!url.contains("/v3/index.php")){
                    return super.shouldInterceptRequest(view,url);
                }
                try {
                    String tryGetUrl;
                    if (url.equals(webUrl)){
                        tryGetUrl = UrlStringUtils.signUrl(originalUrl);
                    }else {
                        tryGetUrl = UrlStringUtils.signUrl(url);
                    }
                    // This local variable hides the field, so the field is only read in the
                    // comparison above.
                    URL webUrl = new URL(tryGetUrl);
                    if (!isOriginalHost(webUrl)){
                        return super.shouldInterceptRequest(view, url);
                    }
                    URLConnection connection = webUrl.openConnection();
                    return new WebResourceResponse("text/html", "utf-8", connection.getInputStream());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Network state is checked after every page finish: with no network the title
                // shows "未连接" and loadFailed runs; otherwise loadSuccess runs.
                if (!NetworkUtils.isNetworkAvailable(context)){
                    titleText.setText("未连接");
                    loadFailed();
                }else {
                    loadSuccess();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any error reported through this callback marks the page as not connected.
                titleText.setText("未连接");
                loadFailed();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView progress runs 0–100 and the bar takes a fraction, so 45 becomes 0.45f.
                progressBar.setProgress(newProgress / 100f);
            }
        });

        // Loads the signed URL, not the raw one.
        mWebView.loadUrl(webUrl);
    }

    private boolean isOriginalHost(URL url) {
        // Returns false for a null URL or host, for an empty originalUrl, or when originalUrl
        // cannot be parsed. Otherwise hosts are compared case-insensitively.
        if (url == null || url.getHost() == null || TextUtils.isEmpty(originalUrl)) {
            return false;
        }
        try {
            return url.getHost().equalsIgnoreCase(new URL(originalUrl).getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 更新网页标题
     *
     * @param title 标题
     */
    @SuppressWarnings("ConstantConditions")
    protected void updateTitle(String title) {
        // Title precedence: "未连接" with no network, otherwise the page title, then pageTitle, then
        // the app name.
        if (!NetworkUtils.isNetworkAvailable(context)){
            titleText.setText("未连接");
        }else {
            if (UrlStringUtils.allPresent(title)) {
                titleText.setText(title);
            } else if (UrlStringUtils.allPresent(pageTitle)) {
                titleText.setText(pageTitle);
            } else {
                titleText.setText(AppContext.getAppName());
            }
        }
        // 控制标题后面的按钮显示
        if (mWebView.copyBackForwardList().getCurrentIndex() < 1) {
            closeImage.setVisibility(View.INVISIBLE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网页可后退时后退，否则关闭页面
     */
    protected void handleBack() {
        // Even when canGoBack is true, a history of one entry or fewer closes the page instead of
        // going back.
        if (mWebView.canGoBack()) {
            if (mWebView.copyBackForwardList().getSize() <= 1){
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
        //返回事件
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Uses the same rules as handleBack. Returning true after goBack consumes the key so
            // the activity does not also handle it.
            if (mWebView.canGoBack()) {
                if (mWebView.copyBackForwardList().getSize() <= 1){
                    closeImage.setVisibility(View.INVISIBLE);
                    return super.onKeyDown(keyCode, event);
                } else {
                    closeImage.setVisibility(View.VISIBLE);
                    mWebView.goBack();
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Uses the same history rules as onKeyDown, with super.onBackPressed taking the place of
        // finish.
        if (mWebView.canGoBack()) {
            if (mWebView.copyBackForwardList().getSize() <= 1){
                closeImage.setVisibility(View.INVISIBLE);
                super.onBackPressed();
            } else {
                closeImage.setVisibility(View.VISIBLE);
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the WebView.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is handed to WebViewManager before the base class tears down.
        WebViewManager.getInstance().destroyWebView(mWebView);
        super.onDestroy();
    }

    @Override
    public void successGetWebContent(WebViewEntity data) {
        // Null data or an empty URL returns quietly: nothing loads and no failure is reported.
        if (data == null || TextUtils.isEmpty(data.url)){
            return;
        }
        originalUrl = data.url;
        webUrl = UrlStringUtils.signUrl(data.url);
        pageTitle = data.title;
        initWebView();
    }

    @OnClick({R.id.default_tool_bar_imageview_back,R.id.default_tool_bar_imageview_close})
    public void onClick(View view){
        switch (view.getId()){
            // The back button goes back through history first, while the close button finishes at
            // once.
            case R.id.default_tool_bar_imageview_back://返回按钮
                handleBack();
                break;
            case R.id.default_tool_bar_imageview_close://关闭按钮
                finish();
                break;
            default:
                break;
        }
    }
}
