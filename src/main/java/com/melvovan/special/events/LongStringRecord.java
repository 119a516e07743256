/*
 * Public long id and String name; with no constructor they start as 0 and null.
 */
package com.melvovan.special.events;

public class LongStringRecord {
    public long id;
    public String name;

}
