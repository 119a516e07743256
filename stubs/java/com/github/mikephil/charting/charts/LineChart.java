// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the lines of its data sets, their x labels below them. Touch, drag and zoom are off in every
// caller and not offered. a(int) is the short name that callers use for the animation (drawn at
// once here); whether it stands for animateX or animateY is not known.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(2 * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Ignored here, while MPAndroidChart uses it to turn the filled grid background on or off.
     */
    public void setDrawGridBackground(boolean draw) {
    }

    /**
     * This and the next three are ignored; MPAndroidChart uses them to allow or block touch, drag,
     * scaling and pinch zoom.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void a(int durationMillis) {
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    void drawData(Canvas canvas, LineData data) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        // MPAndroidChart starts the axis at exactly a set minimum, even above the data; here the
        // lower of the two wins.
        if (axisLeft.getAxisMinimum() != null) {
            minY = Math.min(minY, axisLeft.getAxisMinimum());
        }
        float labelHeight = 16 * density;
        float width = getWidth();
        float height = getHeight() - labelHeight;
        float spanX = Math.max(1, maxX - minX);
        float spanY = Math.max(1, maxY - minY);
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            Entry last = null;
            for (Entry entry : set.getEntries()) {
                if (last != null) {
                    canvas.drawLine((last.getX() - minX) / spanX * width,
                            height - (last.getY() - minY) / spanY * height,
                            (entry.getX() - minX) / spanX * width,
                            height - (entry.getY() - minY) / spanY * height, linePaint);
                }
                last = entry;
            }
        }
        if (xAxis.isEnabled() && minX <= maxX) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(10 * density);
            for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
                String label = xAxis.getFormattedLabel(x);
                float half = paint.measureText(label) / 2;
                // the first and the last label kept inside the chart
                canvas.drawText(label, Math.max(half, Math.min(width - half, (x - minX) / spanX * width)),
                        getHeight() - 4 * density, paint);
            }
        }
    }
}
