// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// one slice of a pie chart: its value. Its label is not drawn.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, String label) {
        super(0, value);
    }

    public float getValue() {
        return getY();
    }
}
