/*
 * Holds one medal's date, reached flag, distance, image and percent.
 */
package com.melvovan.special.entity.response;

public class UserRankMedal {

    public String date;

    public boolean isReach;

    public float distance;

    public String img;

    public int percent;
}
