/*
 * Holds only a String id, with no methods or behaviour beyond that field.
 */
package com.melvovan.special.entity.feed;

public class NewFeedBean {
    public String id;
}
