package com.melvovan.special.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels an axis with the given texts: place i shows labels[i], places outside them show nothing.
 */
public class AxisLabelFormatter implements IAxisValueFormatter {

    private final String[] labels;

    public AxisLabelFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return labels != null && index >= 0 && index < labels.length ? labels[index] : "";
    }
}
