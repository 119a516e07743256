/*
 * Shows one image inside the pager of ImagePagerActivity, taking its location from the "img"
 * argument. GIFs play in a PhotoView. Other images are first decoded as a bitmap: normal sizes go
 * straight into the PhotoView, while very wide or very tall ones are downloaded to a file and
 * shown in a SubsamplingScaleImageView at a computed starting scale. A ProgressInterceptor
 * listener keyed by the URL drives the circular progress view, and the load callbacks remove it
 * when a load ends. onCreateView must run before loadData, because loadData uses the activity and
 * the bound views that onCreateView sets up.
 */
package com.melvovan.special.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.ImagePagerActivity;
import com.melvovan.special.base.LazyPagerFragment;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.image.ProgressInterceptor;
import com.melvovan.special.utils.image.ProgressListener;
import com.melvovan.special.widget.dialog.SingleOperationDialog;
import com.melvovan.special.widget.imageview.CircleProgressView;

import java.io.File;

/**
 * <pre>
 * A {@link Fragment} subclass as the page in {@link ImagePagerActivity} 's adapter
 * </pre>
 */
public class ImagePagerFragment extends LazyPagerFragment {
    /**
     * Stays null when the arguments have no "img" entry; loadData then shows the placeholder
     * drawable instead of loading anything.
     */
    private String imageUrl;
    /**
     * Set in onCreateView; all click handlers and Glide requests go through it.
     */
    private ImagePagerActivity activity;

    @BindView(R.id.image)
    PhotoView imageView;
    @BindView(R.id.imageView)
    SubsamplingScaleImageView mScaleImageView;
    @BindView(R.id.loading)
    CircleProgressView loading;
    private View rootView;
    /**
     * Built on the first long press and reused after that.
     */
    private SingleOperationDialog saveDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases PhotoView's bitmap when the fragment is destroyed; it is skipped once the view
        // fields have been unbound to null.
        clearBitmap();
    }

    private void clearBitmap() {
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null && extras.containsKey("img")) {
            imageUrl = extras.getString("img");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.item_pager_image, null);
        ButterKnife.bind(this, rootView);
        activity = (ImagePagerActivity) getActivity();

        // If there is no host activity, the view is returned with no click, long-press or progress
        // listeners attached.
        if (activity == null) return rootView;
        mScaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float v, float v1) {
                activity.finish();
            }
        });
        // Only strings that URLUtil accepts as URLs get the save-on-long-press option, so a local
        // file path shows no save dialog.
        if (URLUtil.isValidUrl(imageUrl)) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showSaveDialog(imageUrl);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // The listener is keyed by imageUrl; each load callback removes that key once the load
        // succeeds or fails.
        ProgressInterceptor.getInstance().addListener(imageUrl, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                loading.setProgress(progress);
            }
        });
        // The Unbinder from this second bind is the one kept in the unbinder field.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 展示单选框
     */
    private void showSaveDialog(final String url) {
        // The dialog's listener captures url from the first call, which is fine because imageUrl
        // never changes within one fragment.
        if (saveDialog == null) {
            saveDialog = new SingleOperationDialog(activity).setListener(new SingleOperationDialog.OperationListener() {
                @Override
                public void onDelete() {
                    saveImage(url);
                }
            });
            saveDialog.setText(activity.getString(R.string.save_image));
        }
        // Works as a toggle: a dialog that is already showing is dismissed; otherwise it is shown,
        // unless the activity is finishing.
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        } else {
            if (!activity.isFinishing()) {
                saveDialog.show();
            } else {
                saveDialog.dismiss();
            }
        }
    }

    private void saveImage(String url) {
        // When UrlStringUtils.hasEmptyValue reports true, a toast with an empty message and the
        // failure drawable is shown and nothing is saved.
        if (UrlStringUtils.hasEmptyValue(url)) {
            ToastUtils.showImageToast(activity, "", R.drawable.toast_falt);
        } else {
            FileUtils.saveImageToGallery(activity, url);
        }
    }

    Unbinder unbinder;

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(imageUrl)) {
            // A GIF is detected by matching ".gif" or ".GIF" anywhere in the string; other casings
            // such as ".Gif" take the bitmap path.
            if (imageUrl.contains(".gif") || imageUrl.contains(".GIF")) { //加载Gif
                mScaleImageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // override(Integer.MIN_VALUE, Integer.MIN_VALUE) matches Glide's SIZE_ORIGINAL, so
                // the GIF is not resized. DiskCacheStrategy.SOURCE caches the original downloaded
                // data.
                Glide.with(activity).load(imageUrl)
                        .crossFade()
                        .fitCenter()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.default_pic_round)
                        .error(R.drawable.default_grey_bg)
                        .into(new GlideDrawableImageViewTarget(imageView) {

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                loading.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // The progress listener is dropped on failure as well as on
                                // success, so a failed URL stops receiving progress updates.
                                ProgressInterceptor.getInstance().removeListener(imageUrl);
                                loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                ProgressInterceptor.getInstance().removeListener(imageUrl);
                                loading.setVisibility(View.GONE);
                            }
                        });
            } else {
                // Non-GIF images are decoded to a bitmap first, only to measure them;
                // onResourceReady then picks which view shows the image.
                SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        loading.setVisibility(View.VISIBLE);
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //判断图片是否过大
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Large means width 8192 or more, or an integer height-to-width ratio of
                        // at least 10. For example, 1000x12000 gives 12 and uses the scale view,
                        // while 1000x9999 gives 9 and uses PhotoView.
                        if (width >= 8192 || height / width >= 10) {
                            mScaleImageView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            // The large case makes a second request with downloadOnly to get the
                            // raw file, which SubsamplingScaleImageView then decodes from disk.
                            SimpleTarget<File> imageTarget = new SimpleTarget<File>() {
                                @Override
                                public void onLoadStarted(Drawable placeholder) {
                                    loading.setVisibility(View.VISIBLE);
                                    super.onLoadStarted(placeholder);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    ProgressInterceptor.getInstance().removeListener(imageUrl);
                                    loading.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                    ProgressInterceptor.getInstance().removeListener(imageUrl);
                                    loading.setVisibility(View.GONE);
                                    final String imageFilePath = resource.getAbsolutePath();
                                    float scale = computeScale(imageFilePath);
                                    // The image starts at the computed scale, with its center
                                    // point at (0,0) and orientation 0.
                                    mScaleImageView.setImage(ImageSource.uri(imageFilePath), new ImageViewState(scale, new PointF(0, 0), 0));
                                }

                                // Gives a starting scale of 2.0 when the path is empty or the
                                // bounds cannot be read. Otherwise it fits the width to the screen
                                // unless the image is larger than the screen in both directions.
                                // Example on a 1080x1920 screen: 2160x1000 gives 0.5, 800x4000
                                // gives 1.35, 500x1000 gives 2.16, and 2000x3000 stays at 1.0.
                                private float computeScale(String imageFilePath) {
                                    float scale = 2.0f;
                                    if (!TextUtils.isEmpty(imageFilePath)) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // inJustDecodeBounds reads only the dimensions into
                                        // options; no pixel memory is allocated.
                                        options.inJustDecodeBounds = true;
                                        try {
                                            BitmapFactory.decodeFile(imageFilePath, options);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // If outWidth is not positive, the bounds were not read
                                        // and the 2.0 default is kept.
                                        if (options.outWidth > 0) {
                                            int oriWidth = options.outWidth;
                                            int oriHeight = options.outHeight;
                                            int screenWidth = DisplayUtils2.getScreenWidth();
                                            int screenHeight = DisplayUtils2.getScreenHeight();
                                            if (oriWidth > screenWidth && oriHeight <= screenHeight) {
                                                scale = 1.0f * screenWidth / oriWidth;
                                            } else {
                                                // 1.0 is the base value; the two checks below can
                                                // still replace it with the width ratio.
                                                scale = 1.0f;
                                            }
                                            if (oriWidth <= screenWidth && oriHeight > screenHeight) {//宽度小于屏宽，高度大于屏高
                                                scale = 1.0f * screenWidth / oriWidth;
                                            }
                                            if (oriWidth < screenWidth && oriHeight < screenHeight) {
                                                scale = 1.0f * screenWidth / oriWidth;
                                            }
                                        }
                                    }
                                    return scale;
                                }
                            };
                            Glide.with(activity).load(imageUrl).downloadOnly(imageTarget);
                        } else {
                            mScaleImageView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                            // Images of normal size skip the file download and go into PhotoView
                            // as a bitmap.
                            imageView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        ProgressInterceptor.getInstance().removeListener(imageUrl);
                        loading.setVisibility(View.GONE);
                    }
                };
                // imageUrl may also be a local path: an existing file is loaded as a File,
                // anything else as a URL string.
                File imageFile = new File(imageUrl);
                if (imageFile.exists()) {
                    Glide.with(activity).load(imageFile).asBitmap().fitCenter().dontAnimate().into(target);
                } else {
                    Glide.with(activity).load(imageUrl).asBitmap().fitCenter().dontAnimate().into(target);
                }
            }
        } else {
            // With an empty imageUrl, no request is made; the PhotoView shows the placeholder
            // resource.
            mScaleImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.default_pic_round);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the interceptor's releaseListeners while the view is torn down, in addition to the
        // per-URL removals in the load callbacks.
        ProgressInterceptor.getInstance().releaseListeners();
    }
}
