/*
 * Bottom sheet grid of share targets that shares either a generated image through the share SDK or
 * a title, text, image and link, depending on useSdk. show() rebuilds the target list from
 * showFeed, and a grid click passes the position to shareTo, which maps it to a target. The dialog
 * is its own PlatformActionListener. After some image shares with ShareInfo present, the
 * avoidTooFast flag makes the next completion, error or cancel callback request share points for
 * the run record once.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.BaseActivity;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.SharePoint;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.ShareUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class ShareDialog extends Dialog implements PlatformActionListener {

    private Context context;

    /**
     * Rebuilt on every show(), so positions match the current showFeed choice.
     */
    private String[] labels;
    private int[] iconIds;
    private GridView gridView;
    private SimpleAdapter adapter;

    private String shareId;
    private String shareKey;

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImage;

    /**
     * When true, an image is shared through ShareUtils.shareImage using shareKey or shareId. When
     * false, title, content, image and url go through ShareUtils.share.
     */
    private boolean useSdk;

    /**
     * Adds the feed entry at position 0 and shifts the other four targets by one. It must be set
     * before show() and kept until the click, because shareTo reads it again.
     */
    private boolean showFeed = false;

    public void setShowFeed(boolean showFeed) {
        this.showFeed = showFeed;
    }

    /**
     * setupView runs here, so gridView exists before any show().
     */
    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The view is built in the constructor. The grid adapter is created on show().
        setupView();
    }

    public ShareDialog(Context context) {
        this(context, R.style.no_title_with_anime);
    }

    /**
     * Builds the grid data each time the dialog is shown, after super.show(), so a showFeed change
     * takes effect only at the next show().
     */
    @Override
    public void show() {
        super.show();

        List<HashMap<String, Object>> list = new ArrayList<>();
        if (showFeed) {//动态，QQ，QQ空间，微信，朋友圈
            iconIds=new int[]{R.drawable.share_lepao, R.drawable.share_qq,R.drawable.share_qqkj, R.drawable.share_weixin, R.drawable.share_pyq};
            labels = new String[]{"动态", "QQ","QQ空间" , "微信", "朋友圈"};
        } else {
            iconIds = new int[]{R.drawable.share_qq,R.drawable.share_qqkj, R.drawable.share_weixin, R.drawable.share_pyq};
            labels = new String[]{"QQ","QQ空间" ,"微信", "朋友圈"};
        }
        // iconIds and labels have equal length in both branches, and index i pairs the i-th icon
        // with the i-th label.
        for (int i = 0; i < iconIds.length; i++) {
            //把图片和标题组装到一起item中
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemImage", iconIds[i]);
            item.put("ItemTitle", labels[i]);
            list.add(item);
        }
        // The adapter is created again whenever the item count changes. Otherwise shows only ask
        // it to refresh.
        if (adapter==null || adapter.getCount()!=list.size()) {//一个简单的适配器
            adapter = new SimpleAdapter(context, list,
                    R.layout.layout_dialog_share_item,
                    new String[]{"ItemImage", "ItemTitle"},//HashMap中的key
                    new int[]{R.id.dialog_share_item, R.id.tv_title});//适配器底部布局对应的组件标识
            gridView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Run share data: pic_id and slogan_id go to analytics, running_record_id goes to the
     * share-point request, and the whole object is passed to the new feed post.
     */
    private ShareInfo info;

    public void setShareInfo(ShareInfo info) {
        this.info = info;
    }

    //初始化视图，设置
    private void setupView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_share, null);
        gridView = (GridView) contentView.findViewById(R.id.share_gridView);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_share_cacel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //GridView中的位置与数据一一对应。
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap dismisses the sheet, whatever shareTo did.
                shareTo(position);
                dismiss();
            }
        };
        gridView.setOnItemClickListener(listener);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = DisplayUtils2.getScreenWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popup_animation_fly_from_bottom_enter);
    }


    /*
    *
    * 如果showFeed为true
    * 则，动态，QQ，QQ空间，微信，朋友圈
    * 否则，QQ，QQ空间，微信，朋友圈
    *
    * */
    //图片和文字对应
    private void shareTo(int position) {
        // With showFeed and ShareInfo set, every tap first logs the picture and slogan ids, even
        // for a target that then does nothing.
        if (showFeed) {
            if (info != null) {
                Map<String, String> params = new HashMap<>();
                params.put("pic_id", info.pic_id);
                params.put("slogan_id", info.slogan_id);
                Analytics.onEventWithMap("Android_Track_Share_Log_Bg", params);
            }
            switch (position) {
                case 0://动态
                    // The feed entry needs both useSdk and info. It casts context to BaseActivity,
                    // so the dialog must be created from one or a ClassCastException follows.
                    if (useSdk && info != null) {
                        ActivityNavigator.openNewCircleWithShare(((BaseActivity) context), info);
                    }
                    break;
                case 1://QQ
                    if (useSdk) {
                        // Image shares here use shareKey, while the branch without the feed uses
                        // shareId. For QQ and both WeChat targets, the share-point request is
                        // deferred to the platform callback through avoidTooFast, and only when
                        // info is present.
                        ShareUtils.shareImage(3, shareKey, this);
                        avoidTooFast = info != null;
                    } else {
                        ShareUtils.share(3, shareTitle, shareContent, shareImage, shareUrl);
                    }
                    break;
                case 2://QQ空间
                    if (useSdk) {
                        ShareUtils.shareImage(5, shareKey, this);
                        // QQ zone requests share points at once instead of waiting for a callback.
                        if (info != null) requestSharePoint(info.running_record_id);
                    } else {
                        ShareUtils.share(5, shareTitle, shareContent, shareImage, shareUrl);
                    }
                    break;
                case 3://微信
                    if (useSdk) {
                        ShareUtils.shareImage(1, shareKey, this);
                        avoidTooFast = info != null;
                    } else {
                        ShareUtils.share(1, shareTitle, shareContent, shareImage, shareUrl);
                    }
                    break;
                case 4://微信朋友圈
                    if (useSdk) {
                        ShareUtils.shareImage(2, shareKey, this);
                        avoidTooFast = info != null;
                    } else {
                        ShareUtils.share(2, shareTitle, shareContent, shareImage, shareUrl);
                    }
                    break;
            }
        } else {
            // This branch never sets avoidTooFast or requests share points, so the callbacks that
            // follow only log.
            switch (position) {
                case 0: //QQ
                    if (useSdk) {
                        ShareUtils.shareImage(3, shareId, this);
                    } else {
                        ShareUtils.share(3, shareTitle, shareContent, shareImage, shareUrl);
                    }
                    break;
                case 1:    //QQ空间
                    if (useSdk) {
                        ShareUtils.shareImage(5, shareId, this);
                    } else {
                        ShareUtils.share(5, shareTitle, shareContent, shareImage, shareUrl);
                    }
                    break;
                case 2://微信
                    if (useSdk) {
                        ShareUtils.shareImage(1, shareId, this);
                    } else {
                        ShareUtils.share(1, shareTitle, shareContent, shareImage, shareUrl);
                    }
                    break;
                case 3: //朋友圈
                    if (useSdk) {
                        ShareUtils.shareImage(2, shareId, this);
                    } else {
                        ShareUtils.share(2, shareTitle, shareContent, shareImage, shareUrl);
                    }
                    break;
            }
        }
    }

    /**
     * Posts the record id to the share-point endpoint. On status 1, a non-empty tip is toasted
     * with the application context, which outlives the dismissed dialog. Any other status, or a
     * failure, is only logged.
     */
    private void requestSharePoint(String recordId) {
        RequestParams params = RequestFactory.createParams(ApiUrls.SHARE_POINT);
        params.addBodyParameter("record_id", recordId);
        PrivateRequest.getInstance().send(params, new ResultCallback<Result<SharePoint>>() {
            @Override
            protected void onSuccess(Result<SharePoint> result) {
                if (result.status==1){
                    if (result.data!=null && UrlStringUtils.allPresent(result.data.tip)){
                        ToastUtils.showTextToast(AppContext.getContext(),result.data.tip);
                    }
                }else {
                    LogUtils.print(""+result.info);
                }
            }

            @Override
            protected void onFailure(String msg) {
                LogUtils.print(""+msg);
            }
        },new TypeToken<Result<SharePoint>>(){}.getType());
    }

    /**
     * Set only when an image share to QQ, WeChat or Moments starts with info present, and cleared
     * by the first platform callback. Example: tapping WeChat sets it, the SDK's onComplete sends
     * one request and clears it, and a later callback sends nothing.
     */
    private boolean avoidTooFast = false;

    /**
     * All three callbacks handle the flag the same way, so success, failure and cancel each send
     * the share-point request.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (avoidTooFast) {
            requestSharePoint(info.running_record_id);
            avoidTooFast = false;
        }
        LogUtils.print("onComplete");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (avoidTooFast) {
            requestSharePoint(info.running_record_id);
            avoidTooFast = false;
        }
        LogUtils.print("onError");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (avoidTooFast) {
            requestSharePoint(info.running_record_id);
            avoidTooFast = false;
        }
        LogUtils.print("onCancel");
    }




    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
    //判断是本地分享，还是微信分享
    public void setUseSdk(boolean useSdk) {
        this.useSdk = useSdk;
    }
    //文章的id
    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
    //本地分享的图片，需要时间拼接的图片。
    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }
}
