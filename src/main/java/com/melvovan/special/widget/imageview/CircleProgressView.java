/*
 * Circular progress view with three layers: a thin ring in circleColor, a thick arc over it
 * sweepAngle degrees long that starts at the top and is painted with a sweep gradient, and the
 * value drawn as centered white text. setCurrentPercent animates sweepAngle from its current value
 * to percent × 360 over 4 s with an ease-out curve, redrawing on each step. setProgress jumps
 * straight to a percent and also sets the text value. onDraw resets the shared paint between the
 * ring, the arc and the text, so no setting carries from one to the next.
 */
package com.melvovan.special.widget.imageview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.melvovan.special.utils.DisplayUtils2;

public class CircleProgressView extends View {
    private int viewWidth,viewHeight;
    /**
     * Arc length in degrees; 360 draws a full circle.
     */
    private float sweepAngle = (float) 0.0;
    private Paint paint = new Paint();
    private int circleColor = Color.parseColor("#FFB200");
    private int centerTextSize = DisplayUtils2.spToPx(20);
    /**
     * Number shown in the center, truncated to an int while showDecimal is false, e.g. 42.9 shows
     * as 42.
     */
    private float value;

    private boolean showDecimal = false;
    public float getValue() {
        return value;
    }
    public void setValue(float value) {
        this.value = value;
    }


    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
    /**
     * Resets every paint setting and reapplies antialiasing and the asset font, so each part of
     * onDraw starts from the same base settings.
     */
    private void setupPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"school_run_data_font.otf"));
    }
    public void setCurrentPercent(float percent) {
        // percent is a fraction from 0 to 1: 0.5 animates to 180 degrees. Starting from the
        // current sweepAngle lets a new call continue from where the arc is.
        ValueAnimator animator = ValueAnimator.ofFloat(sweepAngle,360*percent);
        animator.setDuration(4000);
        animator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Ease-out cubic, 1 − (1 − t)³: halfway through the time, at t = 0.5, the arc has
                // covered 87.5% of its change.
                return 1.0f-(1.0f - input) * (1.0f - input) * (1.0f - input);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateSize();
        setupPaint();
        //底圈，显示360那个弧度的
        paint.setStrokeWidth(28 / 3f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(circleColor);
        paint.setAntiAlias(true);
        // Centers a square in the view, inset by half the 28 px stroke so the thick arc stays
        // inside. A 400×300 view gives left 50+14 = 64, top 14, right 400−50−14 = 336, bottom 286.
        RectF rectF = new RectF(28 / 2f + (viewWidth > viewHeight ? Math.abs(viewWidth - viewHeight) / 2 : 0),
                28 / 2f + (viewHeight > viewWidth ? Math.abs(viewHeight - viewWidth) / 2 : 0),
                viewWidth - (viewWidth > viewHeight ? Math.abs(viewWidth - viewHeight) / 2 : 0) - 28 / 2f,
                viewHeight - (viewHeight > viewWidth ? Math.abs(viewHeight - viewWidth) / 2 : 0) - 28 / 2f);
        canvas.drawArc(
                rectF,
                0,
                360,
                false,
                paint);
        setupPaint();

        // Rotating by −90 about the center moves angle 0 of the arc and of the sweep gradient to
        // the top; the canvas is turned back right after the arc.
        canvas.rotate(-90, viewWidth / 2, viewHeight / 2);
        paint.setStrokeWidth(28);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // A sweep gradient needs at least two colors, so a single color falls back to a plain
        // fill. The list starts and ends with the same color, so there is no seam at the start of
        // the arc.
        if (gradientColors.length > 1) {
            paint.setShader(new SweepGradient(viewWidth / 2, viewHeight / 2, gradientColors, null));
        } else {
            paint.setColor(gradientColors[0]);
        }
        canvas.drawArc(rectF, 0, sweepAngle, false, paint);
        canvas.rotate(90, viewWidth / 2, viewHeight / 2);
        setupPaint();

        paint.setColor(Color.WHITE);
        paint.setTextSize(centerTextSize);
        // CENTER alignment centers the text on viewWidth/2. The baseline below is the vertical
        // center shifted by half of ascent plus descent, then 5 dp lower.
        paint.setTextAlign(Paint.Align.CENTER);

        //调整文字位置
        float y = viewHeight / 2 - ((paint.getFontMetrics().descent + paint.getFontMetrics().ascent) / 2) + DisplayUtils2.dpToPx(5);
        if (showDecimal) {
            canvas.drawText(value + "", viewWidth/2, y, paint);
        } else  {
            canvas.drawText((int)value + "", viewWidth/2, y, paint);
        }
    }

    /**
     * Shows a loading percent (0 to 100) at once, without the animation. It may be called from a
     * download thread.
     */
    public void setProgress(int progress) {
        // progress is a percent: 25 gives value 25 and sweepAngle 90. Dividing by 100f keeps the
        // fraction, so 33 gives 118.8 degrees.
        value = progress;
        sweepAngle = 360 * progress / 100f;
        postInvalidate();
    }

    public void setCenterTextSize(int centerTextSize) {
        this.centerTextSize = centerTextSize;
        requestLayout();
    }

    //未指定确切尺寸时默认最大400
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = resolveSize(widthMeasureSpec);
        heightMeasureSpec = resolveSize(heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * EXACTLY keeps the given size. AT_MOST caps it at 400, so 300 stays 300 and 1000 becomes 400.
     * UNSPECIFIED gives 400.
     */
    private int resolveSize(int measureSpec) {
        int measureSpecSize = MeasureSpec.getSize(measureSpec);
        if (MeasureSpec.getMode(measureSpec) != MeasureSpec.EXACTLY) {
            if (MeasureSpec.getMode(measureSpec) == MeasureSpec.AT_MOST) {
                return Math.min(400, measureSpecSize);
            } else {
                return 400;
            }
        }
        return measureSpecSize;
    }

    public int getCirCleColor() {
        return circleColor;
    }

    public void setCirCleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    /**
     * Colors of the progress arc's sweep gradient, spread evenly around the circle because no
     * positions are passed.
     */
    private static final int[] gradientColors = new int[]{
            Color.parseColor("#ff8d54"),
            Color.parseColor("#ff5454"),
            Color.parseColor("#ff54e3"),
            Color.parseColor("#aa54ff"),
            Color.parseColor("#ff8d54")
    };

}
