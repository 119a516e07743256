/*
 * Wraps a single public int, given at construction and changeable afterwards.
 */
package com.melvovan.special.events;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
