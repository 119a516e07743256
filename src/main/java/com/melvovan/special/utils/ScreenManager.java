/*
 * Keeps one app-wide manager that starts the one-pixel activity and later finishes it. Finishing
 * acts only on the activity last passed to setCurrentActivity, which is held weakly. It does
 * nothing if none was set or the activity has been garbage-collected.
 */
package com.melvovan.special.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvovan.special.activities.school_run.SinglePixelActivity;

import java.lang.ref.WeakReference;

/**
 * 描述：屏幕管理（负责管理1像素Activity）
 */
public class ScreenManager {

	private static ScreenManager instance;
	private Context context;
	private WeakReference<Activity> activityRef;

	private ScreenManager(Context context) {
		this.context = context;
	}


	/**
	 * 获取实例
	 */
	public static ScreenManager getInstance(Context context) {
		// Only the first caller's context is stored; contexts passed in later calls are ignored.
		if (instance == null) {
			instance = new ScreenManager(context);
		}
		return instance;
	}

	public void setCurrentActivity(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
	}


	/**
	 * 启动
	 */
	public void startSinglePixelActivity() {
		LogUtils.log("ScreenManager", "准备启动SinglePixelActivity...");
		try {
			Intent intent = new Intent(context, SinglePixelActivity.class);
			// NEW_TASK is needed when the stored context is not an activity. Any failure to start
			// the activity is swallowed.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * 结束
	 */
	public void finishSinglePixelActivity() {
		LogUtils.log("ScreenManager", "准备结束SinglePixelActivity...");
		if (activityRef != null) {
			Activity activity = activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}

}
