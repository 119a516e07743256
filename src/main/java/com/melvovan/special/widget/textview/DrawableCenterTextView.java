/*
 * Centres a compound drawable and the text together horizontally. Before the normal draw, it
 * measures the text, the drawable and the padding between them. It then pushes the content left
 * with right padding and shifts the canvas by half the leftover width. Which side's drawable is
 * used comes from the first attribute of its styleable, read once per construction.
 */
package com.melvovan.special.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melvovan.special.R;

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);

        readAttributes(context, null);
    }

    private int drawablePosition;

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.DrawableCenterTextView);

        // Value 1, the default, picks the left drawable. Any other value picks the right one.
        drawablePosition = ar.getInt(0, 1) == 1 ? 1 : 2;

        ar.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // getCompoundDrawables orders its result left, top, right, bottom, so index 0 is left
            // and index 2 is right.
            Drawable drawable = drawablePosition == 1 ? drawables[0] : drawables[2];
            if (drawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;

                // Example: width 300, text 100, drawable 24 and padding 8 give a body of 132,
                // right padding 168 and a shift of 84, so the pair spans 84 to 216.
                int width = (int) (getWidth() - bodyWidth);
                setPadding(0, 0, width, 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }
}
