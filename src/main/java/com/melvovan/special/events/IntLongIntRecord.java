/*
 * Three public fields, an int, a long and an int, with no constructor, so all start at zero.
 */
package com.melvovan.special.events;

public class IntLongIntRecord {
    public int firstValue;
    public long longValue;
    public int secondValue;
}
