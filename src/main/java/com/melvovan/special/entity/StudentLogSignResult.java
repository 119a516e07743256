/*
 * Holds a check-in reply: an int status and a long sign_time.
 */
package com.melvovan.special.entity;

public class StudentLogSignResult {

    /**
     * status : 1
     * sign_time : 1551142184894
     */

    public int status;
    public long  sign_time;
}
