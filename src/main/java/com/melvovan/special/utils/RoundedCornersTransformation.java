/*
 * A Glide bitmap Transformation. transform draws the source through a clamped BitmapShader into a
 * same-sized ARGB_8888 bitmap, taken from Glide's bitmap pool when one is free, and getId gives
 * Glide a string that changes with radius and margin.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Rounds the bitmap's corners with the given radius in pixels. The image is drawn inset by margin
 * pixels on every side; the corners and the margin become transparent.
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {
    private final BitmapPool bitmapPool;
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        // The pool is fetched once from the Glide singleton, and every result bitmap is taken from
        // it or handed back to it.
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.margin = margin;
    }

    /**
     * outWidth and outHeight are ignored and the result keeps the source's size; a 200x100 source
     * with margin 10 is drawn from (10,10) to (190,90).
     */
    @Override public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // The pool returns null when it has no bitmap of this size and config, so a new one is
        // allocated.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override public String getId() {
        // Glide uses this string in its cache key, so transformations with equal radius and margin
        // share cached results.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
