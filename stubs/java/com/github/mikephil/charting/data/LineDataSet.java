// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the points of one line and its colour. Circles, fill, curve mode and widths have no effect: the
// stand-in draws a plain line.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.e.b.f;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements f {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Replaces the points. */
    public void b(List<Entry> entries) {
        this.entries = entries;
    }

    /** The line's colour. */
    public void c(int color) {
        colors.clear();
        colors.add(color);
    }

    public void a(boolean drawValues) {
    }

    public void b(boolean drawCircles) {
    }

    public void c(boolean drawCircleHole) {
    }

    public void d(boolean drawHighlight) {
    }

    public void e(boolean drawFilled) {
    }

    public void H() {
    }

    public void h(int color) {
    }

    public void i(int color) {
    }

    public void a(Drawable fill) {
    }

    public void b(float radius) {
    }

    public void d(float intensity) {
    }

    public void e(float width) {
    }

    public void f(float width) {
    }

    public void a(Mode mode) {
    }
}
