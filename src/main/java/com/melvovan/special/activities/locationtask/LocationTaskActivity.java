/*
 * Guides the player to the current game point held by GameState and checks them in once they are
 * close. The point's jingwei is parsed into a target, which is shown as a map marker.
 * LocationHelper then reports continuous fixes to onLocationChanged, which shows the remaining
 * distance until it is CHECK_DISTANCE or less. At that point updates stop, an animation runs and
 * the game record is uploaded through the presenter. Success shows the result popup, whose
 * continue action posts GamePointTaskStateChanged and closes the screen. Either failLoad clears
 * the checking flag and restarts location, so the next arrival uploads again.
 */
package com.melvovan.special.activities.locationtask;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.GamePointTaskStateChanged;
import com.melvovan.special.entity.response.Point;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.UpLoadGameRecordResult;
import com.melvovan.special.entity.response.UploadGameRecord;
import com.melvovan.special.location.GameState;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.ScanResultPopup;
import com.melvovan.special.widget.textview.CustomTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 位置任务：到达当前游戏点位附近后自动打卡，上传游戏记录并显示线索结果
 */
public class LocationTaskActivity extends LoadActivity implements LocationTaskContract.LocationTaskPresenter {
    /**
     * 到达点位的判定距离（米）
     */
    public static final float CHECK_DISTANCE = 50;

    CustomTextView defaultToolBarTextview;
    ImageView imgAnim;
    RelativeLayout rlCheckingAnim;
    TextureMapView textureMapView;
    TextView tvDistanceTip;

    /**
     * Created as a field, so createPresenter returns the same instance that uploadGameRecord
     * calls.
     */
    private LocationTaskPresenterImpl presenter = new LocationTaskPresenterImpl(this);
    private LocationHelper locationHelper;
    private ScanResultPopup resultDialog;
    private LatLng target;
    /**
     * True from arrival until the upload answers; while it is set, further fixes are ignored, so
     * only one upload runs at a time.
     */
    private boolean checking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_location_task);
        hide();
        // The map view needs its lifecycle forwarded: onCreate here, then onResume, onPause and
        // onDestroy below.
        textureMapView.onCreate(savedInstanceState);
        Point point = GameState.getInstance().getPoint();
        if (point != null) {
            defaultToolBarTextview.setText(point.point_title);
            // Without coordinates the target stays null, so no marker is placed and every fix is
            // ignored; no check-in can happen.
            if (point.jingwei != null) {
                target = MapUtils.parseLatLng(point.jingwei);
            }
        }
        AMap aMap = textureMapView.getMap();
        if (target != null) {
            aMap.addMarker(new MarkerOptions().position(target).title(point.point_title));
            // Zoom level 17 shows the area close around the point.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 17));
        }
        imgAnim.setBackgroundResource(R.drawable.anim_upload_record);
        resultDialog = new ScanResultPopup(this, new ScanResultPopup.ResultCallback() {
            @Override
            public void onContinue() {
                EventBus.getDefault().post(new GamePointTaskStateChanged());
                finish();
            }
        });
        locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(AMapLocation location) {
                onLocationChanged(location);
            }
        });
        // Continuous updates keep the distance tip current as the player walks.
        locationHelper.setOnceLocation(false);
        locationHelper.start();
    }

    private void onLocationChanged(AMapLocation location) {
        // Fixes are dropped if they carry an error code, arrive with no target, or arrive while an
        // upload is running.
        if (location == null || location.getErrorCode() != 0 || target == null || checking) {
            return;
        }
        float distance = AMapUtils.calculateLineDistance(new LatLng(location.getLatitude(), location.getLongitude()), target);
        // The comparison is strictly greater: a fix 73.4 m away shows 距离任务点还有73米, while one
        // exactly 50 m away counts as arrived.
        if (distance > CHECK_DISTANCE) {
            tvDistanceTip.setText("距离任务点还有" + Math.round(distance) + "米");
        } else {
            tvDistanceTip.setText("已到达任务点");
            checking = true;
            // Stopped before uploading so no more fixes arrive meanwhile; retry starts it again.
            locationHelper.stop();
            showChecking(true);
            uploadGameRecord();
        }
    }

    private void showChecking(boolean show) {
        rlCheckingAnim.setVisibility(show ? View.VISIBLE : View.GONE);
        // The background was set to anim_upload_record in onCreate, so it can be cast back to an
        // AnimationDrawable here.
        AnimationDrawable animation = (AnimationDrawable) imgAnim.getBackground();
        if (show) {
            animation.start();
        } else {
            animation.stop();
        }
    }

    private void uploadGameRecord() {
        UploadGameRecord uploadGameRecord = new UploadGameRecord();
        // The point, game and task ids are read from GameState at upload time and sent as strings;
        // point_statu is "1" when GameState reports music on, otherwise "0".
        uploadGameRecord.point_id = GameState.getInstance().getPoint().id + "";
        uploadGameRecord.game_id = GameState.getInstance().getGameId() + "";
        uploadGameRecord.point_statu = GameState.getInstance().isMusicOn() ? "1" : "0";
        uploadGameRecord.task_id = GameState.getInstance().getTask().id + "";
        presenter.uploadGameRecord(uploadGameRecord);
    }

    @Override
    public void successUploadGameRecord(UpLoadGameRecordResult result) {
        showChecking(false);
        resultDialog.showResult(result);
    }

    @Override
    public void failLoad(String e) {
        // Both failure paths run the base handling first, then retry.
        super.failLoad(e);
        retry();
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        retry();
    }

    /**
     * 上传失败后重新定位，再次到达时重新上传
     */
    private void retry() {
        showChecking(false);
        // Cleared so that onLocationChanged accepts fixes again.
        checking = false;
        locationHelper.start();
    }

    public void onClick() {
        finish();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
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
        // Location updates are released together with the map.
        locationHelper.destroy();
        textureMapView.onDestroy();
    }
}
