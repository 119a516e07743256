/*
 * Mutable holder for a single boolean, given at construction and publicly writable.
 */
package com.melvovan.special.events;

public class BooleanBox {
    public boolean value;

    public BooleanBox(boolean value) {
        this.value = value;
    }
}
