package com.melvovan.special.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvovan.special.R;

/**
 * Derives height from width with the ratio of the FixImageView styleable (index 0, default 1).
 * For example, a width of 300 with a ratio of 0.5 gives a height of 150.
 */
public class FixImageView extends ImageView {
    private float ratio;

    public FixImageView(Context context) {
        // ratio stays 0 here, so the measured sizes pass through unchanged.
        super(context);
    }

    public FixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRatio(context, attrs);
    }

    public FixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRatio(context, attrs);
    }

    private void readRatio(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixImageView);
        ratio = typedArray.getFloat(0, 1);
        typedArray.recycle();
    }

    /**
     * Height over width, applied from the next layout on.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
