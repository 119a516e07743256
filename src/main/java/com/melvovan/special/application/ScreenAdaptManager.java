/*
 * Rescales display metrics so that layouts measured against a design width and height fit the real
 * screen, and tracks when the app moves between foreground and background. register first rescales
 * the Application's metrics and then, on API 14 and above, hooks lifecycle callbacks that rescale
 * each new activity and count started activities. When the count drops to 0, the current time is
 * saved. When the count returns to 1, the elapsed time decides whether to post
 * RunStatusChangedEvent and whether to relaunch SplashActivity. unregister resets the application
 * metrics to defaults and removes the callbacks.
 */
package com.melvovan.special.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.onlineexam.ExamQuestionActivity;
import com.melvovan.special.activities.school_run.DirectionRunActivity;
import com.melvovan.special.activities.splash.SplashActivity;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.events.RunStatusChangedEvent;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UserLocalStore;

import java.lang.ref.WeakReference;

public class ScreenAdaptManager {
    private float designWidth = 750; // 参照设备的宽
    private float designHeight = 1334; // 参照设备的高
    private Application application;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * The 750 x 1334 field defaults are always overwritten by designWidth and designHeight. Below API 14
     * there are no lifecycle callbacks, so register only adjusts the application's metrics.
     */
    public ScreenAdaptManager(Application application, float designWidth, int designHeight) {
        this.application = application;
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Each activity's own Resources metrics are rescaled as soon as it is created,
                    // on top of the application-wide pass done in register.
                    applyScreenDensity(activity, designWidth, designHeight);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // The counter is raised on every start, including the excluded screens below,
                    // so that it stays in step with the decrements in onActivityStopped.
                    startedActivityCount++;
                    LogUtils.d(" onActivityStarted " + startedActivityCount);
                    if (activity instanceof DirectionRunActivity || activity instanceof ExamQuestionActivity
                            || activity instanceof SplashActivity) {
                        LogUtils.d("后台回到了前台 但是以上界面不允许处理ad");
                        return;
                    }
                    // A count of 1 means the app has just come back from having no started
                    // activity.
                    if (startedActivityCount == 1) {
                        LogUtils.d("后台回到了前台");
                        long lastShowSchoolAd = UserLocalStore.getLastShowSchoolAd();
                        // The stored time is written only when the count falls to 0, so a value of
                        // 0 or less means no trip to the background has been recorded yet.
                        if (lastShowSchoolAd <= 0) {
                            LogUtils.d("后台回到了前台 第一次不处理");
                            return;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        long subtraction = currentTimeMillis - lastShowSchoolAd;
                        LogUtils.d("后台回到了前台 时间间隔 = " + subtraction / 1000 + " s");
                        // Example: backgrounded at t and resumed on MainActivity at t+6000 ms
                        // gives 6000 >= 5000, so the event is posted; at t+3000 ms it is not.
                        if (subtraction >= 5000 && (activity instanceof MainActivity)) {
                            LogUtils.d("后台回到了前台 处理跑步缓存刷新");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RunStatusChangedEvent());
                        }
                        int reAdTime = AppPrefs.getAdTime();
                        if (reAdTime <= 0) {
                            LogUtils.d("后台回到了前台 没有ad不处理");
                            return;
                        }
                        // reAdTime is in seconds and is multiplied by 1000 to match the
                        // millisecond gap: with 30, a 40000 ms gap relaunches SplashActivity with
                        // reAdTime=true, while a 20000 ms gap does not.
                        if (subtraction >= reAdTime * 1000) {
                            LogUtils.d("后台回到了前台超过reAdTime");
                            if (activity instanceof SplashActivity) {
                                LogUtils.d("后台回到了前台超过reAdTime 但是不允许重复启动两次");
                            } else {
                                Intent intent = new Intent(activity, SplashActivity.class);
                                intent.putExtra("reAdTime", true);
                                activity.startActivity(intent);
                            }
                        } else {
                            LogUtils.d("后台回到了前台未超过reAdTime");
                        }

                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Held through a WeakReference so that keeping the last resumed or paused
                    // activity does not stop it from being garbage collected.
                    currentActivity = new WeakReference<>(activity);
                    if (currentActivity != null) {
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
                    if (currentActivity != null) {

                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivityCount--;
                    LogUtils.d(" onActivityStopped ", "" + startedActivityCount);
                    // Reaching 0 means no activity is started, so the time is saved for the check
                    // when the app next returns to the foreground.
                    if (startedActivityCount == 0) {
                        LogUtils.d("前台回到了后台");
                        UserLocalStore.setLastShowSchoolAd(System.currentTimeMillis());
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
        }
    }

    private WeakReference<Activity> currentActivity;

    //当前运行了几个Activity
    private int startedActivityCount;

    public void register() {
        // The application metrics are adjusted even below API 14, where lifecycleCallbacks stays
        // null and no callbacks are registered.
        applyScreenDensity(application, designWidth, designHeight);
        if (lifecycleCallbacks != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void unregister() {
        // setToDefaults writes the platform default values into the application's metrics; metrics
        // of activities that were already rescaled are not touched.
        application.getResources().getDisplayMetrics().setToDefaults();
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private static void applyScreenDensity(Context context, float designWidth, float designHeight) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        int currentScreenWidth = point.x; //单位是px
        int currentScreenHeight = point.y; //单位是px

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The value is screen pixels times 2 divided by the design size. For a 1080 x 1920 screen
        // at 750 x 1334, the width value is 2.88 and the height value is 1920*2/1334 ≈ 2.879; the
        // height value, written second, is the one left in both fields.
        displayMetrics.density = currentScreenWidth * 2.0F / designWidth;
        displayMetrics.density = currentScreenHeight * 2.0F / designHeight;
        displayMetrics.scaledDensity = currentScreenWidth * 2.0F / designWidth;
        displayMetrics.scaledDensity = currentScreenHeight * 2.0F / designHeight;
    }
}
