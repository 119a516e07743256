/*
 * Measures a RelativeLayout whose width is derived from its height times a ratio read from XML,
 * then forces both sizes as exact values.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melvovan.special.R;

public class FixHeightRelativeLayout extends RelativeLayout {
    /**
     * Stays zero with the context-only constructor, which skips readRatio; onMeasure then keeps
     * the given width.
     */
    private float ratio;

    public FixHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRatio(context,attrs);
    }

    public FixHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRatio(context,attrs);
    }

    public FixHeightRelativeLayout(Context context) {
        super(context);
    }

    private void readRatio(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixImageView);
        // Takes the float at index 0 of the FixImageView styleable, defaulting to 1, so a layout
        // without the attribute comes out square.
        ratio = typedArray.getFloat(0, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 200 px height with ratio 1.5 gives a width of 300; the int cast truncates
        // fractions.
        if (ratio != 0)
            width = (int) (height * ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
