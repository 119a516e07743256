/*
 * Does double arithmetic through BigDecimal values built from Double.toString, so each operand
 * keeps its short decimal text rather than its binary expansion before the result goes back to
 * double.
 */
package com.melvovan.special.utils;

import java.math.BigDecimal;

public class DecimalMath {

    public static double add(double value1, double value2) {
        // For example 0.1 + 0.2 gives 0.3 here instead of 0.30000000000000004.
        BigDecimal first = new BigDecimal(Double.toString(value1));
        BigDecimal second = new BigDecimal(Double.toString(value2));
        return first.add(second).doubleValue();
    }


    public static double divide(double dividend, double divisor) {
        // Uses two decimal places rounded half up, so 1 / 3 gives 0.33.
        return divide(dividend, divisor, 2);
    }

    // Yields 0 for a negative scale or when either operand is below 1e-7
    public static double divide(double dividend, double divisor, int scale) {
        if(scale >= 0 && !(dividend < 1.0E-7) && !(divisor < 1.0E-7)) {
            BigDecimal first = new BigDecimal(Double.toString(dividend));
            BigDecimal second = new BigDecimal(Double.toString(divisor));
            return first.divide(second, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            return 0.0D;
        }
    }

    /**
     * Dividing by one at newScale just rescales with the given BigDecimal rounding mode, e.g.
     * 2.675 with ROUND_DOWN and scale 2 gives 2.67.
     */
    public static double round(double value, int roundingMode ,int newScale) {
        if (newScale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal bd = new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");
        return bd.divide(one, newScale, roundingMode).doubleValue();
    }
}
