/*
 * Mutable holder for one int, set by the constructor and publicly writable.
 */
package com.melvovan.special.events;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
