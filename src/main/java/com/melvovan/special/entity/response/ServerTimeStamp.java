/*
 * Server time as a long timestamp paired with a formatted string.
 */
package com.melvovan.special.entity.response;

/**
 * 服务器时间戳
 */

public class ServerTimeStamp {

    /**
     * timestamp : 1481707064636
     * str : 2016-12-14 15:37:44
     */

    public long timestamp;
    public String str;
}
