// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a line chart's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    int getColor();
}
