// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the value axis of a line chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
