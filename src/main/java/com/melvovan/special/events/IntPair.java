/*
 * Two public int fields with no constructor, so both start at zero.
 */
package com.melvovan.special.events;

public class IntPair {
    public int first;
    public int second;
}
