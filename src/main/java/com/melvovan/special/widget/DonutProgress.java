/*
 * Draws a full track ring, then a progress arc over it, plus optional centred text. setProgress
 * and setText store their value and call invalidate, and onDraw works out the square ring bounds
 * again from the current view size on every draw.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose coloured part shows a percent (0 to 100, clock-wise from the top), with a text in
 * its middle.
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float progress;
    private String text;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * Kept between 0 and 100.
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc path, so the bounds are inset by half its width to keep
        // it inside the view. With density 2 the stroke is 8px and the inset is 4. A 200x120 view
        // then gives size 112, left 44 and top 4.
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ringBounds.set(left, top, left + size, top + size);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        // The full track is drawn first, so the progress arc paints over it.
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#FFB200"));
        // Canvas angles start at three o'clock and run clockwise, so -90 starts the arc at the
        // top. At progress 25 the sweep is 90 degrees, from the top to the right.
        canvas.drawArc(ringBounds, -90, 360 * progress / 100, false, ringPaint);
        if (text != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the glyphs vertically on the view's middle.
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
