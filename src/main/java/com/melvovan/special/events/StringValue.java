/*
 * Wraps a single public string set by the constructor and changeable afterwards.
 */
package com.melvovan.special.events;

public class StringValue {
    public String value;

    public StringValue(String value){
        this.value = value;

    }
}
