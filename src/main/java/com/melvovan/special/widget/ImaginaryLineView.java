/*
 * Draws one dashed line along an edge of the view: horizontal along the top when the view is wider
 * than tall, otherwise vertical down the left edge. Color, stroke width and dash pattern start
 * from defaults set in initPaint, and setLineAttribute can replace them and redraw.
 */
package com.melvovan.special.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.melvovan.special.utils.UrlStringUtils;

/**
 * 虚线控件
 */

public class ImaginaryLineView extends View {

    private Paint linePaint;//画笔和路径
    private Path linePath;
    private PathEffect dashEffect;//虚实线绘制间距
    private int lineColor = Color.parseColor("#ebebeb");
    /**
     * Cached in onSizeChanged so onDraw can choose the orientation; both are 0 before the first
     * layout.
     */
    private int viewWidth;
    private int viewHeight;
    private Context context;

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs, int defStyleattr) {
        super(context, attrs, defStyleattr);
        this.context = context;
        initPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        // Stroke width is given in dp; at density 3, 1 dp becomes 3 px.
        linePaint.setStrokeWidth(dpToPx(context, 1));
        linePath = new Path();
        // Intervals are in pixels and alternate on and off: a 4 px dash, then a 2 px gap.
        dashEffect = new DashPathEffect(new float[]{4, 2}, 0);
    }

    /**
     * 设置线相关属性
     */
    public void setLineAttribute(String colorValue, float strokeWidth,
                                 float[] intervals) {
        // An empty string keeps the previous color; a string Color.parseColor cannot read makes it
        // throw IllegalArgumentException.
        if (UrlStringUtils.allPresent(colorValue))
            lineColor = Color.parseColor(colorValue);
        if (strokeWidth == 0)
            strokeWidth = 1;
        if (intervals == null)
            intervals = new float[]{4, 2};
        dashEffect = new DashPathEffect(intervals, 0);
        linePaint.setStrokeWidth(dpToPx(context, strokeWidth));
        linePaint.setColor(lineColor);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePath.reset();
        linePath.moveTo(0, 0);
        // The test is strictly greater-than, so a square view gets a vertical line.
        if (viewWidth > viewHeight) {//水平的虚线
            linePath.lineTo(viewWidth, 0);
        } else {//竖直的虚线
            float endY = viewHeight;
            linePath.lineTo(0, endY);
        }
        linePaint.setPathEffect(dashEffect);
        canvas.drawPath(linePath, linePaint);
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25, so 3 px.
        return (int) (dp * density + 0.5f);
    }
}
