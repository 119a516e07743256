/*
 * Shows one image full-screen, loaded with Glide from the path passed in the "img" extra, with a
 * circular ring showing download progress. onCreate reads the path and registers a progress
 * listener under that path with ProgressInterceptor, then fetchData starts the load. The Glide
 * target shows the ring when the load starts, and on success or failure it hides the ring and
 * removes the listener. onDestroy clears the image and releases the interceptor's listeners, and
 * the toolbar back button finishes the activity.
 */
package com.melvovan.special.activities.imgpreview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.utils.image.ProgressInterceptor;
import com.melvovan.special.utils.image.ProgressListener;
import com.melvovan.special.widget.imageview.CircleProgressView;

public class ImagePreviewActivity extends LoadActivity{

    private ImageView previewImage;

    private CircleProgressView loadingView;

    /**
     * Image URL or path from the "img" extra; stays null when the intent carries no extras, and
     * fetchData then shows the placeholder drawable without making a request.
     */
    private String imagePath;

    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Despite its name, initViews here only drops the bitmap from the ImageView so the
        // activity no longer holds the image.
        initViews();
        ProgressInterceptor.getInstance().releaseListeners();
    }

    private void initViews() {
        if (previewImage != null) {
            previewImage.setImageBitmap(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_img_preview);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            imagePath = intent.getStringExtra("img");
        }
        titleText.setText("照片");

        previewImage = (ImageView) findViewById(R.id.image);
        loadingView = (CircleProgressView) findViewById(R.id.loading);
        // Registered under imagePath, the same key fetchData removes when the load ends; the
        // callback only forwards the progress value to the ring.
        ProgressInterceptor.getInstance().addListener(imagePath, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                loadingView.setProgress(progress);
            }
        });
        hide();
        fetchData();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }


    public void fetchData() {
        if (!TextUtils.isEmpty(imagePath)) {
            // Passing Integer.MIN_VALUE for both sizes is Glide 3's original-size marker, so the
            // image is decoded at full resolution and fitCenter scales it into the view; SOURCE
            // caching keeps the downloaded original on disk.
            Glide.with(context).load(imagePath).crossFade().fitCenter().
                    override(Integer.MIN_VALUE, Integer.MIN_VALUE).skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_pic_round)
                    .error(R.drawable.default_grey_bg).into(new GlideDrawableImageViewTarget(previewImage) {
                // The ring is shown on start and hidden in both terminal callbacks, so it does not
                // stay on screen after a load ends either way.
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ProgressInterceptor.getInstance().removeListener(imagePath);
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    ProgressInterceptor.getInstance().removeListener(imagePath);
                    loadingView.setVisibility(View.GONE);
                }
            });
        } else {
            // With an empty or null path no Glide request is made, so no progress callbacks arrive
            // and the placeholder is set directly.
            previewImage.setImageResource(R.drawable.default_pic_round);

        }
    }

}
