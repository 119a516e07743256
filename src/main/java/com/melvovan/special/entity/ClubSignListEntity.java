/*
 * One sign-in session in a club's list, with start and sign times as longs, a location,
 * coordinates as floats, a range, a course and two int flags; the sample above shows the shape of
 * the data.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class ClubSignListEntity {

    /**
     * signin_in_today : 1
     * week : 周六
     * signin_latitude : 0
     * course : 班级试讲第01课
     * signin_longitude : 0
     * signin_time : 1532168893
     * time : 14:49
     * signin_start : 1532236770
     * signin_normal : 1
     */

    public int signin_id;
    public long signin_start;
    public String week;
    public long signin_time;
    public String signin_location;
    public float signin_longitude;
    public float signin_latitude;
    public int signin_range;
    public String address;
    public String course;
    public String time;
    public int signin_normal;  //是否正常
    public String match_info_id;
    public String member_id;
    public int signin_in_today;  //是否是今天
}
