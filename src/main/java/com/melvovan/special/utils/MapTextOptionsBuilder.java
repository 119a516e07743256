/*
 * Keeps one map text-label options object whose z-index is set to 2 once; buildAt returns the
 * result of setting its position to the given coordinate.
 */
package com.melvovan.special.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TextOptions;

public class MapTextOptionsBuilder {
    private TextOptions options;
    public MapTextOptionsBuilder () {
        options = new TextOptions();
        initOptions();
    }

    private void initOptions() {
        options.zIndex(2f);
    }

    public TextOptions buildAt(LatLng latLng) {
        return options.position(latLng);
    }
}
