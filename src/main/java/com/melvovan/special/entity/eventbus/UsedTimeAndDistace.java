/*
 * Carries elapsed time, a list of speed samples and a distance together. The constructor keeps the
 * caller's list reference without copying it, so later changes to that list show through.
 */
package com.melvovan.special.entity.eventbus;

import com.melvovan.special.entity.response.RunSpeed;

import java.util.ArrayList;

/**
 * 广播本次用时
 */

public class UsedTimeAndDistace {


    public long usedTime;

    public ArrayList<RunSpeed> speedList;

    public float distance;

    public UsedTimeAndDistace(long usedTime, ArrayList<RunSpeed> speedList, float distance) {
        this.usedTime = usedTime;
        this.speedList = speedList;
        this.distance = distance;
    }
}
