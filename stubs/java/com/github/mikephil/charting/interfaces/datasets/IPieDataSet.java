// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a pie chart's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public interface IPieDataSet {

    List<PieEntry> getEntries();

    int getColor(int index);

    /** Whether the values are drawn. */
    void setDrawValues(boolean drawValues);

    boolean isDrawValuesEnabled();
}
