/*
 * Lets a teacher choose the place and radius of a sign-in on a map, and returns both to the screen
 * that opened it. The start coordinates come from a sign-up record passed in the intent, or else
 * from stored preferences. Once location permission is granted, live location fixes move the
 * centre marker. Each finished camera move bounces the centre pin and reverse-geocodes the map
 * centre into addressEntity, unless a search result has just set it. When the bounce ends, the
 * range circle is drawn, and confirming hands back the address and the whole-number radius.
 */
package com.melvovan.special.activities.signup;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.course_search_location.SearchLocationActivity;
import com.melvovan.special.activities.school_run.GeoFenceHelper;
import com.melvovan.special.activities.school_run.RunMarkerHelper;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.SignUpRecordEntity;
import com.melvovan.special.entity.location.SearchLocationResult;
import com.melvovan.special.utils.CompassRotationListener;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.edittext.DecimalInputWatcher;
import com.melvovan.special.widget.edittext.NewDataEditText;

import java.util.List;

/**
 * 老师--发布签到页面
 */
public class TeacherSignUpActivity extends LoadActivity implements Animation.AnimationListener, AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * The binding class assigns these view fields when ButterKnife.bind runs in onCreate, and its
     * unbind sets them back to null.
     */
    @BindView(R.id.textureMapView)
    TextureMapView mTextureMapView;
    @BindView(R.id.mIvCenter)
    ImageView mMIvCenter;
    @BindView(R.id.rl_sign_up_map)
    RelativeLayout mRlSignUpMap;
    @BindView(R.id.et_search)
    NewDataEditText mEtSearch;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Set once in initMap; applySignRange and updateCenterMarker hand it to helpers, so they must
     * run after initMap.
     */
    private AMap aMap;
    private Unbinder unbinder;
    private Marker centerMarker;
    private Animation bounceAnimation;
    /**
     * latitude and longitude are the sign-in centre. They are overwritten by each good location
     * fix, and applySignRange takes the range circle's centre from them.
     */
    private double latitude;
    /**
     * The last centre: set by updateCenterMarker and by every finished camera move. The recenter
     * button and the circle added after each bounce both use it.
     */
    private LatLng currentLatLng;
    private double longitude;
    private LocationHelper locationHelper;
    /**
     * The accepted radius as a whole number, where the cast drops any fraction (150.9 becomes
     * 150). While it is 0, confirming only shows a toast.
     */
    private int signRange;
    /**
     * The address handed back on confirm. It stays null until a reverse-geocode succeeds or a
     * search result arrives.
     */
    private SearchLocationResult addressEntity;
    private String city;
    private GeoFenceHelper rangeOverlay;
    private SignUpRecordEntity signUpRecord;
    /**
     * The radius read from the record; it stays 0 when no record is passed.
     */
    private float rangeValue = 0;

    public CompassRotationListener mSensorHelper;

    String cityCode = "";

    /**
     * shouldGeocode is false only right after a search result, and that path also clears
     * skipGeocode. So the single camera finish caused by the search keeps the search's address,
     * and both flags reset after it.
     */
    private boolean shouldGeocode = true;//地图移动完毕是否要地理编码
    private boolean skipGeocode = true;//首次地图移动完毕时也要地理编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_teacher_sign_up);
        unbinder = ButterKnife.bind(this);
        // The map view needs onCreate with the saved state before initMap calls getMap.
        if (mTextureMapView != null) mTextureMapView.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // The record that was passed in, if any. It supplies the starting coordinates and the
            // radius.
            signUpRecord = intent.getParcelableExtra("signUpRecordEntity");
            if (signUpRecord != null) {
                latitude = signUpRecord.signin_latitude;
                longitude = signUpRecord.signin_longitude;
                rangeValue = signUpRecord.signin_range;
                // A zero or negative range leaves signRange at 0, so the user has to type a radius
                // before confirming.
                if (rangeValue > 0) {
                    signRange = (int) rangeValue;
                    // This runs before initViews attaches the text watcher, so it does not call
                    // applySignRange while aMap is still null.
                    mEtSearch.setText("" + signRange);
                    mEtSearch.setSelection(("" + signRange).length());
                }
            }
        }

        initTitleBar();

        hide();

        initAnimation();//加载动画

        // If either coordinate is zero, the record's position is treated as absent and the stored
        // coordinates are used instead.
        if (latitude == 0 || longitude == 0) {
            latitude = AppPrefs.getLatitude();
            longitude = AppPrefs.getLongitude();
        }

        initViews();

        // initSensor has to run before updateCenterMarker so that the compass helper gets the new
        // marker.
        initSensor();

        initMap();//初始化地图

        // This uses aMap from initMap. The first call animates the camera and creates the marker.
        updateCenterMarker();//更新中心点

        // This only sets up the overlay; the circle itself is added when a bounce animation ends.
        // Non-positive values are ignored.
        applySignRange(rangeValue);//设置签到范围
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    /**
     * 将LatLonPoint转化为LatLng
     *
     * @param latLonPoint LatLonPoint对象
     * @return LatLng对象
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        double latitude = latLonPoint.getLatitude();
        double longitude = latLonPoint.getLongitude();
        return new LatLng(latitude, longitude);
    }

    private void initViews() {
        // Gaining focus clears the field for new input. Leaving it empty and moving away restores
        // the last accepted radius as both text and hint: clear a 200, tap elsewhere, and 200
        // comes back.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.log(" onFocusChange = " + hasFocus);
                if (hasFocus) {
                    mEtSearch.setText("");
                } else {
                    String s = mEtSearch.getText().toString();
                    mEtSearch.setSelection(s.length());
                    if (TextUtils.isEmpty(s)) {
                        mEtSearch.setText(signRange + "");
                        mEtSearch.setHint(signRange + "");
                    } else {
                        mEtSearch.setText(s);
                        mEtSearch.setHint(s);
                    }
                }
            }
        });

        // Only afterTextChanged does anything. When the helper accepts the text, each value above
        // zero re-applies the radius straight away.
        mEtSearch.addTextChangedListener(new DecimalInputWatcher(mEtSearch, 5, 0) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                mEtSearch.setSelection(s1.length());
                if (UrlStringUtils.allPresent(s1)) {
                    float range = Float.valueOf(s.toString());
                    // A typed 0 is ignored, so the previous signRange and overlay radius stay in
                    // place.
                    if (range <= 0) {//不要半径为0的
                        return;
                    }
                    // The overlay takes the new radius now, but the circle is only re-added in
                    // onAnimationEnd.
                    applySignRange(range);//动画结束后就会加载范围并绘制小区域
                    signRange = (int) range;
                }
            }
        });
    }

    private void initSensor() {
        mSensorHelper = new CompassRotationListener(context);
        // The listener is registered here and again on each resume, and unregistered in onPause
        // and onDestroy.
        mSensorHelper.register();
    }

    /**
     * One overlay is reused. Each call points it at aMap with the given radius and a centre taken
     * from the latitude and longitude fields at call time.
     */
    private void applySignRange(float range) {
        if (range <= 0) return;
        if (rangeOverlay == null)
            rangeOverlay = new GeoFenceHelper(getApplicationContext());
        rangeOverlay.setAMap(aMap);
        rangeOverlay.setRadius(range);
        rangeOverlay.setCenter(new LatLng(latitude, longitude));
        rangeOverlay.setCustomId("sign_id");
        rangeOverlay.setFencePoints(null);
    }


    /**
     * Reached through activate once the map's location layer is enabled. onDeny shows the settings
     * dialog, and onFinish starts continuous locating.
     */
    private void requestLocationPermission() {
        PermissionHelper.create().setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new PermissionHelper.PermissionResultCallback() {

                    @Override
                    public void onDeny(String permission, int position) {
                        showLocationPermissionDialog();
                    }

                    @Override
                    public void onFinish() {
                        startLocating();
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    private void startLocating() {
        // Fixes keep coming because once-only mode is off. A fix with error code 0 overwrites the
        // centre, city and city code and moves the marker; a fix with any other code is ignored.
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    cityCode = aMapLocation.getCityCode();
                    city = aMapLocation.getCity();
                    updateCenterMarker();//更新中心点
                }
            }
        });
        locationHelper.setOnceLocation(false);
        locationHelper.start();
    }

    private void stopLocating() {
        // destroy is used on teardown, while deactivate only stops updates.
        if (locationHelper != null) locationHelper.destroy();
    }

    private void showLocationPermissionDialog() {
        DialogConfig dialogConfig = new DialogConfig("location_permission");
        dialogConfig.setContent("此功能需要您授予定位权限，请前往“设置”->“应用管理”，选择“" + context.getString(R.string.app_name) + "”进行授权设置");
        // The dialog cannot be dismissed by cancelling; its confirm button opens this app's
        // permission settings.
        dialogConfig.setCancelable(false);
        dialogConfig.setTitle(getString(R.string.tip));
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                ActivityNavigator.openAppPermissionSettings(activity);
            }
        });
        showDialogFragment(dialogConfig);
    }

    @Override
    public void reLoad() {
        super.reLoad();
        hide();
    }

    @OnClick({R.id.img_show_current_location, R.id.iv_back, R.id.iv_search, R.id.tv_search, R.id.rl_ensure, R.id.default_tool_bar_text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This returns to currentLatLng, which follows the last camera target as well as
            // location fixes.
            case R.id.img_show_current_location:
                if (currentLatLng != null) {
                    MapUtils.animateCameraTo(aMap, currentLatLng, 18);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
            case R.id.tv_search:// 跳转到搜索位置
                // The request code 5276 is matched in onActivityResult. city is still null if no
                // location fix has arrived yet.
                Intent intent = new Intent(this, SearchLocationActivity.class);
                intent.putExtra("city", city);
                startActivityForResult(intent, 5276);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_ensure:
                // Confirming needs both a positive radius and an address; with a radius but no
                // address yet, the tap does nothing.
                if (signRange <= 0) {
                    ToastUtils.showTextToast(context, "请设置签到范围哦~");
                } else {
                    if (addressEntity != null) {
                        // The result is written into the launching intent, so the caller also gets
                        // back the extras it sent.
                        Intent data = getIntent();
                        data.putExtra("addressEntity", addressEntity);
                        data.putExtra("range", signRange);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 更新中心点位置
     */
    private void updateCenterMarker() {
        // The first call zooms to level 18 and creates the marker at z-index 3; later calls only
        // move it. The compass helper gets the marker again each time.
        currentLatLng = new LatLng(latitude, longitude);
        if (centerMarker == null) {
            //第一次时移动视角并添加marker
            MapUtils.animateCameraTo(aMap, currentLatLng, 18);
            centerMarker = MapUtils.createZIndexMarker(aMap, currentLatLng, R.drawable.lepao_position, 3f);
        }
        if (centerMarker != null) {
            centerMarker.setPosition(currentLatLng);
        }
        if (mSensorHelper != null) {
            mSensorHelper.setMarker(centerMarker);
        }
    }

    /**
     * 加载动画
     */
    private void initAnimation() {
        mMIvCenter = (ImageView) findViewById(R.id.mIvCenter);
        bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce_interpolator);
        // This screen listens to the bounce, so every finished bounce runs onAnimationEnd.
        bounceAnimation.setAnimationListener(this);
    }

    private void initMap() {
        // Runs only once. It sets the listeners, hides the zoom controls, compass and location
        // button, keeps the scale bar, and starts at zoom 18.
        if (aMap == null) {
            aMap = mTextureMapView.getMap();
            aMap.setOnMapClickListener(this);//monitors when the map is touched
            aMap.setOnCameraChangeListener(this);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setScaleControlsEnabled(true);//比例尺
            uiSettings.setMyLocationButtonEnabled(false);
            aMap.setLocationSource(this);//设置定位监听
            // With this class as the location source, enabling the location layer makes the map
            // call activate, which asks for permission.
            aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));//最合适的缩放级别，方便接下来的显示
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setOnMapTouchListener(this);
            aMap.setOnMapClickListener(this);
        }
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener passed in is not kept, so location fixes reach this screen only through
        // LocationHelper's callback.
        requestLocationPermission();
    }

    @Override
    public void deactivate() {
        if (locationHelper != null) locationHelper.stop();//停止定位
    }

    private void initTitleBar() {
        getTitleBarManager().hideAll();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view's lifecycle calls mirror the activity's own callbacks.
        mTextureMapView.onResume();
        if (mSensorHelper != null) {
            // Unregistering first keeps a single registration, since onCreate has already
            // registered before the first onResume.
            mSensorHelper.unregister();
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mTextureMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Locating, the map, the overlay and the compass are all released. Clearing mSensorHelper
        // makes later updateCenterMarker calls skip it.
        stopLocating();
        if (mTextureMapView != null) mTextureMapView.onDestroy();
        if (rangeOverlay != null) rangeOverlay.destroy();
        if (mSensorHelper != null) {
            mSensorHelper.unregister();
            mSensorHelper.setMarker(null);
            mSensorHelper = null;
        }
    }

    /**
     * 选择器动画
     *
     * @param animation
     */
    @Override
    public void onAnimationStart(Animation animation) {
        mMIvCenter.setImageResource(R.drawable.gywm_location);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each finished bounce adds the circle again around the latest camera target. Nothing is
        // drawn until applySignRange has created the overlay with a positive radius.
        mMIvCenter.setImageResource(R.drawable.gywm_location);
        if (rangeOverlay != null) {
            rangeOverlay.addCircleFence(currentLatLng);
        }
    }


    /**
     * 地图开始移动
     *
     * @param cameraPosition 中间将要移动到的位置
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 地图移动完毕
     *
     * @param cameraPosition 中间移动结束的位置
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The flags are read before they are reset: after a search both are false, so this one
        // finish skips geocoding, and the next finish geocodes again.
        currentLatLng = cameraPosition.target;
        mMIvCenter.startAnimation(bounceAnimation);
        if (shouldGeocode || skipGeocode)
            getAddress(cameraPosition.target);//逆地理编码查询显示在屏幕中间的位置
        shouldGeocode = true;
        skipGeocode = false;
    }

    /**
     * 要显示的InfoWindow
     * <p>
     * aMap.setInfoWindowAdapter 方法，之后,调用marker的showInfowindow();
     * 方法就能解发 AMap.InfoWindowAdapter 的 getInfoWindow 或者 getInfoContents
     * （这两个方法摘要里面介绍了区别）。
     *
     * @param marker 需要显示的标记
     * @return 自定义的InfoWindow
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker gets the same custom info window.
        return RunMarkerHelper.getInstance().createCourseInfoWindow(this);//自定义InfoWindow
    }

    /**
     * 要显示的InfoContents
     *
     * @param marker 需要显示的标记
     * @return 自定义的InfoContents
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 地图被触摸时，回调此方法
     *
     * @param motionEvent touchEvent
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    /**
     * 监听某个Marker的点击事件
     *
     * @param marker 被点击的标记
     * @return 是否消耗了事件，如果是，为true，否则，为false
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the click as handled.
        if (!marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
        return true;
    }

    /**
     * 监听InfoWindow的点击事件
     *
     * @param marker InfoWindow所属的标记
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }

    /**
     * 由点击地图引起
     *
     * @param latLng 人点击的位置 ，找附近
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (aMap != null) {
            // Jumps without animation to zoom 20 on the tapped point and geocodes that point
            // directly, then hides any open info windows.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
            getAddress(latLng);
            mMIvCenter.startAnimation(bounceAnimation);
            //清除全部的InfoWindow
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
     * 将LatLng转化为LatLonPoint
     *
     * @param latLng LatLng对象
     * @return LatLonPoint对象
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * 响应逆地理编码(地图移动的时候)
     *
     * @param latLng
     */
    public void getAddress(LatLng latLng) {
        // Each call makes its own GeocodeSearch; its result comes back through
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(convertToLatLonPoint(latLng), 500, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地理编码结果回调，获取地址
     *
     * @param regeocodeResult
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) { // 解析result获取地址描述信息
        // Code 1000 is success, and codes 27 and 32 only log the messages shown. On any failure
        // addressEntity is left as it was.
        if (i == 1000) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            if (regeocodeResult != null && regeocodeAddress != null && regeocodeAddress.getFormatAddress() != null) {
                // 门牌号
                if (regeocodeAddress.getStreetNumber() != null) {
                    String address = regeocodeAddress.getFormatAddress();

                    String province = regeocodeAddress.getProvince();
                    String township = regeocodeAddress.getTownship();
                    String city = regeocodeAddress.getCity();
                    String district = regeocodeAddress.getDistrict();
                    // Shows the district as a toast on each successful lookup.
                    ToastUtils.showTextToast(context, district);
                    LogUtils.log(" before simpleAddress = " + address);
                    LogUtils.log(" province = " + province);
                    LogUtils.log(" province = " + province);
                    LogUtils.log(" city = " + city);
                    LogUtils.log(" township = " + township);
                    // Removes the city, district, province and township text from the formatted
                    // address. For example, province + city + district + township + "No. 8 Road"
                    // leaves "No. 8 Road".
                    String simpleAddress = address.replace(city, "").replace(district, "")
                            .replace(province, "").replace(township, "");
                    LogUtils.log(" after simpleAddress = " + simpleAddress);
                    // The point is the one the query was made for. The entity is replaced
                    // even when simpleAddress is empty; only the label update is skipped.
                    addressEntity = new SearchLocationResult(false, simpleAddress, "", regeocodeResult.getRegeocodeQuery().getPoint());
                    if (addressEntity != null && UrlStringUtils.allPresent(simpleAddress))
                        tvLocation.setText(simpleAddress);
                }

            } else {
                LogUtils.log("没有结果");
            }
        } else if (i == 27) {
            LogUtils.log("网络错误");
        } else if (i == 32) {
            LogUtils.log("key配置错误");
        } else {
            LogUtils.log("其他错误");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen, matched by code 5276, is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5276:
                    // The label uses the title, or the snippet if the title is not present. The
                    // latitude and longitude fields are not updated here.
                    SearchLocationResult addressEntity = data.getParcelableExtra("searchVideoResult");
                    if (UrlStringUtils.allPresent(addressEntity.title))
                        tvLocation.setText(addressEntity.title);
                    else if (UrlStringUtils.allPresent(addressEntity.snippet))
                        tvLocation.setText(addressEntity.snippet);
                    LatLonPoint latLonPoint = addressEntity.latLonPoint;
                    mMIvCenter.startAnimation(bounceAnimation);
                    LatLng latLng = convertToLatLng(latLonPoint);
                    MapUtils.animateCameraTo(aMap, latLng, 18);
                    // The entity built here carries true and both texts. Clearing both flags stops
                    // the camera move that follows from replacing it with a geocoded address.
                    this.addressEntity = new SearchLocationResult(true, addressEntity.title, addressEntity.snippet, latLonPoint);
                    shouldGeocode = false;
                    skipGeocode = false;
                    break;
            }
        }
    }
}
