/*
 * Hosts a web page in a WebView built in code, and keeps every open instance on a shared static
 * stack so pages can open deeper copies of this screen, return one level, or unwind to the first
 * one. onCreate reads the start URL from the intent, pushes the instance, then sets up the
 * toolbar, the WebView and its clients in that order, and only then loads. Links the page follows
 * go through handleUrl, and page scripts reach the app through a JavaScript bridge whose calls are
 * posted to the UI thread. Load errors are collected in a flag and turned into a success or
 * failure view once, on the first finished load. A single static listener, created on demand and
 * cleared when the last tracked page is destroyed, receives login, copy, refresh and share events.
 */
package com.melvovan.special.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.credits_rank.CreditRanksActivity;
import com.melvovan.special.activities.credits_rules.CreditRulesActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.listener.WebViewPointsListener;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.widget.GradientProgressBar;

import java.util.List;
import java.util.Stack;

public class CreditActivity extends LoadActivity {

    /**
     * Path fragment that, with IS_WAKEUP_LOGIN, makes onResume reload; it must appear after index
     * 0 of url, which any full URL satisfies.
     */
    public static final String INDEX_URI = "/chome/index";
    /**
     * Start URL of this page; replaced when a child returns result 100 with a new link, and
     * re-read from the intent when needsReload is set.
     */
    protected String url;
    protected WebView webView;
    @BindView(R.id.ll_web_view)
    LinearLayout llWebView;
    @BindView(R.id.progress_bar)
    GradientProgressBar progressBar;

    protected String shareTitle;
    protected String shareDesc;
    protected String shareLink;
    protected String shareIcon;

    /**
     * Shared across instances: built once from the first WebView's default agent plus a fixed
     * suffix, then applied to every later WebView.
     */
    private static String userAgent;
    /**
     * One listener for all instances; created by the first onCreate that finds it null and cleared
     * in onDestroy when no other tracked page remains.
     */
    public static com.melvovan.special.listener.WebViewListener creditsListener;
    /**
     * When true and url contains INDEX_URI, the next onResume reloads the page once and clears the
     * flag.
     */
    public boolean IS_WAKEUP_LOGIN = false;
    /**
     * Open instances in opening order: index 0 is the first page and the top is the newest;
     * static, so every instance works on the same stack.
     */
    private static Stack<CreditActivity> activityStack;
    /**
     * Always this instance; used as the Context inside listeners and as the entry removed in
     * onDestroy.
     */
    private CreditActivity currentActivity = this;
    /**
     * Set on the first page by a page above it; on the next onResume that page reloads the URL
     * from its own intent.
     */
    protected Boolean needsReload = false;
    /**
     * Used both as the request code for child pages and as the result code a child sends back with
     * a refresh link; onActivityResult reacts only to 100.
     */
    private int requestCode = 100;

    //============================当web loading 时, 需要进行 错误处理 begin=============

    private boolean loadError = false;
    /**
     * Together with loadError, which the error callbacks set, this makes only the first
     * onPageFinished choose between loadSuccess and loadFailed; later finishes only hide the
     * progress bar.
     */
    private boolean pageLoaded = false;//页面加载完成的标识

    //=============================end==============================================



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_credits);
        url = getIntent().getStringExtra("credits_url");
        // Without a start URL nothing is pushed or built; the screen shows a toast and closes.
        if (url == null) {
            ToastUtils.showTextToast(this, "");
            finish();
        } else {
            if (creditsListener == null) {
                creditsListener = new WebViewPointsListener();
            }
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            // Pushed before the WebView exists, so the stack-size check in onReceivedTitle already
            // counts this page.
            activityStack.push(this);
            initToolbar();
            // initViews must run before initWebClients, which attaches clients to the WebView
            // created there and starts the load.
            initViews();//初始化webView
            initWebClients();
            loadSuccess();//loading view 相关
        }
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    public void reLoad() {
        // Besides the base retry, reloads the page currently in the WebView.
        super.reLoad();
        if (webView != null) {
            webView.reload();//重新加载网页
        }
    }

    private void initToolbar() {
        titleText.setMaxLines(1);
        closeImage.setVisibility(View.INVISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");
        // getActionBar exists from API 11, so the platform action bar is hidden only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    protected void initViews() {
        // Built in code rather than inflated, sized to fill the container it is added to at the
        // end of this method.
        webView = new WebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        WebSettings webSettings = webView.getSettings();

        // From API 19 the WebView draws on a hardware layer, and remote web debugging is turned on
        // only for a debuggable build.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            int flag = getApplicationInfo().flags;
            // Masks the flags down to the debuggable bit; non-zero means the app is debuggable.
            flag &= ApplicationInfo.FLAG_DEBUGGABLE;
            if (flag != 0){
            WebView.setWebContentsDebuggingEnabled(true);}
        }
        // JavaScript must stay on, because the page calls the bridge and onResume runs script in
        // it.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);

        // Cookies are accepted through the process-wide CookieManager, so they are shared by every
        // instance.
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT > 8) {
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }

        webSettings.setSupportMultipleWindows(true);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        //启用webView缓存
        webSettings.setAppCacheEnabled(true);
        //启动数据库
        webSettings.setDatabaseEnabled(true);
        // DOM storage and the database let page scripts keep local data.
        webSettings.setDomStorageEnabled(true);

        llWebView.addView(webView);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebClients() {
        // Page scripts call the methods built in createJsBridge through this global name.
        webView.addJavascriptInterface(createJsBridge(), "duiba_app");

        // Computed only by the first instance; later WebViews reuse the stored agent.
        if (userAgent == null){
            userAgent = webView.getSettings().getUserAgentString() + "Duiba/1.0.8";
        }
        webView.getSettings().setUserAgentString(userAgent);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // On the only open page the right text, which opens the menu, is shown; on deeper
                // pages it gives way to the close icon, which finishes every open page.
                if (activityStack.size() == 1) {
                    rightText.setVisibility(View.VISIBLE);
                    closeImage.setVisibility(View.GONE);
                } else {
                    rightText.setVisibility(View.GONE);
                    closeImage.setVisibility(View.VISIBLE);
                }
                onPageTitleChanged(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The WebView reports 0 to 100 while the bar takes a fraction, so 45 becomes 0.45.
                progressBar.setProgress(newProgress / 100.0f);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app handled the link and it must not load
                // it itself.
                return handleUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Only the first finished load decides: with any recorded main-frame error it
                // shows the failure view, otherwise the content.
                if (!pageLoaded){
                    super.onPageFinished(view, url);
                    pageLoaded = true;
                    if (loadError) {
                        loadFailed();
                    } else {
                        loadSuccess();
                    }
                }

                // The bar shown in onPageStarted is hidden on every finish.
                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 this older callback is the only error report; from 23 the
                // request-based overload below takes over and counts only the main frame.
                if (Build.VERSION.SDK_INT < 23) {
                    loadError = true;
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed subresources such as images or frames do not mark the page as failed.
                if (request.isForMainFrame()){
                    loadError = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request and marks the page as failed.
                handler.cancel();
                loadError = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // Only an HTTP error status on the main document counts.
                if (request.isForMainFrame()){
                    loadError = true;
                }
            }
        });

        // Loading starts only after both clients and the user agent are set, so the first page
        // already gets them.
        webView.loadUrl(url);
    }

    /**
     * Exposes login, copyCode and localRefresh to page scripts. Bridge methods run off the UI
     * thread, so each posts its work to the WebView, and each does nothing while creditsListener
     * is null.
     */
    private Object createJsBridge() {
        Object jsBridge = new Object() {
            @JavascriptInterface
            public void login() {
                if (creditsListener != null){
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onLoginClick(webView, webView.getUrl());
                        }
                    });
                }
            }

            @JavascriptInterface
            public void copyCode(final String code) {
                if (creditsListener != null)
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                           creditsListener.onCopyCode(webView, code);
                        }
                    });

            }

            @JavascriptInterface
            public void localRefresh(final String value) {
                if (creditsListener != null)
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onLocalRefresh(webView, value);
                        }
                    });
            }
        };
        return jsBridge;
    }

    protected void goBack() {
        // Result 99 is not the 100 that onActivityResult handles, so the parent page only resumes;
        // back closes this page rather than stepping through WebView history.
        setResult(99,new Intent());
        finishActivity(this);
    }

    /**
     * The title goes to the toolbar; an empty title is treated as a failed page, any other shows
     * the content.
     */
    protected void onPageTitleChanged(WebView view, String title) {
        titleText.setText(title);
        if ("".equals(title)) {
            loadFailed();
        } else {
            loadSuccess();
        }
    }

    /**
     * Returns true when the app handled the link itself; a link identical to the start URL is
     * loaded again in the same view.
     */
    protected boolean handleUrl(WebView view, String url) {
        boolean consumed = false;
        Uri uri = Uri.parse(url);
        if (this.url.equals(url)) {
            view.loadUrl(url);
            consumed = true;
        } else if (url.startsWith("")) {
            Intent phoneIntent = new Intent("android.intent.action.DIAL", uri);
            startActivity(phoneIntent);
            consumed = true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(this)
                        .setMessage("")
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("",null).show();
            }
            consumed = true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            consumed = true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            String path = uri.getPath();
            if ("/client/dbshare".equals(path)) {
                String content = uri.getQueryParameter("content");
                if (creditsListener != null && content!=null){
                    // The share content is split on '|' and used only when exactly four parts come
                    // back, in title, description, icon, link order; e.g. "a|b|c|d" sets title a
                    // and link d.
                    String[] datas = content.split("\\|");
                    if (datas.length == 4){
                        setShareInfo(datas[0], datas[1], datas[2], datas[3]);
                    }
                }
                consumed = true;
            } else if ("/client/dblogin".equals(path)) {
                if (creditsListener != null)
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onLoginClick(webView, webView.getUrl());
                        }
                    });

                consumed = true;
            } else if (url.contains("dbnewopen")) {
                Intent intent = new Intent();
                intent.setClass(this, this.getClass());
                intent.putExtra("credits_url", url.replace("dbnewopen", "none"));
                startActivityForResult(intent, requestCode);
            } else if (url.contains("dbbackrefresh")) {
                String refreshUrl = url.replace("dbbackrefresh", "none");
                Intent intent = new Intent();
                intent.putExtra("credits_url", refreshUrl);
                setResult(requestCode, intent);
                finishActivity(this);
            } else if (url.contains("dbbackrootrefresh")) {
                String refreshUrl = url.replace("dbbackrootrefresh", "none");
                if (activityStack.size() == 1) {
                    finishActivity(this);
                } else {
                    CreditActivity creditActivity = activityStack.get(0);
                    creditActivity.needsReload = true;
                    finishUpActivity();
                }
            } else if (url.contains("dbbackroot")) {
                String backUrl = url.replace("dbbackroot", "none");
                if (activityStack.size() == 1) {
                    finishActivity(this);
                } else {
                    finishUpActivity();
                }
            } else if (url.contains("dbback")) {
                String backUrl = url.replace("dbback", "none");
                finishActivity(this);
            } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                startActivity(new Intent("android.intent.action.VIEW", uri));
                consumed = true;
            } else {
                view.loadUrl(url);
            }
            // Every http or https branch ends as consumed, including the fallback that loads the
            // link in this view.
            consumed = true;
        } else {
            PackageManager manager = getPackageManager();
            Intent action = new Intent(Intent.ACTION_VIEW);
            action.setData(uri);
            List list = manager.queryIntentActivities(action, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(action);
                consumed = true;
            }
        }
        return consumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result 100 from a child that closed with a refresh link is handled: the link
        // becomes this page's URL and loads, and a pending needsReload is dropped.
        switch (resultCode) {
            case 100:
                String creditUrl = intent.getStringExtra("credits_url");
                if (!TextUtils.isEmpty(creditUrl)) {
                    this.url = creditUrl;
                    webView.loadUrl(url);
                    needsReload = false;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks in order: a pending reload of the first page, a wake-up login on the index page,
        // and otherwise the page's optional onDBNewOpenBack hook, which runs on every other
        // resume.
        if (needsReload) {
            url = getIntent().getStringExtra("credits_url");
            webView.loadUrl(url);
            needsReload = false;
        } else if(IS_WAKEUP_LOGIN && url.indexOf(INDEX_URI) > 0){
            webView.reload();
            IS_WAKEUP_LOGIN = false;
        } else {
            // API 19 and above runs the script directly and ignores its return value; older
            // versions run it through a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object obj) {
                        handleResult((String) obj);
                    }

                    public void handleResult(String returnValue) {}
                });
            } else {
                webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        // Back is always consumed and closes this page through goBack instead of the WebView
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.goBack();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Parameter order is title, description, icon, link, which differs from the field order; the
     * share button passes them on in that same parameter order.
     */
    protected void setShareInfo(String shareTitle, String shareDesc, String shareIcon, String shareLink) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareLink = shareLink;
        this.shareIcon = shareIcon;
    }

    /**
     * Pops and finishes all but the bottom entry, so only the first page remains; with 4 pages, 3
     * are popped and finished.
     */
    public void finishUpActivity() {
        int size = activityStack.size();
        for (int i = 0; i < size - 1; i++) {
            CreditActivity creditActivity = activityStack.pop();
            creditActivity.finish();
        }
    }

    /**
     * Pops and finishes every tracked page.
     */
    public void finishAllActivity() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {//逐个移除
            CreditActivity creditActivity = activityStack.pop();
            creditActivity.finish();
        }
    }

    /**
     * Removes the page from the stack before finishing, so its onDestroy no longer finds it and
     * the checks there count only the remaining pages.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared listener when this is the last tracked page: size 1 if this page is
        // still on the stack, size 0 if it was already removed.
        if (creditsListener != null && activityStack.size() <= (activityStack.contains(this) ? 1 : 0)) {
            creditsListener = null;
        }
        // Drops this page from the stack when it was finished by a path that did not remove it.
        if (currentActivity != null && !(activityStack == null || activityStack.size() <= 0)){
            activityStack.remove(currentActivity);
        }
        // Stops and destroys the WebView before the base teardown, and nulls it so later calls
        // find no view.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_imageview_close, R.id.default_tool_bar_imageView_right, R.id.default_tool_bar_text_right})
    public void onClick(View view) {
        // The back icon closes this page, the right text opens the menu, the close icon finishes
        // every page, and the right image passes the share fields, null until a share link sets
        // them, to the listener.
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                this.goBack();
                break;
            case R.id.default_tool_bar_text_right:
                showMoreMenu();
                break;
            case R.id.default_tool_bar_imageview_close:
                finishAllActivity();
                break;
            case R.id.default_tool_bar_imageView_right:
                if (creditsListener != null) {
                    creditsListener.onShareClick(webView, shareTitle, shareDesc, shareIcon, shareLink);
                }
                break;
        }
    }

    /**
     * Created by showMoreMenu on first use and reused afterwards.
     */
    private View menuView;
    private PopupWindow menuPopup;
    /**
     * 点击更多 弹框
     */
    private void showMoreMenu() {
        // The menu view and popup are built once; later taps only position and show them again.
        if (menuView == null) {
            menuView = InflaterUtils.inflate(R.layout.credits_menu_tips,null);
        }
        if (menuPopup == null){
            // Focusable popup; the background drawable lets a touch outside dismiss it.
            menuPopup = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
            menuPopup.setBackgroundDrawable(new ColorDrawable());
            //积分规则
            TextView creditsRuleBtn = (TextView) menuView.findViewById(R.id.tv_credits_rules);
            creditsRuleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each item dismisses the popup before opening its screen, so the menu is not
                    // left open behind it.
                    if(menuPopup!=null && menuPopup.isShowing()){
                        menuPopup.dismiss();
                    }
                    startActivity(new Intent(currentActivity,CreditRulesActivity.class));
                }
            });
            //积分记录
            TextView creditsRecordBtn = (TextView) menuView.findViewById(R.id.tv_credits_records);
            creditsRecordBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(menuPopup!=null && menuPopup.isShowing()){
                        menuPopup.dismiss();
                    }
                    ActivityNavigator.openCreditRecord(CreditActivity.this);
                }
            });
            //积分排行
            TextView creditsRankBtn = (TextView) menuView.findViewById(R.id.tv_credits_ranks);
            creditsRankBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(menuPopup!=null && menuPopup.isShowing()){
                        menuPopup.dismiss();
                    }
                    startActivity(new Intent(currentActivity,CreditRanksActivity.class));
                }
            });

        }
       showPopupWindow(menuView,rightText);
    }


    /**
     * 根据anchorView计算弹框位置，向左上偏移12dp后显示
     */
    public void  showPopupWindow(View popupView, View anchorView ){
        // Shows menuPopup rather than popupView, so showMoreMenu must have created it first;
        // rightText serves as the parent for showAtLocation.
        int[] location = ViewCaptureUtils.getPopupLocation(anchorView, popupView);
        // A null location logs a report and nothing is shown.
        if (location == null){
            LogReporter.getInstance().report(new LogReport("showPopupWindow fail"));
        } else {
            // Moves the popup 12dp left and up; if 12dp is 24 px, a location of (300, 100) becomes
            // (276, 76).
            int dx = DisplayUtils2.dpToPx(12.0f);
            int dy = dx;
            location[0] = location[0] - dx;
            location[1] = location[1] - dy;
            menuPopup.showAtLocation(rightText, Gravity.START | Gravity.TOP,location[0], location[1]);
        }
    }
}
