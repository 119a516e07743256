// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the slices of a pie chart and their colours. The settings of the lines that lead to values drawn
// outside the slices have no effect: the stand-in draws the values on the slices.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** The slices' colours, one a slice. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The slices' colours, given as colour resources. */
    public void setColors(int[] colorResources, Context context) {
        List<Integer> colors = new ArrayList<Integer>();
        for (int resource : colorResources) {
            colors.add(ContextCompat.getColor(context, resource));
        }
        this.colors = colors;
    }

    @Override
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setSliceSpace(float sliceSpace) {
    }

    public void setSelectionShift(float selectionShift) {
    }

    public void setValueLineWidth(float width) {
    }

    public void setValueLinePart1OffsetPercentage(float offsetPercent) {
    }

    public void setValueLineColor(int color) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setUsingSliceColorAsValueLineColor(boolean useSliceColor) {
    }

    public void a(ValuePosition position) {
    }
}
