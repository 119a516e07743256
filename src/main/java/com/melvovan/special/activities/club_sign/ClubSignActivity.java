/*
 * Screen for a club check-in that runs in one of two modes chosen from the launching intent. When
 * the check-in already exists it shows only the stored result. Otherwise it shows an AMap map,
 * tracks the user's position, draws a circular geofence around the sign-in point and lets the user
 * submit a check-in. Location fixes update currentLat and currentLng and move the position marker.
 * The fence callbacks switch between the out-of-range panel and the sign button panel and set
 * inFence, while a repeating timer re-checks the allowed time window and enables or disables the
 * button. A tap while inside the fence hands the current coordinates to the presenter, which
 * answers through successSignUp or failSignUp to show the result or re-enable the button.
 */
package com.melvovan.special.activities.club_sign;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.imagedistinguish.ScanCountdownTimer;
import com.melvovan.special.activities.school_run.GeoFenceHelper;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.events.LongStringRecord;
import com.melvovan.special.utils.CompassRotationListener;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.textview.DataTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the view side of the check-in contract and receives geofence enter, stay and exit
 * events from GeoFenceHelper.
 */
public class ClubSignActivity extends LoadActivity implements ClubSignContract.ViewContract, GeoFenceHelper.FenceEventListener {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_text_right)
    TextView default_tool_bar_text_right;
    @BindView(R.id.textureMapView)
    TextureMapView mTextureMapView;
    @BindView(R.id.rl_sign_up_map)
    RelativeLayout mRlSignUpMap;
    @BindView(R.id.iv_sign_up_map_location)
    ImageView mIvSignUpMapLocation;
    @BindView(R.id.tv_sign_up_map_location)
    TextView mTvSignUpMapLocation;
    @BindView(R.id.sign_up_map)
    RelativeLayout mSignUpMap;
    @BindView(R.id.iv_sign_up_circle_location)
    ImageView mIvSignUpCircleLocation;
    @BindView(R.id.tv_sign_up_circle_location)
    TextView mTvSignUpCircleLocation;
    @BindView(R.id.tv_sign_up_time)
    DataTextView mTvSignUpTime;
    @BindView(R.id.tv_sign_up_circle)
    TextView mTvSignUpCircle;
    @BindView(R.id.rl_sign_up_circle)
    RelativeLayout mRlSignUpCircle;
    @BindView(R.id.tv_sign_up_circle_tips)
    TextView mTvSignUpCircleTips;
    @BindView(R.id.sign_up_circle)
    RelativeLayout mSignUpCircle;
    @BindView(R.id.iv_sign_up_status)
    ImageView mIvSignUpStatus;
    @BindView(R.id.tv_sign_up_status)
    TextView mTvSignUpStatus;
    @BindView(R.id.rl_sign_up_status)
    RelativeLayout mRlSignUpStatus;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.tv_sign_up_location_content)
    TextView mTvSignUpLocationContent;
    @BindView(R.id.rl_sign_up_location)
    RelativeLayout mRlSignUpLocation;
    @BindView(R.id.tv_sign_up_time_content)
    TextView mTvSignUpTimeContent;
    @BindView(R.id.sign_up_result)
    RelativeLayout mSignUpResult;
    @BindView(R.id.tv_sign_up_map_tips)
    TextView mTvSignUpMapTips;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    private LocationHelper locationHelper;
    private double currentLat;
    private double currentLng;
    public CompassRotationListener mSensorHelper;
    private AMap aMap;
    private LatLng currentLatLng;
    private Marker locationMarker;
    /**
     * Check-in record id, read from an int extra with -1 when absent and sent to the presenter as
     * a string.
     */
    private long signInId;
    /**
     * Window start in seconds; every use multiplies it by 1000 to get milliseconds.
     */
    private long signInStartTime;
    /**
     * Window length in seconds, added to the start; e.g. start S and length 600 give a deadline of
     * S*1000 + 600000 ms, ten minutes after the start.
     */
    private int signInNormalTime;
    /**
     * Centre of the geofence and of the sign-in marker drawn in initFence.
     */
    private float signInLat;
    private float signInLng;
    /**
     * Fence radius passed to GeoFenceHelper, also appended to the address in the submitted
     * location text.
     */
    private int signInRange;
    private String memberId;
    private String matchInfoId;
    private String address;
    private GeoFenceHelper fenceHelper;
    /**
     * Set by the fence callbacks; a tap on the sign circle submits only while this is true.
     */
    private boolean inFence;
    /**
     * Id of the fence last reported by an enter or stay event; exit events for a different id are
     * ignored.
     */
    private String customId;
    private ScanCountdownTimer countdownTimer;
    public Animation animation;
    /**
     * True when the intent says the check-in already exists; this mode skips the map, location,
     * fence and timer, and the lifecycle methods test it before touching them.
     */
    private boolean signedIn = false;
    private String signInLocation;
    private long signInTime;
    /**
     * Created here at construction while createPresenter returns null; onViewClicked creates a new
     * one if this is ever null.
     */
    private ClubSignPresenterImpl presenter = new ClubSignPresenterImpl(this);
    //已签到成功
    private boolean signUpDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_club_sign_up);
        if (mTextureMapView != null) {
            // The map view receives onCreate in both modes, but its later lifecycle calls are
            // forwarded only in the signing mode.
            mTextureMapView.onCreate(savedInstanceState);
        }
        Intent intent = getIntent();
        // Without extras every field keeps its default, so signedIn stays false and the signing
        // mode runs with zero coordinates, range and window.
        if (intent.getExtras() != null) {
            signInId = intent.getIntExtra("signin_id", -1);
            signedIn = intent.getBooleanExtra("signin_status", false);
            signInRange = intent.getIntExtra("signin_range", 0);
            // Each mode reads only the extras it uses: the result mode needs location and time,
            // the signing mode needs the window, the fence centre and the submission fields.
            if (signedIn) {
                signInLocation = intent.getStringExtra("signin_location");
                signInTime = intent.getLongExtra("signin_time", 0);
            } else {
                signInStartTime = intent.getLongExtra("signin_start_time", 0);
                signInNormalTime = intent.getIntExtra("signin_normal_time", 0);

                signInLat = intent.getFloatExtra("signin_lat", 0f);
                signInLng = intent.getFloatExtra("signin_lng", 0f);
                //用于签到
                memberId = intent.getStringExtra("member_id");
                address = intent.getStringExtra("address");
                matchInfoId = intent.getStringExtra("match_info_id");
            }

        }

        setSwipeBackEnable(signedIn);
        initToolbar();
        hide();
        if (signedIn) {
            mSignUpResult.setVisibility(View.VISIBLE);
            mRlSignUpMap.setVisibility(View.GONE);
            mSignUpCircle.setVisibility(View.GONE);
            // signInTime is in seconds, so it is scaled to milliseconds before formatting.
            mTvSignUpTimeContent.setText(DateHelper.formatDateTime(signInTime * 1000));
            mTvSignUpStatus.setText("已签到");
            mTvSignUpStatus.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
            mIvSignUpStatus.setImageResource(R.drawable.qiandaochenggong);
            if (UrlStringUtils.allPresent(signInLocation)) {
                mTvSignUpLocationContent.setText(signInLocation);
            }
        } else {
            // startTimer also writes the deadline text from signInStartTime and signInNormalTime,
            // so those must already be read.
            startTimer();//启动倒计时器
            // The last stored coordinates place the marker before the first live fix arrives.
            currentLat = AppPrefs.getLatitude();
            currentLng = AppPrefs.getLongitude();

            // Order matters: initMap sets aMap, which updateLocation and initFence both draw on;
            // initViews runs last, so the first updateLocation finds no compass helper and only
            // later fixes hand the marker to it.
            initMap();
            updateLocation();
            requestLocationPermission();
            initFence();
            initViews();

        }
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    //初始化传感器
    private void initViews() {
        // This helper receives the position marker in updateLocation and is unregistered and
        // cleared in onDestroy.
        mSensorHelper = new CompassRotationListener(context);
        mSensorHelper.register();
    }

    //初始化圈圈
    private void initFence() {
        if (fenceHelper == null) {
            fenceHelper = new GeoFenceHelper(getApplicationContext());

        }
        //绘制圆形地理围栏,自定义Id为"sign_id"
        fenceHelper.setAMap(aMap);
        fenceHelper.setSingleFenceMode(true);
        // The radius comes straight from the signin_range extra, so a missing extra gives 0.
        fenceHelper.setRadius(Float.valueOf(signInRange));
        // This id is what the enter, stay and exit callbacks report and what getOutFence compares
        // against customId.
        fenceHelper.setCustomId("sign_id");
        LatLng schoolLatLng = new LatLng(signInLat, signInLng);
        fenceHelper.setCenter(schoolLatLng);
        fenceHelper.setFencePoints(null);
        // The fence-centre marker is a local variable, so the locationMarker field stays reserved
        // for the user's position.
        Marker locationMarker = MapUtils.createZIndexMarker(aMap, schoolLatLng, R.drawable.gywm_location, 3f);
        locationMarker.setPosition(schoolLatLng);

        // 设置围栏监听
        fenceHelper.setListener(this);

    }

    //定位权限请求
    private void requestLocationPermission() {
        // onFinish starts continuous location updates and a denial shows the settings dialog; the
        // other two outcomes do nothing.
        PermissionHelper.create()
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onFinish() {
                        startLocating();
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        showLocationPermissionDialog();
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    private void showLocationPermissionDialog() {
        // The config is marked not cancelable, and confirming opens the app's permission settings
        // page.
        DialogConfig config = new DialogConfig("location_permission");
        config.setContent("此功能需要您授予定位权限，请前往“设置”->“应用管理”，选择“" + context.getString(R.string.app_name) + "”进行授权设置");
        config.setCancelable(false);
        config.setTitle(getString(R.string.tip));
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment fragment) {
                ActivityNavigator.openAppPermissionSettings(ClubSignActivity.this.activity);
            }
        });
        showDialogFragment(config);
    }

    @Override
    public void reLoad() {
        // Re-runs the base reload and then hides again, as onCreate does during setup.
        super.reLoad();
        hide();
    }

    private void startLocating() {
        // Each fix overwrites currentLat and currentLng, which serve both as the marker position
        // and as the coordinates submitted on tap.
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                currentLat = aMapLocation.getLatitude();
                currentLng = aMapLocation.getLongitude();
                updateLocation();
            }
        });
        // false asks for repeated fixes rather than a single one; locationHelper.destroy in
        // onDestroy ends them.
        locationHelper.setOnceLocation(false);
        locationHelper.start();
    }

    /**
     * Only the first call moves the camera to zoom 18 and creates the marker; later calls just
     * move the marker, so the camera does not follow the user.
     */
    private void updateLocation() {
        currentLatLng = new LatLng(currentLat, currentLng);
        if (locationMarker == null) {
            MapUtils.animateCameraTo(aMap, currentLatLng, 18);
            locationMarker = MapUtils.createZIndexMarker(aMap, currentLatLng, R.drawable.lepao_position, 3f);
        }
        if (locationMarker != null) {
            locationMarker.setPosition(currentLatLng);
        }
        // Hands the marker to the compass helper again on each update; the helper is null until
        // initViews has run.
        if (mSensorHelper != null) {
            mSensorHelper.setMarker(locationMarker);
        }
    }

    private void initMap() {
        // The map is fetched once, so repeated calls keep the same instance.
        if (aMap == null) {
            aMap = mTextureMapView.getMap();
        }
    }

    private void initToolbar() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText("打卡签到");
        default_tool_bar_text_right.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In result mode the map and the sensor were never started, so they are neither resumed
        // nor paused.
        if (!signedIn) {
            mTextureMapView.onResume();
            if (mSensorHelper != null) {
                mSensorHelper.register();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!signedIn) {
            mTextureMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!signedIn) {
            mTextureMapView.onSaveInstanceState(outState);
        }
    }

    private void stopLocating() {
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases everything the signing branch of onCreate started; in result mode none of it
        // exists.
        if (!signedIn) {
            if (mTextureMapView != null) {
                mTextureMapView.onDestroy();
            }
            stopLocating();
            if (fenceHelper != null) {
                fenceHelper.destroy();
            }
            if (mSensorHelper != null) {
                mSensorHelper.unregister();
                // The marker is detached before the helper reference is dropped.
                mSensorHelper.setMarker(null);
                mSensorHelper = null;
            }
            stopTimer();
        }
        


    }

    @Override
    public void getInFence(String id) {
        // 进入地理围栏
        customId = id;
        LogUtils.log(" getInFence customId = " + id);
        onEnterFence();

    }

    private void onEnterFence() {
        // After a successful check-in the result panel stays on screen, so from then on only
        // inFence is updated.
        if (!signUpDone) {
            mSignUpMap.setVisibility(View.GONE);
            mSignUpResult.setVisibility(View.GONE);
            mSignUpCircle.setVisibility(View.VISIBLE);
            mIvSignUpCircleLocation.setImageResource(R.drawable.course_dingwei);
            mTvSignUpCircleLocation.setText("你已在签到范围内");
            // Refreshing here sets the button state at once instead of waiting for the next timer
            // tick.
            refreshSignUpTime();
        }
        inFence = true;

    }

    /**
     * True when the current time is not between the formatted start and start plus duration; both
     * arguments are milliseconds.
     */
    private boolean isOutOfTime(long timeStart, long duration) {
        return !DateHelper.isNowBetween(DateHelper.formatTime(timeStart), DateHelper.formatTime(timeStart + duration));
    }

    @Override
    public void getOutFence(String id) {
        // 离开地理围栏
        //只重置自定义id相同的围栏
        LogUtils.log(" getoutfence customId = " + id);
        // Matches when both ids are null or the strings are equal; e.g. after entering "sign_id",
        // an exit for "sign_id" shows the out-of-range panel and clears inFence, while an exit for
        // another id changes nothing.
        if (customId == id || (customId != null && customId.equals(id))) {
            customId = id;
            if (!signUpDone) {
                mSignUpMap.setVisibility(View.VISIBLE);
                mSignUpResult.setVisibility(View.GONE);
                mSignUpCircle.setVisibility(View.GONE);
                mIvSignUpMapLocation.setImageResource(R.drawable.dwsb);
                mTvSignUpMapLocation.setText("当前位置不在签到范围内");
            }
            inFence = false;
        }
    }

    @Override
    public void stayInFence(String id) {
        // 停留在地理围栏内
        customId = id;
        LogUtils.log(" stayInFence customId = " + id);
        onEnterFence();
    }

    /**
     * Wired by the generated view binding for the back button and the sign circle.
     */
    @OnClick({R.id.default_tool_bar_imageview_back, R.id.rl_sign_up_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            case R.id.rl_sign_up_circle:
                // Disabled before submitting so repeated taps send no further requests;
                // successSignUp or failSignUp enables it again, and outside the fence it is
                // re-enabled at once.
                mRlSignUpCircle.setEnabled(false);
                if (inFence) {
                    if (presenter == null) {
                        presenter = new ClubSignPresenterImpl(this);
                    }
                    // All values go as strings; the location text is the address followed directly
                    // by the range and a fixed suffix, e.g. address A and range 200 give A, then
                    // 200, then the suffix.
                    presenter.signIn(signInId + "", currentLat + "", currentLng + "", memberId, matchInfoId, address + signInRange + "米范围内");
                } else {
                    mRlSignUpCircle.setEnabled(true);

                }

                break;
        }
    }

    //启动计时器
    public void startTimer() {
        // The deadline text uses the same start plus length that refreshSignUpTime checks.
        String signUpTime = DateHelper.formatTime(signInStartTime * 1000 + signInNormalTime * 1000);
        mTvSignUpCircleTips.setText("请在" + signUpTime + "前打卡");
        // Any earlier timer is cancelled first so that only one instance ticks.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        //开启计时，每5秒刷新一次
        countdownTimer = new ScanCountdownTimer(Long.MAX_VALUE, 5000, new ScanCountdownTimer.TimerCallback() {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                LogUtils.log("setCurrentTime()");
                refreshSignUpTime();
                // The repeating animation on the clock text is created once, on the first tick,
                // and runs until cancelled.
                if (animation == null) {
                    animation = AnimationUtils.loadAnimation(context, R.anim.sign_up_fade_in);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    mTvSignUpTime.setAnimation(animation);
                }

            }

            @Override
            public void onTimerFinished() {
                LogUtils.log("onFinish() isOutOfTime()");
                if (animation != null) {
                    animation.cancel();
                }

            }

        });
        countdownTimer.start();
    }

    //设置当前时间，并且检测是否超过签到时间
    private void refreshSignUpTime() {
        // Runs on every tick and on every enter or stay event, so the button's enabled state
        // follows the window at that moment.
        String currentTime = DateHelper.getCurrentTime();
        mTvSignUpTime.setText(currentTime);
        // Outside the window the circle is greyed and disabled; inside it gets the active look and
        // is enabled, which also re-enables it after a failed attempt.
        if (isOutOfTime(signInStartTime * 1000, signInNormalTime * 1000)) {
            mRlSignUpCircle.setEnabled(false);
            mTvSignUpCircle.setText("不在签到时间");
            mRlSignUpCircle.setBackgroundResource(R.drawable.bg_sign_up_circle_grey_border);
            mTvSignUpCircle.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
            mTvSignUpTime.setTextColor(ContextCompat.getColor(context, R.color.blackccc));
        } else {
            mRlSignUpCircle.setEnabled(true);
            mTvSignUpCircle.setText("点击签到");
            mRlSignUpCircle.setBackgroundResource(R.drawable.bg_sign_up_circle_border);
            mTvSignUpCircle.setTextColor(ContextCompat.getColor(context, R.color.black666));
            mTvSignUpTime.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
        }

    }

    //关闭计时器
    public void stopTimer() {
        // Both null checks allow this to be called when neither the animation nor the timer was
        // created.
        if (animation != null) {
            animation.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void successSignUp(LongStringRecord record) {
        // The timer stops even when record is null, and in that case the button stays disabled
        // from the tap.
        stopTimer();
        if (record != null) {
            mSignUpResult.setVisibility(View.VISIBLE);
            mRlSignUpMap.setVisibility(View.GONE);
            mSignUpCircle.setVisibility(View.GONE);
            // Setting signUpDone stops later fence events from replacing the result panel.
            signUpDone = true;
            // record.id is used as the check-in time in seconds and record.name as the location
            // text.
            mTvSignUpTimeContent.setText(DateHelper.formatDateTime(record.id * 1000L));
            mTvSignUpStatus.setText("签到成功");
            mTvSignUpStatus.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
            mIvSignUpStatus.setImageResource(R.drawable.qiandaochenggong);
            if (UrlStringUtils.allPresent(record.name)) {
                mTvSignUpLocationContent.setText(record.name);
            }
            // Posts the same record on the default EventBus for any subscribers elsewhere in the
            // app.
            EventBus.getDefault().post(record);
            mRlSignUpCircle.setEnabled(true);


        }

    }

    @Override
    public void failSignUp(String msg) {
        // Re-enables the button so the user can retry; the toast appears only when
        // UrlStringUtils.allPresent accepts the message.
        mRlSignUpCircle.setEnabled(true);
        if (UrlStringUtils.allPresent(msg)) {
            ToastUtils.showTextToast(context, msg);
        }

    }
}
