/*
 * Holds a user id with access and refresh tokens, and the refresh expiry kept as a string.
 */
package com.melvovan.special.entity.response;

public class RefreshToken {

    /**
     * uid : 1000753
     * access_token : YOUR_ACCESS_TOKEN
     * refresh_token : YOUR_REFRESH_TOKEN
     * refresh_expire : 2017-12-12 13:15:19
     */

    public long uid;
    public String access_token;
    public String refresh_token;
    public String refresh_expire;
}
