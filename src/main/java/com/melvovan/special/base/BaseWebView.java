/*
 * Wraps a WebView that loads one page, reports progress, title, start, finish, touches and errors
 * to a single PageLoadListener, and lets the page open a tapped image in an image pager. loadPage
 * stores the url and the initData string, turns on JavaScript and DOM storage, and registers the
 * image bridge and the chrome and view clients before loading the url. After each finished page, a
 * script gives every img an onclick that calls the bridge. When url and initData differ, requests
 * to the page's host whose url contains /v3/index.php are fetched here with a url from
 * UrlStringUtils.signUrl and returned as utf-8 HTML. destroy clears cookies, clients and cache.
 */
package com.melvovan.special.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;

public class BaseWebView extends WebView {
    /**
     * Receives every callback. Each call site checks it for null, so a page can load without a
     * listener, and a new listener replaces the old one.
     */
    private PageLoadListener pageListener;

    /**
     * Url given to loadPage. shouldInterceptRequest compares requests against it to spot the main
     * request, and isPageHost accepts its host.
     */
    private String url;
    /**
     * Second argument of loadPage. When it equals url, no request is intercepted. Otherwise a
     * request for exactly url is fetched from signUrl(content) instead, and content's host also
     * counts as a page host.
     */
    private String content;

    /**
     * Image urls tapped on any page of this view, in first-tap order and without duplicates.
     * Nothing in this class removes entries, so the pager gets every image tapped so far.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Assigned by every constructor. loadPage passes it to ImageBridge
     * and reads a string resource from it.
     */
    private Context context;

    /**
     * Page lifecycle callbacks. All of them are wired up by loadPage, so none fire before it runs.
     */
    public interface PageLoadListener {

        void onProgressChanged(int newProgress);

        void onPageStarted();

        void onPageLoaded(WebView webView);

        void onTitleReceived(String title);

        void onLoadError();

        boolean onTouched();

    }

    public BaseWebView(Context context) {
        // Chains to the two-argument constructor, which sets context.
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        this.context = context;
    }


    /**
     * WebView加载页面通知
     *
     * @param listener
     */
    public void setLoadURLListener(PageLoadListener listener) {
        // Must be set before loadPage to receive the early onLoadError for an empty url.
        this.pageListener = listener;
    }

    /**
     * WebView加载页面
     *
     * @param url
     */
    public void loadPage(String url, String initData) {
        // Both fields are stored before the empty check, so even a rejected call replaces the
        // values that interception compares against.
        this.content = initData;
        this.url = url;
        // When UrlStringUtils.hasEmptyValue reports the url as empty, the listener gets
        // onLoadError and no settings, clients or loads are applied.
        if (UrlStringUtils.hasEmptyValue(url)) {
            if (this.pageListener != null) {
                this.pageListener.onLoadError();
            }
            return;
        }

        final WebSettings localWebSettings = this.getSettings();
        // JavaScript must be on for the injected img onclick script and its calls into the bridge.
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_NEVER_ALLOW keeps an https page from loading http subresources.
            // The setting exists only on API 21+.
            localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Exposes the bridge to page scripts under the name held in R.string.imageListener. The
        // injected script calls window.imageListener, so that resource has to hold the same name.
        addJavascriptInterface(new ImageBridge(context),context.getString(R.string.imageListener));
        LogUtils.log("BaseWebView url = " + url);
        this.setWebChromeClient(new ProgressChromeClient());
        this.setWebViewClient(new PageViewClient());
        // Down, up and move events are passed to onTouched; any other action is ignored.
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        if (BaseWebView.this.pageListener != null) {
                            BaseWebView.this.pageListener.onTouched();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // handles clicks.
                return false;
            }
        });

        // Loads only after the clients are installed, so the first onPageStarted and the first
        // interception already go through them.
        this.loadUrl(url);
    }

    @Override
    public void destroy() {
        // The legacy sync manager must be created before its getInstance can be used.
        // removeAllCookie clears the whole app cookie store, not only this page's cookies.
        CookieSyncManager.createInstance(RunApplication.getInstance());
        android.webkit.CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Detaching the clients keeps late callbacks from reaching pageListener during teardown.
        this.setWebChromeClient(null);
        this.setWebViewClient(null);
        this.getSettings().setJavaScriptEnabled(false);
        this.clearCache(true);
        super.destroy();
    }

    /**
     * JS调用Android的方法
     *
     */
    private class ImageBridge{
        private Context context;
         public ImageBridge(Context context){
             this.context = context;
         }
        /**
         * Page JavaScript calls this on a WebView background thread with the src of the tapped
         * img. The url is added to imageUrls if new, its index is looked up, and the pager opens
         * on the full list at that index. For example, tapping a, then b, then a again opens [a,
         * b] at index 0.
         */
        @JavascriptInterface
        public void openImage(String url) {
            // 记录点击的图片，并以其下标打开图片浏览
            if (imageUrls != null) {
                if (!imageUrls.contains(url)) {
                    imageUrls.add(url);
                }
                int initialIndex = 0;
                int size = imageUrls.size();
                // After the add, the list holds url, so the loop always finds an index for it.
                if (size != 0) {
                    for (int i = 0; i < size; i++) {
                        if (url.equals(imageUrls.get(i))) {
                            initialIndex = i;
                            break;
                        }
                    }
                    ActivityNavigator.showImagePager(context, imageUrls, initialIndex);
                }
            }
        }
    }

    /**
     * Turns load errors into onLoadError and page start and finish into listener calls. It also
     * fetches some requests itself with a signed url.
     */
    public class PageViewClient extends WebViewClient {
        /**
         * On API 23 and above, the request-based overload calls super, which passes main-frame
         * errors on to this method. The version guard keeps that from producing a second
         * onLoadError.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && pageListener != null) {
                pageListener.onLoadError();
            }
        }

        /**
         * Only errors whose request url equals getUrl(), the WebView's current url rather than the
         * url field, are reported. A failing image or script therefore does not fail the whole
         * page.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.getUrl().toString().equals(getUrl())) {
                if (pageListener != null) {
                    pageListener.onLoadError();
                }
            }

        }

        /**
         * Every SSL error cancels the load and reports onLoadError; no certificate error is ever
         * proceeded past.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            if (pageListener != null) {
                pageListener.onLoadError();
            }
        }

        /**
         * Uses the same current-url filter for HTTP error responses; this callback exists only on
         * API 23 and above.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.getUrl().toString().equals(getUrl())) {
                if (pageListener != null) {
                    pageListener.onLoadError();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pageListener != null) {
                pageListener.onPageStarted();
            }
        }

        /**
         * The listener hears first, then the img script runs. The script runs again on every later
         * finished page, because handlers attached to one document are gone once the next one
         * loads.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageListener != null) {
                pageListener.onPageLoaded(view);
            }

            //添加imageBridge与javascript映射
            if (view != null) {
                injectImageClickScript();
            }
        }

        /**
         * API 21+ path, called off the UI thread. When url equals content, nothing is intercepted.
         * Otherwise an http or https request whose url contains /v3/index.php and whose host
         * matches passes through two rules: the main url is replaced by signUrl(content), and any
         * other url by signUrl of its decoded form. The body is then returned as text/html utf-8,
         * and a failure to build or open the url falls back to the default loader.
         */
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response;
            if (TextUtils.equals(BaseWebView.this.url, BaseWebView.this.content)) {
                response = super.shouldInterceptRequest(view, request);
            } else {
                if (request != null && request.getUrl() != null) {
                    String scheme = request.getUrl().getScheme().trim();
                    if (scheme.equalsIgnoreCase("http") ||
                            scheme.equalsIgnoreCase("https")) {
                        String url = request.getUrl().toString();
                        // A request that lacks the path or the host passes through unchanged.
                        if (!url.contains("/v3/index.php") || !isPageHost(url)) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        try {
                            if (url.equals(BaseWebView.this.url)) {
                                url = UrlStringUtils.signUrl(BaseWebView.this.content);
                            } else {
                                // Decoding can change the url's text, so the host test is repeated
                                // on the exact string that will be signed and fetched.
                                String decoded = URLDecoder.decode(url, "utf-8");
                                if (!isPageHost(decoded)) {
                                    return super.shouldInterceptRequest(view, request);
                                }
                                url = UrlStringUtils.signUrl(decoded);
                            }
                            URL u = new URL(url);
                            URLConnection connection = u.openConnection();
                            LogUtils.log("shouldInterceptRequest 1");
                            // Only the body stream is passed on. The MIME type and charset are
                            // fixed, and this connection's status and headers are not forwarded.
                            return new WebResourceResponse("text/html", "utf-8", connection.getInputStream());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LogUtils.log("shouldInterceptRequest 2");
                response = super.shouldInterceptRequest(view, request);
            }
            return response;
        }

        /**
         * On API 21 and above, the request-based overload above does the work, and its super call
         * reaches this method, so this branch just defers and nothing is fetched twice. Below 21
         * the same rules apply, except that a non-main url is signed as given, without decoding or
         * a second host check.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String urlStr) {
            WebResourceResponse response;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtils.log("shouldInterceptRequest 3");
                response = super.shouldInterceptRequest(view, urlStr);
            } else {
                if (TextUtils.equals(BaseWebView.this.url, BaseWebView.this.content)) {
                    response = super.shouldInterceptRequest(view, urlStr);
                } else {
                    if (!TextUtils.isEmpty(urlStr)) {
                        // A url without a scheme is never intercepted.
                        if (Uri.parse(urlStr).getScheme() != null) {
                            String scheme2 = Uri.parse(urlStr).getScheme().trim();
                            if (scheme2.equalsIgnoreCase("http") ||
                                    scheme2.equalsIgnoreCase("https")) {
                                if (urlStr.contains("/v3/index.php") && isPageHost(urlStr)) {
                                    try {
                                        if (urlStr.equals(BaseWebView.this.url)) {
                                            urlStr = UrlStringUtils.signUrl(BaseWebView.this.content);
                                        } else {
                                            urlStr = UrlStringUtils.signUrl(urlStr);
                                        }
                                        URL u = new URL(urlStr);
                                        URLConnection connection = u.openConnection();
                                        LogUtils.log("shouldInterceptRequest 4");
                                        return new WebResourceResponse("text/html", "utf-8", connection.getInputStream());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    LogUtils.log("shouldInterceptRequest 5");
                    response = super.shouldInterceptRequest(view, urlStr);
                }
            }
            return response;
        }
    }

    /**
     * Passes progress (0 to 100) and the page title on to the listener.
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (pageListener != null) {
                pageListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (pageListener != null) {
                pageListener.onTitleReceived(title);
            }
        }
    }

    private boolean isPageHost(String requestUrl) {
        String host = Uri.parse(requestUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (url != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
            return true;
        }
        return content != null && host.equalsIgnoreCase(Uri.parse(content).getHost());
    }

    /**
     * Only images in the document when this runs get the handler; images added later do not.
     */
    private void injectImageClickScript() {
        this.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imageListener.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }
}
