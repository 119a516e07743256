package com.melvovan.special.entity.response;

/**
 * status can be negative, as the sample value of -1 shows.
 */
public class TeamGroupResponse {

    /**
     * status : -1
     * match_id : 10
     * match_name : match name 10
     */

    public int status;
    public int match_id;
    public String match_name;
}
