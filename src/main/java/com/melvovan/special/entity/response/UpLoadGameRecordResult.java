package com.melvovan.special.entity.response;

/**
 * What a solved game task earned: experience and points.
 */
public class UpLoadGameRecordResult {
    public String get_exp;
    public String get_points;
    public String get_extra_points;
}
