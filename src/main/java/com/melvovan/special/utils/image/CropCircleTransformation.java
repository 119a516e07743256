/*
 * Crops a bitmap to a circle whose diameter is the shorter side, centered on the source. transform
 * takes a square ARGB_8888 bitmap from the pool, or creates one, and fills a circle with a shader
 * over the source. The shader is shifted so the middle of the source lies under the circle, and
 * the result is wrapped so Glide can return it to the pool.
 */
package com.melvovan.special.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;
    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int size;
        size = Math.min(source.getWidth(), source.getHeight());

        // These are offsets, not sizes: half the excess along each axis. A 200x100 source gives
        // size 100, width 50 and height 0. On an odd excess, integer division drops the half
        // pixel.
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        // The config is fixed at ARGB_8888 so the corners outside the circle can be transparent,
        // whatever the source's config.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // In the 200x100 example this translates by (-50, 0), so result pixel (0,0) samples
            // source pixel (50,0) and the circle covers the middle square.
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Center and radius both equal size/2, so the circle touches all four edges of the square.
        // In the example that is a circle of radius 50 at (50,50).
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override public String getId() {
        return "CropCircleTransformation()";
    }
}
