/*
 * Carries only the feedback id, as an int.
 */
package com.melvovan.special.entity.response;

public class Feedback {
    /**
     * 反馈ID
     */
    public int feed_id;
}
