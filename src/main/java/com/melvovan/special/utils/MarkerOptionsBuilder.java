/*
 * Makes AMap marker options with flat, non-draggable, z-index 2 defaults applied once in the
 * constructor.
 */
package com.melvovan.special.utils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;

public class MarkerOptionsBuilder {
    private MarkerOptions options;

    public MarkerOptionsBuilder() {
        options = new MarkerOptions();
        applyDefaults();
    }

    private void applyDefaults() {
        options.setFlat(true);
        options.draggable(false);
        options.zIndex(2);
    }

    public MarkerOptions createMarker(int icon) {
        // Each call sets the icon on the same stored options object, so the defaults apply to
        // every marker.
        return options.icon(BitmapDescriptorFactory.fromResource(icon));
    }
}
