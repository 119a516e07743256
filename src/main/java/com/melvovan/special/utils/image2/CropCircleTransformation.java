package com.melvovan.special.utils.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.i;
import com.bumptech.glide.load.f;

/**
 * Crops the centered square of a bitmap into a circle with transparent corners. The output side is
 * the shorter source side.
 */
public class CropCircleTransformation implements f<Bitmap> {
    private com.bumptech.glide.load.engine.a.c bitmapPool;
    public CropCircleTransformation(Context context) {
        this(i.a(context).a());
    }

    public CropCircleTransformation(com.bumptech.glide.load.engine.a.c pool) {
        this.bitmapPool = pool;
    }

    @Override public com.bumptech.glide.load.engine.i<Bitmap> a(com.bumptech.glide.load.engine.i<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.b();
        int size;
        size = Math.min(source.getWidth(), source.getHeight());

        // width and height here are the left and top offsets of that square. For example, a
        // 200x120 source gives size 120, width 40 and height 0.
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        // Always ARGB_8888, because the corners outside the circle need alpha.
        Bitmap result = bitmapPool.a(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // Shifting the shader by the offsets puts the square's top-left at the result's
            // origin. A square source has zero offsets and skips this.
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // A float radius keeps the circle centered on odd sizes: size 121 gives r 60.5.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return com.bumptech.glide.load.resource.bitmap.c.a(result, bitmapPool);
    }

    @Override public String a() {
        return "CropCircleTransformation()";
    }
}
