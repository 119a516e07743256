// Stand-in for the AMap map SDK (com.amap.api.maps, not served): a label that the map keeps.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Text {
    private final Collection<? super Text> owner;
    private final LatLng position;
    private final String text;
    private int fontColor;

    public Text(TextOptions options, Collection<? super Text> owner) {
        this.owner = owner;
        position = options.position;
        text = options.text;
        fontColor = options.fontColor;
    }

    public String getText() {
        return text;
    }

    public void setFontColor(int color) {
        fontColor = color;
    }

    public void remove() {
        owner.remove(this);
    }

    public void destroy() {
        remove();
    }
}
