package com.melvovan.special.entity.greendao;

/**
 * One sample of the accelerometer (ax, ay, az) and gyroscope (gx, gy, gz) during a run, with where
 * and when it was taken; kept in SENSOR_INFO until the sensor file is written.
 */
public class SensorInfo {
    public Long id;
    public long time;
    public float lat;
    public float lng;
    public float ax;
    public float ay;
    public float az;
    public float gx;
    public float gy;
    public float gz;

    public SensorInfo() {
    }

    public SensorInfo(long time, float lat, float lng, float ax, float ay, float az, float gx, float gy, float gz) {
        this.time = time;
        this.lat = lat;
        this.lng = lng;
        this.ax = ax;
        this.ay = ay;
        this.az = az;
        this.gx = gx;
        this.gy = gy;
        this.gz = gz;
    }
}
