// Stand-in for MobSDK's tools (com.mob.tools, not served): reads a string resource of the app
// that MobSDK.init was given.
package com.mob.tools.utils;

import com.mob.MobSDK;

public final class Strings {
    private Strings() {
    }

    public static String getString(int resId) {
        return MobSDK.getContext().getString(resId);
    }
}
