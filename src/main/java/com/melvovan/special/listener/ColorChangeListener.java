package com.melvovan.special.listener;

/**
 * Accelerometer and gyroscope readings, each as its x, y and z components.
 */
public interface ColorChangeListener {
    void onAccelerationChanged(float x,float y, float z);
    void onGyroscopeChanged(float x,float y, float z);
}
