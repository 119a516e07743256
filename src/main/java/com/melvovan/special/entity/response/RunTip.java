/*
 * Holds a tip's name and content as two plain strings, with no Parcel support.
 */
package com.melvovan.special.entity.response;

public class RunTip {
    public String name;
    public String content;

    public RunTip() {

    }
}
