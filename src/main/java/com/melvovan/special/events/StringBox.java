/*
 * Mutable holder for one string, given at construction and publicly writable.
 */
package com.melvovan.special.events;

public class StringBox {

    public String value;

    /**
     * Stores the given string as is, including null.
     */
    public StringBox(String value) {
        this.value = value;
    }

}
