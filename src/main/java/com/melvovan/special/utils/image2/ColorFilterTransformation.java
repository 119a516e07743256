package com.melvovan.special.utils.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;

/**
 * Tints a bitmap with one color and keeps its alpha shape. The output always has the source's
 * size, whatever outWidth and outHeight ask for.
 */
public class ColorFilterTransformation implements f<Bitmap>{

    private com.bumptech.glide.load.engine.a.c bitmapPool;
    private int color;

    public ColorFilterTransformation(Context context, int color) {
        this(i.a(context).a(), color);
    }

    public ColorFilterTransformation(com.bumptech.glide.load.engine.a.c pool,int color) {
        this.bitmapPool = pool;
        this.color = color;
    }

    @Override
    public com.bumptech.glide.load.engine.i<Bitmap> a(com.bumptech.glide.load.engine.i<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.b();

        int width = source.getWidth();
        int height = source.getHeight();

        // A bitmap can report a null config, so ARGB_8888 is used then to keep an alpha channel in
        // the copy.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        // The pool can return null; a new bitmap is created in that case.
        Bitmap result = bitmapPool.a(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP paints the color only where the source has pixels, so transparent areas stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);

        return com.bumptech.glide.load.resource.bitmap.c.a(result, bitmapPool);
    }

    @Override
    public String a() {
        // Includes the color, so instances with different colors return different strings.
        return "ColorFilterTransformation(color=" + color + ")";
    }
}
