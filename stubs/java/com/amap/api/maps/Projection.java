// Stand-in for the AMap map SDK (com.amap.api.maps, not served): between map points and the
// pixels of the map view, in the Web Mercator projection (256 pixels for the world at zoom 0).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * Unlike the real map, this stub ignores the camera's tilt and bearing, both here and in
     * fromScreenLocation. With a turned or tilted camera, the points it gives differ from the real
     * SDK's.
     */
    public Point toScreenLocation(LatLng point) {
        double zoom = camera.zoom;
        double x = worldX(point.longitude, zoom) - worldX(camera.target.longitude, zoom) + width / 2.0;
        double y = worldY(point.latitude, zoom) - worldY(camera.target.latitude, zoom) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double zoom = camera.zoom;
        return toLatLng(worldX(camera.target.longitude, zoom) + point.x - width / 2.0,
                worldY(camera.target.latitude, zoom) + point.y - height / 2.0, zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng toLatLng(double x, double y, double zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    private static double worldSize(double zoom) {
        return 256.0 * Math.pow(2, zoom);
    }
}
