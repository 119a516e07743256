/*
 * Pairs a number string with a score string; the only constructor takes both.
 */
package com.melvovan.special.entity;

public class UploadScore {
    public String number;
    public String score;

    public UploadScore(String number, String score) {
        this.number = number;
        this.score = score;
    }
}
