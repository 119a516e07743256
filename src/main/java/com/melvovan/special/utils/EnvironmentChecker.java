package com.melvovan.special.utils;

import com.melvovan.special.listener.ErrorListener;
import com.melvovan.special.listener.ResultListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * Looks for hooking frameworks in this process before a run: the Xposed bridge class, and
 * libraries of Xposed, Frida or Substrate mapped into memory (/proc/self/maps). Each finding goes
 * to the result listener as a message; a failure of the check itself goes to the error listener.
 */
public class EnvironmentChecker {

    private static final String[] HOOK_LIBRARIES = {"xposed", "frida", "substrate"};

    public static void checkEnvironment(ResultListener resultListener) {
        checkEnvironment(resultListener, null);
    }

    public static void checkEnvironment(ResultListener resultListener, ErrorListener errorListener) {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge", false, EnvironmentChecker.class.getClassLoader());
            resultListener.onResult("hook framework class: de.robv.android.xposed.XposedBridge");
        } catch (ClassNotFoundException notFound) {
            // no Xposed bridge
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase(Locale.US);
                for (String library : HOOK_LIBRARIES) {
                    if (lower.contains(library)) {
                        resultListener.onResult("hook library mapped: " + line.trim());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError("environment check failed: " + e);
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
