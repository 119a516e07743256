/*
 * Hosts a WebView that shows one page, named by intent extras, inside the app's title-bar frame,
 * and fetches same-host GET requests itself with signed URLs. readIntentExtras must run before
 * setupTitleBar and initWebView, because both read the extras and initWebView ends by loading
 * webUrl. After each page load, a script attaches click handlers to the page's images, and
 * ImageJsBridge sends each clicked image to a native pager. File inputs on the page are answered
 * through a camera-or-gallery dialog, with the pending callback held until onActivityResult, a
 * permission result or a cancel answers it. Back navigation walks the WebView history before
 * closing the activity, and class-list and term-data pages gain a sort popup on the right title
 * text.
 */
package com.melvovan.special.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.article.ArticleDetailEntity;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.WebViewScreenshot;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.widget.GradientProgressBar;
import com.melvovan.special.widget.dialog.ShareDialog;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.UUID;

import org.xutils.http.RequestParams;

// ======================================================================
// webView
// ======================================================================
public class UniversalWebViewActivity extends LoadActivity {

    /**
     * Comes from the "web_title" extra. It is the fallback page title, the analytics page name and
     * the share content.
     */
    private String webTitle;

    /**
     * When true, onCreate hides the whole title bar and setupTitleBar never runs.
     */
    private boolean hideTitle;

    @BindView(R.id.activity_school_run_rules)
    LinearLayout activitySchoolRunRules;

    /**
     * -1 means no article. onCreate calls loadArticle only for values above zero.
     */
    private long articleId = -1;
    /**
     * Request code for the storage permission asked in onCreate. onRequestPermissionsResult only
     * logs the outcome for it.
     */
    private final static int REQUEST_CODE = 200;

    /**
     * The URL the WebView loads. The interceptors compare requests against it and against rawUrl.
     */
    private String webUrl;
    /**
     * When a request equals webUrl, this URL is signed and fetched in its place. When it equals
     * webUrl, no request is rewritten at all.
     */
    private String rawUrl;
    /**
     * Shared link. showShareDialog falls back to webUrl when this one is reported empty.
     */
    private String shareUrl;

    /**
     * Defaults to true when the "show_share" extra is absent.
     */
    private boolean showShare;

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress_bar)
    GradientProgressBar progressBar;

    @BindView(R.id.view_mask)
    View view_mask;

    /**
     * No presenter is used, so the base class gets null.
     */
    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. enableSlowDocumentDraw must run before setCustomView inflates
        // the WebView, because that setting only applies when it is made before any WebView
        // exists.
        super.onCreate(savedInstanceState);

        enableSlowDocumentDraw();
        setCustomView(R.layout.activity_school_run_ad);
        loadSuccess();
        requestStoragePermission();

        // Reads every field that the title bar and WebView setup below depend on.
        readIntentExtras();

        if(hideTitle)
            getTitleBarManager().hideAll();
        else
            setupTitleBar();

        initWebView();

        // The article response is only checked for failure. A successful status leaves the page as
        // loaded from webUrl.
        if (articleId > 0) {
            loadArticle(articleId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is skipped without a title, matching the same check in onPause, so each
        // start has an end.
        if(!TextUtils.isEmpty(webTitle))
            Analytics.onPageStart(webTitle);
        Analytics.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!TextUtils.isEmpty(webTitle))
            Analytics.onPageEnd(webTitle);
        Analytics.onPause();
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed so that a queued HANDLER_OPEN_CAMERA cannot open the camera
        // after the activity is gone.
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (deleteThread != null) {
            deleteThread = null;
        }

        // The WebView is detached and destroyed before the share dialog is dropped. After this,
        // mWebView is null.
        destroyWebView();

        dismissShareDialog();
    }

    /**
     * Attaches an onclick to every img element present when the script runs, calling
     * window.imageListener.openImage(src). That name must match the interface name registered in
     * initWebView. Images added to the page later get no handler, and onPageFinished runs this
     * after each load that does not close the activity.
     */
    private void injectImageClickHandler()
    {
        String js = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imageListener.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()";

        mWebView.loadUrl(js);
    }

    /**
     * Removes the view from its parent first, except under an AdapterView, whose removeView
     * throws. Loading is then stopped and the view destroyed on API 18 and above. Any exception is
     * swallowed so teardown always reaches the null assignment.
     */
    private void destroyWebView() {
        if (null != mWebView) {
            try {
                ViewParent parent = mWebView.getParent();
                if(parent != null && !(parent instanceof AdapterView)) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.removeAllViews();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    mWebView.destroy();
                }
            } catch (Exception ex) {
                // ignore
            }
            mWebView = null;
        }
    }

    /**
     * Dismisses only a showing dialog, but always drops the reference so the next showShareDialog
     * builds a new one.
     */
    private void dismissShareDialog(){
        if(shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = null;
    }

    @Override
    public void reLoad() {
        // The base class resets its load state, then the page itself reloads, which goes through
        // the interceptors again.
        super.reLoad();
        mWebView.reload();
    }

    /**
     * Built lazily by showShareDialog and reused. Its title, URL and image are set only on first
     * creation.
     */
    private ShareDialog shareDialog;
    /**
     * JavaScript and DOM storage are on, caching is off so each load goes to the network, and
     * ImageJsBridge is registered under the R.string.imageListener name. The clients installed
     * here rewrite requests, track navigation and answer file inputs, and the method ends by
     * loading webUrl.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);

        mWebView.requestFocusFromTouch();
        mWebView.setDrawingCacheEnabled(true);

        // On API 21 and above, http content inside an https page is blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 设置JS调用
        mWebView.addJavascriptInterface(new ImageJsBridge(context), context.getString(R.string.imageListener));

        // Serves matching requests from its own URLConnection, so the WebView receives the content
        // of a signed URL instead of the one it asked for.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressLint("NewApi")
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // When the loaded URL is already the raw one, nothing needs signing and the
                // WebView fetches everything itself.
                if (TextUtils.equals(webUrl, rawUrl)) {
                    return super.shouldInterceptRequest(view, request);
                }

                // Only http or https GET requests whose host matches rawUrl or webUrl reach the
                // manual fetch. Other schemes, hosts and methods fall through to the default
                // loader.
                if (request != null && request.getUrl() != null) {
                    LogUtils.log(" method = " + request.getMethod());
                    String scheme = request.getUrl().getScheme().trim();
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        final String url = request.getUrl().toString();
                        if (url.contains("") && isPageHost(url) && "GET".equals(request.getMethod())) {
                            // applyFreeRun URLs are never rewritten and load exactly as requested.
                            if (url.contains("applyFreeRun")) {
                                return super.shouldInterceptRequest(view, request);
                            }

                            try {

                                String realUrl = request.getUrl().toString();

                                // The top-level page is fetched as signUrl(rawUrl), not the webUrl
                                // string the WebView asked for.
                                if (url.equals(webUrl)) {
                                    realUrl = rawUrl;
                                    realUrl = UrlStringUtils.signUrl(realUrl);
                                } else {
                                    // Other same-host URLs are URL-decoded before signing.
                                    // Class-list and term-data URLs go through
                                    // buildSignedUrlWithParams with both flags set, the same call
                                    // the sort popup uses.
                                    if (!isClassListUrl(url) && !isTermDataUrl(url)) {
                                        realUrl = URLDecoder.decode(realUrl, "utf-8");
                                        realUrl = UrlStringUtils.signUrl(realUrl);
                                    } else {
                                        realUrl = UrlStringUtils.buildSignedUrlWithParams(URLDecoder.decode(url, "utf-8"), true, true);
                                    }

                                }


                                // The MIME type is the content type up to the first ';', so
                                // "text/html; charset=gbk" becomes "text/html". It is "text/html"
                                // when the server sends none. The encoding is always declared as
                                // utf-8, and the WebView consumes the connection's stream.
                                URL urlObj = new URL(realUrl);
                                URLConnection urlConnection = urlObj.openConnection();
                                String type = urlConnection.getContentType();
                                LogUtils.log("shouldInterceptRequest 1");
                                return new WebResourceResponse(type != null ? type.split(";")[0] : "text/html", "utf-8", urlConnection.getInputStream());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                LogUtils.log("shouldInterceptRequest 2");
                return super.shouldInterceptRequest(view, request);

            }

            // Any certificate error cancels the load instead of proceeding, so the page content
            // never arrives.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }


            // The string overload runs on platforms before API 21. On newer ones it defers, since
            // the request overload above does the work. It repeats the same rewriting, but without
            // a GET check, because a bare URL carries no method.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return super.shouldInterceptRequest(view, url);
                } else if (TextUtils.equals(webUrl, rawUrl)) {
                    return super.shouldInterceptRequest(view, url);
                }

                // Uri.parse gives a null scheme for strings such as relative paths, which then
                // load by default.
                if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
                    String scheme = Uri.parse(url).getScheme().trim();
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        if (url.contains("") && isPageHost(url)) {
                            if (url.contains("applyFreeRun")) {
                                return super.shouldInterceptRequest(view, url);
                            }

                            try {

                                String realUrl = url;

                                if (url.equals(webUrl)) {
                                    realUrl = rawUrl;
                                    realUrl = UrlStringUtils.signUrl(realUrl);
                                } else {

                                    if (!isClassListUrl(url) && !isTermDataUrl(url)) {
                                        realUrl = URLDecoder.decode(realUrl, "utf-8");
                                        realUrl = UrlStringUtils.signUrl(realUrl);
                                    } else {
                                        realUrl = UrlStringUtils.buildSignedUrlWithParams(URLDecoder.decode(url, "utf-8"), true, true);
                                    }

                                }

                                URL urlObj = new URL(realUrl);
                                URLConnection urlConnection = urlObj.openConnection();
                                String type = urlConnection.getContentType();
                                LogUtils.log("shouldInterceptRequest 4");
                                return new WebResourceResponse(type != null ? type.split(";")[0] : "text/html", "utf-8", urlConnection.getInputStream());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                LogUtils.log("shouldInterceptRequest 5");
                return super.shouldInterceptRequest(view, url);

            }

            // Shows the bar at each page start. onPageFinished hides it and onProgressChanged
            // fills it.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // Counts finished loads that have a non-empty history, and lives as long as this
            // client. It is reset to zero when a rule below closes the activity.
            private int navigationCount = 0;

            // A finish with no network is reported as a failed load with a blank title, regardless
            // of what the WebView rendered.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    titleText.setText("");
                    loadFailed();
                } else {
                    loadSuccess();
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Closes the activity when navigation has come back to the start of the apply
                // flow. For example, a first finished load of apply.html gives size 1 and count 1,
                // so nothing happens, and a second finished load still at size 1 gives count 2,
                // which calls finish.
                WebBackForwardList backForwardList = view.copyBackForwardList();
                if (backForwardList != null) {

                    int forwardListSize = backForwardList.getSize();//获取的页面历史总个数
                    if (forwardListSize >= 1) {
                        navigationCount++;
                    }
                    if (forwardListSize == 1 && navigationCount >= 2 && url.contains("apply.html")) {
                        navigationCount = 0;
                        finish();
                    } else {
                        int currentIndex = backForwardList.getCurrentIndex();
                        // The same apply.html exit for a longer history. The count must be even
                        // and at least 4 and the current entry the first one, so count 4 at index
                        // 0 closes, but count 3 or 5 does not.
                        if (navigationCount >= 4 && navigationCount % 2 == 0 && currentIndex == 0 && url.contains("apply.html")) {
                            navigationCount = 0;
                            finish();
                        } else if (forwardListSize == 1 && navigationCount >= 2 && url.contains("applyFreeRun") && !url.contains("applyFreeRunRecord")) {
                            navigationCount = 0;
                            finish();
                        } else if (navigationCount >= 4 && navigationCount % 2 == 0 && (currentIndex % 2 == 0) && url.contains("applyFreeRun") && !url.contains("applyFreeRunRecord")) {
                            navigationCount = 0;
                            finish();
                        } else if (view != null) {
                            injectImageClickHandler();
                        }
                    }

                }


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older error callback. It blanks the title and shows the base failure view.
                super.onReceivedError(view, errorCode, description, failingUrl);
                titleText.setText("");
                loadFailed();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            // All title and title-bar button logic is delegated to updateTitle.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress comes in as 0 to 100 and the bar takes a fraction, so 45 becomes 0.45f.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress / 100f);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true keeps the page waiting until multiFileCallback is answered,
                // either by onActivityResult, by answerNoFile on cancel, or by a denied camera
                // permission.
                multiFileCallback = filePathCallback;
                uploadPicture();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                //执行上传文件的的动作
                fileCallback = uploadMsg;
                uploadPicture();
            }
        });

        mWebView.loadUrl(webUrl);
    }

    /**
     * Pending answers for the page's file input, one for the single-Uri path and one for the array
     * path. Each is nulled once answered so it is never called twice.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> multiFileCallback;

    /** The page's file input gets no file, so it waits no longer. */
    private void answerNoFile() {
        // A null value tells the page no file was picked, so its input resets instead of waiting.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(null);
            multiFileCallback = null;
        }
    }

    /**
     * Only the cancel listener answers with no file. The camera button goes through permission and
     * capture, and the gallery button through onActivityResult.
     */
    public void uploadPicture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择图片上传方式");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answerNoFile();
            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // capturedPhotoPath is only set after a successful camera result, so the first
                // capture skips this branch. The delete runs on a worker thread and then posts
                // HANDLER_OPEN_CAMERA so that openCamera runs on the main looper.
                if (!TextUtils.isEmpty(capturedPhotoPath)) {
                    // 先删除上一次拍摄的照片，再打开相机
                    deleteThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(capturedPhotoPath);
                            if (file != null) {
                                file.delete();
                            }
                            handler.sendEmptyMessage(HANDLER_OPEN_CAMERA);
                        }
                    });
                    deleteThread.start();
                } else {
                    // Without the camera permission, the request's result reaches
                    // onRequestPermissionsResult, which opens the camera or answers with no file.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                }

            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openGallery();
            }
        });
        builder.create().show();
    }

    /**
     * The only message the handler below acts on.
     */
    private static final int HANDLER_OPEN_CAMERA = 1;
    private Thread deleteThread;
    /**
     * Bound to the main looper, so a message sent from the delete thread runs openCamera on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_OPEN_CAMERA:
                    openCamera();
                    break;
            }
        }
    };

    /**
     * cameraPhotoPath is the target of the capture in progress. capturedPhotoPath is the last
     * photo handed to the page, which is deleted before the next capture.
     */
    private String cameraPhotoPath;
    private String capturedPhotoPath;

    /**
     * Each capture gets a new file named from a random UUID plus "_upload.png" in the app's
     * external Pictures directory. The path is stored before launch so onActivityResult can build
     * the URI.
     */
    private void openCamera(){
        StringBuilder builder = new StringBuilder();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        builder.append(UUID.randomUUID()).append("_upload.png");
        File cameraFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                builder.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity, "com.melvovan.special.provider", cameraFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        }
        cameraPhotoPath = cameraFile.getAbsolutePath();
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    private void openGallery(){
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to images that can be opened
        // as a stream, and the chooser lets the user pick the app.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_GALLERY);
    }

    /**
     * These request codes are separate from REQUEST_CODE (200) and from the code 1 used for the
     * screenshot permission request.
     */
    private static final int REQUEST_GALLERY = 151;
    private static final int REQUEST_CAMERA = 152;
    private static final int REQUEST_CAMERA_PERMISSION = 153;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are used only while a file callback is pending, so results without one are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GALLERY:
            case REQUEST_CAMERA:
                if(fileCallback != null || multiFileCallback != null) {
                    // Any result other than RESULT_OK answers with no file and clears both
                    // callbacks, so the block below does nothing for it.
                    if (resultCode != RESULT_OK) {
                        answerNoFile();
                    }

                    if (resultCode == RESULT_OK) {
                        Uri uri = null;
                        switch (requestCode) {
                            case REQUEST_GALLERY:
                                if (data != null) {
                                    uri = data.getData();
                                }
                                break;
                            // The camera returns no data for EXTRA_OUTPUT captures, so the URI is
                            // rebuilt from the stored path, and the file is remembered for
                            // deletion before the next capture.
                            case REQUEST_CAMERA:
                                if(!TextUtils.isEmpty(cameraPhotoPath)) {
                                    uri = Uri.fromFile(new File(cameraPhotoPath));
                                    capturedPhotoPath = cameraPhotoPath;
                                }
                                break;
                        }

                        if (fileCallback != null) {
                            fileCallback.onReceiveValue(uri);
                            fileCallback = null;
                        }
                        if (multiFileCallback != null) {
                            // The array callback gets a one-element array holding the same URI the
                            // single callback would get.
                            multiFileCallback.onReceiveValue(new Uri[] { uri });
                            multiFileCallback = null;
                        }
                    }
                }
                break;
        }

    }


    /**
     * The title is capped at half the screen width, so a 1080-pixel-wide screen gives 540, on one
     * line ending in an ellipsis. The close button starts hidden until updateTitle sees history,
     * and the share icon follows showShare.
     */
    private void setupTitleBar() {
        Point point = DisplayUtils.getScreenSize();
        int maxWidth = point.x * 5 / 10;
        titleText.setMaxWidth(maxWidth);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setText(webTitle);
        closeImage.setVisibility(View.INVISIBLE);

        if (UrlStringUtils.allPresent(webTitle) && webTitle.equals("")) {
            rightText.setText("");
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.INVISIBLE);
        }

        if (showShare) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(R.drawable.share);
        } else {
            rightImage.setVisibility(View.INVISIBLE);
        }

        // The platform action bar is hidden on API 11 and above so that only the custom title bar
        // shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }

    }


    /**
     * The first class-list and term-data URLs seen by updateTitle. They are kept while not
     * reported empty and are used to build the sort URLs in showOrderPopup.
     */
    private String classListUrl = "";
    private String termDataUrl = "";
    /**
     * Title precedence is the page's title, then webTitle, then the app name, and the title is
     * blank when offline. The right text shows on class-list and term-data pages. The close button
     * shows once the current history index is 1 or more.
     */
    protected void updateTitle(WebView view, String title) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            titleText.setText("");
        } else {
            if (UrlStringUtils.allPresent(title)) {
                titleText.setText(title);
            } else {
                if (UrlStringUtils.allPresent(webTitle)) {
                    titleText.setText(webTitle);
                } else {
                    titleText.setText(AppContext.getAppName());
                }
            }
        }

        String url = view.getUrl();
        LogUtils.log(" url = " + url);
        if (isClassListUrl(url)) {
            if (UrlStringUtils.hasEmptyValue(classListUrl)) {
                classListUrl = url;
            }
            rightText.setText("");
            rightText.setVisibility(View.VISIBLE);
        } else if (isTermDataUrl(url)) {
            if (UrlStringUtils.hasEmptyValue(termDataUrl)) {
                termDataUrl = url;
            }
            rightText.setText("");
            rightText.setVisibility(View.VISIBLE);
        } else if (UrlStringUtils.allPresent(title) && title.equals("")) {
            rightText.setText("");
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.INVISIBLE);
        }

        LogUtils.log(" classListUrl = "+classListUrl);
        LogUtils.log(" termDataUrl = "+termDataUrl);

        // The WebView is null after destroyWebView, and a late title callback then leaves the
        // close button as it is.
        if (mWebView != null) {
            WebBackForwardList backForwardList = mWebView.copyBackForwardList();
            if (backForwardList.getCurrentIndex() < 1) {
                closeImage.setVisibility(View.INVISIBLE);
            } else {
                closeImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Extras read: "web_title", "web_url", "articleId" (default -1), "raw_url", "share_url",
     * "show_share" (default true) and "hide_title" (default false).
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        webTitle = intent.getStringExtra("web_title");
        webUrl = intent.getStringExtra("web_url");
        articleId = intent.getLongExtra("articleId", -1);

        rawUrl = intent.getStringExtra("raw_url");
        shareUrl = intent.getStringExtra("share_url");

        showShare = intent.getBooleanExtra("show_share", true);

        hideTitle = intent.getBooleanExtra("hide_title", false);

        // If UrlStringUtils.hasEmptyValue reports webUrl or rawUrl as empty, a toast is shown and
        // finish is requested.
        if (UrlStringUtils.hasEmptyValue(webUrl, rawUrl)) {
            ToastUtils.showTextToast(this, "");
            finish();
        }
    }

    /**
     * The share icon opens the dialog with no image. Back steps through history or closes, and
     * close always finishes. The right text opens the sort popup once a class-list or term-data
     * URL is recorded, and otherwise opens the toolbar page in another web view with its signed
     * and raw URLs.
     */
    @OnClick({R.id.default_tool_bar_imageView_right,R.id.default_tool_bar_imageview_back,R.id.default_tool_bar_text_right,R.id.default_tool_bar_imageview_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_tool_bar_imageView_right:
                showShareDialog("", false);
                break;
            case R.id.default_tool_bar_imageview_back:
                initViews();
                break;
            case R.id.default_tool_bar_imageview_close:
                finish();
                break;
            case R.id.default_tool_bar_text_right:
                if(isClassListUrl(classListUrl) || isTermDataUrl(termDataUrl)) {
                    showOrderPopup();
                } else {
                    ActivityNavigator.openWebViewWithShare(this, "", UrlStringUtils.signUrl(ApiUrls.TOOLBAR_PAGE_URL), ApiUrls.TOOLBAR_PAGE_URL, false);
                }
                break;
        }
    }

    /**
     * A plain substring test, so a match anywhere in the URL, including its query, counts.
     */
    private boolean isClassListUrl(String url) {
        if (url.contains("RunningData/classStudentList") || url.contains("gymClassStudentList")) {
            return true;
        }

        return false;
    }

    private boolean isTermDataUrl(String url) {
        if (url.contains("RunningData/termDataNew")) {
            return true;
        }

        return false;
    }

    /**
     * Compares the request host, ignoring case, with the hosts of rawUrl and webUrl. A URL with no
     * host, such as a relative path, never matches.
     */
    private boolean isPageHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return (rawUrl != null && host.equalsIgnoreCase(Uri.parse(rawUrl).getHost()))
                || (webUrl != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost()));
    }

    /**
     * Built on the first showOrderPopup and reused. The item labels and listeners are set only at
     * that first creation.
     */
    private PopupWindow popupWindow;
    private View popupContentView;

    private void showOrderPopup() {
        // Both masks are shown together and hidden together by the dismiss listener.
        maskView.setVisibility(View.VISIBLE);
        view_mask.setVisibility(View.VISIBLE);
        if (popupContentView == null) {
            popupContentView = InflaterUtils.inflate(R.layout.class_order_tips, null);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupContentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());//使得触摸屏幕其他地方时可以消失，否则不行  必须加这个才能点外部消失
            final TextView tvCreditsRecords = (TextView) popupContentView.findViewById(R.id.tv_credits_records);
            final TextView tvCreditsRanks = (TextView) popupContentView.findViewById(R.id.tv_credits_ranks);
            final TextView tvCreditsShot = (TextView) popupContentView.findViewById(R.id.tv_credits_shot);
            // The first item starts selected, and each item click moves the selection to itself.
            tvCreditsRecords.setSelected(true);
            tvCreditsRanks.setSelected(false);
            tvCreditsShot.setSelected(false);


            if (isTermDataUrl(termDataUrl)) {
                tvCreditsRecords.setText("");
            }

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    view_mask.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);

                }
            });
            tvCreditsRecords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    tvCreditsRecords.setSelected(true);

                    tvCreditsRanks.setSelected(false);
                    tvCreditsShot.setSelected(false);


                    // Term data takes precedence over the class list. For example, the first item
                    // appends "/order/1" to termDataUrl, or "/sort/1" to classListUrl when no
                    // term-data URL is recorded, then signs the result and loads it.
                    if (isTermDataUrl(termDataUrl)) {
                        String url = termDataUrl.concat("/order/1");
                        LogUtils.log(" sortByJoin " + url);

                        url = UrlStringUtils.buildSignedUrlWithParams(url, true, true);
                        LogUtils.log(" sortByJoin " + url);
                        mWebView.loadUrl(url);
                    } else if(isClassListUrl(classListUrl)){
                        String url = classListUrl.concat("/sort/1");
                        LogUtils.log(" sortByCount " + url);

                        url = UrlStringUtils.buildSignedUrlWithParams(url, true, true);
                        LogUtils.log(" sortByCount " + url);
                        mWebView.loadUrl(url);
                    }
                }
            });
            if (isTermDataUrl(termDataUrl)) {
                tvCreditsRanks.setText("");
            }
            tvCreditsRanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCreditsRecords.setSelected(false);
                    tvCreditsRanks.setSelected(true);
                    tvCreditsShot.setSelected(false);

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }


                    // The second item follows the same pattern with "/order/2" or "/sort/2".
                    if (isTermDataUrl(termDataUrl)) {
                        String url = termDataUrl.concat("/order/2");
                        LogUtils.log(" sortByACount " + url);

                        url = UrlStringUtils.buildSignedUrlWithParams(url, true, true);
                        LogUtils.log(" sortByACount " + url);
                        mWebView.loadUrl(url);
                    } else if(isClassListUrl(classListUrl)){
                        String url = classListUrl.concat("/sort/2");
                        LogUtils.log(" sortByNum " + url);

                        url = UrlStringUtils.buildSignedUrlWithParams(url, true, true);

                        mWebView.loadUrl(url);
                    }

                }
            });

            if (isTermDataUrl(termDataUrl)) {
                tvCreditsShot.setText("");
            }
            tvCreditsShot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCreditsRecords.setSelected(false);
                    tvCreditsRanks.setSelected(false);
                    tvCreditsShot.setSelected(true);

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    // On term data, the third item sorts with "/order/3". On the class list it
                    // takes a screenshot instead.
                    if (isTermDataUrl(termDataUrl)) {
                        String url = termDataUrl.concat("/order/3");
                        LogUtils.log(" sortByRatio " + url);

                        url = UrlStringUtils.buildSignedUrlWithParams(url, true, true);
                        LogUtils.log(" sortByRatio " + url);
                        mWebView.loadUrl(url);
                    } else if(isClassListUrl(classListUrl)){

                        // The permission request uses code 1, which onRequestPermissionsResult
                        // does not handle, so the user taps again after granting.
                        if(ContextCompat.checkSelfPermission(UniversalWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(UniversalWebViewActivity.this,new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                        } else {
                            // The item is disabled while the save runs synchronously on the UI
                            // thread, and enabled again afterwards. A saved path opens the share
                            // dialog in SDK mode with that file.
                            tvCreditsShot.setEnabled(false);
                            String filePath = WebViewScreenshot.saveWebViewScreenshot(UniversalWebViewActivity.this, mWebView);
                            tvCreditsShot.setEnabled(true);
                            if(UrlStringUtils.allPresent(filePath)) {
                                ToastUtils.showTextToast(activity, "");
                                showShareDialog(filePath, true);
                            } else {
                                ToastUtils.showTextToast(activity, "");
                            }
                        }
                    }
                }
            });
        }

        // Anchored to rightText, the view the title-bar text click comes from.
        showPopupWindow(popupContentView, rightText);

    }


    public void showPopupWindow(View view, View anchorView) {
        // When no location can be computed, a log report is sent and the popup is not shown.
        int[] location = ViewCaptureUtils.getPopupLocation(anchorView, view);
        if (location == null) {
            LogReport report = new LogReport("showPopupWindow fail");
            LogReporter.getInstance().report(report);
            return;
        }
        // The popup is shifted up and left by 12dp, converted to pixels by DisplayUtils2.dpToPx.
        int margin = DisplayUtils2.dpToPx(12.0F);
        location[0] = location[0] - margin;
        location[1] = location[1] - margin;
        popupWindow.showAtLocation(rightText, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    /**
     * Only the first call configures the dialog, and later calls just show it again. With
     * useBitmap, the file path becomes the share key for SDK sharing; otherwise it becomes the
     * share image.
     */
    private void showShareDialog(String filePath, boolean useBitmap) {
        // 自定义分享窗口
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareTitle(AppContext.getAppName());
            shareDialog.setShareContent(webTitle);
            if (UrlStringUtils.hasEmptyValue(shareUrl)) {
                shareDialog.setShareUrl(webUrl);
            } else {
                shareDialog.setShareUrl(shareUrl);
            }

            if(useBitmap) {
                shareDialog.setUseSdk(true);
                if(UrlStringUtils.allPresent(filePath)) {
                    shareDialog.setShareKey(filePath);
                }
            }else {
                if(UrlStringUtils.allPresent(filePath)) {
                    shareDialog.setShareImage(filePath);
                }
            }
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Drives the title-bar back arrow. The activity closes instead of going back when history has
     * one entry or none.
     */
    protected void initViews() {

        if (mWebView.canGoBack()) {

            WebBackForwardList historyList = mWebView.copyBackForwardList(); // 获得某个时刻界面
            if (historyList.getSize() <= 1) {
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

        // A back press with more than one history entry is consumed here after going back. Every
        // other key goes to the base class.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                WebBackForwardList historyList = mWebView.copyBackForwardList(); // 获得某个时刻界面
                if (historyList.getSize() <= 1) {
                    closeImage.setVisibility(View.INVISIBLE);
                    return super.onKeyDown(keyCode, event);
                } else {
                    closeImage.setVisibility(View.VISIBLE);
                    mWebView.goBack();
                    return true;
                }

            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The same history rule for back presses that arrive through onBackPressed.
        if (mWebView.canGoBack()) {
            WebBackForwardList historyList = mWebView.copyBackForwardList(); // 获得某个时刻界面
            if (historyList.getSize() <= 1) {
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

    // ======================================================================
    // 文章详情
    // ======================================================================
    private void loadArticle(long articleId) {

        // Requests the article detail with comment type 2 and page 1. Only a status other than 1,
        // or a failed request, reaches failLoad.
        RequestParams params = RequestFactory.createParams(ApiUrls.ARTICLE_DETAIL);
        params.addBodyParameter("articleId", "" + articleId);
        params.addBodyParameter("comment_type", "2");
        params.addBodyParameter("page", "1");

        PrivateRequest.getInstance().send(params, new ResultCallback<Result<ArticleDetailEntity>>() {
            @Override
            protected void onSuccess(Result<ArticleDetailEntity> result) {
                if (result.status != 1) {
                    failLoad(result);
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                failLoad(errorMsg);
            }
        }, new TypeToken<Result<ArticleDetailEntity>>() {
        }.getType());
    }

    /**
     * Holds every distinct image source clicked while the activity lives, in first-click order,
     * across pages. It is the list handed to the image pager.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private class ImageJsBridge {
        private Context context;
        public ImageJsBridge(Context context) {
            this.context = context;
        }

        /**
         * JavaScript calls land on a WebView background thread, not the UI thread. The index is
         * the clicked image's position in the list, so clicking a, then b, then a again gives the
         * list [a, b] and index 0.
         */
        @JavascriptInterface
        public void openImage(String imageUrl) {
            if (imageUrls == null)
                return;

            if (!imageUrls.contains(imageUrl)) {
                imageUrls.add(imageUrl);
            }

            int index = 0;
            int size = imageUrls.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    if (imageUrl.equals(imageUrls.get(i))) {
                        index = i;
                        break;
                    }
                }
            } else {
                return;
            }

            ActivityNavigator.showImagePager(context, imageUrls, index);
        }
    }

    /**
     * On API 21 and above, the WebView then draws the whole document instead of only the visible
     * part, which lets a screenshot capture the full page.
     */
    private void enableSlowDocumentDraw(){
        // android5.0以上新增
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * Runtime permissions exist only from API 23, so earlier versions skip the request.
     */
    private void requestStoragePermission(){
        if( Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ){
            if( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The storage result is only logged. A denied camera permission answers the file input
        // with no file so the page stops waiting.
        switch (requestCode) {
            case REQUEST_CODE:
                boolean writeAccepted = grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED;
                LogUtils.log(" writeAccepted "+writeAccepted);
                break;
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    answerNoFile();
                }
                break;
        }
    }
}
