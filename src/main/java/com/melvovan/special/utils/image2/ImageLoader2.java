package com.melvovan.special.utils.image2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.i;
import com.bumptech.glide.k;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.load.resource.bitmap.j;
import com.bumptech.glide.request.b.d;
import com.bumptech.glide.request.b.g;
import com.bumptech.glide.request.b.h;
import com.melvovan.special.R;
import com.melvovan.special.listener.ActionListener;
import com.melvovan.special.listener.TextListener;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.RoundedCornersTransformation;
import com.melvovan.special.utils.oss.OssUrl;

import java.io.File;

/**
 * Static helpers that start image loads into views. setContext must run before any method that
 * uses requestManager or builds a transformation from the static context.
 */
public class ImageLoader2 {

    /**
     * This is held for the life of the process. Every request except displayResourceWithVisibility
     * uses it instead of the view's own context.
     */
    private static Context context;

    public static void setContext(Context context) {
        ImageLoader2.context = context;
    }

    private static k requestManager() {
        return i.b(context);
    }

    // Private helper to get OSS request
    private static d_2 getOssRequest(String url) {
        // Every helper wraps the URL in OssUrl, except displayUrlWithLoadCallback, which passes
        // the raw string.
        return requestManager().a(new OssUrl(url));
    }

    // Private helper to get OSS bitmap request
    private static b_2 getOssBitmapRequest(String url) {
        return requestManager().a(new OssUrl(url)).l();
    }

    // Private helper to get resource request
    private static d_2 getResourceRequest(int resourceId) {
        return requestManager().a(Integer.valueOf(resourceId));
    }

    // Private helper to get file request
    private static d_2 getFileRequest(File file) {
        return requestManager().a(file);
    }

    // Common configuration methods
    private static void applyDrawableOptions(d_2 request, ImageView imageView) {
        request
            .a(DiskCacheStrategy.RESULT)
            .a(false)
            .c()
            .b(R.drawable.default_pic)
            .a(R.drawable.default_pic)
            .a()
            .a(imageView);
    }

    private static void applyBitmapOptions(b_2 request, ImageView imageView) {
        request
            .a(DiskCacheStrategy.RESULT)
            .a(false)
            .b(R.drawable.default_pic)
            .a(R.drawable.default_pic)
            .a()
            .a(imageView);
    }

    private static void applyBitmapOptionsWithPlaceholder(b_2 request, ImageView imageView, int placeholder) {
        request
            .a(DiskCacheStrategy.RESULT)
            .a(false)
            .b(placeholder)
            .a(placeholder)
            .a(imageView);
    }

    private static void applyDrawableOptionsWithPlaceholder(d_2 request, ImageView imageView, int placeholder) {
        request
            .a(DiskCacheStrategy.RESULT)
            .a(false)
            .c()
            .b(placeholder)
            .a(placeholder)
            .a()
            .a(imageView);
    }
    private static void loadWithCallback(d_2 request, ImageView imageView,
                                         TextListener listener) {
        // The target sets the image itself instead of handing the view to the request, so the
        // listener can hear when loading ends.
        g<b> target = new g<b>() {

            @Override
            public void a(b resource, com.bumptech.glide.request.a.c transition) {
                // 支持静态和动态图片
                if (resource instanceof j) {
                    // 静态图片
                    j bitmapResource = (j) resource;
                    imageView.setImageBitmap(bitmapResource.b());
                } else if (resource instanceof com.bumptech.glide.load.resource.c.b) {
                    // 动态图片 - GIF
                    com.bumptech.glide.load.resource.c.b gifDrawable = (com.bumptech.glide.load.resource.c.b) resource;
                    imageView.setImageBitmap(gifDrawable.b());
                }
                // listener may be null, and then outcomes are dropped. A resource of neither type
                // leaves the view unchanged, but onDone still runs.
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                if (listener != null) {
                    // A null exception still yields a fixed message, so a listener always gets
                    // text on failure.
                    if (e != null) {
                        listener.onText(e.getMessage());
                    } else {
                        listener.onText("图片加载失败");
                    }
                }
            }
        };

        request
          .c()
          .b(R.drawable.default_pic_round)
          .a(R.drawable.default_pic_round)
          .a(false)
          .a(DiskCacheStrategy.SOURCE)
          .a()
          .b(target);
    }


    // ===== Public API Methods =====

    public static void displayUrl(String url, ImageView imageView) {
        applyDrawableOptions(getOssRequest(url), imageView);
    }

    public static void displayBitmapUrl(String url, ImageView imageView) {
        applyBitmapOptions(getOssBitmapRequest(url), imageView);
    }

    public static void displayGreyUrl(String url, ImageView imageView) {
        applyBitmapOptionsWithPlaceholder(getOssBitmapRequest(url), imageView, R.drawable.default_grey_bg);
    }

    public static void displayCircleUrl(String url, ImageView imageView) {
        applyBitmapOptionsWithPlaceholder(getOssBitmapRequest(url), imageView, R.drawable.default_circular_pic);
    }
    public static void displayUrlWithPlaceholder(String url, ImageView imageView, int placeholder) {
        applyDrawableOptionsWithPlaceholder(getOssRequest(url), imageView, placeholder);
    }
    public static void displayUrlWithCallback(String url, ImageView imageView,
                                              TextListener listener) {
        d_2 request = getOssRequest(url);
        loadWithCallback(request, imageView, listener);
    }

    public static void displayResource(int res, ImageView imageView) {
        getResourceRequest(res).a(imageView);
    }

    public static void displayFile(File file, ImageView imageView) {
        getFileRequest(file).a(imageView);
    }

    // ===== Transformed Display Methods =====

    public static void displayAvatar(String url, ImageView imageView) {
        // Crops to a circle, with default_avatar passed to both b and a.
        getOssRequest(url)
          .a(new CropCircleTransformation(context))
          .b(R.mipmap.default_avatar)
          .a(R.mipmap.default_avatar)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);
    }

    // 加载头像（缓存）
    public static void displayAvatarWithCache(String url, ImageView imageView) {
        // The chain is identical to displayAvatar.
        getOssRequest(url)
          .a(new CropCircleTransformation(context))
          .b(R.mipmap.default_avatar)
          .a(R.mipmap.default_avatar)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);
    }

    /**
     * Crops to a circle like displayAvatar, using the caller's drawable where displayAvatar uses
     * default_avatar.
     */
    public static void displayBitmapWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
        getOssRequest(url)
          .a(new CropCircleTransformation(context))
          .b(placeholderRes)
          .a(placeholderRes)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);
    }

    public static void displayRoundedCorners(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .a(
            new com.bumptech.glide.load.resource.bitmap.e(context),
            new RoundedCornersTransformation(context, 5, 0))
          .b(R.drawable.default_pic_round)
          .a(R.drawable.default_pic_round)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);
    }

    /**
     * Adds a transparent_1 color filter to the same rounded-corner chain as displayRoundedCorners.
     */
    public static void displayTransformedWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
        getOssRequest(url)
          .d()
          .a(
            new com.bumptech.glide.load.resource.bitmap.e(context),
            new RoundedCornersTransformation(context, 5, 0),
            new ColorFilterTransformation(context, android.support.v4.content.ContextCompat.getColor(context, R.color.transparent_1)))
          .b(placeholderRes)
          .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .a(placeholderRes)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);
    }

    public static void displayDefaultPic(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .b(R.drawable.default_pic)
          .a(R.drawable.default_pic)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);
    }

    public static void displayGreySource(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .b(R.drawable.default_grey_bg)
          .a(R.drawable.default_grey_bg)
          .a(false)
          .a(DiskCacheStrategy.SOURCE)
          .a(imageView);

    }

    /**
     * The requested size is the full screen width by 127dp.
     */
    public static void displayFixedSize(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(DisplayUtils.getScreenWidth(), DisplayUtils.dpToPx(127.0F))
          .b(R.drawable.default_grey_bg_new)
          .a(R.drawable.default_grey_bg_new)
          .a(false)
          .a(DiskCacheStrategy.SOURCE)
          .a(imageView);

    }

    public static void displayRewardGrey(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .b(R.drawable.reward1_grey)
          .a(R.drawable.reward1_grey)
          .a(false)
          .a(DiskCacheStrategy.SOURCE)
          .a(imageView);

    }

    /**
     * The requested size is fixed at 81dp by 25dp.
     */
    public static void displayRewardSized(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(DisplayUtils.dpToPx(81.0F), DisplayUtils.dpToPx(25.0F))
          .b(R.drawable.reward1_grey)
          .a(R.drawable.reward1_grey)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);

    }

    public static void displayEmptyPlaceholder(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(
            new com.bumptech.glide.load.resource.bitmap.e(context),
            new RoundedCornersTransformation(context, 5, 0))
          .b(R.drawable.zhanweitu)
          .a(R.drawable.zhanweitu)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);

    }

    public static void displayGreyRound(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .b(R.drawable.default_grey_bg_round)
          .a(R.drawable.default_grey_bg_round)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);

    }

    /**
     * Here the color filter comes from the caller's colorRes and is listed before the rounded
     * corners. displayTransformedWithPlaceholder lists it after them.
     */
    public static void displayLongPicWithColor(String url, ImageView imageView, int colorRes) {
        getOssRequest(url)
          .d()
          .a(
            new com.bumptech.glide.load.resource.bitmap.e(context),
            new ColorFilterTransformation(context, android.support.v4.content.ContextCompat.getColor(context, colorRes)),
            new RoundedCornersTransformation(context, 5, 0))
          .b(R.drawable.default_long_pic_round)
          .a(R.drawable.default_long_pic_round)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);

    }

    public static void displayLongPicTint(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(new ColorFilterTransformation(context, android.support.v4.content.ContextCompat.getColor(context, R.color.transparent_1)))
          .a(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .b(R.drawable.default_long_pic_round)
          .a(R.drawable.default_long_pic_round)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);

    }

    public static void displayLongPicRounded(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(
            new com.bumptech.glide.load.resource.bitmap.e(context),
            new RoundedCornersTransformation(context, 5, 0))
          .b(R.drawable.default_long_pic_round)
          .a(R.drawable.default_long_pic_round)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);

    }

    public static void displayLongPicPlaceholder(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .b(R.drawable.default_long_pic_round)
          .a(R.drawable.default_long_pic_round)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);

    }

    public static void displayRoundedPic(String url, ImageView imageView) {
        getOssRequest(url)
          .d()
          .a(
            new com.bumptech.glide.load.resource.bitmap.e(context),
            new RoundedCornersTransformation(context, 5, 0))
          .b(R.drawable.default_pic_round)
          .a(R.drawable.default_pic_round)
          .a(false)
          .a(DiskCacheStrategy.RESULT)
          .a(imageView);

    }

    // ===== Advanced Methods =====

    public static void displayResourceWithVisibility(int res, final ImageView imageView) {
        // A null view is logged and no load starts.
        if (imageView == null) {
            LogUtils.error("GlideUtils -> display -> imageView is null");
            return;
        }

        // Uses the view's own context. A finishing Activity gets no new load.
        Context activity = imageView.getContext();
        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }

        try {
            i.b(activity)
              .a(Integer.valueOf(res))
              .a(DiskCacheStrategy.ALL)
              .c()
              .a()
              .a(imageView)
              .a(
                new h() {
                    @Override
                    public void a(int width, int height) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
        } catch (Exception e) {
            // Exceptions thrown while building the request are caught here and do not reach the
            // caller.
            e.printStackTrace();
        }
    }


    public static void displayUrlWithLoadCallback(String url, final ImageView imageView,
                                                  final ActionListener callback) {
        // TextUtils.isEmpty also covers null. No request starts, and the callback runs at once,
        // just as on a failed load.
        if (TextUtils.isEmpty(url)) {
            LogUtils.debug("url is null");
            if (callback != null) {
                callback.onAction();
            }
        } else {
            // Loads the raw url string, not an OssUrl.
            requestManager()
              .a(url)
              .d()
              .a()
              .a(false)
              .a(DiskCacheStrategy.SOURCE)
              .b(
                new d(imageView) {
                    @Override
                    public void b(Drawable placeholder) {
                        // Each override calls super first, so the base class still handles
                        // imageView.
                        super.b(placeholder);
                        LogUtils.debug("onLoadStarted()");
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        super.a(e, errorDrawable);
                        LogUtils.debug("onLoadStarted()");
                        // The callback runs only on failure or on an empty url. A successful load
                        // never calls it.
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void a(b resource, com.bumptech.glide.request.a.c<? super b> transition) {
                        super.a(resource, transition);
                        LogUtils.debug("onResourceReady()");
                    }
                });
        }
    }
}
