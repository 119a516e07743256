/*
 * Draws a horizontal bar as a rounded background track across the whole view. The gradient
 * drawable from the progressGradient attribute is then stretched over the left fraction given by
 * progress.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.melvovan.special.R;

/**
 * 渐变进度条
 */

public class GradientProgressBar extends View {
    private Drawable gradientDrawable;
    /**
     * Fraction of the width to fill; setProgress redraws, so 0.4 on a 500 px view fills 200 px.
     */
    private float progress;
    private RectF bounds = new RectF();
    private Paint paint = new Paint();

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.GradientProgressBar, 0, 0);
        gradientDrawable = typeArray.getDrawable(R.styleable.GradientProgressBar_progressGradient);
        typeArray.recycle();

        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable, neither the track nor the fill is drawn.
        if (gradientDrawable != null) {
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = getWidth();
            bounds.bottom = getHeight();
            paint.setColor(getContext().getResources().getColor(R.color.user_exp_progress_bg));
            // Corner radii equal to the full height make both ends of the track fully rounded.
            canvas.drawRoundRect(bounds, getHeight(), getHeight(), paint);

            gradientDrawable.setBounds(0, 0, (int) (progress * getWidth()), getHeight());
            gradientDrawable.draw(canvas);
        }
    }

    public Drawable getGradientDrawable() {
        return gradientDrawable;
    }

    public void setGradientDrawable(Drawable gradientDrawable) {
        this.gradientDrawable = gradientDrawable;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
