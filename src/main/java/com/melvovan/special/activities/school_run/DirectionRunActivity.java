/*
 * Runs a run-tracking screen on a map. Location fixes from the presenter arrive in
 * successLocationResult; the first good fix picks directed mode (DirectionRunHelper, runMode 1) or
 * free mode (RunHelper, runMode 2), and every fix is then passed to that helper. The start button
 * goes through startRun, which may first ask the presenter for server time and only starts the
 * countdown once finishGetServerTimeStamp accepts it. Taking a photo pauses the run, compresses
 * the shot and hands the result to a main-thread handler, which stores the path and resumes the
 * run. Geofence callbacks keep inFence current so getValidLocation can count fixes inside the run
 * zone, and onDestroy releases the helper, sensor, location and fence.
 */
package com.melvovan.special.activities.school_run;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.setting.SettingActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.whitelist.AccountWhitelist;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.RealLogPoint;
import com.melvovan.special.entity.RunHelpData;
import com.melvovan.special.entity.greendao.DirectionRunLogPoint;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.ServerTimeStamp;
import com.melvovan.special.events.StringBox;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.CompassRotationListener;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.SpeechSequence;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.StorageUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.utils.image.ImageCallback;
import com.melvovan.special.utils.image.ImageCompressManager;
import com.melvovan.special.widget.TextProgressBar;
import com.melvovan.special.widget.textview.DataTextView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;

/**
 * 定向跑。
 */
public class DirectionRunActivity extends LoadActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, LocationSource, RunHelper.ValidLocationListener,
        RunContract.View, GeoFenceHelper.FenceEventListener {

    /**
     * Request code for the camera intent; onActivityResult matches it to send the captured file
     * into compression.
     */
    private static final int REQUEST_PHOTO_CODE = 0X149A;
    // 标识进入跑步设置界面的requestCode
    private static final int REQUEST_SETTING_GPS = 0X315;
    // 跑步设置返回的状态码
    private static final int NEED_DROP_SETTING_GPS = 0X3DB;
    /**
     * Default start precision, replaced in onCreate by runHelpData.android_gps_start_precision
     * whenever run data came with the intent.
     */
    public float startAccuracy = 30f;
    @BindView(R.id.chronometer)
    DataTextView tvTimer;
    @BindView(R.id.img_back)
    protected ImageView imgBack;
    @BindView(R.id.tv_start_pause_continue_run)
    protected TextProgressBar tvStartPauseContinueRun;
    @BindView(R.id.tv_stoprun)
    protected TextProgressBar tvStop;
    @BindView(R.id.tv_step_counter)
    protected TextView tvStepCounter;
    @BindView(R.id.img_show_must_know_tip)
    ImageView imgShowMustKnowTip;
    @BindView(R.id.img_refresh_log_point)
    ImageView imgRefreshLogPoint;
    @BindView(R.id.img_take_photo)
    ImageView imgTakePhoto;
    @BindView(R.id.rl_run_title)
    RelativeLayout rlBottomContent;
    @BindView(R.id.textureMapView)
    TextureMapView textureMapView;
    @BindView(R.id.tv_gps_strength)
    TextView tvGpsStrength;
    /**
     * Touch down and up coordinates, kept so onTouch can tell a drag from a tap.
     */
    float downX;
    float downY;
    float upX;
    float upY;
    private AMap aMap;
    /**
     * Built at construction and built again in onCreate before the map is wired, so map setup,
     * location and network calls go through the onCreate instance.
     */
    private RunPresenter mPresenter = new RunPresenter(this);
    private RunHelper runHelper;
    /**
     * 1 means directed run, 2 means free run; setupRunHelper writes it to UserLocalStore, and a
     * recovered activity reads it back to choose the helper class.
     */
    private int runMode = 2;
    /**
     * The mode decision and the first camera move happen only while this is true; both
     * successLocationResult and initRunZone clear it.
     */
    private boolean isFirstLocation = true;
    /**
     * Taken from the "recovery" extra; when true the helper is built in onCreate rather than on
     * the first fix.
     */
    private boolean isRecovery;
    private RunHelpData runHelpData;
    /**
     * Set on the first failed fix and never cleared here, so only that first failure is shown and
     * can open the permission dialog.
     */
    private boolean locationErrorReported = false;
    private DialogConfig locationPermissionDialog;
    private DialogConfig notInRunZoneDialog;
    private File photoFile;
    public boolean isRunSoundPlaying = false;

    public CompassRotationListener mSensorHelper;
    private LatLng currentLatLng;
    private ArrayList<String> runZoneLatLngs;
    /**
     * Created lazily by initRunZone and destroyed in onDestroy; its fence events set inFence.
     */
    private GeoFenceHelper runZoneHelper;
    /**
     * True after an enter or stay event, false after an exit event; getValidLocation reads it to
     * count fixes inside the zone.
     */
    private boolean inFence;
    private Marker locationMarker;
    /**
     * 是否强制进行自由跑模式
     */
    private boolean isForceFreeRun;
    /**
     * Bound to the main looper, so the compression callback's result always updates the helper and
     * views on the UI thread. Message 0 carries the compressed File.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x000000:
                    File photo = (File) msg.obj;
                    String path = photo.getAbsolutePath();
                    // The path is stored and the record saved before resetPhotoState runs, so a
                    // resumed run already holds the photo.
                    if (runHelper != null) {
                        runHelper.path = path;
                        runHelper.saveRecord();
                    }
                    if (photo == null || UrlStringUtils.hasEmptyValue(path)) {
                        resetPhotoState();
                    } else {
                        resetPhotoState();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this screen. Instead of restoring the
        // map and run, the activity finishes and starts the app's launch intent with CLEAR_TOP.
        if (savedInstanceState != null) {
            finish();
            Intent launchIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);
        } else {
            setCustomView(R.layout.activity_direction_run);
            //注册状态监听
            EventBus.getDefault().register(this);
            getTitleBarManager().hideAll();
            loadSuccess();
            setSwipeBackEnable(false);
            // The map view gets its lifecycle calls forwarded by hand here and in
            // onSaveInstanceState, onResume, onPause and onDestroy.
            textureMapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = textureMapView.getMap();
                MapUtils.applyCustomMapStyle(activity, aMap, AppPrefs.getMapStyleName());
            }
            mPresenter = new RunPresenter(this);
            mPresenter.setupMap(aMap);
            Intent intent = getIntent();
            runHelpData = intent.getParcelableExtra("run_help_data");
            isRecovery = intent.getBooleanExtra("recovery", false);
            isForceFreeRun = intent.getBooleanExtra("is_force_free_run", false);
            // Recovering a run: back is hidden, and the helper is built at once from the saved run
            // type. Type 2 gives a free RunHelper, and any other value gives a DirectionRunHelper.
            if (isRecovery) {
                imgBack.setVisibility(View.INVISIBLE);
                runMode = UserLocalStore.getRunType();
                if (runMode == 2) {
                    runHelper = new RunHelper(this, getWindow().getDecorView(), isRecovery, runMode, runHelpData);
                } else {
                    runHelper = new DirectionRunHelper(this, getWindow().getDecorView(), isRecovery, runHelpData);
                }
                setupRunHelper();
            }
            // Runs after isRecovery is known, because it picks the button text and bottom bar
            // visibility from it.
            initViews();
            SpeechSequence.initNumberResIds();
            // Without run data, startAccuracy stays at 30 and runZoneLatLngs stays null, so any
            // run zone built later is empty.
            if (runHelpData != null) {
                startAccuracy = runHelpData.android_gps_start_precision;
                runZoneLatLngs = runHelpData.run_zone_latlng;
            }
            initSensor();
            // Location starts last, so the first fix sees runHelpData, the zone points and the
            // compass listener already in place.
            mPresenter.startLocation();
        }
    }

    @Override
    protected Releasable createPresenter() {
        return mPresenter;
    }

    /**
     * Acts only while the photo button is not visible. It shows the button when the standard
     * dialog was shown and canTakePhoto holds, and otherwise sets it GONE. Nothing here hides the
     * button once it is visible.
     */
    public void showPhotoImg(boolean isStandardDialogShowed) {
        if (imgTakePhoto != null && imgTakePhoto.getVisibility() != View.VISIBLE) {
            //当前已经显示标准
            if (isStandardDialogShowed && canTakePhoto()) {
                imgTakePhoto.setVisibility(View.VISIBLE);
            } else {
                imgTakePhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Photos are allowed only for role 1 with authStatus 2, and never when runHelpData is null.
     */
    private boolean canTakePhoto() {
        return runHelpData != null && runHelpData.role == 1 && runHelpData.authStatus == 2;
    }

    /**
     * 初始化传感器
     */
    private void initSensor() {
        mSensorHelper = new CompassRotationListener(activity);
        mSensorHelper.register();
    }

    /**
     * Before a recovered run, the bottom bar stays hidden and the button reads "start". During
     * recovery it reads "pause" and the bar shows at once.
     */
    private void initViews() {
        tvStartPauseContinueRun.setTextSize(16);
        tvStop.setTextSize(16);
        tvStop.setText(getString(R.string.stop_run));
        if (isRecovery) {
            tvStartPauseContinueRun.setText(getString(R.string.pause_run));
            rlBottomContent.setVisibility(View.VISIBLE);
        } else {
            tvStartPauseContinueRun.setText(getString(R.string.start_run));
            rlBottomContent.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the helper's GPS dialog only if one exists and is on screen, so onDestroy can call
     * this without checks.
     */
    private void dismissRunDialog() {
        if (runHelper != null && runHelper.gpsDialog != null && runHelper.gpsDialog.isShowing()) {
            runHelper.gpsDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        textureMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Because && binds tighter than ||, back is ignored when the helper has started, or
        // whenever a run sound is playing, even if there is no helper.
        if (runHelper != null && runHelper.isStarted || isRunSoundPlaying) {
            //已经开始计时时，点击返回按钮无效
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses the same rule as onBackPressed for the hardware back key. An ignored back press still
     * returns true, so the event counts as consumed. Other keys return whatever the superclass
     * returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDone = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (runHelper != null && runHelper.isStarted || isRunSoundPlaying) {
                //已经开始计时时，点击返回按钮无效
            } else {
                if (!super.onKeyDown(keyCode, event)) {
                    isDone = false;
                }
            }
        } else {
            isDone = super.onKeyDown(keyCode, event);
        }
        return isDone;
    }

    /**
     * Clicks on the user's own position marker do nothing. Other markers open their info window.
     * Returning true tells the map the click is handled, so it does no default action of its own.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!marker.equals(locationMarker)) {
            if (!marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }
        }
        return true;
    }

    /**
     * Hands the view to RunMarkerHelper with the helper's current position and the tapped marker.
     * getInfoContents returns null, so this view is the whole window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return RunMarkerHelper.getInstance().createLogPointInfoWindow(this, runHelper.currentLatLng, marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (runHelper != null) {
            runHelper.hideMarkerInfoWindows();
        }
    }

    /**
     * The map's location layer is served by the presenter. The listener passed in is not kept;
     * fixes reach the screen through successLocationResult instead.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mPresenter.startLocation();
    }

    @Override
    public void deactivate() {
        mPresenter.stopLocation();
    }

    /**
     * A drag of at least 50 px on either axis stops the camera from following the runner until
     * onResume calls resumeCameraFollow. For example, down at (100,100) and up at (130,160) gives
     * dy = 60, so following pauses, while (100,100) to (120,130) does not.
     */
    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                if (Math.abs(upX - downX) >= 50F || Math.abs(upY - downY) >= 50F) {
                    if (runHelper != null) {
                        runHelper.cameraPaused = true;
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Besides the map lifecycle, each resume asks the helper to follow the runner again and to
        // recheck GPS.
        Analytics.onResume();
        textureMapView.onResume();
        if (runHelper != null) {
            runHelper.resumeCameraFollow();
            runHelper.checkGpsEnabled();
        }
        //设置屏幕常亮
        if (UserLocalStore.isScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (mSensorHelper != null) {
            // Registers the compass listener again, which also happens in onCreate through
            // initSensor.
            mSensorHelper.register();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause();
        textureMapView.onPause();
    }

    /**
     * On success: updates the GPS label, moves the position marker, makes the mode decision on the
     * first fix, then forwards the fix to the helper. On failure it reports only the first error.
     */
    @Override
    public void successLocationResult(AMapLocation amapLocation) {
        int errorCode = amapLocation.getErrorCode();
        boolean locationSuccess = amapLocation != null && errorCode == AMapLocation.LOCATION_SUCCESS;
        if (locationSuccess) {
            currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            int gpsAccuracyStatus = amapLocation.getGpsAccuracyStatus();
            Drawable drawable;
            // Good, bad and any other accuracy status each get their own icon. All of them hide
            // the step counter.
            switch (gpsAccuracyStatus) {
                case com.amap.api.location.AMapLocation.GPS_ACCURACY_GOOD:
                    tvGpsStrength.setText(activity.getString(R.string.good_gps_signal));
                    tvGpsStrength.setTextColor(ContextCompat.getColor(activity, R.color.black333));
                    drawable = ContextCompat.getDrawable(activity, R.drawable.gps_good);
                    tvStepCounter.setVisibility(View.GONE);
                    break;
                case com.amap.api.location.AMapLocation.GPS_ACCURACY_BAD:
                    tvGpsStrength.setText(activity.getString(R.string.bad_gps_signal));
                    tvGpsStrength.setTextColor(ContextCompat.getColor(activity, R.color.black333));
                    drawable = ContextCompat.getDrawable(activity, R.drawable.gps_bad);
                    tvStepCounter.setVisibility(View.GONE);
                    break;
                default:
                    tvGpsStrength.setText(activity.getString(R.string.bad_gps_signal));
                    tvGpsStrength.setTextColor(ContextCompat.getColor(activity, R.color.black333));
                    drawable = ContextCompat.getDrawable(activity, R.drawable.gps_weak);
                    tvStepCounter.setVisibility(View.GONE);
                    break;
            }
            // A quality report that counts GPS as off overrides the accuracy result with the red
            // "unknown" label, and is the only case where the step counter shows.
            if (!isGPSEnable(amapLocation)) {
                tvGpsStrength.setText(activity.getString(R.string.unknown_gps_signal));
                tvGpsStrength.setTextColor(ContextCompat.getColor(activity, R.color.red_gps_unknown));
                drawable = ContextCompat.getDrawable(activity, R.drawable.gps_unknown);
                //GPS信号未知时才显示计步数
                tvStepCounter.setVisibility(View.VISIBLE);
            }
            tvGpsStrength.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // The marker is created once, with z-index 3 so it sits above the helper's markers,
            // and is moved on every later fix.
            if (locationMarker == null) {
                locationMarker = MapUtils.createZIndexMarker(aMap, currentLatLng, R.drawable.lepao_position, 3f);
            }
            locationMarker.setPosition(currentLatLng);
            if (isFirstLocation) {
                MapUtils.animateCameraTo(aMap, currentLatLng, 18f);
                // A new run, not a recovered one: a forced free run wins, then authenticated users
                // (authStatus 2) get directed or zone logic, and everyone else gets a free run
                // with an immediate countdown.
                if (!isRecovery) {
                    //普通逻辑
                    if (isForceFreeRun) {
                        runMode = 2;
                        runHelper = new RunHelper(this, getWindow().getDecorView(), isRecovery, runMode, runHelpData);
                        setupRunHelper();
                        rlBottomContent.setVisibility(View.VISIBLE);
                        runHelper.startCountDown();
                    } else if (runHelpData != null && runHelpData.authStatus == 2) {
                        //是否开启地理围栏
                        if (isLimitRange()) {
                            initRunZone();
                        }

                        // Role 2 always gets directed mode with no zone check. Its step counter
                        // starts here only if the standard dialog has not been shown yet.
                        if (runHelpData.role == 2) {
                            runMode = 1;
                            runHelper = new DirectionRunHelper(this, getWindow().getDecorView(), isRecovery, runHelpData);
                            setupRunHelper();
                            if (!UserLocalStore.isStandardDialogShowed()) {
                                ((DirectionRunHelper) runHelper).startStepCounter();
                            }
                        } else if (!RunPointPlanner.canPlanRun(runHelpData, currentLatLng)) {
                            //判断是否在跑区中
                            //不在跑区中时执行自由跑逻辑
                            if (SignRegionPicker.isEmpty(RunPointPlanner.planRunPoints(runHelpData, currentLatLng))) {
                                // No run points can be planned from here. Only runMode is set; the
                                // free helper is created later by the dialog's confirm listener,
                                // so until then updateRunHelperLocation drops the fixes.
                                runMode = 2;
                                LogReporter.getInstance().report(new LogReport("认证用户不在跑区，执行自由跑逻辑"));
                                showNotInRunZoneDialog();
                            } else {
                                // canPlanRun failed but planRunPoints still returned points, so
                                // directed mode is used anyway.
                                runMode = 1;
                                runHelper = new DirectionRunHelper(this, getWindow().getDecorView(), isRecovery, runHelpData);
                                setupRunHelper();
                                ((DirectionRunHelper) runHelper).isAccelerationZero();
                            }
                        } else {
                            // The current position allows a planned run, so directed mode is used.
                            runMode = 1;
                            runHelper = new DirectionRunHelper(this, getWindow().getDecorView(), isRecovery, runHelpData);
                            setupRunHelper();
                            ((DirectionRunHelper) runHelper).isAccelerationZero();
                        }
                    } else {
                        /** 自由跑模式 */
                        runMode = 2;
                        // Free mode shows the bottom bar and starts the countdown at once, with no
                        // start tap.
                        runHelper = new RunHelper(this, getWindow().getDecorView(), isRecovery, runMode, runHelpData);
                        setupRunHelper();
                        rlBottomContent.setVisibility(View.VISIBLE);
                        runHelper.startCountDown();
                    }
                } else {
                    //恢复模式
                    if (isLimitRange()) {
                        //是否开启地理围栏
                        initRunZone();
                    }
                }
                // Cleared only after the first successful fix, so a failed fix never uses up the
                // mode decision.
                isFirstLocation = false;
            }
            // Runs after any helper was created above, so a new helper also receives the fix that
            // created it.
            updateRunHelperLocation(amapLocation);
        } else if (!locationErrorReported) {
            mPresenter.showLocationError(amapLocation);
            //汇报定位失败
            locationErrorReported = true;
            if (errorCode == 12) {
                showLocationPermissionDialog();
            }
        }
    }

    private void updateRunHelperLocation(AMapLocation location) {
        if (runHelper != null) {
            runHelper.onLocationChanged(location);
        }
    }

    /**
     * 判断当前GPS状态是否可用
     *
     * @param amapLocation 定位位置信息
     * @return 是否可用
     */
    public boolean isGPSEnable(AMapLocation amapLocation) {
        int gpsStatus = amapLocation.getLocationQualityReport().getGPSStatus();//获取GPS状态
        boolean isEnable = true;
        switch (gpsStatus) {
            case 1:
                isEnable = false;
                break;
            case 2:
                isEnable = false;
                break;
            case 4:
                isEnable = false;
                break;
        }
        return isEnable;
    }

    /**
     * 初始化跑区
     */
    private void initRunZone() {
        // The fence helper is reused if one exists. The polygon is rebuilt from runZoneLatLngs
        // each call; a null or empty list gives an empty polygon, which is still passed on.
        if (runZoneHelper == null) {
            runZoneHelper = new GeoFenceHelper(getApplicationContext());
        }
        ArrayList<LatLng> polygonPoints = new ArrayList<>();
        if (!SignRegionPicker.isEmpty(runZoneLatLngs)) {
            int size = runZoneLatLngs.size();
            for (int i = 0; i < size; i++) {
                //从经纬度字符串组装成LatLng
                polygonPoints.add(MapUtils.parseLngLat(runZoneLatLngs.get(i)));
            }
        }
        runZoneHelper.setFencePoints(polygonPoints);
        // The polygon is drawn on the map only for a whitelisted user ID, but the fence listener
        // is always attached.
        if (AccountWhitelist.isWhitelistedUserId()) {
            runZoneHelper.setAMap(aMap);
            runZoneHelper.addPolygonToMap();
        }
        runZoneHelper.setListener(this);
        isFirstLocation = false;
    }

    public void showNotInRunZoneDialog() {
        // Built once and cached. It cannot be cancelled, so the user must pick: cancel closes the
        // screen, and confirm switches to free mode, builds the helper and starts the countdown.
        if (notInRunZoneDialog == null) {
            notInRunZoneDialog = new DialogConfig("not_in_run_zone");
            notInRunZoneDialog.setConfirmText(activity.getString(R.string.start_free_run));
            notInRunZoneDialog.setCancelText(activity.getString(R.string.back_to_retry));
            notInRunZoneDialog.setCancelable(false);
            notInRunZoneDialog.setSubTitle(activity.getString(R.string.not_in_run_zone_tip));
            notInRunZoneDialog.setCancelListener(new DialogConfig.CancelListener() {
                @Override
                public void onAction(HoloDialogFragment fragment) {
                    activity.finish();
                }
            });
            notInRunZoneDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment fragment) {
                    runMode = 2;
                    runHelper = new RunHelper(DirectionRunActivity.this, getWindow().getDecorView(), isRecovery, runMode, runHelpData);
                    setupRunHelper();
                    runHelper.startCountDown();
                }
            });
        }
        showDialogFragment(notInRunZoneDialog);
    }

    /**
     * 是否开启了地理围栏
     */
    private boolean isLimitRange() {
        // True only with run data present, is_limit_range equal to 1 and a role other than 2. Its
        // callers use it to decide whether to build the fence.
        return runHelpData != null && runHelpData.is_limit_range == 1 && runHelpData.role != 2;
    }

    private void showLocationPermissionDialog() {
        // Built once and cached. It cannot be cancelled, and confirm sends the user to this app's
        // permission settings.
        if (locationPermissionDialog == null) {
            locationPermissionDialog = new DialogConfig("location_permission");
            locationPermissionDialog.setContent("此功能需要您授予定位权限，请前往“设置”->“应用管理”，选择“" + getString(R.string.app_name) + "”进行授权设置");
            locationPermissionDialog.setCancelable(false);
            locationPermissionDialog.setTitle(getString(R.string.tip));
            locationPermissionDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment fragment) {
                    ActivityNavigator.openAppPermissionSettings(activity);
                }
            });
        }
        showDialogFragment(locationPermissionDialog);
    }

    @Override
    public void finishGetServerTimeStamp(ServerTimeStamp serverTimeStamp) {
        long currentTimestampMillis;
        // The server sends seconds, converted here to milliseconds.
        if (serverTimeStamp != null && serverTimeStamp.timestamp > 0) {
            currentTimestampMillis = serverTimeStamp.timestamp * 1000L;
        } else {
            // A missing or non-positive stamp stops the start when time checking is on. Otherwise
            // local time is used, so the difference below becomes 0.
            if (runHelpData != null && runHelpData.is_check_time == 1) {
                showErrorTip(activity.getString(R.string.current_timestamp_is_not_correct));
                LogReporter.getInstance().report(new LogReport("开始跑步后获取的时间戳为空"));
                return;
            } else {
                currentTimestampMillis = System.currentTimeMillis();
            }
        }
        //校验时间戳
        if (runHelpData != null && runHelpData.is_check_time == 1) {
            // With checking on, a gap over 600000 ms (ten minutes) blocks the start. For example,
            // a local clock 660000 ms ahead fails. Within the limit, the start time is local now,
            // and the countdown starts only if the server also sent a non-empty record string,
            // which is saved first.
            long abs = Math.abs(System.currentTimeMillis() - currentTimestampMillis);
            if (abs > 600000L) {
                LogReporter.getInstance().report(new LogReport("开始跑步后获取的时间戳与本地相差超过十分钟"));
                //提示当前时间戳不正确
                showErrorTip(activity.getString(R.string.current_timestamp_is_not_correct));
            } else {
                //与服务器对表
                if (runHelper != null) {
                    runHelper.startTimeMillis = System.currentTimeMillis();
                    runHelper.recordStr = serverTimeStamp.str;
                    if (!UrlStringUtils.hasEmptyValue(serverTimeStamp.str)) {
                        LogUtil.i(serverTimeStamp.str);
                        UserLocalStore.setRecordStr(serverTimeStamp.str);
                        //开始跑步
                        runHelper.startCountDown();
                    } else {
                        LogUtil.i("后台返回的唯一字符串为空");
                        LogReporter.getInstance().report(new LogReport("后台返回的唯一字符串为空"));
                        showErrorTip(activity.getString(R.string.current_timestamp_is_not_correct));
                    }
                }
            }
        } else {
            // With checking off, a gap over ten minutes makes the helper use the server time as
            // its start time, stored in seconds. For example, 5400000 ms is stored as 5400. No
            // countdown is started on this path.
            if (Math.abs(System.currentTimeMillis() - currentTimestampMillis) > 600000L) {
                if (runHelper != null) {
                    runHelper.startTimeMillis = currentTimestampMillis;
                    UserLocalStore.setStartTime(currentTimestampMillis / 1000L);
                }
            }
        }
    }

    /**
     * Answer to requestVenaPoint from the start button: a null result only shows a toast and
     * reports the failure, and any other result goes on to startRun.
     */
    @Override
    public void successGetStudentVenaPoint(Result result) {
        if (result == null) {
            ToastUtils.showTextToast(activity, "");
            LogReporter.getInstance().report(new LogReport(getResString(R.string.upload_log_data_error)));
        } else {
            //开始跑步
            startRun();
        }
    }

    @Override
    public void successGetVenaPointInfo(List<RealLogPoint> realLogPoints) {
        // Also reached from pushed messages in onEventMainThread. Points are matched only when a
        // directed helper exists and point_type is not 1; otherwise the list is dropped without a
        // toast.
        if (SignRegionPicker.isEmpty(realLogPoints)) {
            ToastUtils.showTextToast(activity, getResString(R.string.fetch_log_point_success));
        } else {
            if (runHelper != null) {
                RunHelper tempRunHelper = runHelper;
                if (!(tempRunHelper instanceof DirectionRunHelper) || runHelpData.point_type == 1) {
                    return;
                }
                ToastUtils.showTextToast(activity, getResString(R.string.fetch_log_point_success));
                DirectionRunHelper directionRunHelper = (DirectionRunHelper) tempRunHelper;
                if (directionRunHelper != null) {
                    directionRunHelper.matchRealLogPoints(realLogPoints);
                }
            }
        }
    }

    private void setupRunHelper() {

        // The map, callback and last position are set before restoreState, so restored markers and
        // state have the map and position ready.
        if (runHelper != null) {
            runHelper.aMap = aMap;
            runHelper.runCallback = mPresenter;
            runHelper.currentLatLng = currentLatLng;
            runHelper.restoreState();
            runHelper.setValidLocationListener(this);
        }
        // The run type is saved even when there is no helper, and a later recovery reads it back
        // in onCreate.
        UserLocalStore.setRunType(runMode);
    }

    @OnClick({R.id.tv_start_pause_continue_run, R.id.tv_stoprun, R.id.img_show_must_know_tip,
            R.id.img_refresh_log_point, R.id.img_show_current_location,
            R.id.img_take_photo, R.id.img_back, R.id.img_refresh_real_point, R.id.img_setting, 2131298216})
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the run start time through the helper.
            case R.id.img_refresh_real_point:
                if (runHelper != null) {
                    runHelper.reportStartTime();
                }
                break;
            // Opens settings for a result; a NEED_DROP_SETTING_GPS answer makes onActivityResult
            // reload the sound settings.
            case R.id.img_setting:
                Analytics.onEvent("Android_Run_EnterRun_Run_Setting");
                Analytics.onEvent("show_all_points");
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("setting_entrance", "direction_run");
                startActivityForResult(intent, REQUEST_SETTING_GPS);
                break;
            // While a run is started, back shows a "cannot exit" dialog instead of finishing.
            case R.id.img_back:
                if (runHelper != null && runHelper.isStarted) {
                    RunMarkerHelper.getInstance().showCannotExistDialog(this);
                } else {
                    finish();
                }
                break;
            case R.id.img_take_photo:
                // The button is disabled until a permission callback or resetPhotoState enables it
                // again. A running run is paused with pauseRequested false, so resetPhotoState
                // resumes it after the photo.
                imgTakePhoto.setEnabled(false);
                if (runHelper != null && runHelper.isRunning()) {
                    runHelper.pauseRequested = false;
                    runHelper.pauseRun();
                }
                takePhoto();
                //拍照
                break;
            case R.id.img_refresh_log_point:
                //防止快速点击
                if (!ViewHelper.isRapidClick()) {
                    Analytics.onEvent("Android_Run_EnterRun_Refresh_Point");
                    refreshLogPoints();
                }
                break;
            case R.id.img_show_must_know_tip:
                Analytics.onEvent("Android_Run_EnterRun_Run_Standard");
                // Only a directed helper has a step counter to start.
                if (runHelper != null && runHelper instanceof DirectionRunHelper) {
                    ((DirectionRunHelper) runHelper).startStepCounter();
                }
                break;
            case R.id.tv_start_pause_continue_run:
                // An empty label is ignored.
                if (TextUtils.equals("", tvStartPauseContinueRun.getText())) {
                    break;
                }
                // Starts only when not yet started and no sound is playing. With point_type 1,
                // startRun goes first, and then initCountDown runs if recordSensorInfo is true. If
                // recordSensorInfo is false, startRun runs alone.
                if (runHelper != null && !runHelper.isStarted && !isRunSoundPlaying) {
                    Analytics.onEvent("start_run");
                    Analytics.onEvent("Android_Run_EnterRun_Start_Run");
                    if (runHelper instanceof DirectionRunHelper) {
                        DirectionRunHelper directionRunHelper = (DirectionRunHelper) runHelper;
                        int type = runHelpData.point_type;
                        if (type == 1) {
                            startRun();
                            if (directionRunHelper.recordSensorInfo()) {
                                directionRunHelper.initCountDown();
                            }
                            break;
                        }
                        if (!directionRunHelper.recordSensorInfo()) {
                            startRun();
                            break;
                        }
                        // Otherwise the assigned points are uploaded first, and startRun happens
                        // later in successGetStudentVenaPoint. An empty point list stops the
                        // start.
                        CopyOnWriteArrayList<DirectionRunLogPoint> runPoints = directionRunHelper.logPoints;
                        if (SignRegionPicker.isEmpty(runPoints)) {
                            LogReporter.getInstance().report(new LogReport("runPoints is null"));
                            ToastUtils.showTextToast(activity, "");
                            break;
                        }
                        //分配的跑点
                        JsonArray logPointsIds = new JsonArray();
                        // The IDs are sent as strings; for example, points 5 and 9 become
                        // ["5","9"].
                        for (int i = 0; i < runPoints.size(); i++) {
                            DirectionRunLogPoint directionRunLogPoint = runPoints.get(i);
                            logPointsIds.add(directionRunLogPoint.id + "");
                        }
                        String savedLatLngStr = logPointsIds.toString();
                        if (UrlStringUtils.hasEmptyValue(savedLatLngStr)) {
                            LogReporter.getInstance().report(new LogReport("distributeLogStr is null"));
                            ToastUtils.showTextToast(activity, "");
                            break;
                        }
                        //上传分配的跑点
                        mPresenter.requestVenaPoint(savedLatLngStr);
                        if (directionRunHelper.recordSensorInfo()) {
                            directionRunHelper.initCountDown();
                        }
                    } else {
                        startRun();
                    }
                } else if (runHelper != null && runHelper.isPaused) {
                    if (runHelper != null) {
                        runHelper.continueRun();
                    }
                }
                break;
            case R.id.img_show_current_location:
                Analytics.onEvent("Android_Run_EnterRun_Current_Position");
                // Recenters at zoom 18, the same zoom as the first fix.
                if (runHelper != null) {
                    runHelper.zoomMapTo(18f);
                }
                break;
            case R.id.tv_stoprun:
                Analytics.onEvent("finish_run");
                // Stop handling belongs to the helper, so a tap with no helper does nothing.
                if (runHelper != null) {
                    runHelper.onStopClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始跑步
     */
    private void startRun() {
        //检测本地和后台时间偏差
        long checkTimestamp = AppPrefs.getCheckTimestamp();
        //时间戳不正确
        if (checkTimestamp != -1 && System.currentTimeMillis() < checkTimestamp) {
            // A stored check stamp of -1 means no check. A local clock earlier than the stored
            // stamp means the clock was set back, so the start is refused.
            showErrorTip(activity.getString(R.string.current_timestamp_is_not_correct));
        } else {
            // With time checking on, a network is required: the server stamp is requested and the
            // countdown starts in finishGetServerTimeStamp. Without it, the countdown starts at
            // once.
            if (runHelpData != null && runHelpData.is_check_time == 1) {
                //校验时间戳
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showTextToast(activity, getResString(R.string.no_network));
                } else {
                    mPresenter.requestServerTimeStamp();
                }
            } else {
                if (runHelper != null) {
                    runHelper.startCountDown();
                }
            }
        }
    }

    private void takePhoto() {
        // The file is created once per activity, so every later capture writes to the same path.
        if (photoFile == null) {
            photoFile = new File(StorageUtils.getResDir(), System.currentTimeMillis() + ".jpg");
        }
        // The camera opens only in onFinish. Every callback enables the button again, and onClose
        // also warns that refusing may get the run record judged invalid.
        PermissionHelper.create()
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onClose() {
                        LogUtils.log("onClose");
                        imgTakePhoto.setEnabled(true);
                        ToastUtils.showLongTextToast(activity, "由于拍照权限被拒绝，可能导致期末抽查时跑步记录被判无效，请找到应用权限管理并允许");
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.log("onFinish");
                        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(photoFile));
                        activity.startActivityForResult(imageCaptureIntent, REQUEST_PHOTO_CODE);
                        imgTakePhoto.setEnabled(true);
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        LogUtils.log("onDeny");
                        imgTakePhoto.setEnabled(true);
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        LogUtils.log("onGuarantee");
                        imgTakePhoto.setEnabled(true);
                    }
                });
    }

    private void refreshLogPoints() {
        // Turns once around the icon centre in 500 ms and repeats once, about one second in all.
        // Its end handler clears the animation and calls isGyroZero on a directed helper.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgRefreshLogPoint.clearAnimation();
                imgRefreshLogPoint.postInvalidate();
                if (runHelper != null && runHelper instanceof DirectionRunHelper) {
                    ((DirectionRunHelper) runHelper).isGyroZero();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imgRefreshLogPoint.startAnimation(rotateAnimation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings: lastKilometer becomes the distance truncated to an int. The
        // sound frequency decides the index divisor, 300 for frequency 1 and 120 for frequency 0.
        // For example, usedTime 750 gives 2 or 6, and any other frequency keeps the old index.
        if (requestCode == REQUEST_SETTING_GPS && resultCode == NEED_DROP_SETTING_GPS) {
            if (runHelper != null) {
                runHelper.lastKilometer = (int) runHelper.distance;
                runHelper.stepSensorType = UserLocalStore.getRunSoundPlayFrequency();
                if (runHelper.stepSensorType == 1) {
                    runHelper.lastFiveMinuteIndex = (int) (runHelper.usedTime / 300L);
                } else if (runHelper.stepSensorType == 0) {
                    runHelper.lastFiveMinuteIndex = (int) (runHelper.usedTime / 120L);
                }
                runHelper.hasStepSensor = UserLocalStore.isRunSoundPlay();
            }
        } else if (requestCode == REQUEST_PHOTO_CODE) {
            // A successful capture is compressed, while a cancelled or failed one just resumes
            // through resetPhotoState.
            if (resultCode == RESULT_OK) {
                ToastUtils.showTextToast(activity, "");
                if (photoFile != null) {
                    compressAndHandlePhoto(photoFile);
                } else {
                    resetPhotoState();
                }
            } else {
                resetPhotoState();
            }
        }
    }

    /**
     * A successful compression is posted to the main-thread handler. On an error, the uncompressed
     * path is kept on the helper if present, but saveRecord is not called, and the run resumes.
     */
    private void compressAndHandlePhoto(final File source) {
        ImageCompressManager.create(this)
                .compressImage(source.getAbsolutePath(), new ImageCallback() {
                    @Override
                    public void onSuccess(File file) {
                        //成功存储
                        Message message = Message.obtain();
                        message.what = 0x000000;
                        message.obj = file;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogReporter.getInstance().report(new LogReport("compressImage failure" + msg));
                        if (source != null && UrlStringUtils.allPresent(source.getAbsolutePath())) {
                            runHelper.path = source.getAbsolutePath();
                        }
                        resetPhotoState();
                    }
                });
    }

    /**
     * Enables the photo button again and resumes the run unless the helper has pauseRequested set.
     */
    private void resetPhotoState() {
        if (imgTakePhoto != null) {
            imgTakePhoto.setEnabled(true);
        }
        if (runHelper != null && !runHelper.pauseRequested) {
            if (runHelper != null) {
                runHelper.continueRun();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The helper is stopped, its receivers, services and timers released, and then set to
        // null. The screen receiver and the presenter's pauseLocation are handled only on API 26
        // and up. The compass listener also drops its marker.
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
        if (runHelper != null) {
            runHelper.clearRunData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                runHelper.unregisterScreenReceiver();
            }
            runHelper.stopStepCounter();
            runHelper.unregisterGpsReceiver();
            runHelper.release();
            runHelper.cancelAlarm();
            runHelper.unregisterAlarmReceiver();
            runHelper.stopAliveJob();
            runHelper.stopMusicService();
            runHelper.stopRunService();
            runHelper.cancelTimer();
            if (runHelper instanceof DirectionRunHelper) {
                ((DirectionRunHelper) runHelper).onCountDownFinished();
            }
            runHelper = null;
        }
        if (mSensorHelper != null) {
            mSensorHelper.unregister();
            mSensorHelper.setMarker(null);
            mSensorHelper = null;
        }
        if (mPresenter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mPresenter.pauseLocation();
            }
            mPresenter.stopLocation();
        }
        if (runZoneHelper != null) {
            runZoneHelper.destroy();
        }
        // Called last; it reads runHelper, which is already null by now whenever a helper existed.
        dismissRunDialog();
    }

    @Override
    public void getInFence(String customId) {
        inFence = true;
    }

    @Override
    public void getOutFence(String customId) {
        inFence = false;
    }

    @Override
    public void stayInFence(String customId) {
        inFence = true;
    }

    @Override
    public void getValidLocation(LatLng location) {
        if (runHelper != null && runHelper instanceof DirectionRunHelper) {
            ((DirectionRunHelper) runHelper).totalLatLngCount++;
            if (inFence) {
                ((DirectionRunHelper) runHelper).validLatLngCount++;
            }
        }
    }

    /**
     * A non-empty pushed message is parsed with Gson as an array of RealLogPoint and takes the
     * same path as a fetched point list. An empty message is reported, and the start time is sent
     * through the helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBox objectBox) {
        //透传消息
        String value = objectBox.value;
        if (UrlStringUtils.allPresent(value)) {
            LogUtils.log("接收到的透传消息" + value);
            //解析跑点信息
            Type listType = new TypeToken<ArrayList<RealLogPoint>>() {
            }.getType();
            ArrayList<RealLogPoint> realLogPoints = GsonUtils.getGson().fromJson(value, listType);
            successGetVenaPointInfo(realLogPoints);
        } else {
            LogReporter.getInstance().report(new LogReport("接收到的透传消息为空"));
            if (runHelper != null) {
                runHelper.reportStartTime();
            }
        }
    }
}
