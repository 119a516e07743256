/*
 * Cleans a track of LocationResult points in the three stages that filter runs. removeJumps drops
 * points lying far off the line through their neighbours, smooth runs a Kalman-style update
 * between each point and the previously smoothed one, and keepFarPoints drops points lying almost
 * on that line. The update state lives in instance fields and is reset at the start of each smooth
 * call, so it is shared by every call on one instance. Fields o and a of each point feed the
 * longitude and latitude slots of the update and the x and y of the distance check.
 */
package com.melvovan.special.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.melvovan.special.entity.greendao.LocationResult;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.sqrt;

/**
 * Description: 定位点过滤
 */
public class LocationFilter {

    private double prevLng;
    private double currLng;
    private double prevLat;
    private double currLat;

    /**
     * Noise and variance are set by resetState, and each kalmanStep overwrites the variance, so
     * every step depends on the steps before it since the last reset.
     */
    private double lngNoise;
    private double latNoise;
    private double lngVariance;
    private double latVariance;
    private double lngPredicted;
    private double lngGain;
    private double lngEstimate;
    private double latPredicted;
    private double latGain;
    private double latEstimate;

    /**
     * Both biases are added to the predicted value and the gain in every step; at 0.0 they change
     * nothing.
     */
    private double gainBias = 0.0;
    private double errorBias = 0.0;

    /**
     * Passes per point handed to smooth; interpolate clamps the count to 1 through 5. The two
     * distances below are compared with AMapUtils results in metres.
     */
    private int iterations = 3;
    private float minStepDistance = 0.3f;
    private float maxJumpDistance = 10.0f;

    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    /**
     * Jumps go first so that a stray point cannot pull the smoothed track toward it. smooth
     * returns an empty list for two or fewer points, so filter does too, including when
     * removeJumps leaves that few.
     */
    public List<LocationResult> filter(List<LocationResult> raw) {
        List<LocationResult> filtered = raw;
        filtered = removeJumps(filtered);
        filtered = smooth(filtered, iterations);
        filtered = keepFarPoints(filtered, minStepDistance);
        return filtered;
    }

    public List<LocationResult> removeJumps(List<LocationResult> raw) {
        return keepNearPoints(raw, maxJumpDistance);
    }

    private List<LocationResult> smooth(List<LocationResult> raw, int enhancement) {
        List<LocationResult> out = new ArrayList<>();
        // Null or short input gives a new empty list, not the input list.
        if (null == raw || raw.size() <= 2) return out;
        resetState();
        LocationResult prev = raw.get(0);
        out.add(prev);
        for (int i = 1; i < raw.size(); i++) {
            final LocationResult curr = raw.get(i);
            // Each point is smoothed against the previous smoothed result, not the previous raw
            // point. A null point yields null and is skipped, so the output can be shorter than
            // the input.
            LocationResult interpolated = interpolate(prev, curr, enhancement);
            if (null != interpolated) {
                out.add(interpolated);
                prev = interpolated;
            }
        }
        return out;
    }

    // 重置滤波状态
    private void resetState() {
        lngNoise = 1e-3;
        latNoise = 1e-3;
        lngVariance = 0.0005698402909980532;
        latVariance = 0.0005698402909980532;
    }

    private LocationResult interpolate(final LocationResult point1, LocationResult point2, int enhanceIterations) {
        if (lngNoise == 0 || latNoise == 0) {
            resetState();
        }

        LocationResult out = null;
        if (null != point1 && null != point2) {
            // Each pass moves from point1 toward the previous pass's output, so k passes scale the
            // raw step by the product of their gains; at a gain near 0.75, three passes keep about
            // 0.43 of it.
            int iter = enhanceIterations < 1 ? 1 : (enhanceIterations > 5 ? 5 : enhanceIterations);
            for (int i = 0; i < iter; i++) {
                out = kalmanStep(point1.o, point2.o, point1.a, point2.a);
                // These fields are copied from point2, so both the next pass and the returned
                // point keep them.
                out.id = point2.id;
                out.p = point2.p;
                out.s = point2.s;
                out.b = point2.b;
                out.c = point2.c;
                out.d = point2.d;
                out.e = point2.e;
                point2 = out;
            }
        }
        return out;
    }

    private LocationResult kalmanStep(double prevLng, double currLng, double prevLat, double currLat) {
        this.prevLng = prevLng;
        this.currLng = currLng;
        // The gain is sqrt(P²/(P²+N²)). With the reset values, P ≈ 0.00115 and the gain ≈ 0.75, so
        // the estimate lands three quarters of the way from the previous coordinate to the current
        // one.
        lngPredicted = sqrt(lngNoise * lngNoise + lngVariance * lngVariance) + errorBias;
        lngGain = sqrt(lngPredicted * lngPredicted /
                (lngPredicted * lngPredicted + lngNoise * lngNoise)) + gainBias;
        lngEstimate = this.prevLng + lngGain * (this.currLng - this.prevLng);
        lngVariance = sqrt((1 - lngGain) * lngPredicted * lngPredicted);

        this.prevLat = prevLat;
        this.currLat = currLat;
        latPredicted = sqrt(latNoise * latNoise + latVariance * latVariance) + errorBias;
        latGain = sqrt(latPredicted * latPredicted /
                (latPredicted * latPredicted + latNoise * latNoise)) + gainBias;
        latEstimate = this.prevLat + latGain * (this.currLat - this.prevLat);
        latVariance = sqrt((1 - latGain) * latPredicted * latPredicted);

        return new LocationResult(latEstimate, lngEstimate);
    }


    /**
     * 传入轨迹，遍历各个位置点，如果两个连续定位点之间出现了某些点之间距离小于minstepdis的值，那么我们则不将这些点视为有效点
     *
     * @param raw
     * @param minstepdis：两个连续定位点之间的距离不允许小于这个距离范围
     * @return
     */
    private List<LocationResult> keepFarPoints(List<LocationResult> raw, float minstepdis) {
        List<LocationResult> out = raw;
        // Two or fewer points come back as the same list. The first and last points are always
        // kept, and each middle point is tested against the segment from the last kept point to
        // the next raw point.
        if (raw != null && raw.size() > 2) {
            out = new ArrayList<>();
            for (int i = 0; i < raw.size(); i++) {
                LocationResult last = last(out);
                LocationResult curr = raw.get(i);
                if (last == null || i == raw.size() - 1) {
                    out.add(curr);
                } else {
                    LocationResult next = raw.get(i + 1);
                    // Example: a point 0.2 m off that segment is dropped and one 0.5 m off is
                    // kept. When a dropped point has p equal to 1, the next point takes p as 1, so
                    // that value survives the drop.
                    if (distanceToSegment(curr, last, next) > minstepdis) {
                        out.add(curr);
                    } else {
                        if (curr.p == 1) {
                            next.p = 1;
                        }
                    }
                }
            }
        }
        return out;
    }

    private static LocationResult last(List<LocationResult> raw) {
        if (raw == null || raw.size() == 0) {
            return null;
        }
        return raw.get(raw.size() - 1);
    }

    private static double distanceToSegment(LocationResult point, LocationResult segA, LocationResult segB) {
        double px = point.o;
        double py = point.a;
        double ax = segA.o;
        double ay = segA.a;
        double bx = segB.o;
        double by = segB.a;
        double ABAPx = px - ax;
        double ABAPy = py - ay;
        double ABx = bx - ax;
        double ABy = by - ay;
        double sq = ABx * ABx + ABy * ABy;
        // reF is the fraction along A to B where the perpendicular from P lands. Example: A (0,0),
        // B (2,0), P (1,1) gives (1·2 + 1·0)/4 = 0.5, so the foot is (1,0).
        double reF = (ABAPx * ABx + ABAPy * ABy) / sq;
        double fx = 0.0;
        double fy = 0.0;
        if (reF < 0 || (segA.o == segB.o && segA.a == segB.a)) {
            // P在A点左侧 或者P和A点是同一个点（更新点的时候，位置点没有移动，则ABx、ABy值为0，则无论怎么动，REF值都是nan）
            fx = ax;
            fy = ay;
        } else if (reF > 1) {
            // p在B点右侧
            fx = bx;
            fy = by;
        } else {
            fx = ax + reF * ABx;
            fy = ay + reF * ABy;
        }
        // LatLng takes latitude first, so a is passed first and o second; the result is in metres.
        return AMapUtils.calculateLineDistance(new LatLng(point.a, point.o), new LatLng(fy, fx));  //算出点到目标点之间的距离
    }


    private List<LocationResult> keepNearPoints(List<LocationResult> raw, float maxDistance) {
        List<LocationResult> out = raw;
        if (raw != null && raw.size() > 2) {
            out = new ArrayList<>();
            for (int i = 0; i < raw.size(); i++) {
                LocationResult last = last(out);
                LocationResult curr = raw.get(i);
                if (last == null || i == raw.size() - 1) {
                    out.add(curr);
                } else {
                    LocationResult next = raw.get(i + 1);
                    // The inverse test of keepFarPoints: a middle point at least maxDistance off
                    // the segment counts as a jump, so with 10 m a point 15 m off is dropped and
                    // one 4 m off is kept.
                    if (distanceToSegment(curr, last, next) < maxDistance) {
                        out.add(curr);
                    } else {
                        if (curr.p == 1) {
                            next.p = 1;
                        }
                    }
                }
            }
        }
        return out;
    }
}
