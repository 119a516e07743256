/*
 * Adds directional-run check-in points to the RunHelper run screen. RunPointPlanner plans
 * DirectionRunLogPoint entries around the current location, and those points are drawn as map
 * markers, listed through LogPointAdapter and signed either automatically on location fixes or by
 * matching RealLogPoint data. Every sign-up rebuilds the run record, serializes the points with
 * toPunchJson and inserts the record through GreenDaoManager; if that fails, the point is rolled
 * back. logPoints and markerMap are the shared state these paths read and change. Behaviour splits
 * on role 2 versus other roles, on point_type and on log_mode 2, where only the next unsigned
 * point is shown.
 */
package com.melvovan.special.activities.school_run;

import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.adapter.LogPointAdapter;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.RealLogPoint;
import com.melvovan.special.entity.RunHelpData;
import com.melvovan.special.entity.RunStandardInfo;
import com.melvovan.special.entity.greendao.DirectionRunLogPoint;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.ThreadPoolManager;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.VibrationHelper;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.RunStandardDialog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description:定向跑辅助判断器
 */
public class DirectionRunHelper extends RunHelper {

    /**
     * MapUtils.drawRunLogPoints fills these markers, and signUpPoint looks them up by
     * String.valueOf(point id) to swap icons; startRunningService removes them from the map
     * display, and clearRunData clears this map and sets it to null.
     */
    public ArrayMap<String, Marker> markerMap = new ArrayMap<>();
    /**
     * 跑步次数是否达到最低次数
     */
    public boolean isMinNumReached;
    /**
     * 是否已完成所有打卡点
     */
    public boolean isAllPointsFinished;
    /**
     * 有效点数
     */
    public int validLatLngCount;
    /**
     * 总点数
     */
    public int totalLatLngCount;
    /**
     * 跑步标准对话框
     */
    public RunStandardDialog standardInfoDialog;
    /**
     * Copy-on-write, so a for-each loop iterates a snapshot; initCountDown reads this list on a
     * pool thread while UI-thread code can change it. isCheckTime replaces the contents with clear
     * and addAll, so this field keeps the same list object.
     */
    public CopyOnWriteArrayList<DirectionRunLogPoint> logPoints = new CopyOnWriteArrayList<>();
    /**
     * 当前任期状态
     * -1 表示任期已过
     * 0 表示任期中
     * 1 表示任期未开始
     */
    public int termStatus = 0;
    /**
     * Set to false only in onStopClicked when a valid-lat-lng rule fails, and copied into the
     * record by buildRecord for non-admin roles.
     */
    public boolean isRunningAreaValid = true;
    private View logHeaderView;
    private ImageView indicateImage;
    private TextView logTipText;
    /**
     * Counts location fixes in onLocationChanged so the automatic sign-up check runs on every
     * third fix.
     */
    private int locationUpdateCount;
    /**
     * Number of point refreshes allowed, taken from result.refresh_point_count; compared with
     * refreshCount to decide whether the refresh button stays visible.
     */
    private int refreshPointCount;
    /**
     * Refreshes already used; it is read from and written back to UserLocalStore, so the count
     * carries over to later helpers.
     */
    private int refreshCount;

    /**
     * Cleared by isGyroZero and set at the end of announceDistance, which returns early while it
     * is true.
     */
    public boolean pointsAssigned;//是否已经分配完点
    private LogPointAdapter logPointAdapter;

    public DirectionRunHelper(DirectionRunActivity activity, View bottomInflate,
            boolean isRecovered, RunHelpData result) {
        super(activity, bottomInflate, isRecovered, 1, result);
        // A point_type of 0 is promoted to 1, so later checks that test only 1 and 2 treat it like
        // type 1.
        if (result != null && result.point_type == 0) {
            result.point_type = 1;
        }
        if (result != null) {
            refreshPointCount = result.refresh_point_count;
        }
        refreshCount = UserLocalStore.getRefreshLogCount();
        /**
         * 初次加载，判断是否显示刷新积点按键
         */
        if (!recordSensorInfo()) {
            tvLogNumOrCalorieTip.setText(activity.getString(R.string.calorie));
            rlBottomContent.setBackgroundResource(R.color.transparent);
            rlBottomContent.setVisibility(View.VISIBLE);
            imgRefreshLogPoint.setVisibility(View.GONE);
        } else {
            tvLogNumOrCalorieTip.setText(activity.getString(R.string.log_num));
            rlBottomContent.setBackgroundResource(R.color.white);
            // The refresh button is hidden for a recovered run or once the quota is used; for
            // example, refreshPointCount 3 with refreshCount 3 hides it, and refreshCount 2 shows
            // it.
            imgRefreshLogPoint
                    .setVisibility(isRecovered || refreshCount >= refreshPointCount ? View.GONE
                            : View.VISIBLE);
        }
        /**
         * 初次加载,判断是否需要显示必读
         */
        if (isRunAdmin()) {
            // Admins see the must-know tip only when is_show is 1; every other role always sees
            // it.
            if (result == null || result.is_show != 1) {
                imgShowMustKnowTip.setVisibility(View.GONE);
            } else {
                imgShowMustKnowTip.setVisibility(View.VISIBLE);
            }
        } else {
            imgShowMustKnowTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startCountDown() {
        super.startCountDown();
        // Hiding the refresh button here means points can no longer be replanned through
        // isGyroZero from the UI once the countdown starts.
        imgRefreshLogPoint.setVisibility(View.GONE);
    }

    /**
     * True only for non-admin roles whose line info requires at least one point. It selects the
     * log-count layout in the constructor and gates automatic sign-up in onLocationChanged.
     */
    public boolean recordSensorInfo() {
        /**
         * role不为2且积点数大于0
         */
        return !isRunAdmin() && runHelpData != null
                && runHelpData.run_line_info != null
                && runHelpData.run_line_info.point_num > 0;
    }

    @Override
    public void restoreRecord() {
        super.restoreRecord();
        super.buildRecord();
        // super.buildRecord is called explicitly, so this class's additions in buildRecord are not
        // applied at this point; for non-admins the lat-lng counts come from the recovered record
        // instead.
        if (recoveredRecord != null) {
            if (!isRunAdmin()) {
                validLatLngCount = recoveredRecord.validLatLngCount;
                totalLatLngCount = recoveredRecord.totalLatLngCount;
                // With no points in memory, the recovered record's stored JSON is reused;
                // otherwise the JSON is regenerated from the current points and distance.
                if (SignRegionPicker.isEmpty(logPoints)) {
                    //直接用恢复的记录中的数据，不用转换了
                    runRecord.logPoints = recoveredRecord.logPoints;
                } else {
                    //转换数据
                    String punchJson = RunPointPlanner
                            .toPunchJson(logPoints, distance);
                    runRecord.logPoints = punchJson;
                }
            }
        } else {
            if (!SignRegionPicker.isEmpty(logPoints)) {
                //转换数据
                String punchJson = RunPointPlanner
                        .toPunchJson(logPoints, distance);
                runRecord.logPoints = punchJson;
            }
        }
        // Persists the record built by either branch.
        saveRecord();
    }

    @Override
    public void restoreState() {
        //role不为2时从数据库恢复积点数据
        if (!isRunAdmin()) {
            // Non-admin points are loaded from the database into logPoints before
            // super.restoreState runs.
            List<DirectionRunLogPoint> runPoints = GreenDaoManager.getInstance()
                    .queryDirectionRunLogPoints();
            if (!SignRegionPicker.isEmpty(runPoints)) {
                logPoints.addAll(runPoints);
            }
        }
        super.restoreState();

        if (!isRunAdmin()) {
            // A recovered run keeps its sign-up state: the counter is rebuilt from signed points,
            // the first unsigned point is revealed, and the markers and list are redrawn.
            if (isRecovery) {
                if (!SignRegionPicker.isEmpty(logPoints)) {
                    if (runHelpData.point_type == 2) {
                        imgRefreshRealPoint.setVisibility(View.VISIBLE);
                    } else {
                        imgRefreshRealPoint.setVisibility(View.GONE);
                    }
                }
                int count = countSignedPoints();
                tvLogNumOrCalorie.setText(count + "");
                // Reveals the next point only if at least one point is already signed; with none
                // signed, visibility stays as it was stored.
                if (count > 0) {
                    //显示第一个未打卡的点
                    for (DirectionRunLogPoint logPoint : logPoints) {
                        if (!logPoint.isSignUp) {
                            logPoint.isShow = true;
                            break;
                        }
                    }
                }
                //重新绘制点
                MapUtils.drawRunLogPoints(aMap, null, logPoints, markerMap,
                        runHelpData.point_type);
                checkStepDrift();
            } else {
                //重置所有积点的状态
                resetLogPoints(logPoints);
                initStepInfo();
                // The boolean result is not used here.
                RunPointPlanner.canSubmitPoints(logPoints);
            }
        }
    }

    /**
     * Clears the sign-up flag and timestamp of every point. isShow becomes true for all points
     * unless log_mode is 2; for example, with 5 points in log_mode 2 all are hidden and
     * initStepInfo then shows only index 0.
     */
    public void resetLogPoints(List<DirectionRunLogPoint> logPoints) {
        if (!SignRegionPicker.isEmpty(logPoints)) {
            int size = logPoints.size();
            for (int i = 0; i < size; i++) {
                DirectionRunLogPoint logPoint = logPoints.get(i);
                logPoint.isSignUp = false;
                logPoint.timestamp = 0;
                logPoint.isShow = runHelpData != null && runHelpData.log_mode != 2;
            }
        }
    }

    public void isAccelerationZero() {
        // Only role 1 proceeds. The standard dialog is shown the first time (its cancel button
        // then calls announceDistance), and later calls assign points directly.
        if (runHelpData != null && runHelpData.role == 1) {
            if (!UserLocalStore.isStandardDialogShowed()) {
                showStandardDialog();
            } else {
                announceDistance();
            }
        }
    }

    public void isGyroZero() {
        // Clearing pointsAssigned lets a later announceDistance call run again. isCheckTime then
        // replans around the current location before the old markers are removed and the new
        // points are drawn.
        pointsAssigned = false;
        isCheckTime();
        if (!SignRegionPicker.isEmpty(logPoints)) {
            checkStepDrift();
            //清除旧的Marker
            startRunningService();
            MapUtils.drawRunLogPoints(aMap, null, logPoints, markerMap, runHelpData.point_type);
        }
        //刷新次数+1
        refreshCount++;
        // Example with refreshPointCount 3: the first refresh makes refreshCount 1 and the toast
        // reports 2 left; the third refresh reaches 3 and hides the button.
        if (refreshCount >= refreshPointCount) {
            imgRefreshLogPoint.setVisibility(View.GONE);
        } else {
            ToastUtils.showTextToast(activity, String.format(activity.getString(R.string.refresh_log_count_tips),
                    refreshPointCount - refreshCount));
        }
        // Stored so the used quota is still known when a new helper is created.
        UserLocalStore.setRefreshLogCount(refreshCount);
    }


    /**
     * 移除地图上所有积点Marker
     */
    private void startRunningService() {
        int index;
        Marker marker;
        // Markers are visited by index through keyAt; only their map display is removed here, and
        // markerMap itself is not cleared.
        int size = markerMap.size();
        for (int i = 0; i < size; i++) {
            index = i;
            String key = markerMap.keyAt(index);
            marker = markerMap.get(key);
            marker.remove();
        }

    }

    @Override
    public void loadRunConfig() {
        super.loadRunConfig();
        if (runHelpData != null) {
            //是否在任期
            updateTermStatus();
            // For example, run_num 3 and min_num 3 gives true, and onStopClicked then skips every
            // grade check and shows the plain save tip.
            isMinNumReached = runHelpData.run_num >= runHelpData.min_num;
        }
    }

    private void updateTermStatus() {
        /**
         * 判断当前是否在任期时间内
         */
        if (!isRunAdmin()) {
            // Current time in seconds, compared directly with term_start_time and term_end_time.
            // Example: start 1000, end 2000, now 900 gives 1, now 2100 gives -1, and now 1500
            // gives 0. Admins keep the current value, which starts at 0.
            long currentTime = System.currentTimeMillis() / 1000;
            if (runHelpData != null && currentTime < runHelpData.term_start_time) {
                termStatus = 1;
            } else if (runHelpData != null && currentTime > runHelpData.term_end_time) {
                termStatus = -1;
            } else {
                termStatus = 0;
            }
        }
    }

    @Override
    protected void showDebugTips() {
        super.showDebugTips();
        // The counts are appended only in debug mode 1 and when the range is limited.
        if (ApiUrls.debugMode == 1) {
            if (isLimitRange()) {
                tvDebugTips.setText(tvDebugTips.getText()
                        + "\r\n有效点数：" + validLatLngCount + "，总点数：" + totalLatLngCount);
            }
        }
    }

    /**
     * 是否限制跑步范围
     */
    private boolean isLimitRange() {
        return runHelpData != null && runHelpData.is_limit_range == 1;
    }

    /**
     * is_show 是否为1
     */
    private boolean isShow() {
        return runHelpData != null && runHelpData.is_show == 1;
    }

    /**
     * role 是否为2
     */
    private boolean isRunAdmin() {
        if (runHelpData != null && runHelpData.role == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示跑步标准对话框
     */
    public void showStandardDialog() {
        // Non-admins always get the dialog; admins get it only when is_show is 1.
        if (!isRunAdmin() || isShow()) {
            // The dialog is built once from a copy of the standard fields and then reused; its
            // cancel button dismisses it and goes on to assign points.
            if (standardInfoDialog == null) {
                RunStandardInfo runStandardInfo = new RunStandardInfo();
                runStandardInfo.role = runHelpData.role;
                runStandardInfo.log_mode = runHelpData.log_mode;
                runStandardInfo.in_white_list = runHelpData.in_white_list;
                runStandardInfo.min_distance = runHelpData.min_distance;
                runStandardInfo.min_log_num = runHelpData.min_log_num;
                runStandardInfo.pace_str = runHelpData.pace_str;
                runStandardInfo.point_type = runHelpData.point_type;
                standardInfoDialog = new RunStandardDialog(activity, runStandardInfo);
                standardInfoDialog.setListener(new RunStandardDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick() {
                        standardInfoDialog.dismiss();
                        announceDistance();
                    }
                });
            }
            // If the activity is finishing or the dialog is already visible, the call dismisses it
            // instead, so a second call while it is open closes it. The shown flag is stored so
            // isAccelerationZero skips the dialog next time.
            if (!activity.isFinishing() && !standardInfoDialog.isShowing()) {
                UserLocalStore.setStandardDialogShowed(true);
                standardInfoDialog.show();
            } else {
                standardInfoDialog.dismiss();
            }
        }

    }

    /**
     * 分配打卡点并显示
     */
    private void announceDistance() {
        // Points are assigned at most once per pointsAssigned cycle. Assignment never happens
        // while the standard dialog is open, before a location fix or after the run has started.
        if (pointsAssigned || (standardInfoDialog != null && standardInfoDialog.isShowing()) ||
                runHelpData == null || runHelpData.run_line_info == null
                || currentLatLng == null || isStarted) {
            return;
        }
        /**
         * 点数不一致、点的距离偏差过大或当前位置与获取点时的位置距离过大时，重新分配打卡点
         */
        if (logPoints == null || logPoints.size() != runHelpData.run_line_info.point_num) {
            if (SignRegionPicker.isEmpty(logPoints)) {
                LogUtils.logMessage("runPoints is null 则重新分配打卡点");
            } else {
                LogUtils.logMessage(" 数据库里面存的数目不一样，则重新分配打卡点");
            }
            isCheckTime();
        } else {
            //判断点的距离是否发生过大的偏差
            if (RunPointPlanner.hasMismatchedPoints(runHelpData, logPoints)) {
                isCheckTime();
            } else {
                double lngWhenGetPoint = UserLocalStore.getLongitudeWhenGetPoint();
                double latWhenGetPoint = UserLocalStore.getLatitudeWhenGetPoint();
                if (lngWhenGetPoint < 0 || latWhenGetPoint < 0) {
                    isCheckTime();
                } else {
                    //判断当前位置和获取位置距离是否过大
                    LatLng latLng = new LatLng(latWhenGetPoint, lngWhenGetPoint);
                    // calculateLineDistance returns metres and point_update_distance is scaled by
                    // 1000. For example, with a value of 0.5 the limit is 500 m, so a move of 620
                    // m triggers replanning.
                    float distance1 = AMapUtils.calculateLineDistance(latLng, currentLatLng);
                    if (distance1 > runHelpData.run_line_info.point_update_distance * 1000
                            || logPoints.size() <= 0) {
                        isCheckTime();
                    }
                }
            }
        }

        // If planning still produced nothing, a run that needs points (or has no line info) gets
        // the not-in-run-zone dialog. With point_num 0, the bottom bar is shown only if a point
        // lies within point_max_distance2 × 1000 of the current location.
        if (SignRegionPicker.isEmpty(logPoints)) {
            if (runHelpData == null || runHelpData.run_line_info == null
                    || runHelpData.run_line_info.point_num > 0) {
                LogUtils.logMessage("runPoints is null");
                activity.showNotInRunZoneDialog();
            } else {
                List<DirectionRunLogPoint> nearbyPoints = RunPointPlanner
                        .findPointsWithinDistance(runHelpData,
                                runHelpData.run_line_info.point_max_distance2 * 1000,
                                currentLatLng);
                if (!SignRegionPicker.isEmpty(nearbyPoints)) {
                    rlBottomContent.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //更新积点
            if (!isRecovery) {
                checkStepDrift();
                MapUtils.drawRunLogPoints(aMap, null, logPoints, markerMap, runHelpData.point_type);
            }
            //显示底部Bottom控件Bar
            rlBottomContent.setVisibility(View.VISIBLE);
            imgShowMustKnowTip.setVisibility(View.VISIBLE);
            // The real-point refresh button appears only for point_type 2.
            if (runHelpData.point_type == 2) {
                imgRefreshRealPoint.setVisibility(View.VISIBLE);
            } else {
                imgRefreshRealPoint.setVisibility(View.GONE);
            }
            imgSetting.setVisibility(View.VISIBLE);
            imgShowCurrentLocation.setVisibility(View.VISIBLE);
        }
        // Set even when no points were found, so later calls return early until isGyroZero clears
        // the flag.
        pointsAssigned = true;
    }

    /**
     * 刷新打卡点列表
     */
    private void checkStepDrift() {
        if (SignRegionPicker.isEmpty(logPoints)) {
            logPointRecyclerView.setVisibility(View.GONE);
        } else {
            logPointRecyclerView.setVisibility(View.VISIBLE);
            // The adapter is created once with the current location and display mode, and the
            // header is added before setAdapter. Later calls only pass the new location and
            // redraw.
            if (logPointAdapter == null) {
                logPointAdapter = new LogPointAdapter(logPoints, currentLatLng);
                logPointAdapter.setDisplayMode(runHelpData.point_type);
                logPointRecyclerView.setLayoutManager(
                        new LinearLayoutManager(activity, OrientationHelper.VERTICAL,
                                false));
                addDistanceRecord();
                logPointRecyclerView.setAdapter(logPointAdapter);
            } else {
                logPointAdapter.setCurrentLocation(currentLatLng);
                logPointAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加打卡点列表的头部
     */
    private void addDistanceRecord() {
        // The header count uses the list size, or point_num when the list is null.
        int count = 0;
        if (logPoints != null) {
            count = logPoints.size();
        } else {
            if (runHelpData != null && runHelpData.run_line_info != null) {
                count = runHelpData.run_line_info.point_num;
            }
        }
        String tip = "";
        // Order of precedence: point_type 2 first, then log_mode 1, then log_mode 2, then the
        // normal tip.
        if (runHelpData != null && runHelpData.point_type == 2) {
            tip = activity.getString(R.string.vein_log_header_tips);
        } else if (runHelpData != null && runHelpData.log_mode == 1) {
            tip = activity.getString(R.string.free_log_header_tips);
        } else if (runHelpData != null && runHelpData.log_mode == 2) {
            tip = activity.getString(R.string.direction_log_header_tips);
        } else {
            tip = activity.getString(R.string.normal_log_header_tips);
        }
        // The header is inflated and added only once; the expand arrow and click handling are
        // enabled only when there are at least 3 points.
        if (logHeaderView == null) {
            logHeaderView = InflaterUtils.inflate(R.layout.header_log_point, null);
            logTipText = (TextView) logHeaderView.findViewById(R.id.tv_log_tip);
            indicateImage = (ImageView) logHeaderView.findViewById(R.id.img_indicate);
            //大于等于 三个点显示
            if (count > 2) {
                indicateImage.setVisibility(View.VISIBLE);
                logHeaderView.setEnabled(true);
            } else {
                indicateImage.setVisibility(View.GONE);
                logHeaderView.setEnabled(false);
            }
            logTipText.setText(tip);
            logPointAdapter.addHeaderView(logHeaderView);
        }
        // Each click flips showAll. The local showAll holds the state before the flip, so the top
        // arrow is set when the list has just switched away from showing all points.
        logHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean showAll = logPointAdapter.isShowAll();
                logPointAdapter.setShowAll(!showAll);
                logPointAdapter.notifyDataSetChanged();
                if (showAll) {
                    ImageLoader
                            .displayResource(R.drawable.lepao_arrow_top, indicateImage);
                }else{
                    ImageLoader
                            .displayResource(R.drawable.lepao_arrow_down, indicateImage);
                }
            }
        });
    }

    /**
     * 重新分配打卡点
     */
    private List<DirectionRunLogPoint> isCheckTime() {
        // Plans points around currentLatLng. If the plan is empty, the existing points are left as
        // they are and the same list is returned; callers shown here ignore the return value.
        List<DirectionRunLogPoint> list = RunPointPlanner
                .planRunPoints(runHelpData, currentLatLng);
        if (!SignRegionPicker.isEmpty(list)) {
            logPoints.clear();
            logPoints.addAll(list);
            int size = logPoints.size();
            long uid = AppPrefs.getUserId();
            DirectionRunLogPoint realLogPoint;
            for (int i = 0; i < size; i++) {
                realLogPoint = logPoints.get(i);
                realLogPoint.uid = uid;
                // In log_mode 2 every point is hidden first, and initStepInfo then reveals only
                // the first one.
                if (runHelpData.log_mode == 2) {
                    realLogPoint.isShow = false;
                }
            }
            initStepInfo();
            //记录拿到点时的坐标
            if (currentLatLng != null) {
                UserLocalStore.setGetPointCoordinates(currentLatLng.longitude,
                        currentLatLng.latitude);
            }
            RunPointPlanner.canSubmitPoints(logPoints);
        }
        return logPoints;
    }

    private void initStepInfo() {
        // In log_mode 2 points are visited in order, so only index 0 starts visible.
        if (runHelpData.log_mode == 2 && !SignRegionPicker.isEmpty(logPoints)) {
            logPoints.get(0).isShow = true;
        }
    }

    private void openRecordDetail() {
        if (SignRegionPicker.isEmpty(logPoints)) {
            LogUtils.logMessage("runPoints为空，不执行打卡逻辑");
            return;
        }
        int size = logPoints.size();
        DirectionRunLogPoint element;
        // Scans the visible unsigned points in list order and signs the first one within
        // logMaxDistance metres of the current fix; at most one point is signed per call.
        for (int i = 0; i < size; i++) {
            element = logPoints.get(i);
            //第一个显示且未打卡的点
            if (!element.isSignUp && element.isShow) {
                // A point whose jingwei cannot be parsed returns null and is skipped.
                LatLng elementLatLng = MapUtils.parseLatLng(element.jingwei);
                if (elementLatLng != null && AMapUtils
                        .calculateLineDistance(currentLatLng, elementLatLng) <= logMaxDistance) {
                    //在打卡范围内，自动打卡
                    signUpPoint(element);
                    break;
                }
            }
        }
    }

    /**
     * 匹配真实积点数据
     *
     * @param realLogPoints
     */
    public void matchRealLogPoints(List<RealLogPoint> realLogPoints) {
        // Once every point is done, further matches are refused with a toast.
        if (isAllPointsFinished) {
            ToastUtils.showTextToast(activity, "已经完成打卡任务");
            return;
        }
        if (SignRegionPicker.isEmpty(realLogPoints) || SignRegionPicker.isEmpty(logPoints)) {
            LogReporter.getInstance().report(new LogReport("realLogPoints or runPoints is null"));
        } else {
            // Each real point is matched by point_id against the ids of visible unsigned points. A
            // point whose timestamp is 0 gets the current time in seconds; otherwise it gets
            // point_time. signUpPoint sets its own time only for point_type 1, so the timestamp
            // chosen here is kept for other types.
            for (int i = 0; i < realLogPoints.size(); i++) {
                RealLogPoint realLogPoint = realLogPoints.get(i);
                for (int j = 0; j < logPoints.size(); j++) {
                    DirectionRunLogPoint logPoint = logPoints.get(j);
                    //对那些isShow为true但是未打卡的进行匹配
                    if (!logPoint.isSignUp && logPoint.isShow) {
                        if (realLogPoint.point_id == logPoint.id) {
                            if (logPoint.timestamp == 0) {
                                logPoint.timestamp = System.currentTimeMillis() / 1000;
                            } else {
                                logPoint.timestamp = realLogPoint.point_time;
                            }
                            signUpPoint(logPoint);
                        }
                    }
                }
            }
        }
    }

    /**
     * 在线程中更新记录中的积点数据
     */
    public void initCountDown() {
        // Runs on the single-thread pool. Because logPoints is copy-on-write, toPunchJson can
        // iterate it while the UI thread signs points.
        if (taskRunner != null) {
            taskRunner.executeOnSinglePool(new ThreadPoolManager.TaskCallback() {
                @Override
                public void onExecute() {
                    buildRecord();
                    String punchJson = RunPointPlanner
                            .toPunchJson(logPoints, distance);
                    runRecord.logPoints = punchJson;
                }
            });
        }
    }

    @Override
    public void pauseRun() {
        // The toast is shown before the base class pauses the run.
        ToastUtils.showTextToast(activity, activity.getString(R.string.pause_too_long_tips));
        super.pauseRun();
    }

    /**
     * 打卡
     */
    private void signUpPoint(DirectionRunLogPoint logPoint) {
        // Does nothing for a point that is already signed or when config or markerMap is missing,
        // so a repeated match or fix cannot sign the same point twice.
        if (logPoint != null && runHelpData != null && runHelpData.run_line_info != null
                && markerMap != null && !logPoint.isSignUp) {
            logPoint.isSignUp = true;
            // Only point_type 1 stamps the sign-up time here; other types keep the timestamp their
            // caller set.
            if (runHelpData.point_type == 1) {
                logPoint.timestamp = System.currentTimeMillis() / 1000;
            }
            // The current fix is recorded as the sign-up position, and the point's own planned
            // position is used when there is no fix.
            if (currentLatLng != null) {
                logPoint.logLatitude = currentLatLng.latitude;
                logPoint.logLongitude = currentLatLng.longitude;
            } else {
                LatLng latLng = MapUtils.parseLatLng(logPoint.jingwei);
                if (latLng != null) {
                    logPoint.logLatitude = latLng.latitude;
                    logPoint.logLongitude = latLng.longitude;
                } else {
                    return;
                }
            }
            // canSubmit is computed on the list that already includes this sign-up, before the
            // record is built and inserted; an insert result of -1 is treated as a failed save.
            boolean canSubmit = RunPointPlanner.canSubmitPoints(logPoints);
            buildRecord();
            String punchJson = RunPointPlanner
                    .toPunchJson(logPoints, distance);
            runRecord.logPoints = punchJson;
            //保存此时刻的积点信息。
            long row = GreenDaoManager.getInstance().insertLocalRunRecord(runRecord);
            if (!canSubmit || row == -1) {
                //无法提交，恢复原样
                logPoint.isSignUp = false;
                logPoint.timestamp = 0;
                logPoint.logLatitude = 0;
                logPoint.logLongitude = 0;
                // canSubmitPoints runs again so its view of the list matches the rolled-back
                // point, and the record is saved again without it.
                RunPointPlanner.canSubmitPoints(logPoints);
                runRecord.logPoints = RunPointPlanner.toPunchJson(logPoints, distance);
                GreenDaoManager.getInstance().insertLocalRunRecord(runRecord);
                int count = countSignedPoints();
                //显示的点数不超过总点数
                if (runHelpData.run_line_info.point_num <= count) {
                    count = runHelpData.run_line_info.point_num;
                }
                tvLogNumOrCalorie.setText(count + "");
                isAllPointsFinished = false;
            } else {
                DirectionRunLogPoint nextPoint = null;
                // In log_mode 2 the first unsigned point after this one is revealed as the next
                // target.
                if (runHelpData.log_mode == 2) {
                    //找到下一个点
                    int size = logPoints.size();
                    for (int i = 0; i < size; i++) {
                        nextPoint = logPoints.get(i);
                        if (!nextPoint.isSignUp) {
                            nextPoint.isShow = true;
                            break;
                        }
                    }
                }
                Marker marker;
                int size = markerMap.size();
                // The signed point's marker gets the after icon. The marker of the next point, if
                // any, gets the before icon and is made visible; other markers are unchanged.
                for (int i = 0; i < size; i++) {
                    int index = i;
                    String key = markerMap.keyAt(index);
                    if (TextUtils.equals(key, String.valueOf(logPoint.id))) {
                        marker = markerMap.get(key);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(AppContext.getResources(),
                                        R.drawable.lepao_big_after)));
                    } else if (nextPoint != null && TextUtils
                            .equals(key, String.valueOf(nextPoint.id))) {
                        marker = markerMap.get(key);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                                BitmapFactory.decodeResource(AppContext.getResources(),
                                        R.drawable.lepao_big_before)));
                        marker.setVisible(true);

                    }
                }
                checkStepDrift();
                int count = countSignedPoints();
                //震动提示
                VibrationHelper.vibrateIfEnabled(activity);
                // For example, with point_num 4 the fourth sign-up sets isAllPointsFinished, which
                // makes onLocationChanged and matchRealLogPoints stop. It plays the finish sound
                // with the 1500 argument; otherwise the success sound plays with 1300.
                if (runHelpData.run_line_info.point_num <= count) {
                    count = runHelpData.run_line_info.point_num;
                    isAllPointsFinished = true;
                    playAudioCue(R.raw.have_finish_log_target, 1500);
                    ToastUtils.showImageToast(activity,
                            activity.getString(R.string.congratulations_on_log_all_points),
                            R.drawable.gou);
                } else {
                    isAllPointsFinished = false;
                    playAudioCue(R.raw.success_auto_log, 1300);
                    if (runHelpData.log_mode == 2) {
                        ToastUtils.showImageToast(activity,
                                activity.getString(
                                        R.string.success_auto_log_to_go_to_next_point),
                                R.drawable.gou);
                    } else {
                        ToastUtils.showImageToast(activity,
                                activity.getString(R.string.success_auto_log),
                                R.drawable.gou);
                    }
                }
                tvLogNumOrCalorie.setText(count + "");
            }
        }
    }

    private int countSignedPoints() {
        int logCount = 0;
        // An empty or null list is reported and counts as 0.
        if (SignRegionPicker.isEmpty(logPoints)) {
            LogReporter.getInstance()
                    .report(new LogReport("计算打卡次数失败，runPoints为空"));
        } else {
            for (DirectionRunLogPoint logPoint : logPoints) {
                if (logPoint.isSignUp) {
                    logCount++;
                }
            }
        }
        return logCount;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        // No checks run without config or after every point is signed.
        if (runHelpData == null || isAllPointsFinished) {
            return;
        }
        if (runHelpData.point_type == 1) {
            //每三次定位更新检查一次是否可以打卡
            if (locationUpdateCount++ < 2) {
                return;
            }
            locationUpdateCount = 0;
            // Automatic sign-up happens only while running and only for non-admin runs that
            // require points.
            if (isRunning() && recordSensorInfo()) {
                checkStepDrift();
                openRecordDetail();
            }
        }
    }

    @Override
    public LocalDirectionRunRecord buildRecord() {
        super.buildRecord();
        // Admin records do not get the area-validity flag or the lat-lng counts.
        if (!isRunAdmin()) {
            runRecord.is_running_area_valid = isRunningAreaValid;
            runRecord.validLatLngCount = validLatLngCount;
            runRecord.totalLatLngCount = totalLatLngCount;
        }
        return runRecord;
    }

    @Override
    public void clearRunData() {
        super.clearRunData();
        // Both collections are cleared and then set to null after the base class has cleared its
        // own data.
        if (logPoints != null) {
            logPoints.clear();
            logPoints = null;
        }
        if (markerMap != null) {
            markerMap.clear();
            markerMap = null;
        }
    }

    public void onCountDownFinished() {
        // Closes the standard dialog if it is still open when the countdown ends.
        if (standardInfoDialog != null && standardInfoDialog.isShowing()) {
            standardInfoDialog.dismiss();
        }
    }

    @Override
    public void onStopClicked() {
        String tip = "";

        // Below 0.2 distance, the plain direct-stop dialog is shown without any grade checks.
        if (distance < 0.2F) {
            showDirectStopDialog();
        } else {
            // Reaching the minimum run count skips all checks and always gives the save tip.
            if (!isMinNumReached) {
                if (runHelpData == null || runHelpData.run_line_info == null) {
                    tip = activity.getString(R.string.stop_run_and_save_data);
                } else {
                    if (isRunAdmin()) {
                        int pace = MapUtils.calculatePace(distance, usedTime);
                        boolean isShow = runHelpData.is_show == 1;
                        int min_pace = runHelpData.min_pace;
                        int max_pace = runHelpData.max_pace;
                        // For admins, checks run only when is_show is 1. A larger pace value means
                        // slower running, so pace above min_pace is too slow and pace below
                        // max_pace is too fast.
                        if (!isShow) {
                            tip = activity.getString(R.string.stop_run_and_save_data);
                        } else {
                            if (distance < runHelpData.min_distance) {
                                tip = activity.getString(R.string.too_short_to_link_with_grade);
                            } else if (pace > min_pace) {
                                tip = activity.getString(R.string.speed_is_too_low);
                            } else if (pace < max_pace) {
                                tip = activity.getString(R.string.speed_is_too_high);
                            } else {
                                tip = activity.getString(R.string.stop_run_and_save_data);
                            }
                        }
                    } else {
                        int count = countSignedPoints();
                        int pace = MapUtils.calculatePace(distance, usedTime);
                        int min_pace = runHelpData.min_pace;
                        int max_pace = runHelpData.max_pace;
                        LogUtils.logMessage(
                                "总点数：" + totalLatLngCount + ",有效点数：" + validLatLngCount);
                        // factor is the valid share of lat-lng points, for example 80 valid of 100
                        // total gives 0.8; with 0 total it stays 0.
                        float factor = 0;
                        if (totalLatLngCount > 0) {
                            factor = (float) validLatLngCount / totalLatLngCount;
                        }
                        // Checks run in order and the first failure wins: distance, signed point
                        // count, slow pace, fast pace, then log_logic 2 (valid count against
                        // pass_num) or log_logic 3 (valid share against pass_rate).
                        if (distance < runHelpData.min_distance) {
                            tip = activity.getString(R.string.too_short_to_link_with_grade);
                        } else if (count < runHelpData.run_line_info.point_num) {
                            tip = activity
                                    .getString(
                                            R.string.sign_up_count_not_enough_to_link_with_grade);
                        } else if (pace > min_pace) {
                            tip = activity.getString(R.string.speed_is_too_low);
                        } else if (pace < max_pace) {
                            tip = activity.getString(R.string.speed_is_too_high);
                        } else if (runHelpData.log_logic == 2
                                && validLatLngCount < runHelpData.pass_num) {
                            //有效点数小于要求的点数
                            tip = activity.getString(R.string.valid_latlng_not_satisfied);
                            // Marks the running area invalid; buildRecord then writes this flag
                            // into the record.
                            isRunningAreaValid = false;
                        } else if (runHelpData.log_logic == 3
                                && factor < runHelpData.pass_rate) {
                            //有效点数在总点数中占比不足
                            tip = activity.getString(R.string.valid_latlng_not_satisfied);
                            // For example, a factor of 0.8 with pass_rate 0.9 fails this rule and
                            // marks the area invalid.
                            isRunningAreaValid = false;
                        } else {
                            tip = activity.getString(R.string.stop_run_and_save_data);
                        }
                    }
                }
            } else {
                tip = activity.getString(R.string.stop_run_and_save_data);
            }
            showStopDialog(tip);
        }
    }
}
