/*
 * Supplies the banner library's image loading through Glide. Each image is centre-cropped, then
 * its corners are rounded, and it cross-fades in. A bundled placeholder shows while it loads or if
 * loading fails. The memory cache stays on, and the transformed result is cached on disk.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melvovan.special.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Transformations apply in array order, so the crop happens before the corners are
        // rounded.
        Glide.with(context).load(path)
                .crossFade()
                .bitmapTransform(new Transformation[]{
                        new CenterCrop(context)
                        , new RoundedCornersTransformation(context, 4, 0)})
                .placeholder(R.drawable.default_long_pic_round)
                .error(R.drawable.default_long_pic_round)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
