// Stand-in for the AMap map SDK (com.amap.api.maps, not served): a circle that the map keeps.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<? super Circle> owner;
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options, Collection<? super Circle> owner) {
        this.owner = owner;
        center = options.center;
        radius = options.radius;
    }

    public void remove() {
        owner.remove(this);
    }
}
