package com.melvovan.special.events;

/**
 * Mutable holder for one int, given at construction and publicly writable.
 */
public class IntBox {
    public int value;

    public IntBox(int value) {
        this.value = value;
    }
}
