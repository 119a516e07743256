// Stand-in for the AMap map SDK (com.amap.api.maps, not served): an area that the map keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<? super Polygon> owner;
    private final List<LatLng> points;

    public Polygon(PolygonOptions options, Collection<? super Polygon> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
    }

    public void remove() {
        owner.remove(this);
    }
}
