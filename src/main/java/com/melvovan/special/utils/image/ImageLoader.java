/*
 * Wraps Glide so views can show images from OssUrl-wrapped URLs, drawable resources or files, each
 * with a fixed preset of placeholder, crop, rounding, tint and cache settings. Most public methods
 * build a request through one of the private load helpers on the static context. They then either
 * chain options inline or hand the request to a shared apply helper that ends with
 * into(imageView). setContext has to run before any method that goes through requestManager or
 * builds a transformation, because both read that field. loadWithCallback and
 * displayUrlWithLoadCallback use custom targets to report the outcome to a listener, and
 * displayResourceWithVisibility loads on the view's own context instead.
 */
package com.melvovan.special.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.melvovan.special.R;
import com.melvovan.special.listener.ActionListener;
import com.melvovan.special.listener.TextListener;
import com.melvovan.special.utils.DisplayUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.RoundedCornersTransformation;
import com.melvovan.special.utils.oss.OssUrl;

import java.io.File;

public class ImageLoader {

    /**
     * Shared by every request from requestManager and by each transformation's bitmap pool lookup.
     * Glide.with binds requests to the lifecycle of whatever context is stored here.
     */
    private static Context context;

    public static void setContext(Context context) {
        ImageLoader.context = context;
    }

    private static RequestManager requestManager() {
        return Glide.with(context);
    }

    // Private helper to get OSS request
    private static DrawableTypeRequest getOssRequest(String url) {
        // Every URL method except displayUrlWithLoadCallback loads through this OssUrl wrapper
        // rather than the raw string.
        return requestManager().load(new OssUrl(url));
    }

    // Private helper to get OSS bitmap request
    private static BitmapTypeRequest getOssBitmapRequest(String url) {
        return requestManager().load(new OssUrl(url)).asBitmap();
    }

    // Private helper to get resource request
    private static DrawableTypeRequest getResourceRequest(int resourceId) {
        // Boxing with Integer.valueOf selects Glide's resource-id overload of load.
        return requestManager().load(Integer.valueOf(resourceId));
    }

    // Private helper to get file request
    private static DrawableTypeRequest getFileRequest(File file) {
        return requestManager().load(file);
    }

    // Common configuration methods
    private static void applyDrawableOptions(DrawableTypeRequest request, ImageView imageView) {
        // RESULT stores only the transformed, resized output on disk, and skipMemoryCache(false)
        // keeps the memory cache in use. The same image serves as placeholder and error, and
        // dontAnimate drops the transition.
        request
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .skipMemoryCache(false)
            .centerCrop()
            .placeholder(R.drawable.default_pic)
            .error(R.drawable.default_pic)
            .dontAnimate()
            .into(imageView);
    }

    /**
     * Unlike applyDrawableOptions, this sets no centerCrop. Glide therefore fits the bitmap by the
     * ImageView's scale type.
     */
    private static void applyBitmapOptions(BitmapTypeRequest request, ImageView imageView) {
        request
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .skipMemoryCache(false)
            .placeholder(R.drawable.default_pic)
            .error(R.drawable.default_pic)
            .dontAnimate()
            .into(imageView);
    }

    /**
     * Unlike applyBitmapOptions, this keeps the default transition and uses the caller's image for
     * both placeholder and error.
     */
    private static void applyBitmapOptionsWithPlaceholder(BitmapTypeRequest request, ImageView imageView, int placeholder) {
        request
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .skipMemoryCache(false)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView);
    }

    /**
     * Same settings as applyDrawableOptions, except that the caller's image replaces default_pic
     * for both placeholder and error.
     */
    private static void applyDrawableOptionsWithPlaceholder(DrawableTypeRequest request, ImageView imageView, int placeholder) {
        request
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .skipMemoryCache(false)
            .centerCrop()
            .placeholder(placeholder)
            .error(placeholder)
            .dontAnimate()
            .into(imageView);
    }
    /**
     * The listener may be null. When it is set, it gets onDone after a loaded image is handed to
     * the view, and onText on failure with the exception message, or a fixed text when no
     * exception is given.
     */
    private static void loadWithCallback(DrawableTypeRequest request, ImageView imageView,
                                         TextListener listener) {
        // The target is bound to the view and sets the loaded image itself, so the listener can
        // hear when loading ends.
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(imageView) {

            // The image loads at its original size, so a view that is not laid out (a share card
            // inflated without a parent) does not hold the load back.
            @Override
            public void getSize(SizeReadyCallback cb) {
                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                // 支持静态和动态图片
                if (resource instanceof GlideBitmapDrawable) {
                    // 静态图片
                    GlideBitmapDrawable bitmapResource = (GlideBitmapDrawable) resource;
                    // Setting the bitmap directly replaces the target's default handling, so no
                    // transition runs.
                    imageView.setImageBitmap(bitmapResource.getBitmap());
                } else if (resource instanceof GifDrawable) {
                    // 动态图片 - GIF
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    // Only the first frame of a GIF is set, so animated images show as a still.
                    imageView.setImageBitmap(gifDrawable.getFirstFrame());
                }
                // onDone still fires for a resource of any other type, even though the view was
                // left unchanged.
                if (listener != null) {
                    listener.onDone();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // super shows the error drawable in the view before the listener is told.
                super.onLoadFailed(e, errorDrawable);
                if (listener != null) {
                    if (e != null) {
                        listener.onText(e.getMessage());
                    } else {
                        listener.onText("图片加载失败");
                    }
                }
            }
        };

        // SOURCE keeps the original download on disk, not the centerCrop output, so later loads of
        // this URL at other sizes can reuse it.
        request
          .centerCrop()
          .placeholder(R.drawable.default_pic_round)
          .error(R.drawable.default_pic_round)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .dontAnimate()
          .into(target);
    }


    // ===== Public API Methods =====

    public static void displayUrl(String url, ImageView imageView) {
        // As a drawable request this can yield a GIF as well as a still image, and
        // applyDrawableOptions center-crops it.
        applyDrawableOptions(getOssRequest(url), imageView);
    }

    public static void displayBitmapUrl(String url, ImageView imageView) {
        // asBitmap decodes only a still bitmap, so a GIF source shows its first frame.
        applyBitmapOptions(getOssBitmapRequest(url), imageView);
    }

    public static void displayGreyUrl(String url, ImageView imageView) {
        // Same as displayBitmapUrl apart from the grey placeholder and error image, and the kept
        // transition.
        applyBitmapOptionsWithPlaceholder(getOssBitmapRequest(url), imageView, R.drawable.default_grey_bg);
    }

    public static void displayCircleUrl(String url, ImageView imageView) {
        // No transformation is applied here; only the placeholder and error image differ from
        // displayGreyUrl.
        applyBitmapOptionsWithPlaceholder(getOssBitmapRequest(url), imageView, R.drawable.default_circular_pic);
    }
    public static void displayUrlWithPlaceholder(String url, ImageView imageView, int placeholder) {
        applyDrawableOptionsWithPlaceholder(getOssRequest(url), imageView, placeholder);
    }
    public static void displayUrlWithCallback(String url, ImageView imageView,
                                              TextListener listener) {
        DrawableTypeRequest request = getOssRequest(url);
        // The image arrives at original size and is center-cropped; see loadWithCallback for when
        // the listener is called.
        loadWithCallback(request, imageView, listener);
    }

    public static void displayResource(int res, ImageView imageView) {
        // No cache or placeholder options are set, so Glide's defaults apply.
        getResourceRequest(res).into(imageView);
    }

    public static void displayFile(File file, ImageView imageView) {
        // Same as displayResource, with a file as the source.
        getFileRequest(file).into(imageView);
    }

    // ===== Transformed Display Methods =====

    public static void displayAvatar(String url, ImageView imageView) {
        // bitmapTransform replaces the scale-type fit, so the circle crop is the only
        // transformation applied.
        getOssRequest(url)
          .bitmapTransform(new CropCircleTransformation(context))
          .placeholder(R.mipmap.default_avatar)
          .error(R.mipmap.default_avatar)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);
    }

    // 加载头像（缓存）
    public static void displayAvatarWithCache(String url, ImageView imageView) {
        // Builds the same request as displayAvatar.
        getOssRequest(url)
          .bitmapTransform(new CropCircleTransformation(context))
          .placeholder(R.mipmap.default_avatar)
          .error(R.mipmap.default_avatar)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);
    }

    public static void displayBitmapWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
        // The result is also cropped to a circle; only the placeholder and error image come from
        // the caller.
        getOssRequest(url)
          .bitmapTransform(new CropCircleTransformation(context))
          .placeholder(placeholderRes)
          .error(placeholderRes)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);
    }

    public static void displayRoundedCorners(String url, ImageView imageView) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the source is decoded at full size
        // instead of the view's size. CenterCrop then runs before the rounded corners.
        getOssRequest(url)
          .crossFade()
          .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .bitmapTransform(
            new CenterCrop(context),
            new RoundedCornersTransformation(context, 5, 0))
          .placeholder(R.drawable.default_pic_round)
          .error(R.drawable.default_pic_round)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);
    }

    public static void displayTransformedWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
        // Transformations run in order: crop, round, then tint. The tint's SRC_ATOP keeps the
        // rounded corners' alpha, so the color stays inside the rounded shape.
        getOssRequest(url)
          .crossFade()
          .bitmapTransform(
            new CenterCrop(context),
            new RoundedCornersTransformation(context, 5, 0),
            new ColorFilterTransformation(context, android.support.v4.content.ContextCompat.getColor(context, R.color.transparent_1)))
          .placeholder(placeholderRes)
          .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .error(placeholderRes)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);
    }

    public static void displayDefaultPic(String url, ImageView imageView) {
        // Decoded at original size with no transformation, so the ImageView's scale type decides
        // the fit.
        getOssRequest(url)
          .crossFade()
          .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .placeholder(R.drawable.default_pic)
          .error(R.drawable.default_pic)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);
    }

    public static void displayGreySource(String url, ImageView imageView) {
        // Like displayDefaultPic, but SOURCE keeps the original download on disk rather than the
        // decoded result.
        getOssRequest(url)
          .crossFade()
          .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .placeholder(R.drawable.default_grey_bg)
          .error(R.drawable.default_grey_bg)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .into(imageView);

    }

    public static void displayFixedSize(String url, ImageView imageView) {
        // The decode targets the full screen width by 127dp, whatever the view's own size. The
        // original download is what gets cached.
        getOssRequest(url)
          .crossFade()
          .override(DisplayUtils.getScreenWidth(), DisplayUtils2.dpToPx(127.0F))
          .placeholder(R.drawable.default_grey_bg_new)
          .error(R.drawable.default_grey_bg_new)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .into(imageView);

    }

    public static void displayRewardGrey(String url, ImageView imageView) {
        // Original size and SOURCE caching as in displayGreySource, with reward1_grey as
        // placeholder and error image.
        getOssRequest(url)
          .crossFade()
          .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .placeholder(R.drawable.reward1_grey)
          .error(R.drawable.reward1_grey)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .into(imageView);

    }

    public static void displayRewardSized(String url, ImageView imageView) {
        // Targets 81x25dp, and RESULT caches that resized output rather than the download.
        getOssRequest(url)
          .crossFade()
          .override(DisplayUtils2.dpToPx(81.0F), DisplayUtils2.dpToPx(25.0F))
          .placeholder(R.drawable.reward1_grey)
          .error(R.drawable.reward1_grey)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);

    }

    public static void displayEmptyPlaceholder(String url, ImageView imageView) {
        // Same crop and rounding as displayRoundedPic; only the placeholder and error image,
        // R.drawable.zhanweitu, differ.
        getOssRequest(url)
          .crossFade()
          .bitmapTransform(
            new CenterCrop(context),
            new RoundedCornersTransformation(context, 5, 0))
          .placeholder(R.drawable.zhanweitu)
          .error(R.drawable.zhanweitu)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);

    }

    public static void displayGreyRound(String url, ImageView imageView) {
        // With no override or transformation, the view's size and scale type decide decoding and
        // fit.
        getOssRequest(url)
          .crossFade()
          .placeholder(R.drawable.default_grey_bg_round)
          .error(R.drawable.default_grey_bg_round)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);

    }

    public static void displayLongPicWithColor(String url, ImageView imageView, int colorRes) {
        // The tint runs before the rounding here, so the rounding then cuts the corners out of the
        // tinted image.
        getOssRequest(url)
          .crossFade()
          .bitmapTransform(
            new CenterCrop(context),
            new ColorFilterTransformation(context, android.support.v4.content.ContextCompat.getColor(context, colorRes)),
            new RoundedCornersTransformation(context, 5, 0))
          .placeholder(R.drawable.default_long_pic_round)
          .error(R.drawable.default_long_pic_round)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);

    }

    public static void displayLongPicTint(String url, ImageView imageView) {
        // Tint only, at original size; the scale type decides the fit.
        getOssRequest(url)
          .crossFade()
          .bitmapTransform(new ColorFilterTransformation(context, android.support.v4.content.ContextCompat.getColor(context, R.color.transparent_1)))
          .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .placeholder(R.drawable.default_long_pic_round)
          .error(R.drawable.default_long_pic_round)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);

    }

    public static void displayLongPicRounded(String url, ImageView imageView) {
        // Same transformations as displayRoundedPic, with the long-picture placeholder.
        getOssRequest(url)
          .crossFade()
          .bitmapTransform(
            new CenterCrop(context),
            new RoundedCornersTransformation(context, 5, 0))
          .placeholder(R.drawable.default_long_pic_round)
          .error(R.drawable.default_long_pic_round)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);

    }

    public static void displayLongPicPlaceholder(String url, ImageView imageView) {
        // No transformation or override, with the long-picture placeholder and error image.
        getOssRequest(url)
          .crossFade()
          .placeholder(R.drawable.default_long_pic_round)
          .error(R.drawable.default_long_pic_round)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);

    }

    public static void displayRoundedPic(String url, ImageView imageView) {
        // CenterCrop first, so the rounded corners land on the visible crop and not on the
        // uncropped image.
        getOssRequest(url)
          .crossFade()
          .bitmapTransform(
            new CenterCrop(context),
            new RoundedCornersTransformation(context, 5, 0))
          .placeholder(R.drawable.default_pic_round)
          .error(R.drawable.default_pic_round)
          .skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .into(imageView);

    }

    // ===== Advanced Methods =====

    public static void displayResourceWithVisibility(int res, final ImageView imageView) {
        // A null view is logged and ignored rather than passed to Glide.
        if (imageView == null) {
            LogUtils.error("GlideUtils -> display -> imageView is null");
            return;
        }

        // This method loads on the view's own context, so it works without setContext and ties the
        // load to the view's lifecycle.
        Context activity = imageView.getContext();
        // A finishing activity gets no load at all.
        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }

        try {
            // into returns the target, and getSize calls back once the view has a measured size.
            // That happens before the request starts, so the view becomes visible ahead of the
            // image.
            Glide.with(activity)
              .load(Integer.valueOf(res))
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .centerCrop()
              .dontAnimate()
              .into(imageView)
              .getSize(
                new SizeReadyCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
        } catch (Exception e) {
            // Any exception while building the request is printed and dropped, and the view is
            // left as it was.
            e.printStackTrace();
        }
    }


    public static void displayUrlWithLoadCallback(String url, final ImageView imageView,
                                                  final ActionListener callback) {
        // An empty or null URL makes no request and leaves the view untouched; the callback fires
        // at once.
        if (TextUtils.isEmpty(url)) {
            LogUtils.debug("url is null");
            if (callback != null) {
                callback.onAction();
            }
        } else {
            // The plain string is loaded here, not an OssUrl. dontAnimate comes after crossFade
            // and replaces it, so no transition runs.
            requestManager()
              .load(url)
              .crossFade()
              .dontAnimate()
              .skipMemoryCache(false)
              .diskCacheStrategy(DiskCacheStrategy.SOURCE)
              .into(
                new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        LogUtils.debug("onLoadStarted()");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        LogUtils.debug("onLoadStarted()");
                        // The callback runs only on failure or an empty URL; a successful load
                        // only logs.
                        if (callback != null) {
                            callback.onAction();
                        }
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                        // super sets the drawable on the view and starts it when it is animated.
                        super.onResourceReady(resource, transition);
                        LogUtils.debug("onResourceReady()");
                    }
                });
        }
    }
}
