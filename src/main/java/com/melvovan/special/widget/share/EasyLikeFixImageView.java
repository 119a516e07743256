/*
 * Draws the view's drawable clipped to a circle or a rounded rectangle by painting it through a
 * BitmapShader instead of the normal image drawing, since onDraw never calls the superclass. The
 * constructors read the shape type and corner radius from styled attributes. onMeasure squares the
 * view in circle mode and records size and radius, and onSizeChanged builds the rectangle used in
 * rounded mode. Each draw renders the drawable into a fresh bitmap, scales it so it covers the
 * shape, and paints it. Type and corner radius survive state saving through a Bundle that wraps
 * the superclass state.
 */
package com.melvovan.special.widget.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.melvovan.special.R;
import com.melvovan.special.widget.imageview.FixImageView;

public class EasyLikeFixImageView extends FixImageView {

    /**
     * Shape codes compared against the styled "type" attribute; any stored value other than
     * TYPE_CIRCLE is read back as TYPE_ROUND.
     */
    private static final int TYPE_ROUND = 2601;
    private static final int TYPE_CIRCLE = 2602;
    /**
     * Indexes into the R.styleable.EasyLikeImageView array passed to obtainStyledAttributes.
     */
    private static final int ATTR_BORDER_RADIUS = 0;
    private static final int ATTR_TYPE = 1;
    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";

    private Paint paint;
    private Matrix matrix;
    private int type;
    protected RectF rect;
    private DisplayMetrics displayMetrics;
    protected float borderRadius;
    private int size;
    protected int radius;

    public EasyLikeFixImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public EasyLikeFixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EasyLikeFixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        displayMetrics = getResources().getDisplayMetrics();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EasyLikeImageView);
        // Defaults to circle, and any other attribute value collapses to round, so type always
        // holds one of the two constants after construction.
        type = (typedArray.getInt(ATTR_TYPE, TYPE_CIRCLE)) == TYPE_CIRCLE ? TYPE_CIRCLE : TYPE_ROUND;
        // With no attribute set, the default is 6dp; for example, at density 2.0 that gives 12px.
        borderRadius = typedArray.getDimension(ATTR_BORDER_RADIUS, dpToPx(6));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // For example, a measured size of 300x200 gives size 200 and radius 100. In round mode
            // size stays 0 and is not used.
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Used only by the rounded-rectangle branch of onDraw; it covers the whole view from the
        // top-left corner.
        rect = new RectF(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // The shader is rebuilt on every draw, so a changed drawable shows up on the next
            // invalidate without extra bookkeeping.
            updateShader();
            switch (type) {
                case TYPE_ROUND:
                    canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
                    break;
                case TYPE_CIRCLE:
                    // Centring at (radius, radius) relies on onMeasure having made the view square
                    // with side 2 * radius.
                    canvas.drawCircle(radius, radius, radius, paint);
                    break;
            }
        }
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) return;
        Bitmap bitmap = drawableToBitmap(drawable);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        switch (type) {
            case TYPE_ROUND:
                // Uses the larger of the two ratios so the image covers the whole rectangle. For
                // example, a 400x200 view and a 100x100 bitmap give max(4, 2) = 4, so the bitmap
                // is painted at 400x400 and its lower part falls outside the rect.
                scale = Math.max(getWidth() * 1f / bitmap.getWidth(), getHeight() * 1f / bitmap.getHeight());
                break;
            case TYPE_CIRCLE:
                // The shorter bitmap side is stretched to the diameter. For example, size 200 and
                // a 100x50 bitmap give scale 4, so the image becomes 400x200.
                scale = size * 1f / Math.min(bitmap.getWidth(), bitmap.getHeight());
                break;
        }
        // The matrix only scales and never translates, so the image stays anchored at the top-left
        // and any overflow is cut from the right or bottom.
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under its own key so onRestoreInstanceState can unwrap it
        // before reading this view's fields.
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, type);
        bundle.putFloat(STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            // Applies the same normalisation as initAttributes. A missing radius key restores as
            // 0.
            this.type = (bundle.getInt(STATE_TYPE, TYPE_CIRCLE) == TYPE_CIRCLE) ? TYPE_CIRCLE : TYPE_ROUND;
            this.borderRadius = bundle.getFloat(STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // the bitmap is not reused; the drawable is always drawn into a new bitmap
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report a non-positive value, so the view size is
        // used instead, clamped to at least 1 so createBitmap receives positive dimensions.
        int intrinsicWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, getWidth());
        int intrinsicHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, getHeight());
        // Allows one retry after a garbage collection.
        int retry = 1;
        Bitmap bitmap = createBitmapSafe(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888, retry);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * create a bitmap safely
     */
    public Bitmap createBitmapSafe(int width, int height, Bitmap.Config config, int retryCount) {
        // On OutOfMemoryError it logs the error, runs System.gc and recurses with retryCount - 1.
        // A count of 1 therefore makes at most two attempts before returning null.
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafe(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    /**
     * Takes dp rather than px. It only invalidates because the corner radius changes drawing, not
     * measurement.
     */
    public void setBorderRadius(int dipValue) {
        float px = dpToPx(dipValue);
        if (this.borderRadius != px) {
            this.borderRadius = px;
            invalidate();
        }
    }

    /**
     * Requests a layout rather than just a redraw because circle mode forces a square measurement
     * in onMeasure.
     */
    public void setImageType(int type) {
        if (this.type != type) {
            this.type = type;
            requestLayout();
        }
    }

    /**
     * For example, 6dp at density 3.0 gives 18px.
     */
    public float dpToPx(int dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, displayMetrics);
    }

}
