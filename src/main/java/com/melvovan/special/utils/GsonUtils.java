/*
 * Shares one Gson instance, created when the class loads, across callers.
 */
package com.melvovan.special.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static Gson gson;

    static {
        gson = new Gson();
    }

    public static Gson getGson() {
        return gson;
    }
}
