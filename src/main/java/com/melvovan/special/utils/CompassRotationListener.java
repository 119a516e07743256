/*
 * Rotates an AMap marker to follow the device heading. Once registered, it receives orientation
 * sensor readings and drops any reading that arrives within 100 ms of the last applied update. It
 * adds the screen rotation, wraps the result into -180..180, and ignores changes under 3 degrees
 * before setting the marker's angle. The marker can be set or replaced at any time; while it is
 * null, readings still update the stored angle.
 */
package com.melvovan.special.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

//注册该监听就可以实现地图标记的罗盘转向
public class CompassRotationListener implements SensorEventListener {

	private Context context;
	private Sensor sensor;
	private SensorManager sensorManager;
	private long lastUpdateTime = 0;
	/**
	 * Minimum gap between applied updates. lastUpdateTime moves only when a reading passes the
	 * 3-degree check, so small jitter does not reset the interval.
	 */
	private final int sampleIntervalMs = 100;
	private float lastAngle;
	private Marker marker;

	public CompassRotationListener(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	public void register() {
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void unregister() {
		sensorManager.unregisterListener(this, sensor);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		//限制下采样频率
		if (System.currentTimeMillis() - lastUpdateTime < sampleIntervalMs) {
			return;
		}

		switch (event.sensor.getType()) {
			case Sensor.TYPE_ORIENTATION:
				// Example: azimuth 350 with the screen at 90 gives 440 % 360 = 80. Azimuth 300
				// with the screen at 0 gives 300, which the next step turns into -60.
				float angle = (event.values[0] + getDisplayRotation(context)) % 360;
				if (angle > 180) {
					angle -= 360;
				} else if (angle < -180) {
					angle += 360;
				}

				// A NaN angle fails this comparison, so it continues on and is stored as 0.
				if (Math.abs(lastAngle - angle) < 3) {
					return;
				}
				lastAngle = Float.isNaN(angle) ? 0 : angle;
				if (marker != null) {
					// Example: a lastAngle of -60 gives a marker angle of 420, the same direction
					// as 60.
					marker.setRotateAngle(360 - lastAngle);
				}
				lastUpdateTime = System.currentTimeMillis();
				break;
		}
	}

	public static int getDisplayRotation(Context context) {
		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRotation();
		switch (rotation) {
			case Surface.ROTATION_0:
				return 0;
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				// 270 is returned as -90, which is the same direction modulo 360.
				return -90;
		}
		return 0;
	}


	public void setMarker(Marker marker) {
		this.marker = marker;
	}


}
