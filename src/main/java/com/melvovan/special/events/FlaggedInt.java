/*
 * Mutable pair of an int and a boolean flag, both set by the constructor.
 */
package com.melvovan.special.events;

public class FlaggedInt {
    public int value;
    public boolean flag = false;

    public FlaggedInt(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
