/*
 * Answers whether the current user id, or a given phone string, appears in fixed lists. Each check
 * is a linear scan that stops at the first match.
 */
package com.melvovan.special.whitelist;

import android.text.TextUtils;

import com.melvovan.special.common.AppPrefs;

public class AccountWhitelist {

    private static long[] whitelistedUserIds = new long[] {
            29560,
            29549,
            1369725,
            20549,
            33256,
            29558,
            29561,
            1614683
    };

    private static String[] whitelistedPhones = new String[] {
            "10029",
            "29273"
    };

    public static boolean isWhitelistedUserId() {
        // Reads the id through AppPrefs.getUserId, which returns 0 when no user is stored. 0 is
        // not in the list, so this returns false when logged out.
        long myUserId = AppPrefs.getUserId();
        boolean isInWhitelist = false;
        for (int i = 0; i < whitelistedUserIds.length; i++) {
            if (myUserId == whitelistedUserIds[i]) {
                isInWhitelist = true;
                break;
            }
        }

        return isInWhitelist;
    }

    public static boolean isWhitelistedPhone(String phone) {
        boolean isInWhitelist = false;
        for (int i = 0; i < whitelistedPhones.length; i++) {
            // TextUtils.equals tolerates null, so a null phone simply matches no entry.
            if (TextUtils.equals(phone, whitelistedPhones[i])) {
                isInWhitelist = true;
                break;
            }
        }

        return isInWhitelist;
    }

}
