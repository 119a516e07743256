/*
 * Runs one run session for DirectionRunActivity. A spoken 3-2-1 countdown starts the run; after
 * that, each AMap fix given to onLocationChanged is checked against accuracy and segment limits,
 * turned into distance (or into steps times stepLength), and buffered as track points that are
 * drawn in batches and written to the local database. A one-second ScanCountdownTimer advances
 * usedTime, logs steps per minute, rewrites the track file and opens gyroscope sampling windows.
 * Long-press, GPS loss and the stop dialogs pause or end the run. A full stop is chained through
 * the main-thread handler: track file, sensor file, local record, detail screen.
 */
package com.melvovan.special.activities.school_run;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.BuildConfig;
import com.melvovan.special.R;
import com.melvovan.special.activities.RunPermissionActivity;
import com.melvovan.special.activities.imagedistinguish.ScanCountdownTimer;
import com.melvovan.special.activities.school_run_record_detail.RunRecordDetailActivity;
import com.melvovan.special.broadcastreceiver.GpsStatusListener;
import com.melvovan.special.broadcastreceiver.GpsStatusReceiver;
import com.melvovan.special.broadcastreceiver.ScreenStateMonitor;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.RunHelpData;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.greendao.LocationResult;
import com.melvovan.special.entity.greendao.SensorInfo;
import com.melvovan.special.entity.response.StepInfo;
import com.melvovan.special.listener.ColorChangeListener;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.services.AliveJobService;
import com.melvovan.special.services.MotionSensorController;
import com.melvovan.special.services.PlayerMusicService;
import com.melvovan.special.services.RunService;
import com.melvovan.special.task.SensorSaveTask;
import com.melvovan.special.task.StopTrackingTask;
import com.melvovan.special.task.TrackSaveTask;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.DecimalMath;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.JobSchedulerHelper;
import com.melvovan.special.utils.LocationFilter;
import com.melvovan.special.utils.LocationRecordUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.utils.RunRecordConverter;
import com.melvovan.special.utils.ScreenManager;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.SoundPlayer;
import com.melvovan.special.utils.SoundUtils;
import com.melvovan.special.utils.SpeechSequence;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.ThreadPoolManager;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.VibrationHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.widget.TextProgressBar;
import com.melvovan.special.widget.dialog.PermissionTipsDialog;
import com.melvovan.special.widget.textview.DataTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 跑步帮助类
 */

public class RunHelper implements View.OnTouchListener, ColorChangeListener, MotionSensorController.SensorTypeListener {

    /**
     * Single record object that buildRecord refills on every save, so openRecordDetail hands on
     * the values from the most recent save.
     */
    public LocalDirectionRunRecord runRecord;
    /**
     * Set once a stop has been confirmed, either through the save path in tryFinishRun(true) or
     * through the discard path in the direct-stop dialog.
     */
    public boolean isStopRunSaved;
    public long schoolId;
    public long runZoneId;
    public long termId;
    public String runZoneName;
    public boolean isStarted = false;
    private final int minuteSeconds = 60;
    /**
     * Run time in whole seconds. The timer callback advances it only while isRunning(), and
     * restoreRecord reloads it from the saved record.
     */
    public long usedTime;
    public boolean isPaused = false;
    /**
     * Distance in kilometres. addDistance derives it from totalMeters; restoreRecord reloads it;
     * startRunRecord resets it to 0.
     */
    public float distance = 0;
    public DialogConfig stopDialog;
    /**
     * Passed to StopTrackingTask. The discard path sets it to false, and openRecordDetail sets it
     * back to true before running the task.
     */
    private boolean resetLocation = true;
    /**
     * Running total in metres. addDistance adds to it; tryFinishRun and saveRecordPoint compare it
     * against the 1000 m split boundary.
     */
    private float totalMeters = 0;
    //运动类型标识
    public int runType = 2;
    public DirectionRunActivity activity;
    protected long uid;
    /**
     * 是否为恢复跑步
     */
    public boolean isRecovery = false;
    //为false时不播放语音
    public boolean hasStepSensor;
    /**
     * Announcement mode read from the voice frequency setting: 2 announces each kilometre, 1 every
     * five minutes, 0 every two minutes; any other value announces nothing.
     */
    public int stepSensorType;
    public RunHelpData runHelpData;
    /**
     * 每分钟步数记录
     */
    private StepInfo stepInfo;
    /**
     * 上一整分钟时的步数
     */
    private int lastMinuteSteps;
    /**
     * 定时器
     */
    private ScanCountdownTimer timer;
    /**
     * Created on the single pool by startStepCounter; its onSensorType callback increments
     * stepNum, and stopStepCounter releases it.
     */
    private MotionSensorController stepCounter;
    /**
     * Step count for the whole run. It is incremented only while running, is compared against
     * lastSteps to estimate distance, and is saved as step_num.
     */
    public int stepNum;
    //轨迹点字符串
    public String recordStr;
    /**
     * Latest local record loaded in recovery mode; its fields seed distance, time, steps and the
     * start time.
     */
    public LocalDirectionRunRecord recoveredRecord;
    //广播接收器
    private ScreenStateMonitor screenReceiver;
    //锁
    private PowerManager.WakeLock wakeLock;
    //跑步地图
    public AMap aMap;
    //地图布局
    @BindView(R.id.textureMapView)
    protected TextureMapView textureMapView;
    //刷新真实轨迹点
    @BindView(R.id.img_refresh_real_point)
    ImageView imgRefreshRealPoint;
    //刷新补录轨迹点
    @BindView(R.id.img_refresh_log_point)
    protected ImageView imgRefreshLogPoint;
    @BindView(R.id.logPointRecyclerView)
    RecyclerView logPointRecyclerView;
    //底部层
    @BindView(R.id.rl_run_title)
    protected RelativeLayout rlBottomContent;
    //用时
    @BindView(R.id.chronometer)
    protected DataTextView tvTimer;
    //平均速度
    @BindView(R.id.tv_speed_value)
    protected DataTextView tvAverageSpeed;
    @BindView(R.id.tv_distance_value)
    protected DataTextView tvDistanceValue;
    @BindView(R.id.tv_log_num_value)
    protected TextView tvLogNumOrCalorie;
    //暂停／继续跑步
    @BindView(R.id.tv_start_pause_continue_run)
    protected TextProgressBar tvStartPauseContinueRun;
    //补录数／卡路里标题
    @BindView(R.id.tv_log_num_or_calorie_tip)
    protected TextView tvLogNumOrCalorieTip;
    //倒计时
    @BindView(R.id.dataTextView_count_down)
    protected DataTextView tvCountDown;
    @BindView(R.id.view_mask_count_down)
    protected TextView tvMaskCountDown;
    //结束跑步
    @BindView(R.id.tv_stoprun)
    protected TextProgressBar tvStopRun;
    @BindView(R.id.tv_gps_strength)
    protected TextView tvGpsStrength;
    @BindView(R.id.tv_step_count)
    protected TextView tvDebugTips;
    //返回
    @BindView(R.id.img_back)
    protected ImageView imgBack;
    //必知要点
    @BindView(R.id.img_show_must_know_tip)
    protected ImageView imgShowMustKnowTip;
    //设置
    @BindView(R.id.img_setting)
    protected ImageView imgSetting;
    //回到当前位置
    @BindView(R.id.img_show_current_location)
    protected ImageView imgShowCurrentLocation;
    //定位点信息
    private LocationResult lastLocationResult;
    /**
     * Highest whole kilometre already announced. Seeded from distance on recovery so finished
     * kilometres are not announced again.
     */
    public int lastKilometer;
    /**
     * Count of whole announcement intervals already announced. restoreRecord seeds it as usedTime
     * / 300 whatever the chosen interval.
     */
    public int lastFiveMinuteIndex;
    /**
     * Latest fix from onLocationChanged. It is the end point for segment length, sensor samples,
     * camera moves and split records.
     */
    public LatLng currentLatLng;
    /**
     * Fix from the previous callback, the start point for the segment length in addDistanceRecord.
     * It is not updated when a warm-up fix returns early.
     */
    public LatLng previousLatLng;
    private float accuracy;
    //信号状态
    public int gpsAccuracyStatus;
    public GpsStatusReceiver gpsStatusReceiver;
    public AlertDialog gpsDialog;
    /**
     * Polylines drawn for the track. continueRun adds a new one after each pause, and clearRunData
     * drops the list.
     */
    public List<Polyline> polylines = new ArrayList<>();
    private JobSchedulerHelper aliveJob;
    /**
     * Step-based metres gathered on a zero-length fix; added to the next addDistance call and
     * reset to 0 straight after.
     */
    private float pendingDistance;
    private Intent musicIntent;
    /**
     * Run start in epoch milliseconds. Stored as seconds in the record and in UserLocalStore, and
     * used as the key when a short run is deleted.
     */
    public long startTimeMillis = 0L;
    /**
     * Number of buffered points that triggers drawing a track segment in onLocationChanged.
     */
    public final int batchSize = 4;
    /**
     * Points not yet drawn. drawPolylines consumes it and it is then cleared, so each point is
     * drawn in exactly one batch.
     */
    public List<LocationResult> recentLocations = new ArrayList<>(batchSize);
    /**
     * 即时存数据库
     */
    public List<LocationResult> unsavedLocations = new ArrayList<>();
    private PendingIntent alarmIntent;
    //路线最大距离
    public float maxSegmentDistance = 17;
    //精确度要求,低于这个的点才被认为初步定位点
    public float startPrecision = 30;
    //大于这个精度的点不用作距离的计算
    public float processPrecision = 50;
    private float speed;
    /**
     * True once a start point exists for a fresh run. Recovery runs skip the warm-up block
     * entirely.
     */
    private boolean hasFixedLocation = false;
    /**
     * Number of running fixes allowed before a start point is forced. With 2, the first accurate
     * fix wins; if none is accurate, the second fix is used whatever its accuracy.
     */
    private int warmupCount = 2;
    //补录点最大距离
    public float logMaxDistance = 100;
    /**
     * stepNum as of the previous location callback; the step delta since then is multiplied by
     * stepLength.
     */
    public long lastSteps = 0;
    /**
     * Metres per step used for step-based distance. loadRunConfig replaces it with the server
     * value, or 1.6 in the optimize build.
     */
    public float stepLength = 1.2f;
    /**
     * Cleared after the first fix so initialLocationFix does its start-point and dotted-line work
     * only once.
     */
    public boolean needInitialLocation = true;
    public final int initialMode = 1;

    /**
     * 超时间隔
     */
    public final int timeoutMs = 1000;
    /**
     * 长按进度刷新间隔
     */
    public final int pressIntervalMs = 50;
    /**
     * 未动作状态
     */
    private final int idleState = 0;
    /**
     * 点击阀值,大于该阀值则切换为暂停
     */
    private final int pressThreshold = 20;
    //进度步长
    private final float unitFactor = 1;
    //停止地图更新
    public boolean cameraPaused = false;
    //有效定位回调
    private RunHelper.ValidLocationListener validLocationListener;
    /**
     * Runs database writes, file saves and the step counter set-up off the main thread; release
     * shuts down all its pools.
     */
    protected ThreadPoolManager taskRunner;
    public RunPresenter runCallback;
    protected boolean speechFlag = false;
    public String fileName;
    private boolean startPointSet = false;
    //是否采集传感器数据
    private boolean collectingSensor = false;
    /**
     * Sensor file path, created on the first saveSensorFile call and then reused; also stored in
     * the record as sensor_path.
     */
    String sensorFileName;
    private List<SensorInfo> sensorInfos = new ArrayList<>();
    AsyncExecutor sensorSaveTask;
    /**
     * usedTime at the last per-kilometre split. After a stop it is reset to 0, and it is persisted
     * so a recovered run can continue its splits.
     */
    private long lastRecordTime = 0;
    /**
     * totalMeters at the last split; saveRecordPoint measures the current split from this value.
     */
    private float lastRecordDistance = 0.0f;
    /**
     * Set when the stop chain reaches the record save; it makes saveRecord post message 3 once the
     * insert finishes.
     */
    private boolean finishPending;
    private RunAlarmReceiver alarmReceiver;
    /**
     * Action string shared by the broadcast that scheduleAlarm fires and the filter that
     * registerAlarmReceiver listens on.
     */
    private final String alarmAction = "run_alarm_manager";

    /**
     * Binds the views, sets the button up for the long-press gesture, and reads the voice
     * settings. It registers the GPS receiver at once, so GPS changes are watched even before the
     * countdown.
     */
    public RunHelper(DirectionRunActivity activity, View view, boolean isRecovery, int type, RunHelpData runHelpData) {
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.isRecovery = isRecovery;
        this.runType = type;
        this.runHelpData = runHelpData;
        imgShowMustKnowTip.setVisibility(View.GONE);
        imgRefreshRealPoint.setVisibility(View.GONE);
        tvLogNumOrCalorieTip.setText(activity.getString(R.string.calorie));
        tvStartPauseContinueRun.setOnTouchListener(this);
        tvStartPauseContinueRun.setMax(pressThreshold);
        rlBottomContent.setBackgroundResource(R.color.transparent);
        imgRefreshLogPoint.setVisibility(View.GONE);
        taskRunner = new ThreadPoolManager();
        initCountDown();
        // In recovery without a network, a waiting dialog stays up until the first fix reaches
        // onLocationChanged, which dismisses it.
        if (isRecovery && !NetworkUtils.isConnected(activity)) {
            activity.showWaitingDialog(activity.getString(R.string.is_getting_location_data));
        }
        uid = AppPrefs.getUserId();
        hasStepSensor = UserLocalStore.isRunSoundPlay();
        stepSensorType = UserLocalStore.getRunSoundPlayFrequency();
        registerGpsReceiver();
    }

    public boolean isRunning() {
        // Paused and not-yet-started both count as not running; the timer, step counting, distance
        // and voice all check this.
        return isStarted && !isPaused;
    }

    /**
     * 开启定时器
     */
    public void startTimer() {
        // Cancels any earlier timer so that calling this twice does not advance usedTime twice per
        // second.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Long.MAX_VALUE with a 1000 ms interval makes this a one-second ticker that in practice
        // never finishes.
        timer = new ScanCountdownTimer(Long.MAX_VALUE, 1000, new ScanCountdownTimer.TimerCallback() {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                if (isRunning()) {
                    // The shown value is taken before the increment: the first running tick shows
                    // 0 seconds and leaves usedTime at 1.
                    tvTimer.setText(DateUtils.formatDuration(usedTime++));
                    // After the increment, usedTime 60, 120 and so on close a minute: the steps
                    // since lastMinuteSteps are appended, for example 152 steps at 60 s and 310 at
                    // 120 s give 152 then 158.
                    if (usedTime > 0 && usedTime % 60 == 0) {
                        if (stepInfo != null && stepInfo.list != null) {
                            stepInfo.list.add(stepNum - lastMinuteSteps);
                        }
                        lastMinuteSteps = stepNum;
                    }
                    // Runs on the tick where usedTime becomes a multiple of 20; TrackSaveTask is
                    // not told to finish here.
                    if (usedTime > 0 && usedTime % 20 == 0) {
                        //每隔20s更新一次轨迹文件
                        saveTrackFile(false);
                    }
                    //10分钟后
                    if (usedTime > 600 && collectingSensor && isGyroscopeMode()) {
                        collectingSensor = false;
                        if (stepCounter != null) {
                            stepCounter.unregisterGyroscope();
                        }
                    } else if (usedTime > 0 && (usedTime % 180) == 0 && !collectingSensor && isGyroscopeMode()) {
                        //每3分钟保存
                        saveSensorFile(false);
                        collectingSensor = true;
                        if (stepCounter != null) {
                            stepCounter.registerGyroscope();
                        }
                    }
                }
            }

            @Override
            public void onTimerFinished() {

            }
        });
        timer.start();
    }

    /**
     * Gyroscope sampling is on only when the run configuration has gyroscope_type 1; with no
     * configuration it stays off.
     */
    public boolean isGyroscopeMode() {
        return runHelpData != null && runHelpData.gyroscope_type == 1;
    }


    /**
     * 记录一条传感器数据
     */

    private void recordSensorInfo() {
        if (!isGyroscopeMode()) {
            collectingSensor = false;
            LogUtils.d("不采集");
        } else if (currentLatLng == null || usedTime <= 0) {
            collectingSensor = false;
            LogUtils.d("不满足采集条件");
        } else {
            if (sensorInfos == null) {
                sensorInfos = new ArrayList<>();
            }
            // Caps the in-memory buffer at 500 samples. At the cap the window closes, the
            // gyroscope is unregistered and the buffer is written to the database.
            if (sensorInfos.size() < 500) {
                LogUtils.d("sensorInfos add");
                long currentTime = System.currentTimeMillis();
                SensorInfo sensorInfo = new SensorInfo(currentTime, (float) currentLatLng.latitude, (float) currentLatLng.longitude, accelX, accelY, accelZ, gyroX, gyroY, gyroZ);
                sensorInfos.add(sensorInfo);
                // Zeroing both sensor triples means a new sample needs fresh values from both
                // sensors, because each callback records only if the other side is non-zero.
                gyroX = gyroY = gyroZ = 0.0f;
                accelX = accelY = accelZ = 0.0f;
            } else {
                collectingSensor = false;
                if (stepCounter != null) {
                    stepCounter.unregisterGyroscope();
                }
                saveSensorData();
            }
        }
    }

    /**
     * Writes the sample buffer to the database on the AsyncExecutor. The buffer is cleared whether
     * the task ends with a result or an error, so a failed write drops those samples.
     */
    public void saveSensorData() {
        if (sensorSaveTask == null) {
            sensorSaveTask = new AsyncExecutor();
        }
        sensorSaveTask.execute(new AsyncExecutor.TaskCallback<Object>() {
            @Override
            protected Object compute() {
                LogUtils.d("saveSensorData doInBackground");
                GreenDaoManager.getInstance().insertSensorInfos(sensorInfos);
                return null;
            }

            @Override
            protected void onError() {
                super.onError();
                LogUtils.d("saveSensorData onCanceled");
                if (sensorInfos != null) {
                    sensorInfos.clear();
                }
            }

            @Override
            protected void onResult(Object o) {
                super.onResult(o);
                LogUtils.d("saveSensorData onPostExecute");
                if (sensorInfos != null) {
                    sensorInfos.clear();
                }
            }
        });
    }

    private boolean isAccelerationZero() {
        return accelX == 0.0f && accelY == 0.0f && accelZ == 0.0f;
    }

    private boolean isGyroZero() {
        return gyroX == 0.0f && gyroY == 0.0f && gyroZ == 0.0f;
    }

    /**
     * Latest sensor readings. recordSensorInfo zeroes them after each sample; the zero checks use
     * that to tell whether the other sensor has reported since.
     */
    private float gyroX, gyroY, gyroZ;
    private float accelX, accelY, accelZ;

    @Override
    public void onGyroscopeChanged(float valueX, float valueY, float valueZ) {
        LogUtils.d(" gx = " + valueX + " gy = " + valueY + " gz = " + valueZ);
        gyroX = valueX;
        gyroY = valueY;
        gyroZ = valueZ;
        // Records only when the accelerometer has a value since the last sample; otherwise the
        // gyroscope reading waits for it.
        if (collectingSensor && !isAccelerationZero()) {
            recordSensorInfo();
        } else if (collectingSensor) {
            LogUtils.d("noValueG");
        } else {
            LogUtils.d("onValueG collectData false");
        }
    }

    @Override
    public void onAccelerationChanged(float valueX, float valueY, float valueZ) {
        LogUtils.d(" ax = " + valueX + " ay = " + valueY + " az = " + valueZ);
        accelX = valueX;
        accelY = valueY;
        accelZ = valueZ;
        // Mirror of onGyroscopeChanged: records only once the gyroscope side holds a value.
        if (collectingSensor && !isGyroZero()) {
            recordSensorInfo();
        } else if (collectingSensor) {
            LogUtils.d("onValueA");
        } else {
            LogUtils.d("onValueA collectData false");
        }
    }

    /**
     * 关闭定时器
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void startStepCounter() {
        // The controller is built on the single pool. Steps arrive through onSensorType once the
        // listener is set.
        taskRunner.executeOnSinglePool(new ThreadPoolManager.TaskCallback() {
            @Override
            public void onExecute() {
                if (stepCounter == null) {
                    stepCounter = new MotionSensorController(RunHelper.this);
                }
                stepCounter.setSensorTypeListener(RunHelper.this);
            }
        });
    }

    public void stopStepCounter() {
        if (stepCounter != null) {
            stepCounter.release();
            stepCounter = null;
        }
    }

    @Override
    public void onSensorType(int type) {
        LogUtils.d(" stepCount ");
        if (isRunning()) {
            stepNum++;
        }
    }


    private void initCountDown() {
        // One SoundPlayer serves the countdown and later announcements; onCountDownFinished
        // removes this callback when the countdown ends.
        if (countDownVoice == null) {
            countDownVoice = new SoundPlayer();
        }
        countDownVoice.setCallback(new SoundPlayer.PlaybackCallback() {
            @Override
            public void onFinished() {
                onCountDownFinished();
            }

            @Override
            public void onRemaining(int seconds) {
                // onRemaining counts down the seconds left, showing 3, 2, 1 with an animation; at
                // 0 the countdown views are hidden.
                if (seconds > 0) {
                    tvCountDown.setText(seconds + "");
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.count_down_anim_start);
                    tvCountDown.setAnimation(anim);
                } else {
                    tvMaskCountDown.setVisibility(View.GONE);
                    tvCountDown.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The countdown is over: this starts or resumes the run, then starts the timer, step counter
     * and keep-alive measures. A fresh run goes through startRunRecord; a recovered one keeps its
     * restored start time and only switches the run flags.
     */
    private void onCountDownFinished() {
        tvMaskCountDown.setVisibility(View.GONE);
        tvCountDown.setVisibility(View.GONE);
        if (!isRecovery && !isStarted) {
            startRunRecord();
        } else {
            isStarted = true;
            isPaused = false;
        }
        // The callback is removed so later announcements played on the same player do not call
        // this method again.
        countDownVoice.setLoop(false);
        countDownVoice.setCallback(null);
        //首次开始时提示权限配置
        checkPermissionTips();
        startRunningService();
        // The screen receiver, with its one-pixel activity and wake lock, is used only from O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerScreenReceiver();
        }
        startTimer();
        startStepCounter();
        // Lollipop up to N uses a job scheduled every 5000 ms; all other versions use the 5-second
        // alarm that calls startRunningService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            startAliveJob();
        } else {
            registerAlarmReceiver();
            scheduleAlarm();
        }
    }

    /**
     * Called once after the countdown and again on every alarm broadcast.
     */
    private void startRunningService() {
        // Below O the run and music services are started here. From O on the location client
        // keeps running in the background with its own notification, and the screen receiver plus
        // single-pixel activity are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startRunService();
            startMusicService();
        } else {
            if (runCallback != null) {
                runCallback.pauseLocation();
            }

        }
    }

    /**
     * Each tip dialog appears at most once per install: one for recovered runs and one for fresh
     * runs, with the flag set as soon as the dialog is shown.
     */
    private void checkPermissionTips() {
        if (isRecovery) {
            if (!UserLocalStore.hasOpenRecoveryWhiteLet()) {
                showPermissionDialog(activity.getString(R.string.recovery_permission_tips));
                UserLocalStore.setHasOpenRecoveryWhiteLet(true);
            }
        } else {
            if (!UserLocalStore.hasOpenWhiteLet()) {
                showPermissionDialog(activity.getString(R.string.permission_tips));
                UserLocalStore.setHasOpenWhiteLet(true);
            }
        }
    }

    /**
     * 启动音乐服务
     */
    public void startMusicService() {
        // The intent is kept so that stopMusicService can stop the same service.
        if (musicIntent == null) {
            musicIntent = new Intent(activity, PlayerMusicService.class);
        }
        activity.startService(musicIntent);
    }

    /**
     * 停止音乐服务
     */
    public void stopMusicService() {
        if (activity != null && musicIntent != null) {
            activity.stopService(musicIntent);
        }
    }


    /**
     * 开启作业
     */
    public void startAliveJob() {
        // Job id 1 with a 5000 ms setting; stopAliveJob cancels by that same id.
        aliveJob = JobSchedulerHelper.getInstance(activity);
        aliveJob.schedule(1, 5000, AliveJobService.class);
    }

    /**
     * 关闭作业
     */
    public void stopAliveJob() {
        if (aliveJob != null) {
            aliveJob.cancel(1);
        }
    }


    /**
     * 恢复校跑状态
     */
    public void restoreState() {
        loadRunConfig();
        refreshTimerText();
        if (isRecovery) {
            //恢复模式初始化轨迹记录
            restoreRecord();
        }
    }

    /**
     * Rebuilds a recovered run from the latest local record and its stored points: it redraws the
     * start marker and a smoothed track, and restores totals, timing and step history. It then
     * starts the countdown whether or not a record was found.
     */
    public void restoreRecord() {
        recoveredRecord = GreenDaoManager.getInstance().queryLatestLocalRunRecord();
        if (recoveredRecord != null) {
            List<LocationResult> results = GreenDaoManager.getInstance().queryLocationList();
            if (!SignRegionPicker.isEmpty(results)) {
                //取出列表尾部并标记
                lastLocationResult = results.get(results.size() - 1);
                // The last stored point is flagged with p = 1 and written again;
                // initialLocationFix draws a dotted line from it to the first new fix.
                lastLocationResult.p = 1;
                GreenDaoManager.getInstance().insertLocation(lastLocationResult);
                //绘制起点
                LocationResult firstPoint = results.get(0);
                LatLng st = new LatLng(firstPoint.a, firstPoint.o);
                if (!startPointSet) {
                    drawStartPoint(st);
                    startPointSet = true;
                }
                resumeCameraFollow();
                //轨迹优化
                LocationFilter filter = new LocationFilter();
                filter.setIterations(4);
                results = filter.filter(results);
                MapUtils.drawGradientTrack(aMap, results);
            }
            path = recoveredRecord.path;
            // Recorded distance is in kilometres; totalMeters is rebuilt in metres so that later
            // addDistance calls continue from it.
            totalMeters = recoveredRecord.distance * 1000;
            distance = recoveredRecord.distance;
            stepNum = recoveredRecord.step_num;
            lastSteps = stepNum;
            tvDistanceValue.setText(com.melvovan.special.utils.NumberFormatUtils.formatDistance(distance));
            usedTime = recoveredRecord.usedTime;
            // The record stores the start in seconds; the field holds milliseconds.
            startTimeMillis = recoveredRecord.startTime * 1000L;
            if (UrlStringUtils.hasEmptyValue(recoveredRecord.record_str)) {
                LogReporter.getInstance().report(new LogReport("recoveryRun record_str is null"));
            } else {
                LogReporter.getInstance().report(new LogReport("recoveryRun record_str is" + recoveredRecord.record_str));
                recordStr = recoveredRecord.record_str;
            }
            tvTimer.setText(DateUtils.formatDuration(usedTime));
            UserLocalStore.setStartTime(recoveredRecord.startTime);
            runZoneId = recoveredRecord.runZoneId;
            // Restores the per-minute step list from its JSON. initStepInfo then supplies an empty
            // list if the JSON had none.
            stepInfo = GsonUtils.getGson().fromJson(recoveredRecord.perStep, new TypeToken<StepInfo>() {
            }.getType());
            initStepInfo();
            // Steps are counted per minute from the restored total, so the first restored minute
            // does not include the earlier run.
            lastMinuteSteps = stepNum;
            updateSpeedText();
            updateCalorieText();
            if (activity != null) {
                activity.showPhotoImg(distance >= 0.5f);
            }
            tvStartPauseContinueRun.setText(activity.getString(R.string.pause_run));
            // With 3.4 km restored, lastKilometer is 3 and the next distance announcement comes at
            // 4 km.
            lastKilometer = (int) distance;
            lastFiveMinuteIndex = (int) (usedTime / 300);
        }
        startCountDown();
    }


    /**
     * 更新定位点信息
     */

    public void onLocationChanged(AMapLocation location) {
        activity.dismissWaitingDialog();

        double lat = location.getLatitude();
        double lng = location.getLongitude();
        accuracy = location.getAccuracy();
        speed = location.getSpeed();
        gpsAccuracyStatus = location.getGpsAccuracyStatus();
        currentLatLng = new LatLng(lat, lng);
        initialLocationFix();
        checkVoiceProgress();
        updateMapTrack();
        if (isRunning()) {
            // Warm-up for a fresh run. Example with startPrecision 30: a first fix at accuracy 45
            // returns early and is dropped; the second fix brings warmupCount to 0 and becomes the
            // start point whatever its accuracy.
            if (!hasFixedLocation && !isRecovery) {
                warmupCount--;
                if (warmupCount == 0) {
                    hasFixedLocation = true;
                }
                if (!(accuracy < startPrecision) && !hasFixedLocation) {
                    return;
                }
                LocationResult lr = LocationRecordUtils.createLocationResult(currentLatLng, getPauseFlag(), speed);
                if (lr != null) {
                    recentLocations.add(lr);
                }
                if (lr != null) {
                    unsavedLocations.add(lr);
                }
                drawStartPoint(currentLatLng);
                // The record is saved as soon as the start point exists, so the run can be
                // recovered from then on.
                saveRecord();
                hasFixedLocation = true;
            }
            // The pace text is refreshed on every second running fix: locationTick goes 0, 1 and
            // then resets.
            if (locationTick >= 1) {
                updateSpeedText();
                locationTick = 0;
            } else {
                locationTick++;
            }
            // Position-based distance is used when the GPS status is good or accuracy is below
            // processPrecision; otherwise only new steps add distance.
            if (isGpsFixed()) {
                addDistanceRecord();
            } else if (accuracy < processPrecision) {
                addDistanceRecord();
            } else {
                checkStepDrift();
            }
            if (recentLocations != null && recentLocations.size() >= batchSize) {
                drawPolylines();
                recentLocations.clear();
            }
            if (unsavedLocations != null) {
                int size = unsavedLocations.size();
                // size >= 0 always holds, so the save runs on any fix that arrives while usedTime
                // is a multiple of 20, or once 10 points are waiting.
                if ((size >= 0 && usedTime > 0 && usedTime % 20 == 0) || size >= 10) {
                    //保存跑步记录
                    saveRecord();
                    saveTrackPoints();
                }
            }
            // The last running fix becomes the point that pauseRun records and that continueRun
            // draws its dotted line from.
            pauseLatLng = currentLatLng;
        }
        previousLatLng = currentLatLng;
        // Marks the steps already counted, so the next step-based estimate uses only steps taken
        // after this fix.
        lastSteps = stepNum;
        if (isRunning()) {
            tryFinishRun(false);
        }
        showDebugTips();
    }

    /**
     * While running, the camera follows each fix unless the user has paused following. Following
     * resumes on fixes that land in the first two seconds of each 30-second period of usedTime.
     */
    private void updateMapTrack() {
        if (isRunning()) {
            if (!cameraPaused) {
                moveCameraToCurrent();
            } else {
                if (usedTime > 0 && usedTime % 30 < 2) {
                    resumeCameraFollow();
                }
            }
        }
    }

    /**
     * Runs only on the first fix. In recovery it draws the start marker if restoreRecord did not,
     * and it draws a dotted line from the last stored point to this fix. It buffers at most one
     * point for this fix.
     */
    private void initialLocationFix() {
        //初次定位绘制虚线
        if (needInitialLocation) {
            LocationResult lr = null;
            if (!startPointSet && isRecovery) {
                drawStartPoint(currentLatLng);
                startPointSet = true;
                lr = LocationRecordUtils.createLocationResult(currentLatLng, getPauseFlag(), speed);
                if (lr != null) {
                    unsavedLocations.add(lr);
                    recentLocations.add(lr);
                }
            }
            if (isRecovery) {
                if (lastLocationResult != null) {
                    LatLng lastPoint = new LatLng(lastLocationResult.a, lastLocationResult.o);
                    MapUtils.drawDottedLine(aMap, lastPoint, currentLatLng);
                    if (lr == null) {
                        lr = LocationRecordUtils.createLocationResult(currentLatLng, getPauseFlag(), speed);
                        if (lr != null) {
                            unsavedLocations.add(lr);
                            recentLocations.add(lr);
                        }
                    }
                }
            }
            needInitialLocation = false;
        }
    }

    private void checkVoiceProgress() {
        // Announcements stop after 60 hours or 60 km, and only happen while running with the voice
        // setting on.
        if (isRunning() && hasStepSensor && usedTime <= 3600 * 60 && distance <= 60) {
            if (stepSensorType == 2) {
                //每公里播报
                announceDistance();
            } else if (stepSensorType == 1) {
                //每5分钟播报
                announceTime(5 * minuteSeconds);
            } else if (stepSensorType == 0) {
                //每2分钟播报
                announceTime(2 * minuteSeconds);
            }
        }
    }

    /**
     * Announces each new whole kilometre. With lastKilometer 2 and distance 3.05, it speaks the
     * sequence for kilometre 3. If the distance jumps by two kilometres at once, only the next
     * kilometre is spoken.
     */
    private void announceDistance() {
        int currentKilometer = (int) distance;
        if (currentKilometer > lastKilometer) {
            int[] voices = SpeechSequence.getSpeechSequence(usedTime, lastKilometer + 1, speechFlag);
            voices = addPaceVoice(voices);
            countDownVoice.setResIds(voices);
            countDownVoice.playNext();
            lastKilometer = currentKilometer;
        }
    }

    /**
     * Speaks when the whole number of intervals rises. With a 300-second interval, usedTime 601
     * gives 2; if lastFiveMinuteIndex is 1, it speaks and stores 2.
     */
    private void announceTime(int time) {
        int temp = (int) (usedTime / time);
        if (temp > lastFiveMinuteIndex) {
            int[] distanceSequence = addPaceVoice(SpeechSequence.getDistanceSpeechSequence(usedTime, distance, speechFlag));
            countDownVoice.setResIds(distanceSequence);
            countDownVoice.playNext();
            lastFiveMinuteIndex = temp;
        }
    }

    /**
     * 配速范围有效时追加配速提示音
     */
    private int[] addPaceVoice(int[] sequence) {
        // A larger pace value means slower running, so min_pace is the slow limit. With min 480
        // and max 300, pace 500 appends speed_too_slow, 250 appends speed_too_fast and 400 appends
        // a silent clip. At zero distance, speed_too_slow is appended.
        if (runType != 2 && runHelpData.min_pace != runHelpData.max_pace) {
            int[] temp = new int[sequence.length + 1];
            System.arraycopy(sequence, 0, temp, 0, sequence.length);
            if (distance > 0) {
                int speed = MapUtils.calculatePace(distance, usedTime);
                int min = runHelpData.min_pace;
                int max = runHelpData.max_pace;
                if (speed > min) {
                    temp[sequence.length] = R.raw.speed_too_slow;
                } else if (speed < max) {
                    temp[sequence.length] = R.raw.speed_too_fast;
                } else {
                    temp[sequence.length] = R.raw.silent;
                }
            } else {
                temp[sequence.length] = R.raw.speed_too_slow;
            }
            sequence = temp;
        }
        return sequence;
    }


    protected void showDebugTips() {
        //测试显示轨迹和步数信息
        if (ApiUrls.environment == 1) {
            tvDebugTips.setVisibility(View.VISIBLE);
            tvDebugTips.setText("步数：" + stepNum +
                    "\r\n" + currentLatLng.toString() +
                    "\r\n精度：" + accuracy +
                    "\r\n漂移距离：" + driftDistance);
        }
    }


    public void setValidLocationListener(RunHelper.ValidLocationListener listener) {
        this.validLocationListener = listener;
    }

    /**
     * Counter for the refresh of the pace text on every second fix in onLocationChanged.
     */
    public int locationTick;

    /**
     * 上报开始时间(秒)
     */
    public void reportStartTime() {
        // The callback receives the start time in seconds; nothing is sent before startTimeMillis
        // is set.
        if (startTimeMillis > 0) {
            runCallback.requestVenaPointInfo(String.valueOf(startTimeMillis / 1000));
        }
    }

    /**
     * Straight-line metres between the last two fixes, as measured in addDistanceRecord; also
     * shown in the debug text.
     */
    private float driftDistance;

    /**
     * Step-based distance: 5 new steps at stepLength 1.2 add 6 m. With no new steps, nothing is
     * added.
     */
    private void checkStepDrift() {
        if (stepNum != lastSteps) {
            //估计步长得出距离
            float temp = (stepNum - lastSteps) * stepLength;
            addDistance(temp);
        }
    }


    /**
     * 单位：米　真实移动距离！
     */
    private void addDistanceRecord() {
        // Measures the segment between the previous and current fix. With maxSegmentDistance 34, a
        // 50 m jump is discarded and counted by steps instead, while a 12 m segment is stored as a
        // track point and added.
        driftDistance = AMapUtils.calculateLineDistance(previousLatLng, currentLatLng);
        if (driftDistance > maxSegmentDistance) {
            //如果漂移距离大于单位路线距离，屏蔽结果
            checkStepDrift();
        } else {
            // A zero-length fix with stepLength outside (1.1, 1.2) takes its distance from steps
            // into pendingDistance. Inside that range nothing is added for the standing fix.
            if (driftDistance == 0) {
                if (stepLength <= 1.1 || stepLength >= 1.2f) {
                    float temp = (stepNum - lastSteps) * stepLength;
                    pendingDistance += temp;
                }
            } else {
                LocationResult result = LocationRecordUtils.createLocationResult(currentLatLng, getPauseFlag(), speed);
                unsavedLocations.add(result);
                recentLocations.add(result);
                if (validLocationListener != null) {
                    validLocationListener.getValidLocation(currentLatLng);
                }
            }
            // pendingDistance is added and then zeroed here, so step distance from a zero-length
            // fix counts exactly once.
            addDistance(driftDistance + pendingDistance);
            pendingDistance = 0;
        }
    }

    protected boolean isGpsFixed() {
        return gpsAccuracyStatus == 1;
    }


    /**
     * Callback set through setValidLocationListener for each fix accepted as a new track point.
     */
    public interface ValidLocationListener {

        void getValidLocation(LatLng latLng);
    }


    /**
     * With pop false, a background split check runs on every running fix once 1000 m is reached.
     * With pop true (stop confirmed), it also records the final partial split, plays the stop cue
     * and starts the final track-file save, which leads into the stop chain on the handler.
     */
    private void tryFinishRun(boolean pop) {
        if (pop || totalMeters >= 1000) {
            taskRunner.executeOnFixedPool(new ThreadPoolManager.MainTaskCallback() {
                @Override
                public void onMainThread() {
                    if (pop) {
                        isStopRunSaved = true;
                        playAudioCue(R.raw.stop_run, 2000);
                        saveTrackFile(true);
                    }
                }

                @Override
                public void onExecute() {
                    if (pop || totalMeters >= 1000) {
                        saveRecordPoint(pop);
                    }
                }
            });
        }
    }

    private void saveRecordPoint(boolean pop) {
        // The split baseline comes from storage in recovery and from memory otherwise; it is
        // truncated to whole metres before subtracting.
        float perLastMeters = isRecovery ? UserLocalStore.getEntireDistance() : lastRecordDistance;
        float perMeters = totalMeters - (int) perLastMeters;
        // A split is recorded when it reaches 1000 m and is below 2000 m, or at stop for any
        // positive remainder below 2000 m. Example: totalMeters 2003.5 with baseline 1001.2 gives
        // a 1003.5 m split.
        if ((pop && perMeters > 0 && perMeters < 2000) ||
                (perMeters >= 1000 && perMeters < 2000)) {
            if (isRecovery) {
                lastRecordTime = UserLocalStore.getPreviousUserTime();
            }
            long perTime = usedTime - lastRecordTime;
            int perSpeed = 0;
            if (perMeters > 0) {
                // The pace for the split uses its own kilometres and seconds. For 1003.5 m in 300
                // s, that is 1.0035 km over 300 s.
                perSpeed = MapUtils.calculatePace(perMeters / 1000.0f, perTime);
            }
            LogUtils.d("perSpeed =" + perSpeed);
            LocationRecordUtils.saveLocation(currentLatLng, perMeters / 1000.0f, 0, perSpeed, 0, speed);
            // A mid-run split moves the baseline to now; a final split resets it to zero. Either
            // way it is persisted so that a recovered run continues from it.
            if (!pop) {
                lastRecordTime = usedTime;
                lastRecordDistance = totalMeters;
            } else {
                lastRecordTime = 0L;
                lastRecordDistance = 0;
            }
            UserLocalStore.setPreviousUserTimeAndEntireDistance(lastRecordTime, lastRecordDistance);
        }
    }

    /**
     * 移动当前位置
     */
    public void moveCameraToCurrent() {
        MapUtils.moveCameraTo(aMap, currentLatLng);
    }


    /**
     * 放大地图
     */
    public void zoomMapTo(float perLevel) {
        MapUtils.animateCameraTo(aMap, currentLatLng, perLevel);
    }

    /**
     * Shared player for the countdown, the kilometre and time announcements and the pace cues;
     * playAudioCue stops it before a short cue.
     */
    public SoundPlayer countDownVoice;

    /**
     * Shows the run controls and plays 3, 2, 1, start. When voice is off the player still runs at
     * zero volume, so its callbacks still count down and then start the run.
     */
    public void startCountDown() {
        activity.isRunSoundPlaying = true;
        tvMaskCountDown.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.INVISIBLE);
        tvStartPauseContinueRun.setText(activity.getString(R.string.pause_run));
        rlBottomContent.setVisibility(View.VISIBLE);
        imgSetting.setVisibility(View.VISIBLE);
        imgShowCurrentLocation.setVisibility(View.VISIBLE);
        //倒计时语音
        countDownVoice.setResIds(new int[]{R.raw.num_3, R.raw.num_2, R.raw.num_1, R.raw.run_start});
        if (!hasStepSensor) {
            countDownVoice.setLeftVolume(0.0f);
            countDownVoice.setRightVolume(0.0f);
        }
        countDownVoice.setLoop(true);
        countDownVoice.playNext();
    }


    /**
     * 获取运动配置参数
     */
    public void loadRunConfig() {
        // With no configuration the field defaults stay. The server's maximum distance is doubled,
        // and the optimize build type loosens the accuracy, segment and backfill limits and uses a
        // 1.6 m step.
        if (runHelpData != null) {
            startPrecision = runHelpData.android_gps_start_precision;
            runZoneId = runHelpData.run_zone_id;
            schoolId = runHelpData.school_id;
            termId = runHelpData.term_id;
            runZoneName = runHelpData.run_zone_name;
            stepLength = runHelpData.stepLength;
            maxSegmentDistance = runHelpData.android_gps_max_distance * 2;
            processPrecision = runHelpData.android_gps_process_precision;
            if (runHelpData.run_line_info != null) {
                logMaxDistance = runHelpData.run_line_info.log_max_distance;
            }
            switch (BuildConfig.BUILD_TYPE) {
                case "debug":
                    break;
                case "release":
                    break;
                case "optimize":
                    processPrecision = 500;
                    maxSegmentDistance = 500;
                    stepLength = 1.6f;
                    if (runHelpData.run_line_info != null) {
                        logMaxDistance = 300;
                    }
                    break;
            }

        }
    }


    /**
     * 1 marks a point taken while paused, 0 a running point; it is stored with each
     * LocationResult.
     */
    public int getPauseFlag() {
        return isPaused ? 1 : 0;
    }

    private boolean isCheckTime() {
        return runHelpData != null && runHelpData.is_check_time == 1;
    }

    /**
     * Starts a fresh run. If the time check is off, the device clock is used and the server
     * timestamp is requested. If it is on, an earlier start time is kept and the device clock is
     * used only when none was set.
     */
    public void startRunRecord() {
        isStarted = true;
        isPaused = false;
        distance = 0;
        resumeCameraFollow();
        initStepInfo();
        if (!isCheckTime()) {
            startTimeMillis = System.currentTimeMillis();
            runCallback.requestServerTimeStamp();
        } else {
            if (startTimeMillis == 0) {
                startTimeMillis = System.currentTimeMillis();
            }
        }
        // Stored in seconds together with the flag that marks a run in progress.
        UserLocalStore.setStartTimeAndHaveDRData(startTimeMillis / 1000, true);
    }

    /**
     * The 60-second interval matches the minute boundary in the timer. CopyOnWriteArrayList lets
     * the Gson serialization in buildRecord, on a pool thread, iterate over a snapshot while the
     * timer appends.
     */
    private void initStepInfo() {
        if (stepInfo == null) {
            stepInfo = new StepInfo();
            stepInfo.interval = 60;
            stepInfo.list = new CopyOnWriteArrayList<>();
        } else if (stepInfo.list == null) {
            stepInfo.list = new CopyOnWriteArrayList<>();
        }
    }

    /**
     * Kept so that stopRunService stops the same service that was started; stays null if the start
     * failed.
     */
    private Intent runServiceIntent;

    /**
     * 启动跑步服务
     */
    public void startRunService() {
        try {
            runServiceIntent = new Intent(activity, RunService.class);
            activity.startService(runServiceIntent);
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    public void stopRunService() {
        try {
            if (runServiceIntent != null && activity != null) {
                activity.stopService(runServiceIntent);
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }


    private void showPermissionDialog(String content) {
        PermissionTipsDialog dialog = new PermissionTipsDialog(activity, content);
        dialog.show();
        dialog.setListener(new PermissionTipsDialog.OnSetupListener() {

            @Override
            public void onSetup() {
                activity.startActivity(new Intent(activity, RunPermissionActivity.class));
            }
        });
    }


    /**
     * 刷新用时展示
     */
    public void refreshTimerText() {
        tvTimer.setText(DateUtils.formatDuration(usedTime));
    }

    /**
     * Each call registers a new receiver instance and keeps only the latest one, which
     * unregisterAlarmReceiver removes.
     */
    public void registerAlarmReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(alarmAction);
        alarmReceiver = new RunAlarmReceiver();
        activity.registerReceiver(alarmReceiver, filter);
    }

    /**
     * Each alarm broadcast calls startRunningService again: below O the services are started
     * again, on O and later pauseLocation is called on runCallback.
     */
    class RunAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            startRunningService();
        }
    }

    public void unregisterAlarmReceiver() {
        if (alarmReceiver != null) {
            activity.unregisterReceiver(alarmReceiver);
        }
    }

    /**
     * Both alarms use the same PendingIntent (request code 1, FLAG_UPDATE_CURRENT). The
     * setRepeating call therefore replaces the one-shot alarm with one that fires every 5000 ms
     * starting now, and cancelAlarm removes it.
     */
    public void scheduleAlarm() {
        Intent intent = new Intent(alarmAction);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmIntent = PendingIntent.getBroadcast(activity, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, 5000, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, 5000, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, 5000, alarmIntent);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5000, alarmIntent);
    }

    public void cancelAlarm() {
        if (alarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);
        }
    }


    /**
     * Builds and inserts the record on the cached pool. During the stop chain, finishPending makes
     * it post message 3 after the insert, which opens the detail screen.
     */
    public void saveRecord() {
        taskRunner.executeOnCachedPool(new ThreadPoolManager.TaskCallback() {
            @Override
            public void onExecute() {
                //保存本地记录
                LocalDirectionRunRecord runRecord = buildRecord();
                GreenDaoManager.getInstance().insertLocalRunRecord(runRecord);
                if (finishPending && handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }


    /**
     * 构建本地运动记录模型
     */
    public LocalDirectionRunRecord buildRecord() {
        // Snapshot of the current run state; endTime is the moment of the save, in seconds.
        if (runRecord == null) {
            runRecord = new LocalDirectionRunRecord();
        }
        runRecord.distance = distance;
        runRecord.fileName = fileName;
        runRecord.sensor_path = sensorFileName;
        runRecord.runZoneId = runZoneId;
        runRecord.schoolId = schoolId;
        runRecord.startTime = startTimeMillis / 1000;
        runRecord.endTime = System.currentTimeMillis() / 1000;
        runRecord.usedTime = usedTime;
        runRecord.uid = uid;
        runRecord.termId = termId;
        runRecord.isUpload = 0;
        runRecord.runZoneName = runZoneName;
        runRecord.step_num = stepNum;
        runRecord.type = runType;
        // Per-minute steps are stored as JSON, which restoreRecord parses back into a StepInfo.
        runRecord.perStep = GsonUtils.getGson().toJson(stepInfo);
        runRecord.path = path;
        runRecord.record_str = recordStr;
        return runRecord;
    }


    /**
     * Pauses the run: it adds a point flagged 1 at the last running position, draws and clears the
     * current batch, then saves points, the record and the track file. The pause point is skipped
     * when no running fix exists yet.
     */
    public void pauseRun() {
        updateSpeedText();
        Analytics.onEvent("pause_run");
        isPaused = true;
        playAudioCue(R.raw.pause_run, 1000);
        tvStopRun.setVisibility(View.VISIBLE);
        tvStartPauseContinueRun.setText(activity.getString(R.string.continue_run));
        LocationResult lr = LocationRecordUtils.createLocationResult(pauseLatLng, 1, speed);
        if (recentLocations != null && lr != null) {
            recentLocations.add(lr);
        }
        drawPolylines();
        if (recentLocations != null) {
            recentLocations.clear();
        }
        if (unsavedLocations != null && lr != null) {
            unsavedLocations.add(lr);
        }
        saveTrackPoints();
        saveRecord();
        saveTrackFile(false);
    }

    /**
     * Adds metres to the running total. Amounts below 0.01 m are ignored. Example: 999.5 m plus
     * 1.2 m gives 1000.7 m and 1.0007 km.
     */
    public void addDistance(float meters) {
        if (meters < 0.01f) {
            return;
        }
        // DecimalMath adds in decimal so that rounding errors do not build up over thousands of
        // small segments.
        totalMeters = (float) DecimalMath.add(totalMeters, meters);
        distance = NumberFormatUtils.divideByThousand(totalMeters);
        String str = com.melvovan.special.utils.NumberFormatUtils.formatDistance(distance);
        tvDistanceValue.setText(str);
        // Calories replace the backfill count when runType is 2, when the run line has no points,
        // or for role 2 without line information.
        if (runType == 2 || (runHelpData != null &&
                runHelpData.run_line_info != null &&
                runHelpData.run_line_info.point_num <= 0)) {
            //显示卡路里
            showCalorie = true;
            updateCalorieText();
        }
        if (runHelpData != null && runHelpData.role == 2) {
            //无路线信息时显示卡路里
            if (runHelpData.run_line_info == null) {
                showCalorie = true;
                updateCalorieText();
            }
        }
        // The photo option becomes available from 0.5 km.
        activity.showPhotoImg(distance >= 0.5f);
    }

    public void updateCalorieText() {
        // Kilometres times 60 times 1.036: 2.5 km gives 155.4.
        float calorieCount = distance * 60 * 1.036f;
        tvLogNumOrCalorie.setText(com.melvovan.special.utils.NumberFormatUtils.formatOneDecimal(calorieCount));
    }

    /**
     * 保存轨迹点
     */
    public void saveTrackPoints() {
        // Hands a copy to the writer and clears the buffer here, so each point is written once.
        final List<LocationResult> pending = unsavedLocations == null ? null : new ArrayList<>(unsavedLocations);
        // A null buffer, after clearRunData, hands null to the writer.
        if (unsavedLocations != null) {
            unsavedLocations.clear();
        }
        taskRunner.executeOnCachedPool(new ThreadPoolManager.TaskCallback() {
            @Override
            public void onExecute() {
                LocationRecordUtils.saveLocations(pending);
            }
        });
    }

    public void updateSpeedText() {
        String speedText = MapUtils.formatPace(distance, usedTime);
        // The pace text is replaced only when formatPace returns a value.
        if (UrlStringUtils.allPresent(speedText)) {
            tvAverageSpeed.setText(speedText);
        }
    }

    /**
     * Resumes after a pause. It draws a dotted gap from the pause point to the current fix and
     * drops the unfinished batch. It then starts a new polyline at the current fix before clearing
     * isPaused.
     */
    public void continueRun() {
        Analytics.onEvent("continue_run");
        VibrationHelper.vibrateIfEnabled(activity);
        playAudioCue(R.raw.continue_run, 1000);
        tvStopRun.setVisibility(View.GONE);
        tvStartPauseContinueRun.setText(activity.getString(R.string.pause_run));
        resumeCameraFollow();
        if (pauseLatLng != null) {
            MapUtils.drawDottedLine(aMap, pauseLatLng, currentLatLng);
        }
        recentLocations.clear();
        if (polylines != null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width(DisplayUtils2.dpToPx(5f));
            polylineOptions.zIndex(1.f);
            polylineOptions.color(MapUtils.runLineColor);
            List<LatLng> pointLatLngs = new ArrayList<>();
            pointLatLngs.add(currentLatLng);
            polylineOptions.addAll(pointLatLngs);

            Polyline polyline = aMap.addPolyline(polylineOptions);
            if (polyline != null) {
                polylines.add(polyline);
            }
        }
        isPaused = false;
    }


    public void resumeCameraFollow() {
        cameraPaused = false;
        moveCameraToCurrent();
    }

    /**
     * When voice is off no cue is played; otherwise any announcement in progress is stopped first
     * so the two do not overlap.
     */
    protected void playAudioCue(int soundRes, int ms) {
        if (hasStepSensor) {
            if (countDownVoice != null) {
                countDownVoice.stop();
            }
            SoundUtils.play(soundRes, ms);
        }
    }


    /**
     * Last fix recorded while running. pauseRun records a pause point here and continueRun draws
     * the gap from it.
     */
    private LatLng pauseLatLng;

    /**
     * 执行终止流程
     */
    public void onStopClicked() {
        // Runs under 0.2 km get the discard dialog; longer runs get the save-and-stop dialog.
        if (distance < 0.2f) {
            //距离过短，提示直接停止跑步
            showDirectStopDialog();
        } else {
            showStopDialog(activity.getString(R.string.stop_run_and_save_data));
        }
    }

    /**
     * 提示上传跑步数据
     */
    public void showStopDialog(String content) {
        // A local dialog that hides the field of the same name; it is built again on each call,
        // unlike the cached direct-stop dialog.
        DialogConfig stopDialog = new DialogConfig("safe_stop");
        stopDialog.setTitle(activity.getString(R.string.tip));
        stopDialog.setSubTitle(content);
        stopDialog.setCancelable(true);
        stopDialog.setCancelText(activity.getString(R.string.cancel));
        stopDialog.setConfirmText(activity.getString(R.string.ensure_end));
        stopDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
                tryFinishRun(true);
            }
        });
        stopDialog.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
            }
        });
        activity.showDialogFragment(stopDialog);
    }

    /**
     * 处理存储记录
     */
    public void handleStopRecord() {
        // Without a track file name the stop cannot be saved, so only a failure toast is shown and
        // the chain stops.
        if (UrlStringUtils.hasEmptyValue(fileName)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.fail_stop));
        } else {
            saveRecord();
        }
    }


    /**
     * Path taken from the recovered record and written back into each built record.
     */
    public String path;

    /**
     * 开辟线程存储
     */
    public void saveTrackFile(boolean finish) {
        // The file name is created once and reused, so every save goes to the same file. Without a
        // storage directory, message 2 shows a toast and no file is written.
        File trackDirectory = StorageUtils.getDirectionRunDir();
        if (trackDirectory == null) {
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        } else {
            if (fileName == null) {
                fileName = trackDirectory.getAbsolutePath() + File.separator + DateHelper.getFileTimestamp() + ".txt";
            }
            taskRunner.executeOnSingleThread(new TrackSaveTask(fileName, handler, finish));
        }
    }

    /**
     * 保存传感器文件
     */
    public void saveSensorFile(boolean finish) {
        LogUtils.d(" saveSensorFile");
        File sensorDirectory = StorageUtils.getSensorInfoDir();
        if (sensorDirectory == null) {
            LogUtils.d(" sensorDirectory is null");
            // On the stop path, a missing directory still moves on to the record save through
            // message 9.
            if (finish && handler != null) {
                handler.sendEmptyMessage(9);
            }
        } else {
            if (sensorFileName == null) {
                sensorFileName = sensorDirectory.getAbsolutePath() + File.separator + DateHelper.getFileTimestamp() + ".txt";
            }
            SensorSaveTask sensorTask = new SensorSaveTask(sensorFileName, handler);
            // Only the final save may notify the handler, so the 3-minute periodic saves do not
            // enter the stop chain.
            sensorTask.setNotifyEnabled(finish);
            taskRunner.executeOnSingleThread(sensorTask);
        }
    }

    /**
     * 直接停止
     */
    public void showDirectStopDialog() {
        // Built once and reused. Confirming removes the local record, keyed by the start time in
        // seconds, and the stored sensor samples, then runs the stop task with resetLocation
        // false.
        if (stopDialog == null) {
            stopDialog = new DialogConfig("directly_stop");
            stopDialog.setTitle(activity.getString(R.string.tip));
            stopDialog.setSubTitle(activity.getString(R.string.too_short_to_save_data));
            stopDialog.setCancelable(true);
            stopDialog.setCancelText(activity.getString(R.string.cancel));
            stopDialog.setConfirmText(activity.getString(R.string.ensure_end));
            stopDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment fragment) {
                    //删除本地存储
                    isStopRunSaved = true;
                    GreenDaoManager.getInstance().deleteLocalRunRecord(startTimeMillis / 1000);
                    GreenDaoManager.getInstance().clearSensorInfos();
                    resetLocation = false;
                    runSaveTask();
                }
            });
            stopDialog.setCancelListener(new DialogConfig.CancelListener() {
                @Override
                public void onAction(HoloDialogFragment fragment) {
                }
            });
        }
        activity.showDialogFragment(stopDialog);
    }

    /**
     * Reads resetLocation at call time; the two stop paths set it before calling.
     */
    public void runSaveTask() {
        taskRunner.executeOnSingleThread(new StopTrackingTask(handler, resetLocation));
    }


    /**
     * Main-thread handler for the stop chain and the save tasks. 0 and 5 go on to the final sensor
     * save, 9 and 10 to the record save, and 3 (posted by saveRecord) opens the detail screen. 1
     * closes the activity, 4 fits the camera to the unsaved points, and 2, 5, 6 and 8 show
     * save-failure toasts.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    saveSensorFile(true);
                    break;
                case 1://退出操作
                    activity.finish();
                    break;
                case 2:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.fail_to_save_file_for_no_found_sd_card_directory));
                    break;
                case 3:
                    openRecordDetail();
                    break;
                case 4:
                    MapUtils.fitCameraToLocations(aMap, unsavedLocations);
                    break;
                case 5:
                    ToastUtils.showTextToast(activity, activity.getString(R.string.fail_to_save_file_for_no_location_data));
                    saveSensorFile(true);
                    break;
                case 6://JSON解析失败提示信息
                    ToastUtils.showTextToast(activity, activity.getString(R.string.fail_to_save_file_for_jsonparse_exception));
                    break;
                case 8://IO异常提示信息
                    ToastUtils.showTextToast(activity, activity.getString(R.string.fail_to_save_file_for_io_exception));
                    break;
                case 9:
                case 10:
                    finishPending = true;
                    handleStopRecord();
                    break;
            }
        }
    };

    /**
     * Drops pending messages and nulls the handler, which the send sites check for. It then shuts
     * down all pools, so no further saves run.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (taskRunner != null) {
            taskRunner.shutdownAll();
        }
    }

    /**
     * Nulls the point buffers and polyline list; later code that checks for null skips them from
     * then on.
     */
    public void clearRunData() {
        if (recentLocations != null) {
            recentLocations.clear();
            recentLocations = null;
        }
        if (unsavedLocations != null) {
            unsavedLocations.clear();
            unsavedLocations = null;
        }
        if (polylines != null) {
            polylines.clear();
            polylines = null;
        }
        if (countDownVoice != null) {
            countDownVoice.release();
        }
    }

    /**
     * 画单段轨迹
     */
    public void drawPolylines() {
        // Draws the buffered points as one more segment of the track.
        MapUtils.appendTrackPolyline(aMap, polylines, recentLocations);
    }


    /**
     * 绘制起点
     */
    public void drawStartPoint(LatLng latLng) {
        MapUtils.createIconMarker(aMap, latLng, R.drawable.start_point);
    }

    public void hideMarkerInfoWindows() {
        if (aMap != null) {
            List<Marker> markers = aMap.getMapScreenMarkers();
            if (markers != null) {
                for (Marker marker : markers) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    }
                }
            }
        }
    }

    /**
     * When GPS is off, shows a non-cancelable dialog that opens the location settings. A running
     * run is paused with pauseRequested false, which separates it from a long-press pause. When
     * GPS comes back, the dialog is dismissed.
     */
    public void checkGpsEnabled() {
        if (!GpsStatusReceiver.isGpsEnabled(activity)) {
            if (gpsDialog == null) {
                gpsDialog = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setPositiveButton(activity.getString(R.string.ensure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                activity.startActivityForResult(intent, 0);
                            }
                        }).create();
            }
            if (isStarted) {
                gpsDialog.setMessage(activity.getString(R.string.pause_run_for_gps_have_close));
                if (!isPaused) {
                    pauseRequested = false;
                    pauseRun();
                }
            } else {
                gpsDialog.setMessage(activity.getString(R.string.gps_have_close));
            }
            // Showing a dialog on a finishing activity would fail, so it is skipped then.
            if (!activity.isFinishing() && !gpsDialog.isShowing()) {
                gpsDialog.show();
            }

        } else if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
    }

    /**
     * Listens for location provider changes from construction on; each change runs
     * checkGpsEnabled.
     */
    public void registerGpsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.location.PROVIDERS_CHANGED");
        gpsStatusReceiver = new GpsStatusReceiver();
        gpsStatusReceiver.setStatusListener(new GpsStatusListener() {
            @Override
            public void onStatusChanged() {
                checkGpsEnabled();
            }
        });
        if (activity != null) {
            activity.registerReceiver(gpsStatusReceiver, filter);
        }
    }

    /**
     * Unregisters only once, because the receiver is nulled, and drops the dialog so that a later
     * check builds a fresh one.
     */
    public void unregisterGpsReceiver() {
        if (gpsStatusReceiver != null && activity != null) {
            activity.unregisterReceiver(gpsStatusReceiver);
            gpsStatusReceiver = null;
        }
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
        gpsDialog = null;
    }

    /**
     * 显示跑步详情
     */
    private void openRecordDetail() {
        // Uses the record last filled by buildRecord, then runs the stop task with resetLocation
        // true.
        Intent intent = new Intent(activity, RunRecordDetailActivity.class);
        intent.putExtra("dr_record_entity", RunRecordConverter.toRunRecordEntity(runRecord));
        intent.putExtra("is_stop_run", true);
        intent.putExtra("showCalorie", showCalorie);
        intent.putExtra("step_num", stepNum);
        intent.putExtra("step_info", stepInfo);
        activity.startActivity(intent);
        resetLocation = true;
        runSaveTask();
    }


    /**
     * Set by addDistance when calories are shown; passed to the detail screen.
     */
    private boolean showCalorie = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_start_pause_continue_run) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //开始跑步时才能执行一系列流程
                    if (isRunning()) {
                        tvStartPauseContinueRun.postDelayed(pressRunnable, pressIntervalMs);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    return false;
            }
            tvStartPauseContinueRun.setProgress(idleState);
            tvStartPauseContinueRun.removeCallbacks(pressRunnable);
            if (!isRunning() || tvStartPauseContinueRun.getProgress() >= pressThreshold) {
                return false;
            }
            return true;
        }
        return false;
    }


    //长按暂停标志
    public boolean pauseRequested = false;
    //长按暂停进度
    private Runnable pressRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds one unit every 50 ms, capped at 20. The run after progress reaches 20 resets
            // the bar and pauses, so a hold of about 1050 ms pauses the run.
            if (tvStartPauseContinueRun.getProgress() < pressThreshold) {
                float next = tvStartPauseContinueRun.getProgress() + 1 * unitFactor;
                float diff = next - pressThreshold;
                int value = (int) next;
                if (diff > 0) {
                    //超出点击阀值
                    value = 20;
                }
                tvStartPauseContinueRun.setProgress(value);
                tvStartPauseContinueRun.postDelayed(pressRunnable, pressIntervalMs);
            } else {
                tvStartPauseContinueRun.setProgress(idleState);
                pauseRequested = true;
                pauseRun();
            }
        }
    };

    /**
     * 注册监听屏幕状态
     */
    public void registerScreenReceiver() {
        // On screen off it starts the one-pixel activity and acquires a partial wake lock, which
        // keeps the CPU running; on screen on it finishes the activity and releases the lock.
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateMonitor(activity);
        }
        screenReceiver.setListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.d("屏幕被点亮了");
                ScreenManager.getInstance(activity).finishSinglePixelActivity();// 当屏幕点亮时，结束1像素Activity
                if (wakeLock != null) {
                    wakeLock.release();
                    wakeLock = null;
                }
            }

            @Override
            public void onScreenOff() {
                LogUtils.d("熄屏了");
                ScreenManager.getInstance(activity).startSinglePixelActivity();    // 当屏幕熄灭时，开启1像素Activity
                if (wakeLock == null) {
                    PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock"); //申请优先级为 CPU唤醒 的电源锁
                }
                wakeLock.acquire(); //申请电源锁
            }

            @Override
            public void onUserPresent() {
                LogUtils.d("手动解锁了");
            }
        });
    }


    public void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            screenReceiver.unregister();
        }
    }

}
