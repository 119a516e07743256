/*
 * Static holder for the Context used by the autostart code; ready stays false until init is
 * called.
 */
package com.melvovan.special.autostart;

import android.content.Context;

public final class ContextHolder {
    static Context context;
    static boolean ready;

    public static void init(Context con) {
        context = con;
        ready = true;
    }
}
