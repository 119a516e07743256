/*
 * Picks a step source and feeds its events to a StepDetector. It uses the hardware step detector
 * when SensorUtils reports support and registration succeeds, and falls back to the accelerometer
 * otherwise, recording the choice in sensorType. Every step from either source comes back through
 * onStep, which passes only the sensor type on to SensorTypeListener. Raw accelerometer and
 * gyroscope values reach the ColorChangeListener only while it is attached, and registerGyroscope
 * attaches it and adds the gyroscope only in accelerometer mode. release unregisters everything
 * and drops the manager and detector, after which the other methods do nothing.
 */
package com.melvovan.special.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.melvovan.lp_base.uitls.SensorUtils;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.listener.ColorChangeListener;
import com.melvovan.special.utils.LogUtils;

/**
 * 传感器管理类
 */
public class MotionSensorController implements StepDetector.StepListener {

    //传感器管理器
    private SensorManager sensorManager;

    //事件监听器
    private StepDetector stepDetector;

    //传感器类型
    private int sensorType;

    //数据监听
    private ColorChangeListener dataListener;

    //传感器类型监听
    public SensorTypeListener sensorTypeListener;

    public MotionSensorController(ColorChangeListener dataListener) {
        this.dataListener = dataListener;
        //获取传感器管理器
        sensorManager = (SensorManager) RunApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
        //实例化步数检测类
        stepDetector = new StepDetector();
        //设置计步的回调
        stepDetector.setStepListener(this);
        // Sensors are registered as soon as the controller is built, so events start flowing right
        // away; release must be called to stop them.
        registerStepSensor();
    }

    /**
     * 注册计步传感器
     */
    private void registerStepSensor() {
        //判断硬件是否有计步器这个传感器
        if (!SensorUtils.isSensorSupported(RunApplication.getInstance())) {
            registerAccelerometer();
            return;
        }
        // Reached only when step-sensor support is reported; a null default sensor or a failed
        // registration both fall back to the accelerometer.
        Sensor sensorStep = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (sensorStep != null) {
            //注册失败时改用加速度传感器
            if (!sensorManager.registerListener(stepDetector, sensorStep, SensorManager.SENSOR_DELAY_GAME)) {
                registerAccelerometer();
            } else {
                sensorType = Sensor.TYPE_STEP_DETECTOR;
                LogUtils.log(" 使用计步器 ");
            }
        } else {
            registerAccelerometer();
        }
    }

    /**
     * 注册加速度传感器
     */
    private void registerAccelerometer() {
        LogUtils.log(" 计步器不可用 ");
        //注册加速度传感器，用于计算步数
        Sensor sensorWeather = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        boolean isRegister = sensorManager.registerListener(stepDetector, sensorWeather, SensorManager.SENSOR_DELAY_GAME);
        // Set even when registration failed, so the gyroscope methods still treat the controller
        // as being in accelerometer mode; every path through registerStepSensor ends with
        // sensorType set to one of the two types.
        sensorType = Sensor.TYPE_ACCELEROMETER;
        if (!isRegister) {
            LogUtils.log(" 加速度传感器不可用 ");
        } else {
            LogUtils.log(" 使用加速度传感器 ");
        }
    }

    /**
     * 注册数据传递
     */
    public void attachDataListener() {
        // Only after this do raw accelerometer and gyroscope values reach dataListener; step
        // detection works either way.
        if (stepDetector != null) {
            LogUtils.log("setValueCallBack");
            stepDetector.setDataListener(dataListener);
        }
    }

    /**
     * 注销数据传递监听
     */
    public void detachDataListener() {
        if (stepDetector != null) {
            LogUtils.log("cancelValueCallBack");
            stepDetector.setDataListener(null);
        }
    }

    private Sensor gyroscope;

    /**
     * 注册陀螺仪
     */
    public void registerGyroscope() {
        // With the hardware step detector the gyroscope is never added. Attaching the data
        // listener here also turns on forwarding of raw accelerometer values.
        if (sensorManager != null && stepDetector != null && sensorType == Sensor.TYPE_ACCELEROMETER) {
            attachDataListener();
            if (SensorUtils.hasGyroscope(AppContext.getContext())) {
                LogUtils.log("registerGyroscopeSensor isGyroScopeSensorSupport yes");
                // The gyroscope sensor is looked up once and reused by later register and
                // unregister calls.
                if (gyroscope == null) {
                    gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                }
                sensorManager.registerListener(stepDetector, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            } else {
                LogUtils.log("registerGyroscopeSensor isGyroScopeSensorSupport not");
            }
        }
    }

    /**
     * 注销陀螺仪
     */
    public void unregisterGyroscope() {
        // gyroscope is non-null only after registerGyroscope ran in accelerometer mode, so this
        // does nothing otherwise.
        if (sensorManager != null && stepDetector != null && gyroscope != null && sensorType == Sensor.TYPE_ACCELEROMETER) {
            LogUtils.log("unregisterGyroscopeSensor");
            detachDataListener();
            sensorManager.unregisterListener(stepDetector, gyroscope);
        }
    }

    /**
     * 分发传感器类型
     **/
    private void dispatchSensorType() {
        if (sensorTypeListener != null) {
            sensorTypeListener.onSensorType(sensorType);
        }
    }

    public void setSensorTypeListener(SensorTypeListener sensorTypeListener) {
        this.sensorTypeListener = sensorTypeListener;
    }

    @Override
    public void onStep() {
        dispatchSensorType();
    }


    public void release() {
        if (sensorManager != null) {
            // Unregistering without naming a sensor removes stepDetector from every sensor, the
            // gyroscope included.
            sensorManager.unregisterListener(stepDetector);
            sensorManager = null;
        }
        detachDataListener();
        if (stepDetector != null) {
            stepDetector.setStepListener(null);
            stepDetector = null;
        }
    }

    /**
     * 传感器类型回调
     * <p>
     * 计步事件回调
     */
    public interface SensorTypeListener {
        /**
         * Receives Sensor.TYPE_STEP_DETECTOR or Sensor.TYPE_ACCELEROMETER once per detected step,
         * not a running count.
         */
        void onSensorType(int sensorType);
    }
}
