/*
 * Carries the unread message count from the response as a long.
 */
package com.melvovan.special.entity.response;

public class UnreadMessageEntity {

    /**
     * unreadMessageNum : 10
     */

    public long unreadMessageNum;
}
