package com.melvovan.special.widget;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;

/**
 * Shows a pie slice's value, a percent from 0 to 100, with one decimal, e.g. 25 as "25.0%".
 */
public class PieValueFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format.format(value) + "%";
    }
}
