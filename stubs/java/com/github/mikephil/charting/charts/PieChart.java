// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a ring of slices, the values written on them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private float holeRadiusPercent = 50;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the slices' labels are written: the stand-in writes the values only. */
    public void setDrawEntryLabels(boolean draw) {
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    /** The see-through ring around the hole: not drawn here. */
    public void setTransparentCircleRadius(float percent) {
    }

    /** Marks these slices: null marks none, and the stand-in marks none either way. */
    public void highlightValues(PieEntry[] highlighted) {
        invalidate();
    }

    @Override
    void drawData(Canvas canvas, PieData data) {
        IPieDataSet set = data.getDataSetByIndex(0);
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float textRadius = radius * (1 + holeRadiusPercent / 100) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getTextSizeDp() * density);
        paint.setColor(data.getTextColor());
        paint.setTypeface(data.getTypeface());
        float start = -90;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : 360 * entries.get(i).getValue() / total;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(box, start, sweep, true, slicePaint);
            if (set.isDrawValuesEnabled()) {
                double middle = Math.toRadians(start + sweep / 2);
                canvas.drawText(data.format(entries.get(i), 0), cx + (float) Math.cos(middle) * textRadius,
                        cy + (float) Math.sin(middle) * textRadius, paint);
            }
            start += sweep;
        }
        slicePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100, slicePaint);
    }
}
