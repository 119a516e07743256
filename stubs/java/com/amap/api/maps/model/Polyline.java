// Stand-in for the AMap map SDK (com.amap.api.maps, not served): a line that the map keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<? super Polyline> owner;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, Collection<? super Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
    }

    /** A copy: change it and hand it back through setPoints. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
