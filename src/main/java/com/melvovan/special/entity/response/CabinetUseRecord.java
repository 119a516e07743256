package com.melvovan.special.entity.response;

/**
 * One use of a cabinet: where, when it started (seconds) and for how long.
 */
public class CabinetUseRecord {
    public String cup_area;
    public String cup_name;
    public long start_time;
    public long used_time;
}
