/*
 * Holds a single IP address as a string.
 */
package com.melvovan.special.entity.response;

public class RequestIPByDomain {

    /**
     * ip : 203.0.113.9
     */

    public String ip;
}
