// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the legend, which this stand-in does not draw.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
