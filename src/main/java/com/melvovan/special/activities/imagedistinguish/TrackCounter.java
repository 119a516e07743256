/*
 * Global tracked-hit count, reset by openCamera and raised by render.
 */
package com.melvovan.special.activities.imagedistinguish;

public class TrackCounter {
    public static int count = 0;
}
