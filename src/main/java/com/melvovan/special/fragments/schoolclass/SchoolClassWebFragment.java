/*
 * Shows one web page in a WebView, using a title, a display URL and a raw URL taken from the
 * fragment arguments. When the two URLs differ, GET requests to the raw URL's host are
 * intercepted, re-signed through UrlStringUtils and fetched with URLConnection, and the WebView
 * receives the fetched stream. As each page title arrives, the fragment's title bar is updated,
 * and so is a parent SchoolPlatFormMainFragment if one hosts it; both switch between a class-list
 * mode and a detail mode. The right toolbar button opens either a sort popup or a rules page, and
 * the sort popup can reload the remembered student-list URL with a sort path or save a screenshot
 * for sharing. onCreate must read the arguments before onCreateView builds the WebView and loads
 * url.
 */
package com.melvovan.special.fragments.schoolclass;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.events.WebBackEvent;
import com.melvovan.special.fragments.teaching.SchoolPlatFormMainFragment;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.WebViewScreenshot;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.widget.GradientProgressBar;
import com.melvovan.special.widget.dialog.ShareDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolClassWebFragment extends LoadFragment {

    /**
     * Title from the "web_title" argument; it is the fallback page title and the share dialog's
     * content text.
     */
    private String title;
    /**
     * First address loaded. A request for exactly this address is served from the signed rawUrl
     * instead, and when it equals rawUrl no request is intercepted at all.
     */
    private String url;
    /**
     * Unsigned address from the "raw_url" argument; its host decides which requests isPageHost
     * lets the interceptors re-sign.
     */
    private String rawUrl;
    private ShareDialog dialog;

    /**
     * First student-list URL seen since the last class-list page; the sort popup appends its sort
     * path to it, and updateTabsForUrl resets it on each class-list page.
     */
    private String classListUrl = "";

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    GradientProgressBar progressBar;

    @BindView(R.id.view_mask)
    View view_mask;

    @BindView(R.id.activity_school_run_rules)
    LinearLayout activitySchoolRunRules;

    /**
     * tipsView and popupWindow are built lazily by showSortPopup and dropped on class-list pages,
     * so the next popup is rebuilt with the records tab selected.
     */
    private View tipsView;
    private PopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // WebView.enableSlowWholeDocumentDraw only takes effect if called before any WebView is
        // created, so it runs before the layout is inflated.
        enableSlowDraw();
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_school_class);
        getTitleBarHelper().hideAll();
        // Registration is tied to the view; onDestroyView unregisters it, so each view creation
        // registers exactly once.
        EventBus.getDefault().register(this);
        initToolbar();
        showContent();
        // initWebView reads mWebView and finishes with loadUrl(url), so it runs last, after the
        // layout exists and the title bar is set up.
        initWebView();
        return view;
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, title, url and rawUrl all stay null.
        if (null != bundle) {
            title = bundle.getString("web_title");
            url = bundle.getString("web_url");
            rawUrl = bundle.getString("raw_url");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which the WebView navigation in initStateViews requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebBackEvent event) {
        initStateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in onDestroy, after onDestroyView has already unregistered from EventBus.
        destroyWebView();
        dismissDialog();
    }

    private void destroyWebView() {
        if (mWebView != null) {
            try {
                ViewParent parent = mWebView.getParent();
                // AdapterView does not support removeView and throws, so such a parent is left as
                // is.
                if (parent != null && !(parent instanceof AdapterView<?>)) {
                    ((ViewGroup) parent).removeView(mWebView);
                }

                mWebView.stopLoading();
                mWebView.removeAllViews();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // destroy is only called on API 18 and above.
                    mWebView.destroy();
                }
            } catch (Exception ignored) {

            }
            mWebView = null;
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so the next showDialog builds a new dialog with the new file path.
        dialog = null;
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // Reloads whatever page is current rather than loading url again.
        mWebView.reload();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // With LOAD_NO_CACHE, each load goes to the network, so sort reloads and signed URLs are
        // always fetched fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        mWebView.requestFocusFromTouch();
        mWebView.setDrawingCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP subresources on an HTTPS page are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response;
                if (TextUtils.equals(url, rawUrl)) {
                    response = super.shouldInterceptRequest(view, request);
                } else {
                    if (request != null && request.getUrl() != null) {
                        String scheme = request.getUrl().getScheme().trim();
                        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                            String targetUrl = request.getUrl().toString();
                            // Only same-host GETs are rewritten; other methods and hosts return
                            // the default immediately.
                            if (isPageHost(targetUrl) && "GET".equals(request.getMethod())) {
                                // Load the signed form of the page and hand its stream to the WebView
                                try {
                                    if (targetUrl.equals(url)) {
                                        targetUrl = UrlStringUtils.signUrl(rawUrl);
                                    } else {
                                        targetUrl = decodeUrl(targetUrl);
                                    }
                                    // From here on, the local name url shadows the field, so the
                                    // field is not reachable in this block.
                                    URL url = new URL(targetUrl);
                                    URLConnection connection = url.openConnection();
                                    String type = connection.getContentType();
                                    LogUtils.log("shouldInterceptRequest 1");
                                    // The MIME type is the content type up to the first semicolon,
                                    // so "text/html; charset=utf-8" becomes "text/html"; a missing
                                    // type defaults to "text/html". The encoding is always given
                                    // as utf-8.
                                    return new WebResourceResponse(
                                            type != null ? type.split(";")[0] : "text/html",
                                            "utf-8",
                                            connection.getInputStream()
                                    );
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                return super.shouldInterceptRequest(view, request);
                            }
                        }
                    }
                    LogUtils.log("shouldInterceptRequest 2");
                    // Reached for non-http schemes, null requests and failed fetches.
                    response = super.shouldInterceptRequest(view, request);
                }
                return response;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {
                WebResourceResponse response;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    response = super.shouldInterceptRequest(view, urlString);
                } else {
                    if (TextUtils.equals(url, rawUrl)) {
                        response = super.shouldInterceptRequest(view, urlString);
                    } else {
                        if (!TextUtils.isEmpty(urlString)) {
                            Uri uri = Uri.parse(urlString);
                            if (uri.getScheme() != null) {
                                String scheme = uri.getScheme().trim();
                                if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                                    if (isPageHost(urlString)) {
                                        try {
                                            String targetUrl;
                                            if (urlString.equals(url)) {
                                                targetUrl = UrlStringUtils.signUrl(rawUrl);
                                            } else {
                                                targetUrl = decodeUrl(urlString);
                                            }
                                            URL url = new URL(targetUrl);
                                            URLConnection connection = url.openConnection();
                                            String type = connection.getContentType();
                                            LogUtils.log("shouldInterceptRequest 4");
                                            return new WebResourceResponse(
                                                    type != null ? type.split(";")[0] : "text/html",
                                                    "utf-8",
                                                    connection.getInputStream()
                                            );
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
                        response = super.shouldInterceptRequest(view, urlString);
                    }
                }
                return response;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Whether the page shows the failed state or the content state depends on
                // connectivity when loading ends; offline, the title is also cleared.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    titleText.setText("");
                    showFailed();
                } else {
                    showContent();
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // On API 23 and below, if the current page is the first history entry and a
                // class-list page, tabs are refreshed here as well as from onReceivedTitle.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {

                    WebBackForwardList list = view.copyBackForwardList();
                    if (list != null && list.getCurrentIndex() == 0) {
                        if (isClassListPage(url)) {
                            updateTabsForUrl(mWebView);
                        }
                    }
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                titleText.setText("");
                showFailed();

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // updateTitle also calls updateTabsForUrl, so each page title that arrives drives
                // the tab switching.
                updateTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView progress runs from 0 to 100 and the bar expects a fraction, so 45
                // becomes 0.45.
                float d = newProgress / (float) 100;
                progressBar.setProgress(d);
            }
        });

        // When url differs from rawUrl, this first load is replaced by the signed rawUrl in the
        // interceptors.
        mWebView.loadUrl(url);
    }

    private boolean isClassListPage(String url) {
        // A case-sensitive substring test, so a "classStudentList" URL does not match.
        return url.contains("classList") || url.contains("gymClassList");
    }

    private boolean isPageHost(String targetUrl) {
        // An empty rawUrl or target disables interception, because the method returns false.
        if (TextUtils.isEmpty(rawUrl) || TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        String pageHost = Uri.parse(rawUrl).getHost();
        // Hosts are compared ignoring case; if rawUrl has no host, nothing matches.
        return !TextUtils.isEmpty(pageHost) && pageHost.equalsIgnoreCase(Uri.parse(targetUrl).getHost());
    }

    /**
     * Percent-decodes the URL once as UTF-8 and then signs it; student-list pages use
     * buildSignedUrlWithParams with both flags true, other pages use signUrl.
     * UnsupportedEncodingException is an IOException, so the callers' IOException catch handles
     * it.
     */
    private String decodeUrl(String targetUrl) throws UnsupportedEncodingException {
        if (targetUrl.contains("classStudentList") || targetUrl.contains("gymClassStudentList")) {
            targetUrl = UrlStringUtils.buildSignedUrlWithParams(URLDecoder.decode(targetUrl, "utf-8"), true, true);
        } else {
            targetUrl = UrlStringUtils.signUrl(URLDecoder.decode(targetUrl, "utf-8"));
        }
        return targetUrl;
    }

    private void initToolbar() {
        Point size = DisplayUtils.getScreenSize();
        int x = size.x;
        // Integer maths caps the title at half the screen width: on a 1080-pixel-wide screen, 5 *
        // 1080 / 10 gives 540 pixels.
        titleText.setMaxWidth(5 * x / 10);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setText(title);
        if (UrlStringUtils.allPresent(title) && title.equals("")) {
            rightText.setText("");
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.INVISIBLE);

        }
        rightImage.setVisibility(View.GONE);

        // The activity's ActionBar exists from API 11 onward; it is hidden there so only this
        // fragment's toolbar shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    protected void updateTitle(WebView view, String title) {
        // Online, the title is the page title, or the argument title if the page has none, or else
        // the app name. Offline, the title is cleared. Either way, tabs are updated afterwards.
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            if (UrlStringUtils.allPresent(title)) {
                titleText.setText(title);
            } else if (UrlStringUtils.allPresent(this.title)) {
                titleText.setText(this.title);
            } else {
                titleText.setText(AppContext.getAppName());
            }
        } else {
            titleText.setText("");
        }
        updateTabsForUrl(view);
    }

    private void updateTabsForUrl(WebView view) {
        String url = view.getUrl();

        LogUtils.log(" url = " + url);

        // On a student-list page, the first URL seen is kept as the sort base, but only while
        // UrlStringUtils.hasEmptyValue reports classListUrl empty; later sort reloads do not
        // overwrite it.
        if ((url.contains("classStudentList") || url.contains("gymClassStudentList"))) {
            if (UrlStringUtils.hasEmptyValue(new String[]{classListUrl})) {
                classListUrl = url;
            }
            rightText.setText("");
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }

        Fragment parentFragment = getParentFragment();
        // Class-list mode hides this fragment's bar, and in the parent it shows the tabs, enables
        // pager swiping and shows the parent's bar. It also forgets the sort base and the popup.
        if (isClassListPage(url)) {
            getTitleBarHelper().hideAll();
            if (parentFragment instanceof SchoolPlatFormMainFragment) {
                SchoolPlatFormMainFragment parent = (SchoolPlatFormMainFragment) parentFragment;
                ((MainActivity) parent.getActivity()).llTab.setVisibility(View.VISIBLE);
                parent.tabLayout.setVisibility(View.VISIBLE);
                parent.viewpager.setNoScroll(false);
                parent.getTitleBarHelper().showAll();
            }
            classListUrl = "";
            popupWindow = null;
            tipsView = null;
        } else {
            // Detail mode does the reverse: it shows this fragment's bar, hides the parent's tabs,
            // locks the pager and hides the parent's bar. llTab stays visible in both modes.
            getTitleBarHelper().showAll();
            if (parentFragment instanceof SchoolPlatFormMainFragment) {
                SchoolPlatFormMainFragment parent = (SchoolPlatFormMainFragment) parentFragment;
                ((MainActivity) parent.getActivity()).llTab.setVisibility(View.VISIBLE);
                parent.tabLayout.setVisibility(View.GONE);
                parent.viewpager.setNoScroll(true);
                parent.getTitleBarHelper().hideAll();
            }
        }
        LogUtils.log(" classListUrl = " + classListUrl);
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                // Tests the url argument, not the page now shown, so the choice between popup and
                // rules page is fixed when the fragment is created.
                if (url.contains("RunningData/classList") || url.contains("RunningData/gymClassList")) {
                    showSortPopup();
                } else {
                    // This local url shadows the field; the rules page opens signed, and the
                    // unsigned address is passed along with it.
                    String url = UrlStringUtils.signUrl(ApiUrls.CLASS_RULES_URL);
                    ActivityNavigator.openWebViewWithShare(activity, "", url, ApiUrls.CLASS_RULES_URL, false);
                }
                break;
            case R.id.default_tool_bar_imageview_back:
                // The back button steps back through the WebView's history.
                initStateViews();
                break;
        }
    }

    private void showSortPopup() {
        // Both masks appear with the popup, and the dismiss listener below hides them again
        // however the popup closes.
        maskView.setVisibility(View.VISIBLE);
        view_mask.setVisibility(View.VISIBLE);
        if (tipsView == null) {
            tipsView = InflaterUtils.inflate(R.layout.class_order_tips, null);
        }

        if (popupWindow == null) {
            // The popup is focusable, and its background drawable lets a touch outside it dismiss
            // it.
            popupWindow = new PopupWindow(tipsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            final TextView recordsTab = (TextView) tipsView.findViewById(R.id.tv_credits_records);
            final TextView ranksTab = (TextView) tipsView.findViewById(R.id.tv_credits_ranks);
            final TextView shotTab = (TextView) tipsView.findViewById(R.id.tv_credits_shot);

            recordsTab.setSelected(true);
            ranksTab.setSelected(false);
            shotTab.setSelected(false);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    view_mask.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                }
            });

            recordsTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    recordsTab.setSelected(true);
                    ranksTab.setSelected(false);
                    shotTab.setSelected(false);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // The sort reload appends "/sort/1" to the remembered student-list URL, so
                    // ".../classStudentList/5" becomes ".../classStudentList/5/sort/1", which is
                    // then signed and loaded.
                    String tempUrl = classListUrl.concat("/sort/1");
                    LogUtils.log(" sortByCount " + tempUrl);
                    tempUrl = UrlStringUtils.buildSignedUrlWithParams(tempUrl, true, true);
                    LogUtils.log(" sortByCount " + tempUrl);
                    mWebView.loadUrl(tempUrl);
                }
            });

            ranksTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    recordsTab.setSelected(false);
                    ranksTab.setSelected(true);
                    shotTab.setSelected(false);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Same as the records tab, but with sort path 2.
                    String tempUrl = classListUrl.concat("/sort/2");
                    LogUtils.log(" sortByNum " + tempUrl);
                    tempUrl = UrlStringUtils.buildSignedUrlWithParams(tempUrl, true, true);
                    mWebView.loadUrl(tempUrl);
                }
            });


            shotTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    recordsTab.setSelected(false);
                    ranksTab.setSelected(false);
                    shotTab.setSelected(true);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Saving the screenshot needs storage permission. If it is missing, permission
                    // is requested with code 1 and nothing is saved, so the user has to tap again
                    // after granting it.
                    int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        // The tab is disabled while the save runs synchronously, then re-enabled.
                        shotTab.setEnabled(false);
                        String filePath = WebViewScreenshot.saveWebViewScreenshot(activity, mWebView);
                        shotTab.setEnabled(true);
                        if (UrlStringUtils.allPresent(filePath)) {
                            ToastUtils.showTextToast(activity, "");
                            showDialog(filePath, true);
                        } else {
                            ToastUtils.showTextToast(activity, "");
                        }
                    }
                }
            });
        }
        // Shows the popup, anchored to the right toolbar text.
        showPopupWindow(tipsView, rightText);
    }

    private void showDialog(String filePath, boolean enableSdk) {
        // The dialog is created only once. Later calls show it with the first file path until
        // dismissDialog clears it.
        if (null == dialog) {
            dialog = new ShareDialog(activity);
            dialog.setShareTitle(getString(R.string.app_name));
            dialog.setShareContent(title);
            String address = "";
            dialog.setShareUrl(address);
            // When enableSdk is true, the file path is passed as the share id; otherwise it is
            // passed as the share image.
            if (enableSdk) {
                dialog.setUseSdk(enableSdk);
                if (UrlStringUtils.allPresent(filePath)) {
                    dialog.setShareId(filePath);
                }
            } else {
                if (UrlStringUtils.allPresent(filePath)) {
                    dialog.setShareImage(filePath);
                }
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showPopupWindow(View zhlbWindow, View topMenu) {
        int[] loc = ViewCaptureUtils.getPopupLocation(topMenu, zhlbWindow);
        // When no location can be worked out, the failure is reported and the popup is not shown.
        if (loc == null) {
            LogReporter.getInstance().report(new LogReport("showPopupWindow fail"));
            return;
        }

        // Both offsets are pulled back by 12 dp. The method relies on the field popupWindow, which
        // showSortPopup creates before calling it.
        int xoff = DisplayUtils2.dpToPx(12f);
        loc[0] -= xoff;
        loc[1] -= xoff;
        popupWindow.showAtLocation(rightText, Gravity.START | Gravity.TOP, loc[0], loc[1]);
    }

    public void initStateViews() {
        // At the first history entry, nothing happens.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    private void enableSlowDraw() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }
}
