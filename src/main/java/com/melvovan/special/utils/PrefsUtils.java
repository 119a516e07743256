/*
 * Provides static access to the "setting" SharedPreferences file, opened lazily from the
 * application context on first use. Reads go straight to the preferences. Writes go through one
 * shared Editor, so putValueNoCommit calls can be batched and written together by commit(), while
 * putValue commits immediately. The getters and put methods synchronize on the class.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.response.City;

public class PrefsUtils {

    private static SharedPreferences preferences = null;
    /**
     * Created once and reused for every write. Values staged in it by putValueNoCommit stay
     * pending until some commit call.
     */
    private static SharedPreferences.Editor editor = null;

    public synchronized static String getString(String key, String defaultValue) {
        ensureInitialized();
        return preferences.getString(key, defaultValue);
    }

    public synchronized static boolean getBoolean(String key, boolean defaultValue) {
        ensureInitialized();
        return preferences.getBoolean(key, defaultValue);
    }

    public synchronized static float getFloat(String key, float defaultValue) {
        ensureInitialized();
        return preferences.getFloat(key, defaultValue);
    }

    public synchronized static int getInt(String key, int defaultValue) {
        ensureInitialized();
        return preferences.getInt(key, defaultValue);
    }

    public synchronized static long getLong(String key, long defaultValue) {
        ensureInitialized();
        return preferences.getLong(key, defaultValue);
    }

    public synchronized static void putValue(String key, Object value) {
        putValueNoCommit(key, value);
        // This commit also writes any values staged earlier with putValueNoCommit.
        editor.commit();
    }

    /**
     * Does nothing until the editor exists, that is, before any read or write has run.
     */
    public static void commit() {
        if (editor != null) {
            editor.commit();
        }
    }

    public synchronized static void putValueNoCommit(String key, Object value) {
        ensureInitialized();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof City) {
            editor.putString("city_name", ((City) value).getName());
            editor.putString("city_code", ((City) value).getId());
        }
    }

    private static void ensureInitialized() {
        if (preferences == null) {
            preferences = AppContext.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
        }
    }

    public static void clear() {
        // Only acts once the preferences have been loaded; before the first read or write, the
        // call does nothing.
        if (preferences != null) {
            ensureInitialized();
            editor.clear();
            editor.commit();
        }
    }
}
