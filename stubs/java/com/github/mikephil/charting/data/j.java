// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the data of a line chart, under the short name that callers use.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.e.b.f;

import java.util.List;

public class j extends ChartData<f> {

    public j(List<f> dataSets) {
        super(dataSets);
    }
}
