/*
 * Turns sensor events into step events and raw data callbacks. Gyroscope and accelerometer values
 * are forwarded to dataListener when one is set. A hardware step-detector event with value 1.0
 * fires onStep directly. For accelerometer samples, the vector magnitude goes through peak
 * detection: detectPeak remembers the valley where a rise starts and the peak where it turns down.
 * processMagnitude counts a step when the peak-to-valley amplitude reaches stepThreshold and at
 * least 250 ms have passed. updateWindow adjusts that threshold from the last four amplitudes. All
 * of this state lives in plain fields and assumes events arrive one at a time.
 */
package com.melvovan.special.services;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.melvovan.special.listener.ColorChangeListener;

/**
 * 处理传感器数据
 */
public class StepDetector implements SensorEventListener {
    //传感器数据的回调
    private ColorChangeListener dataListener;

    /**
     * 计步的监听回调
     * 当有符合阈值的信号输入时进行回调
     */
    public interface StepListener {
        void onStep();
    }

    //步数传感器的回调
    private StepListener stepListener;
    /**
     * Holds a copy of the three axis values of the latest accelerometer event.
     */
    float[] lastValues = new float[3];

    public void setDataListener(ColorChangeListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_GYROSCOPE://陀螺仪
                if (dataListener != null) {
                    // The gyroscope only reaches this class when MotionSensorController registers
                    // it, and its values are only forwarded, never used for step detection.
                    dataListener.onGyroscopeChanged(event.values[0], event.values[1], event.values[2]);
                }
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                // The step-detector sensor reports 1.0 for each detected step; any other value is
                // ignored.
                if (event.values[0] == 1.0 && stepListener != null) {
                    stepListener.onStep();
                }
                break;
            case Sensor.TYPE_ACCELEROMETER:
                if (dataListener != null) {
                    dataListener.onAccelerationChanged(event.values[0], event.values[1], event.values[2]);
                }
                //计算模的大小
                for (int i = 0; i < 3; i++) {
                    lastValues[i] = event.values[i];
                }
                // Euclidean length of the acceleration vector, about 9.8 when the device is at
                // rest because gravity is included.
                magnitude = (float) Math.sqrt(
                        lastValues[SensorManager.DATA_X] * lastValues[SensorManager.DATA_X]
                                + lastValues[SensorManager.DATA_Y] * lastValues[SensorManager.DATA_Y]
                                + lastValues[SensorManager.DATA_Z] * lastValues[SensorManager.DATA_Z]);

                //方案B 峰值检测
                //由于现在知道step触发是一阔一谷，所以会导致步伐和手机的振幅有关系
                //于是思路是在取局部峰值，采用三个点，第一第二个点上升速度快，接着第二第三个上升速度满，那么第二个点就是峰值，
                // 上升速度快的越大，上升速度慢的越大，峰值越大，步伐的幅度越大
                processMagnitude(magnitude);
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    //------------------------方案B

    /**
     * 上一次模的大小
     */
    float lastMagnitude = 0f;
    /**
     * 模的大小
     */
    float magnitude = 0;
    /**
     * 上一个峰值
     */
    float lastPeak = 0f;

    /**
     * 波谷值
     */
    float riseStart = 0f;



    /**
     * 当前步伐的阈值(该项越大代表步伐越大)
     */
    float stepThreshold = 2f;
    /**
     * 上一个点是否处于上升
     */
    boolean wasAboveThreshold = false;
    /**
     * 当前点是否处于上升
     */
    boolean aboveThreshold = false;
    /**
     * 动态阈值需要动态的数据，这个值用于这些动态数据的阈值
     */
    final float lowThreshold = 1.3f;
    /**
     * 上一次的步伐触发时间
     */
    long lastStepTime = 0;
    /**
     * 上上一次的步伐触发时间
     */
    long previousStepTime = 0;
    /**
     * 当前时间
     */
    long currentTime = 0;
    /**
     * 连续上升的数量
     */
    int peakCount = 0;
    /**
     * 上一峰值前连续上升的数量
     */
    int lastPeakCount = 0;
    /**
     * 步伐与步伐之间的距离不能小于指定时间/ms
     */
    int minStepIntervalMs = 250;


    /**
     * @param magnitude 模的大小
     */
    public void processMagnitude(float magnitude) {

        // The first sample only seeds lastMagnitude. An exact magnitude of 0 as the previous value
        // also returns early, so detection starts again from the next sample.
        if (lastMagnitude == 0) {
            lastMagnitude = magnitude;
            return;
        }

        //峰值
        if (detectPeak(magnitude, lastMagnitude)) {
            //在这一步就有更新峰值的值，也就是本次的峰值更新为上次的峰值，上次的峰值更新为上上次的峰值
            //于是就可以连续的判断峰值间的阈值

            //获取本次峰值触发距离上一次步伐的间隔
            previousStepTime = lastStepTime;
            // previousStepTime now holds the time of the last accepted peak, so both checks below
            // measure the gap from it to now.
            currentTime = System.currentTimeMillis();
            //如果触发时间大于了规定的时间，就进行判断，否则丢弃
            if (currentTime - previousStepTime >= minStepIntervalMs) {
                // A step fires only when amplitude reaches the current threshold. Example: valley
                // 9.0, peak 12.0 gives 3.0 ≥ 2.0 (the initial threshold), so onStep is called.
                if (lastPeak - riseStart >= stepThreshold) {
                    lastStepTime = currentTime;
                    if (stepListener != null) {
                        stepListener.onStep();
                    }
                }
            }
            // Any peak with an amplitude of at least 1.3 that is at least 250 ms after the
            // previous one moves lastStepTime and feeds the window, even if no step was counted.
            // Smaller peaks leave both unchanged.
            if (currentTime - previousStepTime >= minStepIntervalMs) {
                if (lastPeak - riseStart >= lowThreshold) {
                    lastStepTime = currentTime;
                    stepThreshold = updateWindow(lastPeak - riseStart);
                }
            }
        }
        // Updated on every sample, so detectPeak always compares consecutive magnitudes.
        lastMagnitude = magnitude;
    }

    final int windowSize = 4;
    /**
     * Holds the last four peak-to-valley amplitudes in arrival order, oldest at index 0.
     */
    float[] accelWindow = new float[windowSize];
    //当前样了多少个点
    int windowCount = 0;


    /**
     * @param newValue     模的大小,即当前的点位
     * @param averageWidth 上一个点的模的大小
     * @return 是否检测到有效的峰值
     */
    public boolean detectPeak(float newValue, float averageWidth) {
        // A sample equal to the previous one counts as rising. The result is true only on the
        // first falling sample after a rise.
        boolean stepFlag = true;
        //更新
        wasAboveThreshold = aboveThreshold;
        //检测峰值和此刻的时间是否有步伐发生，至于会不会有步伐的判断是步伐阈值
        //如果峰值大于记录的谷值，那因为谷值是波谷的阀值，所以不用加其他的判断
        if (newValue >= averageWidth) {
            aboveThreshold = true;
            peakCount++;
        } else {
            // On a fall, lastPeakCount keeps the length of the rise that just ended, and peakCount
            // restarts.
            lastPeakCount = peakCount;
            peakCount = 0;
            aboveThreshold = false;
        }
        //判断某一个点的来源，是上坡还是下坡，是上坡才进行该给波峰值，是下坡才赋值步伐的最大值
        if (!aboveThreshold && wasAboveThreshold && (lastPeakCount >= 2 || averageWidth >= 18.0f)) {
            // The previous sample becomes the peak when the rise lasted at least 2 samples or the
            // peak reached 18. Example: magnitudes 9, 10, 11, 12, 11 give riseStart 9, a rise of
            // 3, and lastPeak 12.
            lastPeak = averageWidth;//如果波峰子柱大于2个或者，这个点的值大于18，就认为是一个有效点
        } else if (!wasAboveThreshold && aboveThreshold) {//如果是上坡
            //记录波谷值
            riseStart = averageWidth;
            // The first rising sample stores the previous sample as the valley, so the amplitude
            // is always measured from where the current rise began.
            stepFlag = false;
        } else {
            stepFlag = false;
        }
        return stepFlag;
    }

    /**
     * 更新数据集
     *
     * @param value 波峰与波谷的差值
     * @return 步伐的阈值
     */
    public float updateWindow(float value) {
        float stepThreshold = this.stepThreshold;
        // The first four amplitudes only fill the window, and the threshold stays at its current
        // value, 2.0 at first.
        if (windowCount < windowSize) {
            accelWindow[windowCount] = value;
            windowCount++;
        } else {
            // The threshold is computed from the window before the new value is added, so it lags
            // one amplitude behind. The oldest entry is then shifted out and the new value goes
            // into the last slot.
            stepThreshold = thresholdFor(accelWindow, windowSize);
            for (int i = 1; i < windowSize; i++) {
                accelWindow[i - 1] = accelWindow[i];
            }
            accelWindow[windowSize - 1] = value;
        }
        return stepThreshold;
    }

    /**
     * Averages the window (divided by 4, equal to windowSize) and maps the average to a threshold
     * in bands. Example: 3.0, 3.5, 5.0 and 4.5 sum to 16, average 4.0, which falls in the 4 to 7
     * band and returns 2.3. Averages below 3.0 give 1.3.
     */
    public float thresholdFor(float[] accelWindow, int count) {
        float peak_sum = 0.0f;
        for (int i = 0; i < count; i++) {
            peak_sum += accelWindow[i];
        }
        //计算平均值
        float peak = peak_sum / 4;
        //计算阈值
        //阈值范围的更新原则是根据波峰值来决定的，如果波峰值太高，那就应该把阈值设置为更大，所以这个判断条件就应该是波峰值
        if (peak >= 8.0f) {
            return 4.3f;
        } else if (peak >= 7.0f && peak < 8.0f) {
            return 3.3f;
        } else if (peak >= 4.0f && peak < 7.0f) {
            return 2.3f;
        } else if (peak >= 3.0f && peak < 4.0f) {
            return 2.0f;
        }
        return 1.3f;
    }
}
