// Stand-in for the AMap map SDK (com.amap.api.maps, not served). The stand-in map draws no
// controls or logo, so these settings change nothing.
package com.amap.api.maps;

public final class UiSettings {
    public void setLogoBottomMargin(int margin) {
    }

    public void setLogoLeftMargin(int margin) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
