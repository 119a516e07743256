/*
 * Measures a RelativeLayout whose height is derived from its width times the ratio attribute of
 * the FixImageView styleable, which defaults to 1.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melvovan.special.R;

public class FixRelativeLayout extends RelativeLayout {
    /**
     * Stays zero with the context-only constructor, which skips readRatio, so the height spec is
     * then used unchanged.
     */
    private float ratio;

    public FixRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRatio(context,attrs);
    }

    public FixRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRatio(context,attrs);
    }

    public FixRelativeLayout(Context context) {
        super(context);
    }

    private void readRatio(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixImageView);
        ratio = typedArray.getFloat(R.styleable.FixImageView_ratio, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a width of 300 px with ratio 0.5 gives a height of 150; the cast truncates, so
        // 301 × 0.5 also gives 150.
        if (ratio != 0)
            height = (int) (width * ratio);
        // Both sizes are passed as EXACTLY, replacing the parent's AT_MOST or UNSPECIFIED modes,
        // so children are laid out in the derived box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
