// Stand-in for the AMap map SDK (com.amap.api.maps, not served): how a map label is made.
package com.amap.api.maps.model;

public final class TextOptions {
    LatLng position;
    String text;
    int fontColor = 0xff000000;
    int fontSize = 20;
    int backgroundColor = 0xffffffff;
    int alignX, alignY;
    float zIndex;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
