/*
 * Runs a student's course sign-in screen. It reads the sign-in id, place, radius and time window
 * from the launching Intent, shows the student's position on an AMap map, and watches a circular
 * geofence around the sign-in point. Location fixes move the position marker. Fence callbacks
 * switch between the out-of-range map panel and the sign-in button panel, while a repeating timer
 * keeps the shown time and the normal or late label current. Tapping the button inside the fence
 * sends the id and coordinates through the presenter, which answers with successSignUp or
 * failSignUp.
 */
package com.melvovan.special.activities.signup;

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
import com.melvovan.special.entity.StudentSignResult;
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

import java.util.List;

/**
 * Description:学生进行签到
 */

public class StudentSignUpActivity extends LoadActivity implements GeoFenceHelper.FenceEventListener, SignUpContract.SignUpView {
    @BindView(R.id.default_tool_bar_text_right)
    TextView default_tool_bar_text_right;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.textureMapView)
    TextureMapView mTextureMapView;
    @BindView(R.id.rl_sign_up_map)
    RelativeLayout mRlSignUpMap;
    //定位的图标
    @BindView(R.id.iv_sign_up_map_location)
    ImageView mIvSignUpMapLocation;
    //当前位置不在签到范围内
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
    /**
     * Taken once from mTextureMapView in initMap; updateLocationMarker and initFenceMonitor both
     * use it, so initMap must run before either of them.
     */
    private AMap aMap;
    private LocationHelper locationHelper;
    /**
     * Seeded from AppPrefs in onCreate and overwritten by every location fix; these exact values
     * are sent with the sign-up request.
     */
    private double latitude;
    private double longitude;
    private LatLng currentLatLng;
    /**
     * Set only by the fence callbacks; the sign-in click sends a request only while this is true.
     */
    private boolean inFence;//是否在在签到范围内
    public CompassRotationListener mSensorHelper;
    private GeoFenceHelper fenceHelper;
    private String signInId;//签到id
    private int signInRange;//签到范围
    /**
     * Treated as seconds: refreshTimeDisplay multiplies this and signInNormalTime by 1000 and adds
     * them to get the deadline in milliseconds.
     */
    private long signInStartTime;//签到开始时间
    private int signInNormalTime;//正常签到的时间
    private String signInLocation;//签到的位置信息
    private float signInLat;//签到的位置纬度
    private float signInLng;//签到的位置经度
    /**
     * At most one timer runs at a time: startTimer cancels any previous one, and stopTimer cancels
     * and clears it.
     */
    private ScanCountdownTimer countDownTimer;//计时器
    /**
     * Created lazily by the first updateLocationMarker call and moved on later calls.
     */
    private Marker locationMarker;//当前位置标记点
    /**
     * Built on the first timer tick; stopTimer and onTimerFinished cancel it.
     */
    public Animation animation;

    /**
     * Built at field initialisation, so the same instance is returned from createPresenter and
     * used by the click handler.
     */
    private StudentSignUpPresenter presenter = new StudentSignUpPresenter(this);
    /**
     * Becomes true after a successful answer; from then on the fence callbacks stop switching
     * panels, so the result panel stays visible.
     */
    private boolean signedUp = false;//是否签到

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setCustomView()由自己的viewtree的填充的空间设置把luoyout放进去
        setCustomView(R.layout.activity_student_sign_up);
        if (mTextureMapView != null) {
            mTextureMapView.onCreate(savedInstanceState);
        }
        setSwipeBackEnable(false);//禁用侧滑返回

        // Missing extras leave the fields at their defaults (null strings, zero numbers), so a
        // zero centre and zero radius would reach initFenceMonitor.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            //从Intent当中根据key取得value
            signInId = intent.getStringExtra("signin_id");
            signInRange = intent.getIntExtra("signin_range", 0);
            signInStartTime = intent.getLongExtra("signin_start_time", 0);
            signInNormalTime = intent.getIntExtra("signin_normal_time", 0);
            signInLocation = intent.getStringExtra("signin_location");
            signInLat = intent.getFloatExtra("signin_lat", 0);
            signInLng = intent.getFloatExtra("signin_lng", 0);
        }

        initToolbar();//初始化toolbar的选项
        hide();//加载界面隐藏显示
        startTimer();//开始计时器

        // The stored position lets the marker appear before the first fix. The order below
        // matters: initMap supplies aMap to the marker and fence code, and mSensorHelper is still
        // null during this first updateLocationMarker call, so the marker is handed to it only on
        // later fixes.
        latitude = AppPrefs.getLatitude();
        longitude = AppPrefs.getLongitude();
        //初始化地图
        initMap();
        //更新地图标志
        updateLocationMarker();
        //申请定位权限
        requestLocationPermission();
        //初始化地理监听器
        initFenceMonitor(signInRange);
        //初始化方向传感器
        initViews();
    }

    /**
     * Registers the compass listener right away; onResume registers it again and onPause
     * unregisters it.
     */
    private void initViews() {
        mSensorHelper = new CompassRotationListener(context);
        mSensorHelper.register();
    }

    /**
     * The int signInRange is widened to this float radius. The fence is centred on the sign-in
     * point with a null point list, and its enter, leave and stay events come back to this
     * activity under the id "sign_id", which the callbacks ignore.
     */
    private void initFenceMonitor(float radius) {
        if (fenceHelper == null) {
            fenceHelper = new GeoFenceHelper(getApplicationContext());
        }
        fenceHelper.setAMap(aMap);
        fenceHelper.setRadius(radius);
        fenceHelper.setCustomId("sign_id");
        fenceHelper.setCenter(new LatLng(signInLat, signInLng));//获得签到的精度和纬度
        fenceHelper.setListener(this);//设置进出栅栏的回调
        fenceHelper.setFencePoints((List) null);
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Only onFinish starts locating and only onDeny shows the settings dialog. onClose and
        // onGuarantee do nothing, so in those cases no fixes arrive.
        PermissionHelper.create().setPermissions("android.permission.ACCESS_FINE_LOCATION")
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        startLocating();//申请定位服务
                    }

                    @Override
                    public void onDeny(String msg, int code) {
                        showLocationPermissionDialog();
                    }

                    @Override
                    public void onGuarantee(String msg, int code) {
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, and its confirm action opens the app's permission settings;
     * its text embeds the app name.
     */
    private void showLocationPermissionDialog() {
        DialogConfig config = new DialogConfig("location_permission");
        config.setContent("\u6b64\u529f\u80fd\u9700\u8981\u60a8\u6388\u4e88\u5b9a\u4f4d\u6743\u9650\uff0c\u8bf7\u524d\u5f80\u201c\u8bbe\u7f6e\u201d->\u201c\u5e94\u7528\u7ba1\u7406\u201d\uff0c\u9009\u62e9\u201c" + context.getString(R.string.app_name) + "\u201d\u8fdb\u884c\u6388\u6743\u8bbe\u7f6e");
        config.setCancelable(false);
        config.setTitle(getString(R.string.tip));
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialogFragment) {
                ActivityNavigator.openAppPermissionSettings(activity);
            }
        });
        showDialogFragment(config);
    }


    @Override
    public void reLoad() {
        super.reLoad();
        hide();
    }

    /**
     * Requests continuous fixes rather than a single one; each fix updates latitude and longitude
     * and then moves the marker.
     */
    private void startLocating() {
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                updateLocationMarker();
            }
        });
        locationHelper.setOnceLocation(false);
        locationHelper.start();
    }

    /**
     * Only the toolbar back button is routed here, and it closes the screen.
     */
    @OnClick({R.id.default_tool_bar_imageview_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
        }
    }

    //更新地图标记
    private void updateLocationMarker() {
        // On the first call, with no marker yet, the camera animates to zoom level 18 and the
        // marker is created; every call then moves the marker to the newest position and passes it
        // to the compass listener when one exists.
        currentLatLng = new LatLng(latitude, longitude);
        if (locationMarker == null) {
            MapUtils.animateCameraTo(aMap, currentLatLng, 18);
            locationMarker = MapUtils.createZIndexMarker(aMap, currentLatLng, R.drawable.lepao_position, 3);
        }
        if (locationMarker != null) {
            locationMarker.setPosition(currentLatLng);
        }
        if (mSensorHelper != null) {
            mSensorHelper.setMarker(locationMarker);
        }

    }

    private void initMap() {
        if (aMap == null) {
            aMap = mTextureMapView.getMap();//通过mTextureMapView来拿到map map实例
        }
    }


    private void initToolbar() {
        defaultToolBarTextview.setMaxLines(1);//设置Maxline简单的toolbar含有一行
        defaultToolBarTextview.setText(getString(R.string.course_sign_up));//设置该界面是课程签到界面
        default_tool_bar_text_right.setVisibility(View.GONE);//隐藏这个右边的控件
    }

    /**
     * The map view must get the activity's resume and pause calls; the compass listener is
     * registered only while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTextureMapView.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.register();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTextureMapView.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unregister();
        }
    }

    /**
     * Forwards the bundle so the map view can keep its own state along with the activity's.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mTextureMapView.onSaveInstanceState(outState);
    }

    /**
     * Safe to call when locating never started, for example when permission was not granted,
     * because the helper is null then.
     */
    private void stopLocating() {
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTextureMapView != null) {
            mTextureMapView.onDestroy();
        }
        stopLocating();
        if (fenceHelper != null) {
            fenceHelper.destroy();
        }
        if (mSensorHelper != null) {
            mSensorHelper.unregister();
            mSensorHelper.setMarker(null);
            mSensorHelper = null;
        }
        stopTimer();
    }

    /**
     * 判断是否在栅栏之中，离开栅栏，在栅栏的各种判断
     */
    @Override
    public void getInFence(String customId) {
        // Entering the fence and staying inside it both go through onInFence, so each stay event
        // repaints the button panel.
        LogUtils.log("getInFence");
        onInFence();
    }

    /**
     * Shows only the sign-in button panel with the in-range message and refreshes the time label.
     * After a successful sign-in the panels are left alone, but inFence is still updated.
     */
    private void onInFence() {
        // 未签到
        if (!signedUp) {
            mSignUpMap.setVisibility(View.GONE);
            mSignUpResult.setVisibility(View.GONE);
            mSignUpCircle.setVisibility(View.VISIBLE);

            mIvSignUpCircleLocation.setImageResource(R.drawable.course_dingwei);
            mTvSignUpCircleLocation.setText("\u4f60\u5df2\u5728\u7b7e\u5230\u8303\u56f4\u5185");

            refreshTimeDisplay();
        }

        inFence = true;
    }

    /**
     * A strict comparison: at exactly limitTime the sign-in still counts as on time.
     */
    private boolean isOutOfTime(long limitTime) {
        long currentTime = System.currentTimeMillis();
        //定时器会一返回时间结束，currentTime 时间更新，会超过limitTime，所以会大于 然后用于更新界面
        return currentTime > limitTime ? true : false;
    }

    /**
     * If the student has not signed in yet, this shows the map panel with the out-of-range icon
     * and a hint built from signInLocation and signInRange. Clearing inFence makes later taps on
     * the button do nothing.
     */
    @Override
    public void getOutFence(String customId) {
        LogUtils.log("getOutFence");
        // 未签到
        if (!signedUp) {
            mSignUpMap.setVisibility(View.VISIBLE);
            mSignUpResult.setVisibility(View.GONE);
            mSignUpCircle.setVisibility(View.GONE);

            mIvSignUpMapLocation.setImageResource(R.drawable.dwsb);
            mTvSignUpMapLocation.setText("\u5f53\u524d\u4f4d\u7f6e\u4e0d\u5728\u7b7e\u5230\u8303\u56f4\u5185");

            long limitTime = signInStartTime*1000 + signInNormalTime*1000;
            mTvSignUpMapTips.setText("\u8bf7\u5728" + signInLocation + signInRange + "\u7c73\u8303\u56f4\u5185\u6253\u5361");
        }

        inFence = false;
    }

    @Override
    public void stayInFence(String customId) {
        LogUtils.log("stayInFence");
        onInFence();
    }

    /**
     * The button is disabled on each tap and enabled again only by the outside-fence branch,
     * successSignUp or failSignUp, so a second request cannot start while one is pending.
     */
    @OnClick(R.id.rl_sign_up_circle)
    public void onViewClicked() {
        //防止重复点击的措施
        mRlSignUpCircle.setEnabled(false);
        if (inFence) {
            if (presenter == null) {
                presenter = new StudentSignUpPresenter(this);
            }
            // Coordinates are sent as decimal strings made by concatenation, for example 30.5
            // becomes "30.5".
            presenter.requestSignUp(signInId, latitude + "", longitude + "");
        } else {
            mRlSignUpCircle.setEnabled(true);
        }
    }

    /**
     * Calling this again restarts from scratch, because any running timer is cancelled first.
     */
    public void startTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer ends through stopTimer, which runs on a successful sign-in and in onDestroy.
        Long totalTime = Long.MAX_VALUE;

        //TimerCallback计时器：1、返回计时2、返回定时结束
        countDownTimer = new ScanCountdownTimer(totalTime, 5000, new ScanCountdownTimer.TimerCallback() {
            @Override
            public void onTimerTick(long millisUntilFinished) {
                // The fade-in animation is created once on the first tick, set to restart without
                // end, and attached to the time label.
                if (animation == null) {
                    animation = AnimationUtils.loadAnimation(context, R.anim.sign_up_fade_in);
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.RESTART);
                    mTvSignUpTime.setAnimation(animation);
                }
                LogUtils.log("setCurrentTime()");
                refreshTimeDisplay();
            }

            @Override
            public void onTimerFinished() {
                LogUtils.log("onFinish() isOutOfTime()");
                if (animation != null) {
                    animation.cancel();//计时器结束，取消动画
                }
            }
        });
        countDownTimer.start();
    }

    /**
     * 刷新时间视图
     */
    private void refreshTimeDisplay() {
        long limitTime = signInStartTime*1000 + signInNormalTime*1000;
        if (isOutOfTime(limitTime) == true) {
            mTvSignUpCircle.setText("\u8fdf\u5230\u8865\u7b7e");
            mTvSignUpCircle.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
        } else {
            mTvSignUpCircle.setText("\u6b63\u5e38\u7b7e\u5230");
            mTvSignUpCircle.setTextColor(ContextCompat.getColor(context, R.color.black999));
        }

        // The deadline, not the current time, is what the tip text tells the student to sign in
        // before.
        String time = DateHelper.formatTime(limitTime);//签到结束限制的时间
        //展示给用户看的当前的时间
        mTvSignUpTime.setText(DateHelper.getCurrentTime());//这个控件的内容进行赋值
        mTvSignUpCircleTips.setText("\u8bf7\u5728" + time + "\u524d\u6253\u5361");
    }

    /**
     * Cancels the animation as well as the timer, so the time label stops fading once signing in
     * is over.
     */
    public void stopTimer() {
        if (animation != null) {
            animation.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void successSignUp(StudentSignResult result) {
        stopTimer();
        if (result == null) return;
        mSignUpResult.setVisibility(View.VISIBLE);
        mRlSignUpMap.setVisibility(View.GONE);
        mSignUpCircle.setVisibility(View.GONE);

        signedUp = true;
        // Status 1 shows the on-time result; any other status shows the late result with the red
        // colour and the late icon.
        if (result.status == 1) {
            // sign_time is in seconds; multiplying by 1000L turns it into milliseconds using long
            // arithmetic.
            mTvSignUpTimeContent.setText(DateHelper.formatDateTime(result.sign_time * 1000L));
            mTvSignUpStatus.setText("\u7b7e\u5230\u6210\u529f");
            mTvSignUpStatus.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
            mIvSignUpStatus.setImageResource(R.drawable.qiandaochenggong);
            if (UrlStringUtils.allPresent(signInLocation)) {
                mTvSignUpLocationContent.setText(signInLocation);
            }
        } else {
            mTvSignUpTimeContent.setText(DateHelper.formatDateTime(result.sign_time * 1000L));
            mTvSignUpStatus.setText("\u8fdf\u5230\u8865\u7b7e\u6210\u529f");
            mTvSignUpStatus.setTextColor(ContextCompat.getColor(context, R.color.red_f1223f));
            mIvSignUpStatus.setImageResource(R.drawable.chidaobuqian);
            if (UrlStringUtils.allPresent(signInLocation)) {
                mTvSignUpLocationContent.setText(signInLocation);
            }
        }
        // The result is posted on the default EventBus so other subscribers can react to the
        // sign-in.
        EventBus.getDefault().post(result);
        mRlSignUpCircle.setEnabled(true);
    }

    @Override
    public void failSignUp(String message) {
        mRlSignUpCircle.setEnabled(true);
        if (UrlStringUtils.allPresent(message)) {
            ToastUtils.showTextToast(context, message);
        }
    }
}
