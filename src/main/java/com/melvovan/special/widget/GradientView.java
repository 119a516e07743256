/*
 * Fills the whole view with a diagonal three-color gradient built from the start, center and end
 * color resources on every draw.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.melvovan.special.R;

/**
 * 透明渐变效果view
 */

public class GradientView extends View {

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int startColorInt = getResources().getColor(R.color.start_bg_color);
        int centerColor = getResources().getColor(R.color.center_color);
        int endColor = getResources().getColor(R.color.end_bg_color);
        Paint paint = new Paint();
        // The gradient runs from the bottom-left (0, height) to the top-right (width, 0). With
        // null positions the three colors sit at 0, 0.5 and 1, and CLAMP extends the end colors
        // past that line.
        LinearGradient linearGradient = new LinearGradient(
                0, height, width, 0,
                new int[]{startColorInt, centerColor, endColor},
                null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRect(0, 0, width, height, paint);
    }
}
