/*
 * Sends usage analytics to the Umeng MobclickAgent. init stores the context and configures the
 * agent, and the session, page and event methods then pass their calls through whenever the
 * enabled flag is set. init has to run before the other methods, because all of them except flush
 * read the stored context.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Analytics {

    private final static String TAG = Analytics.class.getName();

    /**
     * Stays null until init runs, and every reporting method hands it to the agent as it stands.
     */
    private static Context context;
    /**
     * Gates every reporting method; it starts true and nothing in this class sets it false.
     */
    private static boolean enabled = true;

    public static void init(Context context, boolean enableLog) {
        Analytics.context = context;
        MobclickAgent.setSessionContinueMillis(1000L);
        MobclickAgent.d(enableLog);
        // The crash handler is set up only when logging is on; in the else branch the negated flag
        // passed on is always true.
        if (enableLog) {
            CrashHandler.getInstance().init(context);
        } else {
            MobclickAgent.b(!enableLog);
        }
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL); // EScenarioType.E_UM_NORMAL：普通统计场景类型
        MobclickAgent.c(enableLog);
        MobclickAgent.a(!enableLog);
    }

    public static void onPause() {
        if (enabled) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onResume() {
        if (enabled) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onEvent(String event) {
        if (enabled) {
            Log.e(TAG, event);
            MobclickAgent.onEvent(context, event);
        }
    }

    public static void onEventWithMap(String event, Map attributes) {
        if (enabled) {
            Log.e(TAG, event);
            MobclickAgent.onEvent(context, event, attributes);
        }
    }

    public static void onEventValue(String event, int value) {
        if (enabled) {
            MobclickAgent.onEventValue(context, event, null, value);
        }
    }

    public static void onPageStart(String pageName) {
        if (enabled) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        if (enabled) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * Uses the context passed in rather than the stored one, and a null context skips the call.
     */
    public static void flush(Context context) {
        if (context != null) {
            MobclickAgent.onKillProcess(context);
        }
    }

}
