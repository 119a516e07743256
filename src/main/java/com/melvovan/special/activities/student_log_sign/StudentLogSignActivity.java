/*
 * Runs a campus check-in screen in one of two modes, chosen by the "signin_status" extra. For a
 * finished check-in it asks the presenter for the saved details and lists them. Otherwise it shows
 * a map and follows the device location continuously. It loads the sites from the local database
 * or the intent, assigns them and draws each as a circular fence with a marker. Each tap on the
 * circle logs the first unlogged site in range, within the time window, and saves it. When the
 * logged count reaches siteNum, the list is sent as JSON through the presenter, and successSignUp
 * swaps the map for the result list.
 */
package com.melvovan.special.activities.student_log_sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.log_sign_detail.LogSignDetailActivity;
import com.melvovan.special.activities.school_run.GeoFenceHelper;
import com.melvovan.special.adapter.LogSignResultAdapter;
import com.melvovan.special.adapter.StudentLogPointAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.LogSignDetail;
import com.melvovan.special.entity.LogSignDetailResponse;
import com.melvovan.special.entity.StudentLogSignRegion;
import com.melvovan.special.entity.StudentLogSignResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.CompassRotationListener;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.decoration.DividerItemDecoration;
import com.melvovan.special.widget.dialog.StudentLogTipsDialog;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fence callbacks from GeoFenceHelper only log; whether a tap may log a site is decided by
 * findRegionInRange from currentLatLng. The contract view methods receive the presenter's detail,
 * sign-up and failure results.
 */
public class StudentLogSignActivity extends LoadActivity implements GeoFenceHelper.FenceEventListener, StudentLogSignContract.StudentLogSignView {


    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_text_right)
    TextView default_tool_bar_text_right;
    @BindView(R.id.rl_sign_up_circle)
    RelativeLayout mRlSignUpCircle;
    @BindView(R.id.textureMapView)
    TextureMapView mTextureMapView;
    @BindView(R.id.logPointRecyclerView)
    RecyclerView logPointRecyclerView;


    private ImageView headerArrowView; //head view
    private AMap aMap;
    /**
     * Sites handed over by the intent; they are stamped and stored when the cache is empty, used
     * as the fallback when loading fails, and cleared in onDestroy.
     */
    private List<StudentLogSignRegion> studentNeedLogSignRegions = new ArrayList<>();
    private double latitude;
    private double longitude;
    public CompassRotationListener mSensorHelper;
    private LocationHelper locationHelper;
    /**
     * True when the intent reports a finished check-in; it selects the result-only mode and
     * disables every map, location and sensor step.
     */
    private boolean signinStatus = false;
    private GeoFenceHelper geoFenceManager;
    /**
     * Fence radius for each site, compared against AMapUtils.calculateLineDistance, which measures
     * in meters; never zero or negative after onCreate.
     */
    private int areaRange; //签到范围
    private long signinStartTime;
    private int signinNormalTime;
    /**
     * Keeps this value only when the intent carries no extras.
     */
    private int randomStatus = 2;
    /**
     * Number of sites that must be logged before the upload; assignRegions may lower it to the
     * number of sites available.
     */
    private int siteNum = 0;
    /**
     * Held after scaling by 1000 and handed to SignRegionPicker with currentLatLng when sites are
     * picked at random.
     */
    private int assignedMinRange; //分配的签到范围
    private int assignedMaxRange;
    /**
     * Latest known position; every distance check and the adapter's location read it, so it must
     * be set before any of them runs.
     */
    private LatLng currentLatLng;
    private Marker myMarker;
    private long gameId;
    private AsyncExecutor taskRunner;
    private long signinId;
    private String signinName;
    private long signinTime;
    private StudentLogSignPresenter presenter = new StudentLogSignPresenter(this);
    /**
     * Limits the location failure toast, and the permission dialog it may open, to one per screen
     * instance.
     */
    private boolean locationFailTipShown = false;
    /**
     * Sites currently in play; the same list object is sorted in place and backs the point
     * adapter, so a change to it shows on the next refresh.
     */
    private List<StudentLogSignRegion> nearbyRegions = new ArrayList<>();
    /**
     * Sites already logged, in tap order; filled both by taps and by findRegionInRange picking up
     * cached sites whose is_logged is 1.
     */
    List<StudentLogSignRegion> loggedRegions = new ArrayList<>();
    /**
     * Set only by successSignUp; it blocks further taps and lets the back button close without
     * asking.
     */
    private boolean hasSignedUp = false;
    @BindView(R.id.sign_up_result)
    RelativeLayout mSignUpResult;
    @BindView(R.id.rv_log_result_list)
    RecyclerView rvLogResultList;
    @BindView(R.id.sign_up_map)
    RelativeLayout mSignUpMap;
    @BindView(R.id.tv_sign_up_circle)
    TextView mTvSignUpCircle;
    @BindView(R.id.sign_up_circle)
    RelativeLayout mSignUpCircle;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.rl_sign_up_map)
    RelativeLayout mRlSignUpMap;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    private LogSignResultAdapter resultAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_student_log_sign_up);
        // The map view must receive onCreate before getMap is called in initMap, so this runs
        // before setupContent.
        if (mTextureMapView != null) {
            mTextureMapView.onCreate(savedInstanceState);
        }

        //get data
        Intent intent = getIntent();
        // With no extras, every field keeps its declared default and the screen opens in sign-in
        // mode with signinId 0.
        if (intent.getExtras() != null) {
            signinId = intent.getLongExtra("signin_id", -1);
            signinName = intent.getStringExtra("signin_name");
            signinStatus = intent.getBooleanExtra("signin_status", false);
            if (signinStatus) { //已经签到
                signinTime = intent.getLongExtra("signin_time", 0);
            } else {
                studentNeedLogSignRegions = intent.getParcelableArrayListExtra("log_sign_region");
                signinStartTime = intent.getLongExtra("signin_start_time", 0);
                signinNormalTime = intent.getIntExtra("signin_normal_time", 0);
                randomStatus = intent.getIntExtra("signin_random_status", 0);//随机状态,1:随机,2:指定
                siteNum = intent.getIntExtra("site_num", 0);
                // A missing or non-positive range falls back to 200, so no fence is built with a
                // zero radius.
                areaRange = intent.getIntExtra("area_range", 200);
                if (areaRange <= 0) {
                    areaRange = 200;
                }
                gameId = intent.getLongExtra("signin_game_id", 0);
                // Example: an extra of 3 becomes 3000; a missing extra becomes 1000 for the
                // minimum and 2000 for the maximum, the same as an explicit 0 or a negative value.
                assignedMinRange = intent.getIntExtra("assigned_min_range", 1);
                assignedMaxRange = intent.getIntExtra("assigned_max_range", 2);
                if (assignedMinRange <= 0) {
                    assignedMinRange = 1 * 1000;
                } else {
                    assignedMinRange = assignedMinRange * 1000;
                }
                if (assignedMaxRange <= 0) {
                    assignedMaxRange = 2 * 1000;
                } else {
                    assignedMaxRange = assignedMaxRange * 1000;
                }
            }
        }
        // 侧滑返回手势 只有已签到时才允许侧滑返回
        setSwipeBackEnable(signinStatus);
        initToolbar();
        // Runs after the fields above are read, because it branches on signinStatus.
        setupContent();
    }

    private void setupContent() {

        if (signinStatus) { //已经完成
            mSignUpResult.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.GONE);
            mRlSignUpMap.setVisibility(View.GONE);
            mSignUpCircle.setVisibility(View.GONE);
            hide();
            loadSignResult();
        } else { //正常签到
            // Seeds the position from the last saved fix so that picking and distances have a
            // value before the first live fix arrives.
            latitude = AppPrefs.getLatitude();
            longitude = AppPrefs.getLongitude();
            currentLatLng = new LatLng(latitude, longitude);
            // The map must exist before location starts, because the first fix calls
            // updateLocationMarker, which uses aMap.
            initMap();
            requestLocationPermission();
            loadSignRegions();
        }
    }

    /**
     * Non-cancelable prompt; confirming opens this app's permission settings, and the screen stays
     * open behind it.
     */
    private void showLocationPermissionDialog() {

        DialogConfig dialogConfig = new DialogConfig("location_permission");
        dialogConfig.setContent("此功能需要您授予定位权限，请前往“设置”->“应用管理”，选择“" + activity.getString(R.string.app_name) + "”进行授权设置");
        dialogConfig.setCancelable(false);
        dialogConfig.setTitle(getString(R.string.tip));

        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialogFragment) {
                ActivityNavigator.openAppPermissionSettings(activity);
            }
        });

        showDialogFragment(dialogConfig);
    }

    @Override
    public void reLoad() {
        super.reLoad();
        // Removes the loading state once the base class has reloaded.
        hide();
    }

    private void startLocation() {
        // 初始化并启动定位SDK
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(AMapLocation location) {
                // A null fix is dropped without a toast and without touching the failure flag.
                if (location == null) {
                    return;
                }
                int errorCode = location.getErrorCode();
                // On a good fix the marker, the button look and the point list are all refreshed
                // from the new currentLatLng, and the fix is saved for the next launch.
                if (null != location && errorCode == 0) {
                    StudentLogSignActivity.this.latitude = location.getLatitude();
                    StudentLogSignActivity.this.longitude = location.getLongitude();
                    //当前位置
                    currentLatLng = new LatLng(latitude, longitude);
                    //添加当前位置标注
                    updateLocationMarker();
                    updateSignUpButton();
                    setLogPointContent(nearbyRegions);
                    AppPrefs.saveLocation(location);
                } else {
                    // Later failures stay silent once the tip has been shown. The permission
                    // dialog opens only for error code 12, and only as part of that first tip.
                    if (!locationFailTipShown) {
                        ToastUtils.showTextToast(StudentLogSignActivity.this.activity, activity.getString(R.string.fail_location) + ":" + location.getErrorCode());
                        locationFailTipShown = true;
                        if (errorCode == 12) {
                            showLocationPermissionDialog();
                        }
                    }
                }

            }
        });

        // Continuous mode: the callback keeps firing, so range and button state track the user
        // until stopLocation.
        locationHelper.setOnceLocation(false);
        locationHelper.start();
    }

    private void updateLocationMarker() {
        // The first call centers the camera at zoom 18 and creates the marker; later calls only
        // move it.
        if (myMarker == null) {
            MapUtils.animateCameraTo(aMap, currentLatLng, 18f);
            myMarker = MapUtils.createZIndexMarker(aMap, currentLatLng, R.drawable.lepao_position, 3f);
        }
        if (myMarker != null) {
            myMarker.setPosition(currentLatLng);
        }
        // The compass listener gets the marker whenever it exists; it is null until startSensor
        // has run.
        if (mSensorHelper != null) {
            mSensorHelper.setMarker(myMarker);
        }
    }


    private void initMap() {
        if (aMap == null) {
            aMap = mTextureMapView.getMap();
        }
    }

    private void initToolbar() {

        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText("校园签到");
        default_tool_bar_text_right.setVisibility(View.VISIBLE);
        default_tool_bar_text_right.setText("签到记录");
        default_tool_bar_text_right.setTextColor(ContextCompat.getColor(activity, R.color.theme_color));
    }

    @Override
    protected void onResume() {

        super.onResume();
        //生命周期管理
        mTextureMapView.onResume();
        // A finished check-in never registers the compass.
        if (!signinStatus) {
            if (mSensorHelper != null) {
                mSensorHelper.register();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //生命周期管理
        mTextureMapView.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unregister();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //生命周期管理
        mTextureMapView.onSaveInstanceState(outState);
    }

    private void stopLocation() {

        // Null until startLocation has run, e.g. in result mode or before permission is granted.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }

    private void loadSignResult() {
        if (presenter == null) {
            presenter = new StudentLogSignPresenter(this);
        }
        // Both ids are sent as decimal strings; signinTime is 0 when the intent gave none.
        presenter.getSignDetail(signinId + "", signinTime + "");
    }

    /**
     * compute builds the site list; onResult, or onError on failure, hands a list to
     * createGeoFence, which hides the loading state and fills nearbyRegions.
     */
    private void loadSignRegions() {
        if (taskRunner == null) {
            taskRunner = new AsyncExecutor();
        }

        taskRunner.execute(new AsyncExecutor.TaskCallback<List<StudentLogSignRegion>>() {
            @Override
            protected List<StudentLogSignRegion> compute() {
                return loadRegions();
            }

            protected List<StudentLogSignRegion> loadRegions() {


                // The compass starts here, so the marker only begins to rotate once site loading
                // has begun.
                startSensor();

                LogUtils.log("signin_id = " + signinId);
                String currentDate = DateHelper.getCurrentDate();
                LogUtils.log("currentDate = " + currentDate);
                // Sites saved for this check-in, game and today's date; a non-empty result
                // restores earlier progress, including sites already marked logged.
                List<StudentLogSignRegion> list = GreenDaoManager.getInstance().querySignRegions(signinId, gameId, currentDate);

                int cacheSize = list.size();
                int tempSize = studentNeedLogSignRegions.size();
                LogUtils.log("缓存的点 size()= " + cacheSize);
                LogUtils.log("列表返回 size()= " + tempSize);


                List<StudentLogSignRegion> signRegions;
                // Empty cache: every intent site is stamped with the user, ids, fence range,
                // today's date and an unlogged state before assignment stores it.
                if (SignRegionPicker.isEmpty(list)) {
                    for (int i = 0; i < tempSize; i++) {
                        StudentLogSignRegion tempRegion = studentNeedLogSignRegions.get(i);
                        tempRegion.uid = AppPrefs.getUserId();
                        tempRegion.game_id = gameId;
                        tempRegion.sign_id = signinId;
                        tempRegion.signin_range = areaRange;
                        tempRegion.is_logged = 0;
                        tempRegion.date = currentDate;
                    }
                    signRegions = assignRegions(studentNeedLogSignRegions);
                } else {
                    signRegions = assignRegions(list);
                }
                return signRegions;
            }

            private List<StudentLogSignRegion> assignRegions(List<StudentLogSignRegion> list) {
                LogUtils.log("此次需打卡 site_num = " + siteNum);
                int size = list.size();
                List<StudentLogSignRegion> signRegions = list;
                // Random mode: with 3 sites and siteNum 5, siteNum drops to 3 and all sites are
                // kept. With 8 sites and siteNum 5, five are picked by distance from currentLatLng
                // within the scaled range. The result is stored whenever it is non-empty.
                if (randomStatus == 1) {//随机
                    if (size <= siteNum) {
                        siteNum = size;
                    } else {
                        signRegions = SignRegionPicker.pickRegionsByDistance(list, siteNum, currentLatLng, assignedMinRange, assignedMaxRange);
                    }
                    if (!SignRegionPicker.isEmpty(signRegions)) {
                        LogUtils.log("随机分配签到点 size()= " + signRegions.size());
                        GreenDaoManager.getInstance().insertSignRegions(signRegions);
                    }
                } else if (randomStatus == 2) {// 指定打卡
                    if (!SignRegionPicker.isEmpty(list)) {
                        LogUtils.log("固定分配签到点 size()=  " + size);
                        GreenDaoManager.getInstance().insertSignRegions(signRegions);
                    }
                }
                // Any other status returns the list unchanged and stores nothing.
                return signRegions;
            }

            @Override
            protected void onResult(List<StudentLogSignRegion> studentNeedLogSignRegions) {
                super.onResult(studentNeedLogSignRegions);
                LogUtils.log("onPostExecute ");
                // The parameter shadows the field of the same name, so only the computed list goes
                // to createGeoFence here.
                createGeoFence(studentNeedLogSignRegions);
            }

            @Override
            protected void onError() {
                super.onError();
                LogUtils.log("onCanceled ");
                // On failure the unstamped intent list from the field is used instead.
                createGeoFence(StudentLogSignActivity.this.studentNeedLogSignRegions);
            }
        });
    }

    private void startSensor() {
        // Each call creates a new listener; onDestroy unregisters only the latest one.
        mSensorHelper = new CompassRotationListener(activity);
        mSensorHelper.register();
    }

    /**
     * 创建地理围栏
     */

    private void createGeoFence(List<StudentLogSignRegion> studentNeedLogSignRegions) {
        // Loading is hidden even on a null list. In that case the failure is reported, and the
        // screen gets no fences, markers or point list.
        hide();
        if (studentNeedLogSignRegions == null) {
            LogReporter.getInstance().report(new LogReport("createGeoFence studentNeedLogSignRegions is null"));
            return;
        }
        updateLocationMarker(); //刷新位置
        // From here on, taps and location fixes look up sites in this list.
        nearbyRegions = studentNeedLogSignRegions;// 保存围栏
        if (geoFenceManager == null) {
            geoFenceManager = new GeoFenceHelper(getApplicationContext());
        }
        // 设置地图
        geoFenceManager.setAMap(aMap);
        // 设置为单围栏
        geoFenceManager.setSingleFenceMode(true);
        // Each pass configures GeoFenceHelper for a single circular fence, keyed by the site id,
        // with the site's own radius and center.
        for (int i = 0; i < studentNeedLogSignRegions.size(); i++) {
            StudentLogSignRegion region = studentNeedLogSignRegions.get(i);

            String siteID = region.site_id + "";
            //地理围栏设置
            // 设置围栏半径,
            geoFenceManager.setRadius(Float.valueOf(region.signin_range).floatValue());
            // 设置自定义Id,用于记录不同的围栏
            geoFenceManager.setCustomId(siteID);  //每个点一个 ID
            float lng;
            float lat;
            // Whichever stored coordinate is larger goes into lng and the smaller into lat, and
            // LatLng(lat, lng) below then uses the smaller as latitude. A region saved with its
            // two values swapped still lands on the same point. This holds only where the true
            // latitude is numerically below the true longitude.
            if (region.signin_latitude > region.signin_longitude) {
                lng = region.signin_latitude;
                lat = region.signin_longitude;
            } else {
                // 如果存在经度纬度反向，则在此处换回来
                lng = region.signin_longitude;
                lat = region.signin_latitude;
            }
            LatLng targetLatLng = new LatLng(lat, lng);
            // The distance is stored on the site for the point adapter; it uses the position known
            // at this moment.
            region.distance = AMapUtils.calculateLineDistance(currentLatLng, targetLatLng);
            geoFenceManager.setCenter(targetLatLng);// 设置围栏中心点
            geoFenceManager.setFencePoints(null);  // 圆形围栏不设顶点
            // Each site gets its own marker; these markers are not kept, so they stay on the map
            // until it is destroyed.
            MapUtils.createZIndexMarker(aMap, targetLatLng, R.drawable.gywm_location, 3f).setPosition(targetLatLng);
        }
        // The listener is attached only after all fences are configured.
        geoFenceManager.setListener(this);

        setLogPointContent(studentNeedLogSignRegions);
    }

    private void setLogPointContent(List<StudentLogSignRegion> studentNeedLogSignRegions) {

        //设置List
        if (SignRegionPicker.isEmpty(studentNeedLogSignRegions)) {
            // Also reached on location fixes that arrive before createGeoFence has filled
            // nearbyRegions.
            logPointRecyclerView.setVisibility(View.GONE);
        } else {
            LogUtils.log("setLogPointContent ");
            // Sorts in place by the sites' natural order; findRegionInRange walks the same list,
            // so this order decides which site a tap logs first.
            Collections.sort(studentNeedLogSignRegions);
            // The first non-empty list builds the adapter, collapsed, with its header. The adapter
            // keeps that list object afterwards.
            if (logPointAdapter == null) {
                int size = studentNeedLogSignRegions.size();
                logPointRecyclerView.setVisibility(View.VISIBLE);
                logPointAdapter = new StudentLogPointAdapter(studentNeedLogSignRegions, currentLatLng);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                logPointRecyclerView.setLayoutManager(layoutManager);
                logPointAdapter.setExpanded(false); //折叠
                logPointRecyclerView.setAdapter(logPointAdapter);
                logPointAdapter.setLocation(currentLatLng);
                setupHeaderView(size);
            } else {
                // Later calls only push the new position and redraw.
                logPointAdapter.setLocation(currentLatLng);
                logPointAdapter.notifyDataSetChanged();
            }
        }
    }

    private StudentLogPointAdapter logPointAdapter;

    private void setupHeaderView(int tempSize) {
        if (headerArrowView == null) {

            headerArrowView = (ImageView) InflaterUtils.inflate(R.layout.header_student_log_point, null);
            logPointAdapter.addHeaderView(headerArrowView);
            // The expand arrow appears only for more than two sites, e.g. hidden for 2, shown for
            // 3.
            if (tempSize > 2) {
                headerArrowView.setVisibility(View.VISIBLE);
            } else {
                headerArrowView.setVisibility(View.GONE); //隐藏
            }

            headerArrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean expanded = logPointAdapter.getExpanded();
                    logPointAdapter.setExpanded(!expanded);
                    logPointAdapter.notifyDataSetChanged();
                    // The icon follows the old state: collapsing shows the top arrow, expanding
                    // shows the down arrow.
                    if (expanded) { //收起
                        ImageLoader.displayResource(R.drawable.lepao_arrow_top, headerArrowView);
                    } else {
                        ImageLoader.displayResource(R.drawable.lepao_arrow_down, headerArrowView);
                    }
                }
            });
        }
    }

    private void requestLocationPermission() {

        // Location starts only from onFinish. A denial opens the settings dialog instead.
        PermissionHelper permissionHelper = PermissionHelper.create().setPermissions("android.permission.ACCESS_FINE_LOCATION");
        permissionHelper.request(new PermissionHelper.PermissionResultCallback() {

            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                StudentLogSignActivity.this.startLocation();
            }

            @Override
            public void onDeny(String permission, int position) {
                showLocationPermissionDialog();
            }

            @Override
            public void onGuarantee(String permission, int position) {

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTextureMapView != null) {
            mTextureMapView.onDestroy();
        }
        // Location, fence and compass resources exist only in sign-in mode, so only that mode
        // releases them.
        if (!signinStatus) {
            stopLocation();
            if (geoFenceManager != null) {
                geoFenceManager.destroy();
            }
            //移除传感器
            if (mSensorHelper != null) {
                mSensorHelper.unregister();
                mSensorHelper.setMarker(null);
                mSensorHelper = null;
            }
        }
        // Shuts down the shared executor, not just this screen's task.
        if (taskRunner != null) {
            taskRunner = null;
            AsyncExecutor.shutdown();
        }

        if (loggedRegions != null) {
            // Empties the three site lists together once the screen is gone.
            SignRegionPicker.clearAll(loggedRegions, nearbyRegions, studentNeedLogSignRegions);
        }
    }

    @Override
    public void getInFence(String s) {
        // 传入的参数就是围栏监听中我们定义的customId
        // 用于区分不同的围栏
        LogUtils.log(" getInFence   customId = " + s);
    }


    /**
     * The start time and window are in seconds. Example: a start of 1,000,000 and a window of 1800
     * give an end of 1,001,800,000 ms, 30 minutes after the start. Both ends are formatted and
     * compared with the current time by DateHelper.
     */
    private boolean isOutOfSignTime() {

        long startSignTime = signinStartTime * 1000;
        long endSignTime = startSignTime + (signinNormalTime * 1000);
        String startTime = DateHelper.formatTime(startSignTime);
        String endTime = DateHelper.formatTime(endSignTime);
        return !DateHelper.isNowBetween(startTime, endTime);
    }

    @Override
    public void getOutFence(String s) {
        LogUtils.log(" getoutfence customId = " + s);
    }

    @Override
    public void stayInFence(String s) {
        LogUtils.log(" stayInFence customId = " + s);
    }

    private void onSignUpClick() {
        // Disabled at once to absorb repeated taps. Every early return re-enables it; after a
        // submission it stays disabled until successSignUp or failLoad.
        mRlSignUpCircle.setEnabled(false);
        if (hasSignedUp) {
            LogUtils.log("已经签到不能重复打卡");
            ToastUtils.showTextToast(activity, "已经签到不能重复打卡");
            mRlSignUpCircle.setEnabled(true);
            return;
        }
        // 判断是否在签到时间
        if (loggedRegions.size() < siteNum && isOutOfSignTime()) {
            LogUtils.log("不在时间不能打卡");
            mRlSignUpCircle.setEnabled(true);
            showTipsDialog();
            return;
        }
        //判断是否在签到范围
        StudentLogSignRegion targetLogSignRegion = findRegionInRange(nearbyRegions);
        if (loggedRegions.size() < siteNum && targetLogSignRegion == null) {
            LogUtils.log("不在范围不能打卡");
            mRlSignUpCircle.setEnabled(true);
            showTipsDialog();
            return;
        }
        // 打卡 保存到数据库 其中有相同点则不保存进loggedRegions
        if (loggedRegions.size() < siteNum) {
            targetLogSignRegion.is_logged = 1;
            targetLogSignRegion.signin_time = DateHelper.getNowDateTime();
            GreenDaoManager.getInstance().updateSignRegion(targetLogSignRegion);
            if (!loggedRegions.contains(targetLogSignRegion)) {
                loggedRegions.add(targetLogSignRegion);
            }
            if (logPointAdapter != null) {
                logPointAdapter.notifyDataSetChanged();
            }
            mRlSignUpCircle.setEnabled(true);
        }

        // 是否已经打完所有点
        if (loggedRegions.size() == siteNum) {
            if (presenter == null) {
                presenter = new StudentLogSignPresenter(this);
            }
            String param = getJsonStr(loggedRegions);
            presenter.signUp(signinId + "", param);
            LogUtils.log(" 成功打卡的点 loggedRegions " + loggedRegions.toString());
        }
    }

    /**
     * Each logged site becomes an object with its time, id, coordinates as stored, and school-site
     * flag; an empty list yields "[]".
     */
    public String getJsonStr(List<StudentLogSignRegion> success_site_list) {

        JSONArray jsonArray;
        String string;
        try {
            jsonArray = new JSONArray();
            JSONObject jsonObject;
            int size = success_site_list.size();
            for (int i = 0; i < size; i++) {
                StudentLogSignRegion signRegion = success_site_list.get(i);
                jsonObject = new JSONObject();
                jsonObject.put("signin_time", signRegion.signin_time);
                jsonObject.put("site_id", signRegion.site_id);
                jsonObject.put("signin_latitude", signRegion.signin_latitude);
                jsonObject.put("signin_longitude", signRegion.signin_longitude);
                jsonObject.put("is_school_site", signRegion.is_school_site);
                jsonArray.put(jsonObject);
            }
            string = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            string = "[]";
        }
        return string;

    }

    @OnClick({R.id.default_tool_bar_imageview_back, R.id.default_tool_bar_text_right, R.id.rl_sign_up_circle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                // Leaves without asking when nothing would be lost: finished, just submitted, or
                // no site logged yet; otherwise confirms first.
                if (signinStatus || hasSignedUp || loggedRegions == null || loggedRegions.size() == 0) { //已经完成和已签到
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.default_tool_bar_text_right: //记录
                // The history screen takes the id as a string, not as a long.
                Intent intent = new Intent(activity, LogSignDetailActivity.class);
                intent.putExtra("signin_id", signinId + "");
                intent.putExtra("signin_name", signinName);
                startActivity(intent);
                break;
            case R.id.rl_sign_up_circle:
                onSignUpClick();
                break;
        }
    }

    /**
     * Cancelable confirmation; confirming finishes the activity, while cancelling keeps the logged
     * sites in memory.
     */
    protected void showExitDialog() {

        if (activity != null) {
            String title = activity.getString(R.string.tip);
            String message = activity.getString(R.string.are_you_sure_exit);
            DialogConfig dialogConfig = new DialogConfig(title);
            dialogConfig.setTitle(title);
            dialogConfig.setContent(message);
            dialogConfig.setCancelable(true);
            dialogConfig.setCancelText(activity.getString(R.string.cancel));
            dialogConfig.setConfirmText(activity.getString(R.string.ensure));
            dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment dialogFragment) {
                    finish();
                }
            });
            activity.showDialogFragment(dialogConfig);
        }
    }

    private StudentLogTipsDialog tipsDialog;

    private void showTipsDialog() {

        // A single dialog is created lazily and reused for both the time and the range refusal;
        // its confirm action does nothing.
        if (tipsDialog == null) {
            tipsDialog = new StudentLogTipsDialog(StudentLogSignActivity.this);
            tipsDialog.setOnEnsureListener(new StudentLogTipsDialog.OnEnsureListener() {
                @Override
                public void onConfirm() {
                }
            });
        }
        tipsDialog.show();
    }

    private void updateSignUpButton() {
        // Only the background changes, not the enabled state. Example: within the time window with
        // 2 of 2 sites logged, the active look shows even out of range, since a tap would
        // resubmit.
        boolean isEnable = !isOutOfSignTime() && (findRegionInRange(nearbyRegions) != null || !hasRemainingSites());
        mRlSignUpCircle.setBackgroundResource(isEnable ? R.drawable.bg_sign_up_circle_log : R.drawable.bg_sign_up_circle_log_non);
    }

    private boolean hasRemainingSites() {
        // A null list counts as no remaining sites.
        return loggedRegions != null && loggedRegions.size() < siteNum;
    }

    /**
     * @return 范围内未打卡的点，没有则为 null
     */
    private StudentLogSignRegion findRegionInRange(List<StudentLogSignRegion> studentNeedLogSignRegions) {

        // A null list is replaced first, so the scan can always collect logged sites.
        if (loggedRegions == null) {
            loggedRegions = new ArrayList<>();
        }
        for (int i = 0; i < studentNeedLogSignRegions.size(); i++) {
            StudentLogSignRegion targetLogSignRegion = studentNeedLogSignRegions.get(i);
            float lng;
            float lat;
            // Logged sites are never returned; they are only collected, once each thanks to the
            // contains check.
            if (targetLogSignRegion.is_logged == 1) { //已经打过卡的点加入 loggedRegions
                if (!loggedRegions.contains(targetLogSignRegion)) {
                    loggedRegions.add(targetLogSignRegion);
                }
            } else {
                if (targetLogSignRegion.signin_latitude > targetLogSignRegion.signin_longitude) {
                    lng = targetLogSignRegion.signin_latitude;
                    lat = targetLogSignRegion.signin_longitude;
                } else {
                    // 如果存在经度纬度反向，则在此处换回来
                    lng = targetLogSignRegion.signin_longitude;
                    lat = targetLogSignRegion.signin_latitude;
                }
                LatLng targetLatLng = new LatLng(lat, lng);
                float distance = AMapUtils.calculateLineDistance(currentLatLng, targetLatLng);
                // Returns the first unlogged site whose straight-line distance in meters is within
                // its own range; an empty list gives null.
                if (distance <= targetLogSignRegion.signin_range) {
                    return targetLogSignRegion;
                }
            }

        }
        return null;
    }


    /**
     * 获取签到详情数据
     */
    @Override
    public void successGetDetail(LogSignDetailResponse data) {
        // A null response or null info shows the empty state and keeps the loading view for the
        // detail list out of the way.
        if (data != null && data.signin_info != null) {
            hide();
            showSignDetails(data.signin_info);
        } else {
            loadEmpty(R.drawable.myjlb, activity.getString(R.string.no_sign_records));
        }
    }

    /**
     * 设置数据
     */
    private void showSignDetails(List<LogSignDetail> logSignInfo) {

        // An empty detail list hides the result panel instead of showing only the header.
        if (SignRegionPicker.isEmpty(logSignInfo)) {
            mSignUpResult.setVisibility(View.GONE);
        } else {
            mSignUpResult.setVisibility(View.VISIBLE);
            setupResultList(logSignInfo);
        }

    }

    private void setupResultList(List<LogSignDetail> logSignInfo) {
        // The first call sets up the layout, dividers and header around the given list. Later
        // calls only refresh the existing adapter, which keeps the list it was first built with.
        if (resultAdapter == null) {
            rvLogResultList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            rvLogResultList.addItemDecoration(new DividerItemDecoration(activity)
                    .setColorRes(R.color.windowBackground)
                    .setDividerHeight(20));
            rvLogResultList.setHasFixedSize(true);
            View headerView = LayoutInflater.from(activity).inflate(R.layout.header_view_log_result, null);
            resultAdapter = new LogSignResultAdapter(logSignInfo);
            resultAdapter.addHeaderView(headerView);
            rvLogResultList.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successSignUp(StudentLogSignResult entity) {
        // Ends tracking, allows swipe-back and blocks further taps. It then switches to the result
        // panel, built from the sites just logged.
        stopLocation();
        setSwipeBackEnable(true);
        mRlSignUpCircle.setEnabled(true);
        hasSignedUp = true;
        mSignUpResult.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        mRlSignUpMap.setVisibility(View.GONE);
        mSignUpCircle.setVisibility(View.GONE);
        ArrayList<LogSignDetail> signInfo = new ArrayList<>();
        for (int i = 0; i < loggedRegions.size(); i++) {
            StudentLogSignRegion logSignRegion = loggedRegions.get(i);
            // Clears the logged flag on the in-memory copies only; the database rows were updated
            // on each tap.
            logSignRegion.is_logged = 0;
            LogSignDetail tempSignInfo = new LogSignDetail();
            tempSignInfo.signin_site = logSignRegion.signin_site;
            tempSignInfo.signin_time = logSignRegion.signin_time;
            signInfo.add(tempSignInfo);
        }
        if (!SignRegionPicker.isEmpty(signInfo)) {
            setupResultList(signInfo);
        }
        // The event is posted, and the database is told to save, only when the server returned a
        // result object.
        if (entity != null) {
            EventBus.getDefault().post(entity);
            GreenDaoManager.getInstance().saveSignRegions(signinId, gameId);
        }
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        // Re-enables the circle so the next tap resubmits the same logged sites.
        mRlSignUpCircle.setEnabled(true);
    }

    @Override
    public void failLoad(String result) {
        super.failLoad(result);
        mRlSignUpCircle.setEnabled(true);
    }

    @Override
    protected Releasable createPresenter() {
        // Returns the presenter created with the field, the same instance that the load and
        // sign-up calls use.
        return presenter;
    }
}
