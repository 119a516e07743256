// Stand-in for the AMap map SDK (com.amap.api.maps, not served): a marker that the map keeps.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    /** What the map does for a marker: drop it, show or hide its info window. */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker, boolean show);
    }

    private final Host host;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean visible = true;
    private boolean infoWindowShown;
    private float rotateAngle;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * The icon is only stored here, while the real marker shows the new icon on the map.
     */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) hideInfoWindow();
    }

    /**
     * The angle is only stored here, while the real marker turns its icon on the map by it.
     */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void showInfoWindow() {
        if (visible) {
            infoWindowShown = true;
            host.showInfoWindow(this, true);
        }
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            host.showInfoWindow(this, false);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        hideInfoWindow();
        host.remove(this);
    }

    public void destroy() {
        remove();
    }
}
