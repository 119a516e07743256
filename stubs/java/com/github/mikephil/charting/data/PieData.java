// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the data of a pie chart, with how its values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {

    private IValueFormatter formatter;
    private float textSizeDp = 13;
    private int textColor = Color.BLACK;
    private Typeface typeface = Typeface.DEFAULT;

    public PieData(IPieDataSet dataSet) {
        super(listOf(dataSet));
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float textSizeDp) {
        this.textSizeDp = textSizeDp;
    }

    /** Value text colour. */
    public void setValueTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setValueTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public String format(PieEntry entry, int dataSetIndex) {
        return formatter == null ? String.valueOf(entry.getValue())
                : formatter.getFormattedValue(entry.getValue(), entry, dataSetIndex);
    }

    public float getTextSizeDp() {
        return textSizeDp;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
