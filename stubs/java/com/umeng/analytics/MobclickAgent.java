// Stand-in for umeng analytics (com.umeng.analytics, not served). An analytics service is not
// rebuilt: nothing is counted or sent. The switches a, b, c and d(boolean) keep the short names
// that the callers use: which of the library's settings each one is, is not known.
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

    public static void setSessionContinueMillis(long sessionContinueMillis) {
    }

    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }

    public static void d(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, Map<String, String> attributes) {
    }

    public static void onEventValue(Context context, String event, Map<String, String> attributes, int value) {
    }
}
