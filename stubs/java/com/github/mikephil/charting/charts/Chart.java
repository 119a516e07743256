// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the base of the charts. The chart is a renderer: it keeps its data and draws it plainly, with a
// text in its place while it has none.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private final ComponentBase description = new ComponentBase();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float density;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        paint.setColor(color);
    }

    /** Room around the drawing: the stand-in keeps its own. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
        } else {
            drawData(canvas, data);
        }
    }

    abstract void drawData(Canvas canvas, T data);
}
