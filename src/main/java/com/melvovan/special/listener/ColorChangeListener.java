package com.melvovan.special.listener;

/**
 * Two callbacks with the same three float components, one for a change and one for a selection.
 */
public interface ColorChangeListener {
    void onColorChanged(float h,float s, float l);
    void onColorSelected(float h,float s, float l);
}
