/*
 * A five-star rating control that draws each star as a ten-point path in its own equal-width cell.
 * The stars below the current rate are filled in amber, and the rest are outlined in grey. A tap
 * sets the rate from which fifth of the width was touched, clamps it through setInitRate, and then
 * reports it to the listener.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars in a row; tapping one rates with its number (1 to 5) and fills the stars up to it.
 */
public class RatingBar extends View {

    public interface OnRateSelectedListener {
        void onRateSelected(int star);
    }

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Number of filled stars, kept between 0 and 5 by setInitRate.
     */
    private int rate;
    private OnRateSelectedListener rateSelectedListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the rate without telling the listener.
     */
    public void setInitRate(int rate) {
        // Clamped so that drawing never fills more than five stars, even for out-of-range input.
        this.rate = Math.max(0, Math.min(rate, STARS));
        invalidate();
    }

    public void setonRateSelectedListener(OnRateSelectedListener listener) {
        this.rateSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for one 28 dp square per star; resolveSize lets the parent's limits override this.
        int starSize = Math.round(28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * STARS, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Maps the tap to a cell: on a 500 px wide view, x = 230 gives 230 * 5 / 500 = 2.3,
            // truncated to 2, plus 1 gives star 3. A tap at the right edge gives 6, which
            // setInitRate clamps to 5.
            int selected = (int) (event.getX() * STARS / getWidth()) + 1;
            setInitRate(selected);
            if (rateSelectedListener != null) {
                rateSelectedListener.onRateSelected(rate);
            }
            return true;
        }
        // Claiming ACTION_DOWN is what makes the view receive the later ACTION_UP.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        // The outer radius is 45% of the smaller of the cell width and the height, so each star
        // fits its cell with a small margin.
        float outer = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                // The ten points are 36 degrees apart, starting straight up and alternating
                // between the outer radius and 40% of it.
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : outer * 0.4f;
                float x = cell * i + cell / 2 + (float) (r * Math.cos(angle));
                float y = getHeight() / 2f + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // For example, a rate of 3 fills stars 0 to 2 and outlines stars 3 and 4.
            boolean filled = i < rate;
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(filled ? Color.parseColor("#FFB200") : Color.parseColor("#CCCCCC"));
            canvas.drawPath(star, paint);
        }
    }
}
