/*
 * Shows a map of cabinet locations with a tips banner loaded from the server. It also offers entry
 * points to scan a cabinet QR code, set or view the cabinet password and open usage records.
 * onCreate gets the map from the map view and has the presenter apply its settings and listeners.
 * It then reads the cabinet passed in the intent to place markers and set the password and phone
 * flags. Because this activity is the map's location source, the map calls activate, which starts
 * repeating location updates kept in lastLocation. EventBus events close the screen once a cabinet
 * opens and mark the password as set.
 */
package com.melvovan.special.activities.budao_cabinet;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.cabinet_password.CabinetPasswordActivity;
import com.melvovan.special.activities.cabinet_password.SuccessSetCabinetPasswordActivity;
import com.melvovan.special.activities.cabinet_use_record.CabinetUseRecordActivity;
import com.melvovan.special.activities.scan_cabinet_qrcode.ScanCabinetQRCodeActivity;
import com.melvovan.special.activities.school_run.RunMarkerHelper;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.ModifyCabinetPassword;
import com.melvovan.special.entity.eventbus.SuccessOpenCabinet;
import com.melvovan.special.entity.response.BudaoCabinet;
import com.melvovan.special.entity.response.CabinetAdvertisement;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:智能柜分布
 */
public class BudaoCabinetActivity extends LoadActivity implements
        AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener,
        AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener,
        LocationSource,
        BudaoCabinetContract.View{

    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView defaultToolBarImageViewRight;
    @BindView(R.id.default_tool_bar_textview_title)
    TextView defaultToolBarTextViewTitle;

    /**
     * Taken from textureMapView in onCreate; every marker, camera and info window call goes
     * through it.
     */
    private AMap map;
    private LocationHelper locationHelper;
    /**
     * Given by the map through activate and null until then, so moveToMyLocation does nothing
     * before the map asks for locations.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Latest fix from LocationHelper, null until the first callback arrives; moveToMyLocation
     * hands it to the map as is.
     */
    private AMapLocation lastLocation;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    private View usageTipsView;
    /**
     * Built on the first showUsageTips call and reused after that; dismissed in onDestroy if it is
     * still showing.
     */
    private PopupWindow usageTipsPopup;
    @BindView(R.id.textureMapView)
    TextureMapView textureMapView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private BudaoCabinet cabinet;
    /**
     * Starts as is_cup_pwd == 1 from the intent and turns true on ModifyCabinetPassword; it
     * decides whether password entries open the setup screen or the success screen.
     */
    private boolean cupPasswordSet;
    /**
     * True when the intent's is_phone_bind is 1; sent to the password setup screen as is_bind_tel.
     */
    private boolean phoneBound;
    /**
     * Null until an advertisement loads; a banner click signs and opens it.
     */
    private String advertisementUrl;
    /**
     * Title for the banner's web view, replaced by the advertisement title once one loads.
     */
    private String tipsTitle = "使用注意事项";
    private BudaoCabinetPresenter presenter = new BudaoCabinetPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_budao_cabinet);
        hide();
        setSwipeBackEnable(false);
        // The map view needs the activity's lifecycle calls, starting with onCreate and the saved
        // state, before getMap is used.
        textureMapView.onCreate(savedInstanceState);
        if (map == null) {
            map = textureMapView.getMap();
        }
        presenter = new BudaoCabinetPresenter(this);
        // Wiring listeners before initData means the markers added there already use this
        // activity's info windows and click handling.
        presenter.configureMap(map, this);
        // Registered here and unregistered in onDestroy, so both subscriber methods only receive
        // events while the activity exists.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    @Override
    protected Releasable createPresenter() {
        // Hands the presenter to LoadActivity as a Releasable; its release nulls the view, after
        // which network callbacks skip this activity.
        return presenter;
    }

    private void initViews(){
        defaultToolBarImageViewRight.setVisibility(View.VISIBLE);
        ImageLoader.displayResource(R.drawable.gd, defaultToolBarImageViewRight);
        defaultToolBarTextViewTitle.setText(getString(R.string.little_cabinet));
    }

    private void initData() {
        // The extra may be absent: every use below checks for null, and without it both flags stay
        // false.
        cabinet = getIntent().getParcelableExtra("budao_cabinet");
        // Markers and camera fitting apply only to type 0 with a non-empty cup_list; any other
        // case shows the map with no cabinet markers.
        if (cabinet != null && cabinet.type == 0 && !SignRegionPicker.isEmpty(cabinet.cup_list)) {
            MapUtils.addCabinetMarkers(map, cabinet.cup_list, R.drawable.gz_cupboard);
            MapUtils.fitCameraToCabinets(map, cabinet.cup_list);
        }
        if (cabinet != null) {
            cupPasswordSet = (cabinet.is_cup_pwd == 1);
            phoneBound = (cabinet.is_phone_bind == 1);
        }
        // With no password set and the prompt never shown before, the dialog is tried once, 2000
        // ms later. The shown flag is stored only if the window has focus then, so a prompt
        // skipped because something else was in front can come back on a later visit.
        if (!cupPasswordSet && !UserLocalStore.isCabinetPasswordDialogShowed()) {
            tvTips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasWindowFocus()) {
                        showSetPasswordDialog();
                        UserLocalStore.setCabinetPasswordDialogShowed(true);
                    }
                }
            }, 2000);
        }
        presenter.loadCabinetAdvertisement();
    }

    private void showSetPasswordDialog() {
        DialogConfig dialogConfig = new DialogConfig("set_password");
        dialogConfig.setTitle(getString(R.string.set_cabinet_password_dialog_title));
        dialogConfig.setSubTitle(getString(R.string.set_cabinet_password_dialog_message));
        dialogConfig.setCancelText(getString(R.string.do_not_set));
        dialogConfig.setConfirmText(getString(R.string.set_now));
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment source) {
                // The flag is read at click time, so a ModifyCabinetPassword event that arrives
                // while the dialog is open sends the user to the success screen instead.
                if (!cupPasswordSet) {
                    Intent intent = new Intent(context, CabinetPasswordActivity.class);
                    intent.putExtra("type", CabinetPasswordActivity.SET_PASSWORD);
                    intent.putExtra("is_bind_tel", phoneBound);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, SuccessSetCabinetPasswordActivity.class));
                }
            }
        });
        dialogConfig.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment source) {
            }
        });
        showDialogFragment(2, dialogConfig);
    }

    private void startLocation() {
        // The helper is created once; later activate calls only start it again. Updates repeat
        // every 2000 ms instead of stopping after one fix, and each one only overwrites
        // lastLocation without moving the map.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(AMapLocation location) {
                    lastLocation = location;
                }
            });
            locationHelper.setOnceLocation(false);
            locationHelper.setInterval(2000L);
        }
        locationHelper.start();
    }

    private void moveToMyLocation() {
        // Does nothing until the map has called activate; lastLocation can still be null if no fix
        // has come in yet.
        if (locationListener != null) {
            locationListener.onLocationChanged(lastLocation);
        }
    }

    private void stopLocation() {
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view gets each lifecycle step (save, resume, pause, destroy) along with the
        // activity.
        textureMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        textureMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        textureMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after super.onDestroy, then location updates stop and the
        // event subscription ends.
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
        stopLocation();
        EventBus.getDefault().unregister(this);
        if (usageTipsPopup != null && usageTipsPopup.isShowing()) {
            usageTipsPopup.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessOpenCabinet cabinet) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyCabinetPassword event) {
        // From now on, password entries open the success screen instead of the setup screen.
        cupPasswordSet = true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a view here replaces the map's whole default window; getInfoContents returns
        // null, so it adds nothing.
        return RunMarkerHelper.getInstance().createCabinetInfoWindow(this, marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Tapping an open info window closes it.
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap, so the map skips its own handling; the window is opened
        // here instead, and a second tap leaves it open.
        if (!marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
        return true;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener kept here is what moveToMyLocation pushes lastLocation into.
        this.locationListener = onLocationChangedListener;
        startLocation();
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onMapClick(LatLng point) {
        // A tap on empty map closes the open info windows of markers now on screen; markers off
        // screen are not checked.
        if (map != null) {
            List<Marker> markerList = map.getMapScreenMarkers();
            if (markerList != null) {
                for (Marker marker : markerList) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    }
                }
            }
        }
    }

    @OnClick({R.id.default_tool_bar_imageView_right,
            R.id.tv_my_location,
            R.id.tv_usage_introduction,
            R.id.rl_tips,
            R.id.tv_scan_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageView_right:
                showUsageTips();
                break;
            case R.id.tv_my_location:
                moveToMyLocation();
                break;
            case R.id.tv_usage_introduction:
                // Both the signed and the unsigned address are passed to the web view helper.
                ActivityNavigator.openWebViewWithShare(this, "使用说明", UrlStringUtils.signUrl(ApiUrls.CABINET_USAGE_INTRODUCTION), ApiUrls.CABINET_USAGE_INTRODUCTION, false);
                break;
            case R.id.rl_tips:
                // advertisementUrl and tipsTitle come from successLoadCabinetAdvertisement, which
                // is also the only place that makes this banner visible.
                ActivityNavigator.openWebViewWithShare(this, tipsTitle, UrlStringUtils.signUrl(advertisementUrl), advertisementUrl, false);
                break;
            case R.id.tv_scan_qrcode:
                scanQrCode();
                break;
        }
    }

    /**
     * The scanner opens only from onFinish. onClose, onDeny and onGuarantee do nothing here.
     */
    private void scanQrCode() {
        // Asks for the camera permission and then launches the scanner with
        // ScanCabinetQRCodeActivity.CABINET as its type.
        PermissionHelper.create()
                .setPermissions(Manifest.permission.CAMERA)
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        ActivityNavigator.launchScanCabinet(context, ScanCabinetQRCodeActivity.CABINET);
                    }

                    @Override
                    public void onDeny(String s, int i) {

                    }

                    @Override
                    public void onGuarantee(String s, int i) {

                    }
                });
    }

    private void showUsageTips() {
        // View and popup are built on the first call only, so the click listeners below are set
        // once and later calls just show the popup again.
        if (usageTipsView == null) {
            usageTipsView = InflaterUtils.inflate(R.layout.cabinet_usage_tips, null);
        }
        if (usageTipsPopup == null) {
            // A focusable popup with a background drawable, here an empty ColorDrawable, lets
            // touches outside it dismiss it.
            usageTipsPopup = new PopupWindow(usageTipsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            usageTipsPopup.setBackgroundDrawable(new ColorDrawable());
            usageTipsView.findViewById(R.id.tv_use_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (usageTipsPopup != null && usageTipsPopup.isShowing()) {
                        usageTipsPopup.dismiss();
                    }
                    startActivity(new Intent(BudaoCabinetActivity.this, CabinetUseRecordActivity.class));
                }
            });
            usageTipsView.findViewById(R.id.tv_take_out_password).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (usageTipsPopup != null && usageTipsPopup.isShowing()) {
                        usageTipsPopup.dismiss();
                    }
                    Intent intent = new Intent();
                    // The same choice the password dialog makes, though this intent carries no
                    // type or is_bind_tel extras.
                    if (!cupPasswordSet) {
                        intent.setClass(BudaoCabinetActivity.this, CabinetPasswordActivity.class);
                    } else {
                        intent.setClass(BudaoCabinetActivity.this, SuccessSetCabinetPasswordActivity.class);
                    }
                    startActivity(intent);
                }
            });
        }
        // Both coordinates move back by 12 dp converted to pixels, for example 36 px at a density
        // of 3, before the popup is placed at that absolute spot from the top start corner.
        int[] popupLoc = ViewCaptureUtils.getPopupLocation(defaultToolBarImageViewRight, usageTipsView);
        int triangleMargin = DisplayUtils2.dpToPx(12.0F);
        popupLoc[0] -= triangleMargin;
        popupLoc[1] -= triangleMargin;
        usageTipsPopup.showAtLocation(defaultToolBarImageViewRight, Gravity.START | Gravity.TOP, popupLoc[0], popupLoc[1]);
    }

    @Override
    public void successLoadCabinetAdvertisement(CabinetAdvertisement data) {
        // Null data hides the banner; otherwise its URL and title become what the banner opens and
        // the web view's title.
        if(data != null){
            this.advertisementUrl = data.url;
            tipsTitle = data.title;
            tvTips.setText(data.title);
            rlTips.setVisibility(View.VISIBLE);
            // tip_id 0 adds an attention icon at the start of the text with 5 dp padding; other
            // values leave the text's drawables as they were.
            if (data.tip_id == 0) {
                Drawable attention = ContextCompat.getDrawable(context, R.drawable.attention);
                tvTips.setCompoundDrawablesRelativeWithIntrinsicBounds(attention, null,null,null);
                tvTips.setCompoundDrawablePadding(DisplayUtils2.dpToPx(5.0F));
            }
        }else{
           rlTips.setVisibility(View.GONE);
        }
    }
}
