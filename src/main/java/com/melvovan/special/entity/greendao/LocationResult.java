package com.melvovan.special.entity.greendao;

/**
 * A point of a run's track, kept in LOCATION_RESULT while the run goes on and written to the track
 * file under the same short names: a latitude, o longitude, p 1 where the run was paused, s speed,
 * b and c the distance (km) and speed of a kilometre split, d and e those of a 100 m split.
 */
public class LocationResult {
    public Long id;
    public double a;
    public double o;
    public int p;
    public float s;
    public float b;
    public float c;
    public float d;
    public float e;

    public LocationResult() {
    }

    public LocationResult(double a, double o) {
        this.a = a;
        this.o = o;
    }

    public void setLatitude(double latitude) {
        this.a = latitude;
    }

    public void setLongitude(double longitude) {
        this.o = longitude;
    }

    /**
     * Takes the pause flag that createLocationResult is given.
     */
    public void setSatelliteCount(int pauseFlag) {
        this.p = pauseFlag;
    }

    public void setSpeed(float speed) {
        this.s = speed;
    }

    /**
     * saveLocation hands the split values over as altitude, bearing, location type and satellites:
     * the kilometre split's distance, the 100 m split's distance, the kilometre split's pace and
     * the 100 m split's pace.
     */
    public void setAltitude(float altitude) {
        this.b = altitude;
    }

    public void setBearing(float bearing) {
        this.d = bearing;
    }

    public void setLocationType(int locationType) {
        this.c = locationType;
    }

    public void setSatellites(int satellites) {
        this.e = satellites;
    }
}
