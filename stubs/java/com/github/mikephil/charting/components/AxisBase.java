// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// an axis. The stand-in draws no grid or axis line, so their settings have no effect; the lowest
// value and the label formatter are used.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {

    private Float minimum;
    private IAxisValueFormatter formatter;

    /** Grid line colour. */
    public void setGridColor(int gridColor) {
    }

    /** Whether grid lines are drawn. */
    public void setDrawGridLines(boolean drawGridLines) {
    }

    /** Whether the axis line is drawn. */
    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    /** The number of labels. */
    public void setLabelCount(int labelCount) {
    }

    /** Dashed grid lines. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    /** The lowest value the axis shows. */
    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public Float getAxisMinimum() {
        return minimum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return formatter == null ? String.valueOf((int) value) : formatter.getFormattedValue(value, this);
    }
}
