// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a part of a chart (an axis, the legend, the description) that can be turned off.
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;

    /** Turns the part on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
