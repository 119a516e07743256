// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// turns a value of a data set into the text drawn beside it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
