/*
 * Runs a map screen where a user checks in at the log points of a run zone that lie within a fixed
 * radius of their location, and adds, edits, deletes or suggests deleting or keeping points. A
 * zone passed in the intent makes the presenter load points. successLoadAllPoints stores them in
 * logPoints and draws markers and labels into markerMap and textMap. Location fixes start only
 * after the map activates the LocationSource and permission is granted, and each fix moves the
 * location marker. Buttons and info-window actions set currentMode first, so the shared confirm
 * dialog or the edit dialog acts on that mode. Presenter success callbacks then update the list,
 * the caches and the map.
 */
package com.melvovan.special.activities.unittest;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Text;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.school_run.DirectionRunActivity;
import com.melvovan.special.activities.school_run.RunMarkerHelper;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.UnitTestLogPoint;
import com.melvovan.special.entity.response.UnitTestRunZone;
import com.melvovan.special.utils.CompassRotationListener;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.LocationHelper;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.SignRegionPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the map's info-window adapter, its click listeners and its location source, and as the
 * presenter's view, so the map and the presenter call back into this one object.
 */
public class UnitTestActivity extends LoadActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource, LogPointContract.LogPointView{
	/**
	 * Set by successLoadAllPoints and copied into new points. Loads are requested with runZoneId
	 * instead.
	 */
	private int zoneId;
	private LogPointPresenterImpl presenter = new LogPointPresenterImpl(this);
	private List<UnitTestLogPoint> logPoints = new ArrayList<>();
	/**
	 * Check-in radius, compared against AMapUtils.calculateLineDistance, which returns metres.
	 */
	private final float signRange = 100; // 控制打卡的合法范围
	/**
	 * While true, the next refreshCurrentMarker centres the camera once and then clears this flag.
	 * The location button sets it again.
	 */
	private boolean autoLocate = true;
	@BindView(R.id.map)
	TextureMapView mMapView;
	@BindView(R.id.tv_tip)
	TextView tvTip;
	@BindView(R.id.tv_log_count)
	TextView tvLogCount;
	// 地图打点的辅助类
	private ArrayMap<String, Marker> markerMap = new ArrayMap<>();
	/**
	 * Caches the markers and text labels drawn on the map. Markers added after creation are keyed
	 * by the point_id string. refreshMarkers empties both maps before redrawing.
	 */
	private ArrayMap<String, Text> textMap = new ArrayMap<>();

	/////////////////////////////////////////////////////////////////////////
	// 记录当前的mode
	private final int modeClear = 1; // 清除
	private final int modeLog = 2; // 打卡
	private final int modeDelete = 3; // 删除标点
	private final int modeSuggestDelete = 7; // 建议删除标点
	private final int modeSuggestRemain = 8; // 建议保留标点
	/**
	 * Acts as the edit mode: showEditDialog fills the name and note from the selected point, and
	 * confirming calls modifyLogPoint.
	 */
	private final int modeStatusDeleted = 4;// 修改标点
	private final int modeAdd = 5; // 添加
	private final int modeExit = 6; // 退出

	/**
	 * Read when a dialog is confirmed, not when it opens, so each action must set it before
	 * showing its dialog.
	 */
	private int currentMode = modeLog;// 当前操作模式

	/////////////////////////////////////////////////////////////////////////
	// 点的类型
	public static final int TYPE_TEST_POINT = -1; // 测试点
	/**
	 * countOnlinePoints counts only type 1 as online, and every other type counts as a test point.
	 */
	public static final int TYPE_ONLINE_POINT = 1; // 上线点

	//////////////////////////////////////////////////////////////
	// 点的状态常量
	public static final int STATUS_HAVE_BEEN_ONLINE = 1; // 建议保留的点
	public static final int STATUS_SUGGEST_TO_DELETE = 3; // 建议删除的点
	/**
	 * Points with this status are skipped by check-in.
	 */
	public static final int STATUS_HAVE_DELETED = 4; // 已删除的点
	public static final int STATUS_PREPARE_TO_ADD = 2; // 待新增的点

	///////////////////////////////////////////////////////
	// 地图使用
	private AMap aMap;
	private LocationHelper locationHelper;
	private LatLng currentPosition;
	private Marker locationMarker;
	private Marker selectedMarker; // 当前点击的标点
	private UnitTestLogPoint selectedPoint;
	private LatLng newPointPosition; // 新点打点的位置
	/**
	 * Both counts are reset and refilled as a side effect of countOnlinePoints.
	 */
	private int onlineCount; // 已打卡的上线点个数
	private int testCount; // 已打卡的测试点个数
	/**
	 * Stays 0 when the intent carries no zone, and then nothing is loaded.
	 */
	private int runZoneId;
	/**
	 * Built once on first use and reused. Only its title and subtitle change between calls.
	 */
	private DialogConfig logDialog;
	/**
	 * onBackPressed finishes the screen only after the exit dialog has been confirmed.
	 */
	private boolean exitConfirmed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomView(R.layout.activity_unit_test);
		getTitleBarManager().showActionBarOnly();
		hide();
		setSwipeBackEnable(false);

		// The map view must get its onCreate before getMap returns a usable map.
		mMapView.onCreate(savedInstanceState);
		aMap = mMapView.getMap();
		aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
		if(presenter == null) {
			presenter = new LogPointPresenterImpl(this);
		}
		// Listeners and the location source are registered before initViews starts the point load.
		initMap();
		initMarkerTrack();
		initViews();
	}

	@Override
	protected Releasable createPresenter() {
		return presenter;
	}

	private void initViews() {
		// Without this extra, no points are loaded.
		UnitTestRunZone zone = getIntent().getParcelableExtra("unit_test_run_zone");
		if(zone != null) {
			runZoneId = zone.id;
			presenter.loadLogPoints(runZoneId);
		}
	}

	private void initMap() {
		// Passes this activity for each of the five callback roles.
		presenter.setupMap(aMap, this, this, this, this, this);
	}

	private void startLocation() {
		if(locationHelper == null) {
			// Created lazily. stopLocation nulls it, so the next activate builds a new one.
			locationHelper = new LocationHelper(this, new LocationHelper.LocationCallback() {
				@Override
				public void onLocation(AMapLocation aMapLocation) {
					onLocationReceived(aMapLocation);
				}
			});
			// Asks for continuous fixes every 1000 ms instead of a single one.
			locationHelper.setOnceLocation(false);
			locationHelper.setInterval(1000L);
		}
		locationHelper.start();
	}

	private void onLocationReceived(AMapLocation aMapLocation) {
		int errorCode = aMapLocation.getErrorCode();
		// A failed fix only shows its error text, and currentPosition keeps the last good value.
		if(errorCode != 0) {
			tvTip.setText(aMapLocation.getErrorInfo());
		} else {
			currentPosition = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
			refreshCurrentMarker();
			tvTip.setText(aMapLocation.getAddress() + "\r\n经度：" + aMapLocation.getLongitude() + "纬度：" + aMapLocation.getLatitude());
		}
	}


	private CompassRotationListener markerTrackHelper;
	private void initMarkerTrack() {
		markerTrackHelper = new CompassRotationListener(this);
		if(markerTrackHelper != null) {
			// Starts compass tracking. onDestroy unregisters it.
			markerTrackHelper.register();
		}
	}

	private void refreshCurrentMarker() {
		// On the first fix the marker is created and handed to the compass helper. Later fixes
		// only move it.
		if(locationMarker == null) {
			locationMarker = MapUtils.createZIndexMarker(aMap, currentPosition, R.drawable.lepao_position, 1f);
			if(markerTrackHelper != null) {
				markerTrackHelper.setMarker(locationMarker);
			}
		} else {
			locationMarker.setPosition(currentPosition);
		}
		if(autoLocate) {
			MapUtils.moveCameraTo(aMap, currentPosition);
			autoLocate = false; // 移动一次之后，不再移动到中心
		}
	}

	/**
	 * 为当前位置附近范围内的打卡点打卡
	 */
	private void signInNearbyPoints() {
		// Runs the whole check-in pass while holding a lock on the DirectionRunActivity class
		// object.
		synchronized (DirectionRunActivity.class) {
			if(SignRegionPicker.isEmpty(logPoints)) {
				return;
			}
			if(currentPosition == null) {
				ToastUtils.showTextToast(this, "正在定位，请稍候");
				return;
			}
			StringBuilder logBuilder = new StringBuilder();
			int size = logPoints.size();
			UnitTestLogPoint item;
			LatLng targetPosition;
			float distance;
			boolean hasLogInPoint = false;
			// Marks every non-deleted point within signRange. Points already signed stay signed.
			// For example, a point 80 m away is marked and its name listed, while one 120 m away
			// is skipped.
			for (int i = 0; i < size; i++) {
				item = logPoints.get(i);
				targetPosition = MapUtils.parseLatLng(item.jingwei);
				distance = AMapUtils.calculateLineDistance(currentPosition, targetPosition);
				if(targetPosition != null && distance <= signRange && item.status != STATUS_HAVE_DELETED) { // 并且没有被删除的情况下能够使用
					logBuilder.append(item.name).append("\r\n");
					item.isSignUp = 1; // 标记已打卡
					hasLogInPoint = true;
				}
			}
			// Writes the whole list back even when no point matched.
			GreenDaoManager.getInstance().updateUnitTestLogPoints(logPoints); // 更新数据库中的状态

			// UI界面显示最新打卡的点的状态
			clearMarkers();
			refreshMarkers();
			refreshLogCount(); // 更新计数
			if(hasLogInPoint) {
				showLogDialog(logBuilder.toString(), "满足条件的打卡点");
			} else {
				showLogDialog("附近未找到打卡点", "满足条件的打卡点");
			}
		}
	}

	private void showLogDialog(String message, String title) {
		if(logDialog == null) {
			logDialog = new DialogConfig("logged_point");
			logDialog.setCancelable(false);
			logDialog.setCancelListener(new DialogConfig.CancelListener() {
				@Override
				public void onAction(HoloDialogFragment holoDialogFragment) {
					// do nothing
				}
			});
			logDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
				@Override
				public void onAction(HoloDialogFragment holoDialogFragment) {
					// A confirm in modeLog has nothing left to do, because check-in already
					// happened before the dialog opened.
					switch (currentMode) {
						case modeLog:
							break;
						case modeDelete:
							// Only sends the request. The point leaves the list and map in
							// successDeleteLogPoint.
							if(selectedPoint != null) {
								presenter.deleteLogPoint(selectedPoint.point_id);
							}
							break;
						case modeExit:
							// Set before calling onBackPressed so that call reaches super and
							// closes the screen.
							exitConfirmed = true;
							onBackPressed();
							break;
						case modeClear:
							// Clears every sign-in, saves it, then redraws and recounts.
							resetSignStatus();
							GreenDaoManager.getInstance().updateUnitTestLogPoints(logPoints);
							clearMarkers();
							refreshMarkers();
							refreshLogCount();
							break;
					}
				}
			});
		}
		logDialog.setTitle(title);
		logDialog.setSubTitle(message);
		showDialogFragment(logDialog);
	}

	@Override
	public void successLoadAllPoints(int zoneId, List<UnitTestLogPoint> points) {
		this.zoneId = zoneId;
		// Appends to the current list, so reloadPoints empties it before reloading to avoid
		// duplicates.
		if(!SignRegionPicker.isEmpty(points)) {
			this.logPoints.addAll(points);
		}

		refreshMarkers();
		refreshLogCount();
	}

	// 更新打卡点计数
	private void refreshLogCount() {
		// Must run before the text is built because it refills onlineCount and testCount. For
		// example, 4 online points with 3 signed and 6 others with 2 signed give "3/4" and "2/6".
		int onlineTotal = countOnlinePoints();
		int total = logPoints.size();
		tvLogCount.setText("上线点：" + onlineCount + "/" + onlineTotal + "\r\n测试点：" + testCount + "/" + (total - onlineTotal));
	}

	private void refreshMarkers() {
		// Only forgets the cached objects. Callers remove the old ones from the map first.
		markerMap.clear();
		textMap.clear();
		MapUtils.drawUnitTestPoints(aMap, logPoints, markerMap, textMap);
	}

	private int countOnlinePoints() {
		onlineCount = 0;
		testCount = 0;
		int count = 0;
		if(!SignRegionPicker.isEmpty(logPoints)) {
			int size = logPoints.size();
			UnitTestLogPoint item;
			for (int i = 0; i < size; i++) {
				item = logPoints.get(i);
				if(item.type == TYPE_ONLINE_POINT) { // 上线点
					count++;
					if(item.isSignUp == 1) {
						onlineCount ++;
					}
				} else {
					if(item.isSignUp == 1) { // 测试点，打卡过了
						testCount++;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Removes and destroys each cached marker and label but leaves the maps filled until
	 * refreshMarkers empties them. The final call re-places the location marker.
	 */
	private void clearMarkers() {
		int size = markerMap.size();
		for (int i = 0; i < size; i++) {
			String key = markerMap.keyAt(i);
			Marker marker = markerMap.get(key);
			if(marker != null) {
				marker.remove();
				marker.destroy();
			}
		}
		size = textMap.size();
		for (int i = 0; i < size; i++) {
			String key = textMap.keyAt(i);
			Text text = textMap.get(key);
			if(text != null) {
				text.remove();
				text.destroy();
			}
		}
		refreshCurrentMarker();
	}

	/**
	 * Changes memory only. The caller persists the list.
	 */
	private void resetSignStatus() {
		if(SignRegionPicker.isEmpty(logPoints)) {
			return;
		}
		int size = logPoints.size();
		UnitTestLogPoint item;
		for (int i = 0; i < size; i++) {
			item = logPoints.get(i);
			item.isSignUp = 0;
		}
	}

	@Override
	public void successAddNewLogPoint(UnitTestLogPoint successPoint) {
		// Draws the new point at newPointPosition, which was captured when the add started, and
		// caches it under its returned id without a full redraw.
		if(successPoint != null) {
			ToastUtils.showTextToast(this, "添加成功");
			logPoints.add(successPoint);
			textMap.put(successPoint.point_id + "", MapUtils.createDefaultTextLabel(aMap, newPointPosition, successPoint.name));
			markerMap.put(successPoint.point_id + "", MapUtils.createInfoMarker(aMap, newPointPosition, R.drawable.lepao_little_before, "", successPoint.name));
			refreshLogCount();
		}
	}

	@Override
	public void successDeleteLogPoint() {
		ToastUtils.showTextToast(this, "删除成功");
		removeSelectedPoint();
	}

	@Override
	public void successModifyLogPoint(UnitTestLogPoint successPoint) {
		// Replaces the entry with the same point_id by the returned point, placed at the end, then
		// redraws everything.
		if(successPoint != null) {
			ToastUtils.showTextToast(this, "修改成功");
			hideInfoWindows();
			int size = logPoints.size();
			for (int i = 0; i < size; i++) {
				if(logPoints.get(i).point_id == successPoint.point_id) {
					logPoints.remove(i);
					break;
				}
			}
			logPoints.add(successPoint);
			clearMarkers();
			refreshMarkers();
		}
	}

	@Override
	public void successSuggestToDeletePoint() {
		ToastUtils.showTextToast(this, "建议删除成功");
		markSuggestDelete();
	}

	@Override
	public void successSuggestToRemainPoint() {
		ToastUtils.showTextToast(this, "建议保留成功");
		markSuggestRemain();
	}

	/**
	 * Finds the point and its label by matching the name to the marker title, stopping at the
	 * first match. It then recolours the label and sets the status in memory only.
	 */
	private void markSuggestDelete() {
		if(selectedMarker == null) {
			return;
		}
		int size = logPoints.size();
		UnitTestLogPoint point;
		for (int i = 0; i < size; i++) {
			point = logPoints.get(i);
			if(TextUtils.equals(point.name, selectedMarker.getTitle())) {
				int len = textMap.size();
				String key = null;
				Text t = null;
				for (int j = 0; j < len; j++) {
					key = textMap.keyAt(j);
					t = textMap.get(key);
					if(t != null) {
						if(TextUtils.equals(t.getText(), selectedMarker.getTitle())) {
							t.setFontColor(android.support.v4.content.ContextCompat.getColor(this, R.color.orange));
							if(point.isSignUp == 1) {
								selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gif));
							} else {
								selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gif));
							}
							break;
						}
					}
				}
				point.status = STATUS_SUGGEST_TO_DELETE;
				break;
			}
		}
	}

	/**
	 * Same lookup as markSuggestDelete. Its icon depends on whether the point is signed, and the
	 * status becomes 1.
	 */
	private void markSuggestRemain() {
		if(selectedMarker == null) {
			return;
		}
		int size = logPoints.size();
		UnitTestLogPoint point;
		for (int i = 0; i < size; i++) {
			point = logPoints.get(i);
			if(TextUtils.equals(point.name, selectedMarker.getTitle())) {
				int len = textMap.size();
				String key = null;
				Text t = null;
				for (int j = 0; j < len; j++) {
					key = textMap.keyAt(j);
					t = textMap.get(key);
					if(t != null) {
						if(TextUtils.equals(t.getText(), selectedMarker.getTitle())) {
							t.setFontColor(android.support.v4.content.ContextCompat.getColor(this, R.color.red10));
							if(point.isSignUp == 1) {
								selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.dkh));
							} else {
								selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.dkq));
							}
							break;
						}
					}
				}
				point.status = STATUS_HAVE_BEEN_ONLINE;
				break;
			}
		}
	}

	@OnClick({R.id.tv_reset_point, R.id.tv_log, R.id.tv_add_new_point, R.id.tv_refresh, R.id.tv_location})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_reset_point:
				currentMode = modeClear;
				showLogDialog("确认清除吗？", "提示");
				break;
			case R.id.tv_log:
				currentMode = modeLog;
				signInNearbyPoints();
				break;
			case R.id.tv_add_new_point:
				// Adding needs a fix. The point takes the position current at the time of the
				// click.
				if(currentPosition == null) {
					ToastUtils.showTextToast(this, "正在定位，请稍候");
					break;
				}
				currentMode = modeAdd;
				newPointPosition = currentPosition;
				// 显示新增编辑框
				showEditDialog();
				break;
			case R.id.tv_refresh:
				reloadPoints();
				break;
			case R.id.tv_location:
				// Re-enabling autoLocate makes this call recentre the camera once.
				autoLocate = true;
				refreshCurrentMarker();
				break;
		}
	}

	// 重新加载所有的点，重新刷新界面UI
	private void reloadPoints() {
		// Removes every cached marker and label from the map, empties the list and caches, and
		// asks for a fresh load. successLoadAllPoints then redraws.
		logPoints.clear();
		Marker marker;
		String key;
		int size = markerMap.size();
		for (int i = 0; i < size; i++) {
			key = markerMap.keyAt(i);
			marker = markerMap.get(key);
			if(marker != null) {
				marker.remove();
			}
		}
		markerMap.clear();
		Text t;
		size = textMap.size();
		for (int i = 0; i < size; i++) {
			key = textMap.keyAt(i);
			t = textMap.get(key);
			if(t != null) {
				t.remove();
			}
		}
		textMap.clear();
		presenter.loadLogPoints(runZoneId);
	}

	/**
	 * Which fields show and which request is sent on confirm both depend on currentMode.
	 */
	private void showEditDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		View view = InflaterUtils.inflate(R.layout.dialog_add_new_point, null);

		final EditText nameInput = (EditText) view.findViewById(R.id.editText_point_name);
		LinearLayout llName = (LinearLayout) view.findViewById(R.id.ll_name);
		TextView latitudeView = (TextView) view.findViewById(R.id.tv_latitude);
		TextView longitudeView = (TextView) view.findViewById(R.id.tv_longitude);
		final EditText noteInput = (EditText) view.findViewById(R.id.editText_note);

		if(currentMode == modeStatusDeleted) { // 编辑
			LatLng latLng = selectedMarker.getPosition();
			latitudeView.setText("经度：" + latLng.longitude);
			longitudeView.setText("纬度：" + latLng.latitude);
			nameInput.setText(selectedMarker.getTitle());
			llName.setVisibility(View.VISIBLE);
			if(selectedPoint != null) {
				noteInput.setText(selectedPoint.detail);
			}
		} else if(currentMode == modeAdd) { // 新增
			llName.setVisibility(View.VISIBLE);
			latitudeView.setText("经度：" + newPointPosition.longitude);
			longitudeView.setText("纬度：" + newPointPosition.latitude);
		} else if(currentMode == modeSuggestDelete || currentMode == modeSuggestRemain) {
			llName.setVisibility(View.GONE);
			LatLng latLng = selectedMarker.getPosition();
			latitudeView.setText("经度：" + latLng.longitude);
			longitudeView.setText("纬度：" + latLng.latitude);
		}
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = nameInput.getText() + "";
				String note = noteInput.getText() + "";
				// A name is required only for add and edit. An empty name closes the dialog with a
				// toast, and the input is lost.
				if(TextUtils.isEmpty(name) && (currentMode == modeAdd || currentMode == modeStatusDeleted ) ) {
					ToastUtils.showTextToast(UnitTestActivity.this, "请填写打卡名称");
					dialog.dismiss();
				} else {
					dialog.dismiss();
					if(currentMode == modeStatusDeleted) {
						if(selectedPoint != null) {
							selectedPoint.name = name;
							selectedPoint.detail = note;
						}
						presenter.modifyLogPoint(selectedPoint);
					} else if(currentMode == modeAdd) {
						UnitTestLogPoint point = new UnitTestLogPoint();
						point.name = name;
						// Stored as latitude then longitude joined by a comma, for example 30.1
						// and 120.2 give "30.1,120.2".
						point.jingwei = newPointPosition.latitude + "," + newPointPosition.longitude;
						// New points are always test points.
						point.type = UnitTestActivity.TYPE_TEST_POINT; // 测试点
						point.detail = note;
						point.zoneId = zoneId;
						presenter.addLogPoint(point);
					} else if(currentMode == modeSuggestDelete){
						// 建议删除
						presenter.suggestDeletePoint(selectedPoint.point_id, note);
					} else if(currentMode == modeSuggestRemain) {
						// 建议保留
						presenter.suggestRemainPoint(selectedPoint.point_id, note);
					}
				}
			}
		}).setNegativeButton("取消", null);
		if(currentMode == modeStatusDeleted) {
			builder.setTitle("修改打卡点");
		} else if(currentMode == modeAdd) {
			builder.setTitle("新增打卡点");
		} else if(currentMode == modeSuggestRemain) {
			builder.setTitle("建议保留");
		} else if(currentMode == modeSuggestDelete) {
			builder.setTitle("建议删除");
		} else {
			builder.setTitle("提示");
		}
		// Cannot be cancelled by touching outside or pressing back. Only its buttons close it.
		builder.setView(view).setCancelable(false).create().show();
	}


	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		// Location updates start only after the permission request reaches onFinish.
		requestLocationPermission();
	}

	@Override
	public void deactivate() {
		// Destroys the helper so location updates stop while the map is inactive.
		stopLocation();
	}

	private void requestLocationPermission() {
		// Location starts only from onFinish. The other callbacks do nothing.
		PermissionHelper.create().setPermissions(Manifest.permission.ACCESS_FINE_LOCATION).request(new PermissionHelper.PermissionResultCallback() {
			@Override
			public void onClose() {

			}

			@Override
			public void onFinish() {
				startLocation();
			}

			@Override
			public void onDeny(String permission, int position) {

			}

			@Override
			public void onGuarantee(String permission, int position) {

			}
		});
	}

	private void stopLocation() {
		if(locationHelper != null) {
			locationHelper.destroy();
			locationHelper = null;
		}
	}

	@Override
	public void onDestroy() {
		// Releases the map view, the location helper and the compass listener.
		super.onDestroy();
		if(mMapView != null) {
			mMapView.onDestroy();
		}
		if(locationHelper != null) {
			locationHelper.destroy();
		}
		if(markerTrackHelper != null) {
			markerTrackHelper.unregister();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs each activity lifecycle call forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The selection is recorded before the window shows, because getInfoWindow reads
		// selectedPoint. Returning true skips the map's default click handling.
		selectedMarker = marker;
		selectedPoint = findPointByMarker(marker);
		if(!marker.isInfoWindowShown()) {
			marker.showInfoWindow();
		}
		return true;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Each action sets currentMode before opening its dialog, so the later confirm knows what
		// to do.
		return RunMarkerHelper.getInstance().createDeletableLogPointInfoWindow(this, currentPosition, selectedPoint, marker,
				new RunMarkerHelper.MarkerActionListener() {
					@Override
					public void onDeleteClick(Marker marker) {
						currentMode = modeDelete;
						showLogDialog("确定删除此打卡点吗？", "提示");
					}

					@Override
					public void onModifyClick(Marker marker) {
						// 编辑此打卡点
						currentMode = modeStatusDeleted;
						showEditDialog();
					}

					@Override
					public void onSuggestDeleteClick(Marker marker) {
						// 建议删除
						currentMode = modeSuggestDelete;
						showEditDialog();
					}

					@Override
					public void onSuggestRemainClick(Marker marker) {
						// 建议保留
						currentMode = modeSuggestRemain;
						showEditDialog();
					}
				});
	}

	/**
	 * Returns the first point whose name equals the marker title. With duplicate names this is
	 * always the earliest one. Returns null when nothing matches or the marker is null.
	 */
	private UnitTestLogPoint findPointByMarker(Marker marker) {
		if(marker != null) {
			int size = logPoints.size();
			UnitTestLogPoint item;
			for (int i = 0; i < size; i++) {
				item = logPoints.get(i);
				if(TextUtils.equals(item.name, marker.getTitle())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the matching label, the list entry and the marker from the map. The marker's cache
	 * key is then found by identity, because the cache is keyed by id and not by title.
	 */
	private void removeSelectedPoint() {
		if(selectedMarker == null) {
			return;
		}
		int size = logPoints.size();
		UnitTestLogPoint point;
		for (int i = 0; i < size; i++) {
			point = logPoints.get(i);
			if(TextUtils.equals(point.name, selectedMarker.getTitle())) {
				int len = textMap.size();
				String key = null;
				Text t = null;
				for (int j = 0; j < len; j++) {
					key = textMap.keyAt(j);
					t = textMap.get(key);
					if(t != null) {
						if(TextUtils.equals(t.getText(), selectedMarker.getTitle())) {
							t.remove();
							textMap.remove(key);
							break;
						}
					}
				}
				logPoints.remove(i); // 从实体缓存中删除
				break;
			}
		}
		selectedMarker.remove(); // 从地图中删除
		// 缓存以点ID为键，需先找到该标点对应的键
		String markerKey = null;
		int markerCount = markerMap.size();
		for (int j = 0; j < markerCount; j++) {
			String key = markerMap.keyAt(j);
			if(markerMap.get(key) == selectedMarker) {
				markerKey = key;
				break;
			}
		}
		if(markerKey != null) {
			markerMap.remove(markerKey); // 从缓存中删除
		}
		// Clears the selection so later actions cannot reuse the removed point.
		selectedMarker = null;
		selectedPoint = null;
		refreshLogCount();
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returns null because getInfoWindow supplies the whole window.
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// A tap on empty map closes any open info window.
		hideInfoWindows();
	}

	private void hideInfoWindows() {
		int size = markerMap.size();
		Marker marker;
		String key;
		for (int i = 0; i < size; i++) {
			key = markerMap.keyAt(i);
			marker = markerMap.get(key);
			// Only markers in markerMap are checked. The location marker is not among them.
			if(marker.isInfoWindowShown()) {
				marker.hideInfoWindow();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if(exitConfirmed) {
			super.onBackPressed();
		} else {
			currentMode = modeExit;
			showLogDialog("正在测试中，确认退出吗？", "提示");
		}
	}
}
