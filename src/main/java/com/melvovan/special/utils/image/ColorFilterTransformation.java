/*
 * Tints a bitmap with one color so it can sit in a Glide transformation chain. transform draws the
 * source through a SRC_ATOP color filter into a bitmap of the same size, taken from the pool or
 * newly created when the pool has none. It then wraps the copy so Glide can return it to that
 * pool. getId puts the color into the cache key.
 */
package com.melvovan.special.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class ColorFilterTransformation implements Transformation<Bitmap>{

    private BitmapPool bitmapPool;
    private int color;

    public ColorFilterTransformation(Context context, int color) {
        this(Glide.get(context).getBitmapPool(), color);
    }

    public ColorFilterTransformation(BitmapPool pool,int color) {
        this.bitmapPool = pool;
        this.color = color;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();

        // Bitmap.getConfig can return null, so ARGB_8888 stands in to give the pool and
        // createBitmap a real config.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP paints the color only over the source's own pixels and keeps the source alpha,
        // so transparent areas stay transparent and a translucent color blends over the image.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);

        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // The color value is in the id, so two tints of the same image are cached as different
        // results.
        return "ColorFilterTransformation(color=" + color + ")";
    }
}
