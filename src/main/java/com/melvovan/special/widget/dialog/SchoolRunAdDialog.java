/*
 * Ad popup that shows one image and, when the image is tapped, opens a target chosen by the action
 * and subType fields. The three-argument constructor loads the image through ImageLoader, attaches
 * the content only once loading finishes, and then notifies loadListener. The chained setters
 * store article data that handleAdAction and openWebPage read at tap time, so they may be called
 * any time before the tap.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.listener.CompletionListener;
import com.melvovan.special.listener.TextListener;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SchoolRunAdDialog extends Dialog {
    private Context context;
    private String imageUrl;
    private CompletionListener clickListener;

    private String articleId;
    private int action;
    private int secure;
    private String articleCover;
    private int subType;
    private String articleTitle;

    public SchoolRunAdDialog setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
        return this;
    }

    public SchoolRunAdDialog setAction(int action) {
        this.action = action;
        return this;
    }

    public SchoolRunAdDialog setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public SchoolRunAdDialog setSecure(int secure) {
        this.secure = secure;
        return this;
    }

    public SchoolRunAdDialog setArticleCover(String articleCover) {
        this.articleCover = articleCover;
        return this;
    }

    public SchoolRunAdDialog setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public SchoolRunAdDialog setLoadListener(TextListener listener) {
        this.loadListener = listener;
        return this;
    }

    /**
     * Read inside the ImageLoader callback, so it must be set before loading finishes to be
     * notified.
     */
    private TextListener loadListener;

    private String rawUrl;

    public SchoolRunAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public SchoolRunAdDialog(Context context) {
        this(context, R.style.no_title);
    }

    /**
     * Only this constructor builds the view and starts the image load; the other two leave the
     * dialog empty.
     */
    public SchoolRunAdDialog(Context context,String imageUrl,String rawUrl){
        this(context);
        this.imageUrl = imageUrl;
        this.rawUrl = rawUrl;
        setupView();
    }

    public void setupView() {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_school_run_ad, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_ad_bg);
        ImageView close = (ImageView)contentView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only logs an analytics event and dismisses; no listener is told.
                Analytics.onEvent("Android_Run_Close_Dialog");
                dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("Android_Run_Dialog");
                // rawUrl is passed in as url, while openWebPage reads the rawUrl field directly.
                handleAdAction(rawUrl);
            }
        });

        // Content is attached only in onDone. Until ImageLoader calls it, the dialog has no
        // content even if shown.
        ImageLoader.displayUrlWithCallback(imageUrl, imageView, new TextListener() {
            @Override
            public void onText(String text) {
            }

            @Override
            public void onDone() {
                //加载后显示出来
                setContentView(contentView);
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setAttributes(lp);
                setCancelable(false);
                if (loadListener!=null){
                    loadListener.onDone();
                }
            }
        });

    }


    //广告点击事件
    public void setClickListener(CompletionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Dismisses before acting, so any action other than 1 to 4 only closes the dialog. Actions 1
     * to 3 notify clickListener before navigating; action 4 does not.
     */
    private void handleAdAction(String url) {
        Analytics.onEvent("school_run_dialog");

        dismiss();
        switch (action) {
            case 1:
                if (clickListener != null) {
                    clickListener.onComplete();
                }
                openWebPage();
                break;
            case 2:
                if (clickListener != null) {
                    clickListener.onComplete();
                }
                // Action 2 opens the social detail screen with articleId as the circle id and
                // social type 0.
                Intent intent = new Intent(context, SocialDetailActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("circle_id", articleId);
                intent.putExtra("social_type", 0);
                context.startActivity(intent);
                break;
            case 3:
                if (clickListener != null) {
                    clickListener.onComplete();
                }
                // Only subType 0 and 1 navigate; any other value just closes the dialog after
                // clickListener has run.
                switch (subType) {
                    case 0:
                        openWebPage();
                        break;
                    case 1:
                        // secure == 1 asks for a signed url, and the unsigned raw url is passed
                        // alongside it.
                        String schemeUrl = UrlStringUtils.buildSignedUrl(url, secure == 1);
                        Intent intentWeb = new Intent(context, SocialDetailActivity.class);
                        // Opens the same screen as action 2 but as social type 1, with the
                        // article's title, raw and signed urls and an empty cover.
                        intentWeb.putExtra("articleId", articleId);
                        intentWeb.putExtra("articleTitle", articleTitle);
                        intentWeb.putExtra("articleCover", "");
                        intentWeb.putExtra("articleRawUrl", url);
                        intentWeb.putExtra("articleSchemeUrl", schemeUrl);
                        intentWeb.putExtra("social_type", 1);
                        context.startActivity(intentWeb);
                        break;
                }

                break;
            case 4:
                // Action 4 launches a WeChat mini program, with articleId as its user name and url
                // as its path. When hasEmptyValue flags the id, the method only logs and returns,
                // and the dialog is already dismissed.
                String ori_id = ""+articleId;
                if (UrlStringUtils.hasEmptyValue(new String[]{ori_id})) {
                    LogUtils.print(" handleAdClick small_program_id is null");
                    return;
                }
                LogUtils.print(" handleAdClick small_program_id is " + ori_id);
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = ori_id; // 填小程序原始id
                req.path = url;
                req.miniprogramType = 0;
                api.sendReq(req);
                break;
        }
    }

    private void openWebPage() {
        // Without a network connection only a toast is shown and nothing opens.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtils.showTextToast(context, context.getString(R.string.no_network));
        } else {
            String schemeUrl = UrlStringUtils.buildSignedUrl(rawUrl, secure == 1);
            long id = 0;
            // A null or non-numeric articleId leaves id at 0; for example, "42" gives 42 and "abc"
            // gives 0.
            try {
                id = Long.valueOf(articleId);
            } catch (Exception e) {

            }
            ActivityNavigator.openWebViewWithArticleId(context, articleTitle, schemeUrl, rawUrl,articleCover,id);
        }
    }
}
