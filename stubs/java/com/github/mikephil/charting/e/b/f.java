// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a line chart's data set, under the short name that callers use.
package com.github.mikephil.charting.e.b;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface f {

    List<Entry> getEntries();

    int getColor();
}
