package com.melvovan.lp_base.uitls;

import android.text.TextUtils;

import java.math.BigDecimal;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Counts of ten thousand and more are shown in units of 万, e.g. "12345" gives "1.2万".
     */
    public static String formatCount(String count, boolean integerOnly) {
        return formatCountWithUnit(count, integerOnly, "万");
    }

    /**
     * Counts below ten thousand, and text that is not a number, are returned as they are. Larger
     * counts are divided by ten thousand and followed by unit: with one decimal rounded down
     * ("15500" gives "1.5w"), a zero decimal dropped ("20000" gives "2w"), or with no decimal when
     * integerOnly holds.
     */
    public static String formatCountWithUnit(String count, boolean integerOnly, String unit) {
        long value;
        try {
            value = Long.parseLong(count.trim());
        } catch (Exception e) {
            return count;
        }
        if (value < 10000) {
            return count;
        }
        BigDecimal tenThousands = BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000),
                integerOnly ? 0 : 1, BigDecimal.ROUND_DOWN);
        return tenThousands.stripTrailingZeros().toPlainString() + unit;
    }
}
