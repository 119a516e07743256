/*
 * Push payload pairing an int type with a data string.
 */
package com.melvovan.special.entity;

/**
 * Describe:
 */

public class CustomJpushContent {
    // 1是我为你上课，2是大学体育
    public int type;
    public String data;
}
