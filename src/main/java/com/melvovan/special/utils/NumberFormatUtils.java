/*
 * Formats and rounds numbers for display, always with '.' as the decimal separator regardless of
 * locale. The two DecimalFormat objects and the DecimalFormatSymbols are shared, mutable and not
 * thread-safe, so every public method locks on TWO_DECIMAL_FORMAT, including those that only use
 * BigDecimal. applySymbols resets the separator before each DecimalFormat use.
 */
package com.melvovan.special.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumberFormatUtils {

    private static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("0.00");
    private static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("0.0");
    private static final DecimalFormatSymbols FORMAT_SYMBOLS = new DecimalFormatSymbols();

    /**
     * format float as string
     *
     * @param value float
     * @param scale int
     * @return String
     */
    public static String formatFloatString(float value, int scale) {
        synchronized (TWO_DECIMAL_FORMAT) {
            // String.valueOf keeps the float's short decimal form, so 2.345f with scale 2 rounds
            // half up to "2.35" instead of rounding its binary expansion.
            BigDecimal b = new BigDecimal(String.valueOf(value));
            return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    public static float roundFloat(float value, int scale){
        synchronized (TWO_DECIMAL_FORMAT) {
            BigDecimal b = new BigDecimal(String.valueOf(value));
            return b.setScale(scale,BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }
    public static float divideByThousand(double value){
        synchronized (TWO_DECIMAL_FORMAT){
            // divide rounds half up to two places, so 12345 gives 12.35, and it returns 0 for any
            // value below 1e-7, negatives included. The ROUND_DOWN pass then keeps at most two
            // places.
            value = DecimalMath.divide(value, 1000);
            value = DecimalMath.round(value, BigDecimal.ROUND_DOWN, 2);
            return (float) value;
        }
    }

    /**
     * format distance
     *
     * @param metre double
     * @return String
     */
    public static String formatDistance(double metre) {
        synchronized (TWO_DECIMAL_FORMAT) {
            applySymbols();
            // Values under 1000 stay in metres, and larger ones are shown in kilometres: 999 gives
            // "999.00" and 1500 gives "1.50". DecimalFormat rounds half-even by default.
            if (metre < 1000) {
                return TWO_DECIMAL_FORMAT.format(metre) + "";
            } else {
                return TWO_DECIMAL_FORMAT.format(metre / 1000) + "";
            }
        }
    }

    /**
     * format distance
     *
     * @param metre double
     * @return String
     */
    public static String formatDistanceCompact(double metre) {
        synchronized (TWO_DECIMAL_FORMAT) {
            applySymbols();
            if (metre < 1000) {
                return TWO_DECIMAL_FORMAT.format(metre) + "";
            } else {
                return TWO_DECIMAL_FORMAT.format(metre / 1000) + "";
            }
        }
    }

    /**
     * format cents
     *
     * @param cents String
     * @return String
     */
    public static String formatCents(String cents) {
        synchronized (TWO_DECIMAL_FORMAT) {
            applySymbols();
            // Parses whole cents and divides by 100 as a float, so "12345" gives "123.45". A null
            // or non-numeric string throws NumberFormatException.
            return TWO_DECIMAL_FORMAT.format(Long.parseLong(cents) / 100f);
        }
    }

    /**
     * format decimal
     *
     * @param decimal double
     * @return String
     */
    public static String formatOneDecimal(double decimal) {
        synchronized (TWO_DECIMAL_FORMAT) {
            applySymbols();
            // One decimal place with half-even rounding, so 2.25 gives "2.2".
            return ONE_DECIMAL_FORMAT.format(decimal);
        }
    }

    /**
     * format decimal
     *
     * @param decimal double
     * @return String
     */
    public static String formatTwoDecimal(double decimal) {
        synchronized (TWO_DECIMAL_FORMAT) {
            applySymbols();
            return TWO_DECIMAL_FORMAT.format(decimal);
        }
    }

    /**
     * Must run before each format call. It sets '.' as the separator and installs the symbols on
     * both formats, which would otherwise keep the default locale's symbols from construction.
     */
    private static void applySymbols() {
        FORMAT_SYMBOLS.setDecimalSeparator('.');
        TWO_DECIMAL_FORMAT.setDecimalFormatSymbols(FORMAT_SYMBOLS);
        ONE_DECIMAL_FORMAT.setDecimalFormatSymbols(FORMAT_SYMBOLS);
    }
}
