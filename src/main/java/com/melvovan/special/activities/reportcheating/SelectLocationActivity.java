/*
 * Lets the user pick a location on an AMap view by moving the map under a fixed center marker. The
 * camera starts at the coordinates stored in AppPrefs. Once location permission is granted, a
 * single location fix moves the camera to the device position. Each finished camera move writes
 * the new center back to AppPrefs, starts a reverse-geocode whose formatted address is stored too,
 * and bounces the marker. Confirming sets only RESULT_OK with an empty Intent, so the chosen point
 * is carried by AppPrefs, not by the result.
 */
package com.melvovan.special.activities.reportcheating;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.widget.textview.CustomTextView;

public class SelectLocationActivity extends LoadActivity implements Animation.AnimationListener, AMap.OnCameraChangeListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;
    @BindView(R.id.default_tool_bar_text_right)
    TextView default_tool_bar_text_right;
    @BindView(R.id.mIvCenter)
    ImageView mIvCenter;
    @BindView(R.id.textureMapView)
    TextureMapView mapview;

    private LocationHelper locationHelper;
    private double latitude;
    private double longitude;
    private AMap aMap;
    private Animation centerAnimation;
    private LatLng centerLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_select_location);
        // The TextureMapView must receive onCreate with the saved state before initMap asks it for
        // its map.
        if (mapview != null) {
            mapview.onCreate(savedInstanceState);
        }

        setSwipeBackEnable(false);
        initToolBar();
        hide();

        initCenterImage();

        // The stored coordinates give the camera a starting point before any fix arrives.
        latitude = AppPrefs.getLatitude();
        longitude = AppPrefs.getLongitude();

        // initMap has to run before moveCameraToCenter, because aMap is null until it does.
        initMap();

        moveCameraToCenter();

        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        // No presenter is used; the activity does all the work itself.
        return null;
    }

    /**
     * A grant starts a one-time location fix, and a denial shows a dialog pointing to the system
     * settings. Finishing or closing the request does nothing more.
     */
    private void initViews() {
        PermissionHelper.create()
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
    public void onFinish() {
     //nothing
                    }

                    @Override
    public void onClose() {
     //nothing
                    }

                    @Override
    public void onDeny(String permission, int position) {
                        showLocationPermissionDialog();
                    }

                    @Override
    public void onGuarantee(String permission, int position) {
                        startLocationListening();
                    }
                });
    }

    private void showLocationPermissionDialog() {
        // The dialog cannot be dismissed by cancelling; its confirm action opens this app's
        // permission settings page.
        DialogConfig dialogConfig = new DialogConfig("location_permission");
        dialogConfig.setContent("此功能需要您授予定位权限，请前往“设置”->“应用管理”，选择“" + context.getString(R.string.app_name) + "”进行授权设置");
        dialogConfig.setCancelable(false);
        dialogConfig.setTitle(getString(R.string.tip));
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
    public void onAction(HoloDialogFragment dialog) {
                // 前往设置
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

    private void startLocationListening() {
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
    public void onLocation(AMapLocation aMapLocation) {
                // Error code 0 means a valid fix. The coordinates are narrowed to float for
                // AppPrefs, while the double fields keep full precision for the camera move. Any
                // other code shows a toast with empty text and leaves the camera unchanged.
                if (aMapLocation.getErrorCode() == 0) {
                    SelectLocationActivity.this.latitude = aMapLocation.getLatitude();
                    SelectLocationActivity.this.longitude = aMapLocation.getLongitude();
                    String address = aMapLocation.getAddress();
                    AppPrefs.setLatitude((float) SelectLocationActivity.this.latitude);
                    AppPrefs.setLongitude((float) SelectLocationActivity.this.longitude);
                    AppPrefs.setAddress(address);
                    moveCameraToCenter();
                } else {
                    ToastUtils.showTextToast(context, "");
                }
            }
        });
        // A single fix is requested; the helper is destroyed in onDestroy.
        locationHelper.setOnceLocation(true);
        locationHelper.setInterval(1000L);
        locationHelper.start();
    }

    private void stopLocationListening() {
        // locationHelper stays null when permission was never granted, so there is nothing to
        // destroy.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
    }


    @OnClick({R.id.default_tool_bar_text_right, R.id.default_tool_bar_imageview_back})
    public void onViewClicked(View view) {
        // Confirming returns RESULT_OK with no extras. Back finishes without setting a result, so
        // the caller gets Android's default RESULT_CANCELED.
        switch (view.getId()) {
            case R.id.default_tool_bar_text_right:
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.default_tool_bar_imageview_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void moveCameraToCenter() {
        // The center is rebuilt from the latitude and longitude fields, so those fields must be
        // set before the call, and the map zooms to level 20.
        centerLatLng = new LatLng(latitude, longitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 20));
    }

    private void initCenterImage() {
        mIvCenter = (ImageView) findViewById(R.id.mIvCenter);
        // This activity is registered as the animation listener, so the start and end callbacks
        // reset the marker image.
        centerAnimation = AnimationUtils.loadAnimation(
                this, R.anim.bounce_interpolator);
        centerAnimation.setAnimationListener(this);
    }

    private void initMap() {
        // The null check lets initMap run only once. It applies the map style named in AppPrefs
        // and registers this activity for map clicks and camera changes.
        if (aMap == null) {
            aMap = mapview.getMap();
            MapUtils.applyCustomMapStyle(context, aMap, AppPrefs.getMapStyleName());
            aMap.setOnMapClickListener(this);
            aMap.setOnCameraChangeListener(this);
        }
    }

    private void initToolBar() {
        defaultToolBarTextview.setMaxLines(1);
        defaultToolBarTextview.setText(getString(R.string.select_location));
        default_tool_bar_text_right.setText(getString(R.string.ensure));
        default_tool_bar_text_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is forwarded each lifecycle event so its rendering pauses and resumes with
        // the activity.
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the map view is destroyed.
        stopLocationListening();
        if (mapview != null) {
            mapview.onDestroy();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        mIvCenter.setImageResource(R.drawable.zbjb_location);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mIvCenter.setImageResource(R.drawable.zbjb_location);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The settled camera target becomes the chosen point. It is stored as float in AppPrefs,
        // geocoded, and then the marker bounce plays.
        centerLatLng = cameraPosition.target;
        AppPrefs.setLatitude((float) centerLatLng.latitude);
        AppPrefs.setLongitude((float) centerLatLng.longitude);
        //获取地理位置
        getAddress(cameraPosition.target);
        mIvCenter.startAnimation(centerAnimation);
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public void getAddress(final LatLng latLonPoint) {
        // Each call creates a new GeocodeSearch that searches within a 200-meter radius in AMap
        // coordinates. The search runs asynchronously and reports back to onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(
                convertToLatLonPoint(latLonPoint), 200, GeocodeSearch.AMAP);
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap recenters the camera on the tapped point at zoom 20, the same level
        // moveCameraToCenter uses.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is AMap's success code; any other code, 27 and 32 included, only logs an empty
        // message.
        if (rCode == 1000) {
            RegeocodeAddress aMapLocalWeatherLive = result.getRegeocodeAddress();
            if (result == null || aMapLocalWeatherLive == null || aMapLocalWeatherLive.getFormatAddress() == null) {
                LogUtils.log("");
            } else {
                // The address is stored only when a street number is present; otherwise AppPrefs
                // keeps whatever address it held before.
                if (aMapLocalWeatherLive.getStreetNumber() != null) {
                    AppPrefs.setAddress(aMapLocalWeatherLive.getFormatAddress());
                }
            }
        } else if (rCode == 27) {
            LogUtils.log("");
        } else if (rCode == 32) {
            LogUtils.log("");
        } else {
            LogUtils.log("");
        }
    }
}
