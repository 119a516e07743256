/*
 * A selectable plan entry: a checked flag plus a string id and name.
 */
package com.melvovan.special.entity;

public class TeachingPlan {
    public boolean checked;
    public String id;
    public String name;
}
