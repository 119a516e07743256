/*
 * Pairs a time string with a distance string; the two-argument constructor sets both.
 */
package com.melvovan.special.entity.response;

public class TimeAndDistance {



    public String time;

    public String distance;




    public TimeAndDistance(){}

    public TimeAndDistance(String time, String distance) {
        this.time = time;
        this.distance = distance;
    }


}
