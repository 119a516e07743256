// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the points of one line and its colour. Circles, fill, curve mode and widths have no effect: the
// stand-in draws a plain line.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Replaces the points. */
    public void setValues(List<Entry> entries) {
        this.entries = entries;
    }

    /** The line's colour. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setDrawValues(boolean drawValues) {
    }

    public void setDrawCircles(boolean drawCircles) {
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
    }

    public void d(boolean drawHighlight) {
    }

    public void setDrawFilled(boolean drawFilled) {
    }

    public void H() {
    }

    public void h(int color) {
    }

    public void setFillColor(int color) {
    }

    public void setFillDrawable(Drawable fill) {
    }

    public void b(float radius) {
    }

    public void setCubicIntensity(float intensity) {
    }

    public void e(float width) {
    }

    public void f(float width) {
    }

    public void setMode(Mode mode) {
    }
}
