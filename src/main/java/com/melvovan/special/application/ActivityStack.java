/*
 * Tracks open activities in a process-wide singleton stack of weak references, so the stack itself
 * keeps no activity alive. Activities are pushed with addActivity and dropped with removeActivity.
 * The finish methods walk the stack to close every activity, or every one except a given class.
 * exitApp also flushes analytics and then ends the process.
 */
package com.melvovan.special.application;

import android.app.Activity;

import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.CollectionUtils;
import com.melvovan.special.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public final class ActivityStack {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ActivityStack instance;
    private static final Object lock = new Object();
    /**
     * Created lazily by the first addActivity call, so it stays null until then.
     */
    public Stack<WeakReference<Activity>> activities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // Null activities are ignored; adding the same activity twice creates two entries.
        if (activity != null) {
            activities.add(new WeakReference<>(activity));
        }
    }

    public void removeActivity(Activity activity) {
        if (!CollectionUtils.isEmpty(activities)) {
            // WeakReference has identity equality, so match on the referenced activity
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> reference = iterator.next();
                // Every entry pointing at this activity is removed, not just the first.
                if (reference != null && reference.get() == activity) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 堆栈全销毁
     */
    public void finishAllActivities() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (activities.get(i) != null) {
                Activity activity = activities.get(i).get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        // Entries are cleared even for activities already collected, leaving an empty stack.
        activities.clear();
    }

    /**
     * 销毁其他Activity，保留cls
     */
    public void finishOtherActivities(Class<? extends Activity> cls) {
        for (WeakReference<Activity> activity : activities) {
            if (activity != null) {
                final Activity target = activity.get();
                // Activities already finishing are skipped; this method removes no entries from
                // the stack.
                if (target != null && !target.isFinishing()) {
                    // Exact class match: an instance of a subclass of cls is still finished.
                    if (!cls.equals(target.getClass())) {
                        LogUtils.debug("finish activity " + target.getClass().getSimpleName());
                        target.finish();
                    }
                }
            }
        }
    }

    public void exitApp() {
        try {
            // Activities are finished and analytics flushed before the process ends; any exception
            // is swallowed, so exitApp never throws.
            finishAllActivities();
            RunApplication app = RunApplication.getInstance();
            if (app != null) {
                Analytics.flush(app);
            }
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ignored) {
        }
    }
}
