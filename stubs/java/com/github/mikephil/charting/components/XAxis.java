// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the x axis of a line chart, whose labels are drawn below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    /** Where the labels go: this stand-in draws them below the chart. */
    public void setPosition(XAxisPosition position) {
    }
}
