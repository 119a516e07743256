// Stand-in for the AMap map SDK (com.amap.api.maps, not served): makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double west = Projection.worldX(bounds.southwest.longitude, 0);
                double east = Projection.worldX(bounds.northeast.longitude, 0);
                double north = Projection.worldY(bounds.northeast.latitude, 0);
                double south = Projection.worldY(bounds.southwest.latitude, 0);
                LatLng centre = Projection.toLatLng((west + east) / 2, (north + south) / 2, 0);
                double scale = Math.min(Math.max(width - 2 * padding, 1) / Math.max(east - west, 1e-9),
                        Math.max(height - 2 * padding, 1) / Math.max(south - north, 1e-9));
                float zoom = (float) (Math.log(scale) / Math.log(2));
                return new CameraPosition(centre, zoom, 0f, 0f);
            }
        };
    }
}
