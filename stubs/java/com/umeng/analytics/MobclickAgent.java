// Stand-in for umeng analytics (com.umeng.analytics, not served). An analytics service is not
// rebuilt: nothing is counted or sent. The short names are those that the callers use.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void a(long sessionContinueMillis) {
    }

    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }

    public static void d(boolean enabled) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context, String event) {
    }

    public static void a(Context context, String event, Map<String, String> attributes) {
    }

    public static void onEventValue(Context context, String event, Map<String, String> attributes, int value) {
    }
}
