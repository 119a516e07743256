/*
 * Shows one run record inside RunRecordDetailActivity: distance, pace, duration, a log-count or
 * calorie figure, a grade or upload icon, a failure reason and complaint controls, with the route
 * drawn on a map. onAttach takes the host activity, and onCreate reads the fragment arguments plus
 * the activity's route lists. Once the map created in onActivityCreated finishes loading,
 * initMapData fills the views and fits the camera. When the camera stops, an animated path plays,
 * then the real track and check-in markers are drawn. A record not yet uploaded goes through
 * RunRecordUploader: uploadTrack, then successUpLoadRecord calls uploadRecord, which ends in
 * successFinishRun or failStop.
 */
package com.melvovan.special.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.google.gson.reflect.TypeToken;
import com.melvovan.camera.util.CameraLog;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.imgpreview.ImagePreviewActivity;
import com.melvovan.special.activities.school_run_record_detail.RunRecordDetailActivity;
import com.melvovan.special.activities.school_run_record_detail.RunRecordStopContract;
import com.melvovan.special.activities.school_run_record_detail.RunRecordUploader;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.eventbus.SafeStopRun;
import com.melvovan.special.entity.greendao.LocalDirectionRunRecord;
import com.melvovan.special.entity.greendao.LocationResult;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.LogPoint;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.Reward;
import com.melvovan.special.entity.response.RunRecordDetail;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.entity.response.StopRun;
import com.melvovan.special.entity.response.UploadLogPointData;
import com.melvovan.special.location.UserState;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.trace_play.RecordPathView;
import com.melvovan.special.trace_play.TracePath;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.utils.RunRecordConverter;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.RewardDialog;
import com.melvovan.special.widget.dialog.UploadRecordDialog;
import com.melvovan.special.widget.textview.DataTextView;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the map click listener so that a map tap closes the map-type list. It is also the
 * stop-run view whose success and failure callbacks the RunRecordUploader presenter calls.
 */
public class TrackFragment extends LazyLoadFragment implements AMap.OnMapClickListener,
        RunRecordStopContract.RunRecordStopView {
    /**
     * Values passed to switchMap. 1 hides the map view, 2 selects the satellite map, and 3 or any
     * other value selects the normal map with the default polygon.
     */
    public final int modeLogNum = 1;
    public final int modeCalorie = 2;
    public final int modeDefault = 3;
    @BindView(R.id.tv_log_num_value)
    DataTextView tvLogNumValue;
    /**
     * Has two roles. While the record is not uploaded it is the upload button; afterwards it shows
     * grade_yes or grade_no, and a click toggles the failure reason. It is disabled while an
     * upload runs so a second tap cannot start another.
     */
    @BindView(R.id.img_grade_or_upload_grade)
    ImageView imgLinkedWithGrade;
    @BindView(R.id.tv_distance_value)
    DataTextView tvDistanceValue;
    @BindView(R.id.tv_speed_value)
    DataTextView tvSpeedValue;
    @BindView(R.id.img_cloria)
    ImageView imgCaloria;
    @BindView(R.id.tv_cloria_tip)
    TextView tvCaloriaTip;
    @BindView(R.id.tv_caloria_count)
    TextView tvCaloriaCount;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.tv_run_time)
    TextView tvRunTime;
    @BindView(R.id.img_choose_map)
    ImageView imgChooseMap;

    /**
     * Hidden by collapsing its height in setRewardVisible, not by changing its visibility; a click
     * opens the reward dialog.
     */
    @BindView(R.id.img_reward)
    ImageView imgReward;

    //选择地图
    @BindView(R.id.ll_map_list)
    LinearLayout llMapList;

    @BindView(R.id.rl_lpMap) RelativeLayout rlLqMap;
    @BindView(R.id.tv_lpMap)
    TextView tvLpMap;
    @BindView(R.id.img_check_lpMap)
    ImageView imgCheckLpMap;
    @BindView(R.id.tv_satelliteMap)
    TextView tvSatelliteMap;
    @BindView(R.id.img_check_satelliteMap)
    ImageView imgCheckSatelliteMap;
    @BindView(R.id.tv_2DMap)
    TextView tv2DMap;
    @BindView(R.id.img_check_2DMap)
    ImageView imgCheck2DMap;

    //高德地图
    @BindView(R.id.textureMapView)
    TextureMapView textureMapView;

    @BindView(R.id.tv_log_num_or_calorie_tip)
    TextView tvLogNumTip;
    @BindView(R.id.chronometer)
    DataTextView chronometer;

    /**
     * Overlay that plays the animated route in screen pixels. It is hidden when the animation
     * ends, and the real track is then drawn on the map.
     */
    @BindView(R.id.recordPathView)
    RecordPathView recordPathView;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_complain)
    TextView tvComplain;
    /**
     * Local record from the arguments. When present it takes priority over runRecordDetail in
     * initMapData. Its isUpload flag is set to 1 after a successful or duplicate upload.
     */
    private RunRecordEntity runRecordEntity;
    private RunRecordDetail runRecordDetail;
    /**
     * True when the fragment opens right after a run stops. It starts an automatic upload in
     * initMapData and makes stopRunResult the first image source.
     */
    private boolean isStopRun;

    /**
     * Must match the visibility of llMapList; showMapList and hideMapList flip it.
     */
    private boolean mapListShown;
    private RewardDialog rewardDialog;
    /**
     * Read only by showLocalRecord for type-1 records, so it has to be set before the map finishes
     * loading to have any effect.
     */
    private boolean showCalorie;

    public void setShowCalorie(boolean showCalorie) {
        this.showCalorie = showCalorie;
    }

    /**
     * Packs the arguments under the keys that onCreate reads back. detail may be null for a purely
     * local record.
     */
    public static TrackFragment newInstance(RunRecordEntity runRecordEntity, RunRecordDetail detail, boolean isStopRun) {
        TrackFragment trackFragment = new TrackFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("record_entity", runRecordEntity);
        bundle.putBoolean("is_stop_run", isStopRun);
        bundle.putParcelable("run_record_detail", detail);
        trackFragment.setArguments(bundle);
        return trackFragment;
    }


    /**
     * Route in map coordinates, taken from the host activity in onCreate. It fits the camera,
     * builds the animated segments and marks start and end, so it must be filled before the camera
     * settles.
     */
    private ArrayList<LatLng> routePoints;
    /**
     * Located fixes passed to MapUtils.drawGradientTrack once the path animation ends.
     */
    private ArrayList<LocationResult> locationResults;

    /**
     * The context must be both a RunCallback and a RunRecordDetailActivity; otherwise the casts
     * throw ClassCastException when the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (RunCallback) context;
        activity = (RunRecordDetailActivity) context;
    }

    private RunRecordDetailActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity is already set here because onAttach runs before onCreate. The route lists are
        // read only when arguments exist.
        Bundle bundle = getArguments();
        if (bundle != null) {
            runRecordEntity = bundle.getParcelable("record_entity");
            isStopRun = bundle.getBoolean("is_stop_run");
            runRecordDetail = bundle.getParcelable("run_record_detail");

            routePoints = activity.latLngsForAMap;
            locationResults = activity.locationResults;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must exist before ButterKnife binds the @BindView fields; every view access
        // below assumes this bind has happened.
        View view = createViewWithDefaultToolbar(inflater, R.layout.fragment_run_record_track);
        getTitleBarHelper().setup();
        showContentDefault();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Built in the field initializer with this fragment as its view, so it exists before any
     * lifecycle call. createPresenter hands the same instance to the base class.
     */
    private RunRecordUploader presenter = new RunRecordUploader(this);

    @Override
    protected com.melvovan.special.base.Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TextureMapView needs onCreate with the saved state before getMap is called. The null
        // check keeps the listeners from being registered twice if the activity is recreated.
        textureMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = textureMapView.getMap();
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Everything below waits for the map to load, because the polygon, camera
                    // fitting and projection all need a ready map.
                    UiSettings settings = aMap.getUiSettings();
                    settings.setCompassEnabled(false);
                    settings.setZoomControlsEnabled(false);
                    settings.setScaleControlsEnabled(false);
                    settings.setMyLocationButtonEnabled(false);
                    aMap.setMapTextZIndex(-1);
                    // Marks the 2D option as current to match the default normal map, so choosing
                    // 2D returns early until another mode is picked.
                    tv2DMap.setSelected(true);
                    redrawPolygon();
                    initMapData();

                    // Tells the host that the map is ready only after the record data and camera
                    // setup have run.
                    if (callback != null) {
                        callback.successLoadMap(aMap);
                    }
                }
            });
            aMap.setOnMapClickListener(this);
        }
    }

    /**
     * Removes the previous polygon first, so repeated switches back to the 2D map leave a single
     * polygon on the map.
     */
    private void redrawPolygon() {
        removeRoutePolygon();
        routePolygon = MapUtils.drawDefaultPolygon(aMap);
    }

    private Polygon routePolygon;

    /**
     * Also called by switchMap when leaving the 2D mode, since the polygon is shown only with the
     * normal map.
     */
    public void removeRoutePolygon() {
        if (routePolygon != null) {
            routePolygon.remove();
        }
    }

    @Override
    public void initStateViews() {
    }

    /**
     * Obtained once in onActivityCreated. The loaders, switchMap and the path code use it without
     * null checks, so they must run after the map exists.
     */
    private AMap aMap;
    /**
     * Set from the local record or from the stop-run response; here it is only checked for zero
     * when the complaint link is opened.
     */
    private long runRecordId;
    private UploadRecordDialog loadingDialog;
    private DialogConfig failDialog;

    /**
     * Picks the data source. A local record wins: if already uploaded, the passed detail is shown;
     * otherwise local values are shown and localRecord is built for upload. With only a detail,
     * the upload, complaint, reason and reward views are hidden. With neither, nothing is drawn.
     */
    private void initMapData() {
        if (presenter == null) {
            presenter = new RunRecordUploader(this);
        }

        if (runRecordEntity != null) {//本地数据优先展示
            recordType = runRecordEntity.type;
            runRecordId = runRecordEntity.id;
            if (runRecordEntity.isUpload == 1) {//已经上传了
                showUploadedRecord(runRecordDetail);
            } else {
                showContentDefault();
                showLocalRecord(runRecordEntity);
                // localRecord is built only on this branch; startUpload, successUpLoadRecord and
                // uploadSensorFile all read it.
                localRecord = RunRecordConverter.toLocalDirectionRunRecord(runRecordEntity);
            }
            //在绘制路线
            setupCameraListener();
        } else if (runRecordDetail != null) {
            showUploadedRecord(runRecordDetail);
            imgLinkedWithGrade.setVisibility(View.INVISIBLE);//不显示上传
            tvComplain.setVisibility(View.INVISIBLE);
            tvReason.setVisibility(View.INVISIBLE);
            imgReward.setVisibility(View.INVISIBLE);
            //在绘制路线
            setupCameraListener();
        }

        // The automatic upload leaves manualUpload false, so a failure shows the fail dialog
        // rather than a toast.
        if (isStopRun) {
            startUpload();
        }
        updatePhotoVisibility();
    }

    /**
     * Role 2 never shows a photo. Otherwise the server image is read from stopRunResult after a
     * stop, or from runRecordDetail when not, and falls back to the local path when empty.
     * Example: after a stop with no response yet, image stays null and runRecordEntity.path is
     * used.
     */
    private boolean hasRecordImage() {
        boolean hasImage;
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        if (userDetails != null && userDetails.role != 2) {
            String image = null;
            if (isStopRun) {
                if (stopRunResult != null) {
                    image = stopRunResult.record_img;
                }
            } else {
                if (runRecordDetail != null) {
                    image = runRecordDetail.record_img;
                }
            }
            if (UrlStringUtils.hasEmptyValue(image) && runRecordEntity != null) {
                image = runRecordEntity.path;
            }
            hasImage = UrlStringUtils.allPresent(image);
        } else {
            hasImage = false;
        }
        return hasImage;
    }

    private int recordType;

    /**
     * Fills the views from a local, not yet uploaded record. The reason text says it was not
     * uploaded and is hidden right after a stop, when the automatic upload is already running. The
     * reward image is collapsed.
     */
    private void showLocalRecord(RunRecordEntity runRecordEntity) {
        if (runRecordEntity != null) {
            tvDistanceValue.setText(NumberFormatUtils.formatTwoDecimal(runRecordEntity.distance));
            String pace = MapUtils.formatPace(runRecordEntity.distance, runRecordEntity.usedTime);
            if (UrlStringUtils.allPresent(pace)) {
                tvSpeedValue.setText(pace);
            }

            chronometer.setText(DateUtils.formatDuration(runRecordEntity.usedTime));

            // Type-1 records count check-in points from the stored JSON. A point counts only if
            // longitude, latitude and time are all nonzero; for example, three points with one
            // zero time give 2.
            if (recordType == 1) {
                tvLogNumTip.setText(getString(R.string.log_num));
                String logPoints = runRecordEntity.logPoints;
                int validLogNum = 0;
                if (UrlStringUtils.allPresent(logPoints)) {
                    Type collectionType = new TypeToken<ArrayList<UploadLogPointData>>() {
                    }.getType();
                    ArrayList<UploadLogPointData> list = GsonUtils.getGson().fromJson(logPoints, collectionType);
                    if (list != null) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            UploadLogPointData point = list.get(i);
                            if (point.longtitude != 0 && point.latitude != 0 && point.time != 0) {
                                validLogNum++;
                            }
                        }
                    }
                }
                // Calorie figure is 60 × distance × 1.036 with one decimal; a distance of 2.5
                // gives 150 × 1.036 = 155.4.
                if (showCalorie) {
                    tvLogNumTip.setText(getString(R.string.calorie));
                    tvLogNumValue.setText("" + NumberFormatUtils.formatOneDecimal(60 * runRecordEntity.distance * 1.036f));
                } else {
                    tvLogNumValue.setText("" + validLogNum);
                }
            } else {
                tvLogNumTip.setText(getString(R.string.calorie));
                tvLogNumValue.setText("" + NumberFormatUtils.formatOneDecimal(60 * runRecordEntity.distance * 1.036f));
            }
            imgLinkedWithGrade.setImageResource(R.drawable.upload);
            tvReason.setText(activity.getString(R.string.the_run_record_not_upload));
            if (!isStopRun) {
                tvReason.setVisibility(View.VISIBLE);
            } else {
                tvReason.setVisibility(View.GONE);
            }
            setRewardVisible(false);

            // start_time is multiplied by 1000L to turn seconds into milliseconds for the
            // formatter. The long literal makes the product long, so an int start_time cannot
            // overflow.
            String time = DateUtils.formatDate(runRecordEntity.start_time * 1000L, "MM月dd日 HH:mm");
            tvRunTime.setText(AppContext.getAppName() + "·" + time);
        }
    }

    /**
     * Shows by restoring wrap-content height with a 20dp bottom margin. Hides by resetting height
     * and zeroing the margin, so the image takes no space while staying in the layout.
     */
    private void setRewardVisible(boolean visible) {
        if (visible) {
            ViewCaptureUtils.setHeightToWrapContent(imgReward);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgReward.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayUtils2.dpToPx(20));
        } else {
            ViewCaptureUtils.resetHeight(imgReward);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgReward.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Kept so that clicking the grade icon can toggle the reason again without the record at hand.
     */
    private String failedReason;

    /**
     * Fills the views from a server record. The grade icon follows record_status == 1. showType 1
     * forces the log count, 2 forces calories, and any other value falls back to recordType.
     * Complaint controls are updated only for records that did not pass.
     */
    private void showUploadedRecord(RunRecordDetail runRecordDetail) {
        if (runRecordDetail != null) {
            tvDistanceValue.setText(NumberFormatUtils.formatTwoDecimal(runRecordDetail.distance));
            String pace = MapUtils.formatPace(runRecordDetail.distance, runRecordDetail.time);
            if (UrlStringUtils.allPresent(pace)) {
                tvSpeedValue.setText(pace);
            }

            chronometer.setText(DateUtils.formatDuration(runRecordDetail.time));

            if (runRecordDetail.record_status == 1) {
                imgLinkedWithGrade.setImageResource(R.drawable.grade_yes);
            } else {
                imgLinkedWithGrade.setImageResource(R.drawable.grade_no);
            }

            failedReason = runRecordDetail.record_failed_reason;
            showFailReason(failedReason);

            if (runRecordDetail.showType == 1) {
                tvLogNumTip.setText(getString(R.string.log_num));
                tvLogNumValue.setText("" + runRecordDetail.log_num);
            } else if (runRecordDetail.showType == 2) {
                tvLogNumTip.setText(getString(R.string.calorie));
                tvLogNumValue.setText("" + NumberFormatUtils.formatOneDecimal(60 * runRecordDetail.distance * 1.036f));
            } else {
                if (recordType == 1) {
                    tvLogNumTip.setText(getString(R.string.log_num));
                    tvLogNumValue.setText("" + runRecordDetail.log_num);
                } else {
                    tvLogNumTip.setText(getString(R.string.calorie));
                    tvLogNumValue.setText("" + NumberFormatUtils.formatOneDecimal(60 * runRecordDetail.distance * 1.036f));
                }
            }

            // Same seconds-to-milliseconds step as the local view, but this date format also
            // includes the year.
            String time = DateUtils.formatDate(runRecordDetail.start_time * 1000L, "yyyy年MM月dd日 HH:mm");
            tvRunTime.setText(AppContext.getAppName() + "·" + time);

            showCalorieInfo(runRecordDetail.calDesc, runRecordDetail.calUrl, runRecordDetail.calNum);
            setRewardVisible(!SignRegionPicker.isEmpty(runRecordDetail.prize_list));

            if (runRecordDetail.record_status != 1) {
                updateComplainView(runRecordDetail.complain_check_status);
            }
        }
    }

    /**
     * Only type-1 records can be appealed. Status 0 shows an enabled complaint button and hides
     * the calorie views. Status 1 shows a disabled "checking" button. Any other status, or another
     * record type, hides the button and shows the calorie views again.
     */
    private void updateComplainView(int complain) {
        if (recordType != 1) {
            tvComplain.setVisibility(View.GONE);
            tvCaloriaTip.setVisibility(View.VISIBLE);
            tvCaloriaCount.setVisibility(View.VISIBLE);
            imgCaloria.setVisibility(View.VISIBLE);
        } else {
            switch (complain) {
                case 0://未申诉
                {
                    tvComplain.setVisibility(View.VISIBLE);

                    tvCaloriaTip.setVisibility(View.GONE);
                    tvCaloriaCount.setVisibility(View.GONE);
                    imgCaloria.setVisibility(View.GONE);
                    tvComplain.setText(activity.getString(R.string.record_complain));
                    tvComplain.setEnabled(true);
                    tvComplain.setClickable(true);
                }
                break;
                case 1://申诉审核中
                {
                    tvComplain.setVisibility(View.VISIBLE);
                    tvCaloriaTip.setVisibility(View.GONE);
                    tvCaloriaCount.setVisibility(View.GONE);
                    imgCaloria.setVisibility(View.GONE);
                    tvComplain.setText(activity.getString(R.string.record_complain_checking));
                    tvComplain.setEnabled(false);
                    tvComplain.setClickable(false);
                }
                break;
                default: {
                    tvComplain.setVisibility(View.GONE);
                    tvCaloriaTip.setVisibility(View.VISIBLE);
                    tvCaloriaCount.setVisibility(View.VISIBLE);
                    imgCaloria.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * An empty description clears the text and hides the calorie image. A description with no
     * image URL collapses the image width. With a URL, the count shows as "x" plus calNum only
     * when its whole part is at least 1: "2.5" gives "x2.5", "0.8" gives empty text.
     */
    private void showCalorieInfo(String calDesc, String calUrl, String calNum) {
        if (!TextUtils.isEmpty(calDesc)) {
            tvCaloriaTip.setText(calDesc);
            if (!TextUtils.isEmpty(calUrl)) {
                imgCaloria.setVisibility(View.VISIBLE);
                ImageLoader.displayGreyUrl(calUrl, imgCaloria);
                // Float.parseFloat throws on null, empty or non-numeric text. The catch clears the
                // count, so a bad calNum never leaves stale text.
                try {
                    float calCount = Float.parseFloat(calNum);
                    int wholeCalCount = (int) calCount;
                    if (TextUtils.isEmpty(calNum) || wholeCalCount < 1) {
                        tvCaloriaCount.setText("");
                    } else {
                        tvCaloriaCount.setText("x" + calNum);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    tvCaloriaCount.setText("");
                }
            } else {
                ViewCaptureUtils.resetWidth(imgCaloria);
                tvCaloriaCount.setText("");
            }
        } else {
            imgCaloria.setVisibility(View.GONE);
            tvCaloriaTip.setText("");
            tvCaloriaCount.setText("");
        }
    }

    /**
     * Upload form of the local record. It stays null for records that are already uploaded or come
     * only from the server.
     */
    private LocalDirectionRunRecord localRecord;

    /**
     * Fits the camera to the route first; the animation starts only once the camera stops, so the
     * projection matches the final view. Any later finished camera move runs animatePath again.
     */
    private void setupCameraListener() {
        MapUtils.fitCameraToPoints(aMap, routePoints);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                animatePath();
            }
        });
    }

    /**
     * 绘制路线
     */
    private void animatePath() {
        // Projects each pair of neighbouring points to screen pixels with the current projection.
        // n points give n − 1 segments, and a route of 0 or 1 points gives none.
        TracePath tracePath = new TracePath();
        Projection projection = aMap.getProjection();

        int size = routePoints.size();
        for (int i = 0; i < size; i++) {
            if (i < size - 1) {
                Point startPoint = projection.toScreenLocation(routePoints.get(i));
                Point endPoint = projection.toScreenLocation(routePoints.get(i + 1));
                int color = ContextCompat.getColor(activity,
                        R.color.theme_color);
                tracePath.addSegment(startPoint, endPoint, color, color);
            }
        }
        // Local records longer than 5 get a 5000 ms animation; others keep TracePath's own
        // duration.
        if (runRecordEntity != null && runRecordEntity.distance > 5) {
            tracePath.setDuration(5000);
        }

        recordPathView.setPath(tracePath);
        recordPathView.setOnAnimEnd(new RecordPathView.OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                if (recordPathView != null) {
                    recordPathView.clearAnimation();
                    recordPathView.invalidate();
                    recordPathView.setVisibility(View.GONE);
                }
                // Once the animation ends, the track and the start and end markers are drawn on
                // the map itself, so they follow later pans and zooms.
                MapUtils.drawGradientTrack(aMap, locationResults);
                MapUtils.markStartAndEnd(aMap, routePoints);
                //打卡
                if (runRecordDetail != null) {
                    ArrayList<LogPoint> point_list = runRecordDetail.point_list;
                    ArrayList<LogPoint> point_list_system = runRecordDetail.point_list_system;
                    if (SignRegionPicker.isEmpty(point_list_system)) {
                        drawLogPoints(point_list);
                    } else {//合并标点
                        drawMergedLogPoints(point_list, point_list_system);
                    }
                } else if (runRecordEntity != null) {
                    // Without server data, check-in points come from the local JSON and are
                    // converted one by one to LogPoint.
                    if (!TextUtils.isEmpty(runRecordEntity.logPoints)) {
                        Type collectionType = new TypeToken<ArrayList<UploadLogPointData>>() {
                        }.getType();
                        ArrayList<UploadLogPointData> list = GsonUtils.getGson().fromJson(runRecordEntity.logPoints, collectionType);
                        if (!SignRegionPicker.isEmpty(list)) {
                            ArrayList<LogPoint> logPoints = new ArrayList<>();
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                UploadLogPointData data = list.get(i);
                                LogPoint logPoint = RunRecordConverter.toLogPoint(data);
                                logPoints.add(logPoint);
                            }
                            MapUtils.drawCheckInMarkers(aMap, logPoints);
                        }
                    }
                }

                if (callback != null) {
                    callback.successDrawLine();//动画结束
                }
            }

            // Marks user points status true and system points status false. It then appends the
            // system points to the user list, changing it in place, and draws them together. With
            // no user points, only the system points are drawn.
            private void drawMergedLogPoints(ArrayList<LogPoint> point_list, ArrayList<LogPoint> point_list_system) {
                if (!SignRegionPicker.isEmpty(point_list_system)) {
                    if (!SignRegionPicker.isEmpty(point_list)) {
                        Iterator<LogPoint> pointIterator = point_list.iterator();
                        while (pointIterator.hasNext()) {
                            LogPoint next = pointIterator.next();
                            next.status = true;
                        }
                        Iterator<LogPoint> systemPointIterator = point_list_system.iterator();
                        while (systemPointIterator.hasNext()) {
                            LogPoint next = systemPointIterator.next();
                            next.status = false;
                        }
                        point_list.addAll(point_list_system);
                        MapUtils.drawCheckInMarkers(aMap, point_list);
                    } else {
                        MapUtils.drawCheckInMarkers(aMap, point_list_system);
                    }
                } else {
                    drawLogPoints(point_list);
                }
            }

            // Marks every point status true before drawing; an empty or missing list draws
            // nothing.
            private void drawLogPoints(ArrayList<LogPoint> point_list) {
                if (!SignRegionPicker.isEmpty(point_list)) {
                    Iterator<LogPoint> pointIterator = point_list.iterator();
                    while (pointIterator.hasNext()) {
                        LogPoint next = pointIterator.next();
                        next.status = true;
                    }
                    MapUtils.drawCheckInMarkers(aMap, point_list);
                }
            }
        });
    }

    /**
     * Becomes true once the user taps the upload icon. It then makes failures show a toast instead
     * of the fail dialog.
     */
    private boolean manualUpload = false;//手动上传

    /**
     * Starts the upload chain. With no network it reports the failure to the host and stops.
     * Otherwise it disables the icon, arranges the delayed progress dialog, makes sure the track
     * file exists, and calls uploadTrack. The result comes back through successUpLoadRecord or
     * failStop.
     */
    private void startUpload() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            if (callback != null && activity != null) {
                callback.failStopRun(activity.getString(R.string.no_network));
            }
            if (manualUpload) {
                ToastUtils.showImageToast(activity, activity.getString(R.string.fail_upload), R.drawable.toast_falt);
            } else {
                showFailUploadDialog();
            }
            return;
        }
        imgLinkedWithGrade.setEnabled(false);
        // Reset before posting the delayed check, so the check reflects this attempt and not an
        // earlier finished one.
        uploadFinished = false;
        // The progress dialog appears only if the upload is still running after 2000 ms, so quick
        // uploads show no dialog.
        imgLinkedWithGrade.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!uploadFinished) {
                    showUploadingDialog();
                }
            }
        }, 2000);

        // A missing localRecord ends the attempt at once: the icon is re-enabled, pending uploads
        // are cancelled and the fail dialog is shown.
        if (localRecord == null) {
            ToastUtils.showTextToast(activity, "");
            LogReporter.getInstance().report(new LogReport("localDirectionRunRecord is null"));
            uploadFinished = true;
            imgLinkedWithGrade.setEnabled(true);
            cancelPresenterUpload();
            dismissUploadingDialog();
            showFailUploadDialog();
            return;
        }

        // A missing track file is created as an empty file, so the uploader always gets an
        // existing path. A write error is only reported, and the upload still goes ahead.
        if (!TextUtils.isEmpty(localRecord.fileName)) {
            boolean fileExists = FileUtils.fileExists(localRecord.fileName);
            if (!fileExists) {
                try {
                    FileUtils.writeTextToFile(localRecord.fileName, "");
                } catch (IOException e) {
                    LogReporter.getInstance().report(new LogReport("生成轨迹文件失败3：" + e.toString()));
                }
            }
        }
        presenter.uploadTrack(localRecord.fileName, localRecord.path);
    }

    private boolean uploadFinished;

    /**
     * Created once and reused. Cancelling from it stops the presenter's uploads before asking
     * whether to continue. It is shown only if not already showing and the activity is not
     * finishing.
     */
    private void showUploadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new UploadRecordDialog(activity);
            loadingDialog.setListener(new UploadRecordDialog.UploadCancelListener() {
                @Override
                public void onCancel() {
                    cancelPresenterUpload();
                    showCancelUploadDialog();
                }
            });
            if (activity != null) {
                loadingDialog.setMessage(activity.getString(R.string.uploading_record));
            }
        }

        if (!loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    private void dismissUploadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Confirming ends the attempt and re-enables the icon. Choosing to continue calls startUpload
     * from the start, because the uploads were already cancelled when this dialog opened.
     */
    private void showCancelUploadDialog() {
        DialogConfig config = new DialogConfig("ensure_cancle_upload_record");
        config.setTitle(getString(R.string.tip));
        config.setSubTitle(getString(R.string.cancle_upload_record));
        config.setCancelable(false);
        config.setCancelText(getString(R.string.continue_upload));
        config.setConfirmText(getString(R.string.cancle_upload));
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                dismissDialog(dialog);
                cancelPresenterUpload();
                dismissUploadingDialog();
                imgLinkedWithGrade.setEnabled(true);

            }
        });
        config.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                dismissDialog(dialog);
                startUpload();

            }
        });
        showDialog(config);
    }

    private void cancelPresenterUpload() {
        if (presenter != null) {
            presenter.cancelUploads();
        }
    }

    /**
     * TextureMapView needs the host's lifecycle calls forwarded so it can resume and pause its
     * rendering.
     */
    @Override
    public void onResume() {
        super.onResume();
        textureMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        textureMapView.onPause();
    }

    /**
     * Forwards the state so onCreate can restore the map from it in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        textureMapView.onSaveInstanceState(outState);
    }

    /**
     * Destroys the map view and dismisses the popup if it is showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The host activity, set in onAttach. The calls to it are null-checked.
     */
    private RunCallback callback;
    /**
     * Server response from this screen's upload. For the photo and rewards it comes before
     * runRecordDetail.
     */
    private StopRun stopRunResult;


    /**
     * Final success of the upload chain. It marks the entity uploaded so later icon clicks toggle
     * the reason instead of uploading again. It then deletes the local copy and clears the stored
     * start time and record string, updates reason, calorie, reward and grade, posts SafeStopRun,
     * and finally starts the sensor-file upload.
     */
    @Override
    public void successFinishRun(StopRun stopRun) {
        if (callback != null) {
            callback.successFinishRun(stopRun);
        }
        stopRunResult = stopRun;
        updatePhotoVisibility();

        runRecordId = stopRun.record_id;
        uploadFinished = true;
        runRecordEntity.isUpload = 1;
        imgLinkedWithGrade.setEnabled(true);

        dismissUploadingDialog();
        dismissLoadingDialog();
        ToastUtils.showWholeCornerImageToast(activity, activity.getString(R.string.success_upload), R.drawable.success_upload);
        if (localRecord != null) {
            GreenDaoManager.getInstance().deleteLocalRunRecord(localRecord.startTime);
            UserLocalStore.setStartTime(0L);
            UserLocalStore.setRecordStr("");
        }

        failedReason = stopRun.record_failed_reason;
        showFailReason(failedReason);

        showCalorieInfo(stopRun.calDesc, stopRun.calUrl, stopRun.calNum);
        setRewardVisible(!SignRegionPicker.isEmpty(stopRun.prize_list));
        if (stopRun.record_status == 1) {
            imgLinkedWithGrade.setImageResource(R.drawable.grade_yes);
        } else {
            imgLinkedWithGrade.setImageResource(R.drawable.grade_no);
            if (stopRun.record_status != 1) {
                updateComplainView(stopRun.complain_check_status);
            }
        }
        EventBus.getDefault().post(new SafeStopRun());
        //上传sensor记录
        uploadSensorFile(stopRun);
    }

    /**
     * Uploads the sensor file under the new record id, but only when localRecord has a non-empty
     * sensor path to an existing file. Each missing case is only logged.
     */
    private void uploadSensorFile(StopRun stopRun) {
        if (presenter == null) {
            presenter = new RunRecordUploader(activity);
        }

        if (localRecord == null) {
            CameraLog.log("localDirectionRunRecord is not exit");
        } else if (UrlStringUtils.hasEmptyValue(localRecord.sensor_path)) {
            CameraLog.log("localDirectionRunRecord.sensor_path is not exit");
        } else if (!FileUtils.fileExists(localRecord.sensor_path)) {
            CameraLog.log("uploadSensor is not exit");
        } else {
            String id = stopRun.record_id + "";
            presenter.uploadSensorFile(id, localRecord.sensor_path);
        }
    }

    @Override
    public void successUploadSensor(Result result) {
        if (result != null) {
            if (UrlStringUtils.allPresent(result.info)) {
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so the photo button keeps its place in the layout.
     */
    private void updatePhotoVisibility() {
        if (hasRecordImage()) {
            imgPhoto.setVisibility(View.VISIBLE);
        } else {
            imgPhoto.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Second step of the chain. Once the track file is stored, the returned keys go with
     * localRecord to uploadRecord. A missing record or an empty record key ends in failStop(null),
     * which shows the generic failure.
     */
    @Override
    public void successUpLoadRecord(String recordKey, String photoKey) {
        if (localRecord == null) {
            failStop(null);
        } else if (UrlStringUtils.hasEmptyValue(recordKey)) {
            failStop(null);
        } else {
            presenter.uploadRecord(localRecord, recordKey, photoKey);
        }
    }

    /**
     * Only logs whether the sensor upload returned a value.
     */
    @Override
    public void successUpLoadSensorFile(String result) {
        if (UrlStringUtils.hasEmptyValue(result)) {
            LogUtils.log("上传信息失败");
        } else {
            LogUtils.log("上传信息成功" + result);
        }
    }

    /**
     * Toggled by the close button and the grade icon. While false, showFailReason always hides the
     * reason.
     */
    private boolean showReason = true;

    /**
     * Shows a non-empty reason. With no reason, type-2 records also collapse the grade icon's
     * height.
     */
    private void showFailReason(String failedReason) {
        if (showReason) {
            if (!TextUtils.isEmpty(failedReason)) {
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText(failedReason);
            } else {
                if (recordType == 2) {
                    ViewCaptureUtils.resetHeight(imgLinkedWithGrade);
                }
                tvReason.setVisibility(View.GONE);
            }
        } else {
            tvReason.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the icon as an upload button at wrap-content height. A server message containing
     * "跑步记录已存在" (run record already exists) is treated as success: the local copy is removed and
     * the host gets successFinishRun(null). Any other failure gets a toast or the dialog,
     * depending on manualUpload, and failStopRun with msg, which may be null.
     */
    @Override
    public void failStop(String msg) {
        updatePhotoVisibility();
        uploadFinished = true;
        dismissUploadingDialog();

        dismissLoadingDialog();
        imgLinkedWithGrade.setEnabled(true);
        imgLinkedWithGrade.setImageResource(R.drawable.upload);
        ViewCaptureUtils.setHeightToWrapContent(imgLinkedWithGrade);
        if (!TextUtils.isEmpty(msg) && msg.contains("跑步记录已存在")) {
            LogReporter.getInstance().report(new LogReport("跑步记录已存在"));

            runRecordEntity.isUpload = 1;
            ToastUtils.showImageToast(
                    activity, activity.getString(R.string.success_upload), R.drawable.success_upload);

            if (localRecord != null) {
                GreenDaoManager.getInstance().deleteLocalRunRecord(localRecord.startTime);
                UserLocalStore.setStartTime(0L);
                UserLocalStore.setRecordStr("");
            }
            EventBus.getDefault().post(new SafeStopRun());
            showReason = true;
            tvReason.setVisibility(View.GONE);
            if (callback != null) {
                callback.successFinishRun(null);
            }
        } else {
            if (manualUpload) {
                ToastUtils.showImageToast(activity, activity.getString(R.string.fail_upload), R.drawable.toast_falt);
            } else {
                showFailUploadDialog();
            }

            if (callback != null) {
                callback.failStopRun(msg);
            }
        }
    }

    @Override
    public void failUploadSensor(String e) {
    }

    /**
     * The dialog config is built once and reused for every later failure.
     */
    private void showFailUploadDialog() {
        if (failDialog == null) {
            failDialog = new DialogConfig("fail_upload");
            failDialog.setConfirmText(activity.getString(R.string.i_know));
            failDialog.setCancelText("");
            failDialog.setContent(activity.getString(R.string.fail_upload_run_record_to_save));
            failDialog.setCancelable(false);
        }
        showDialog(2, failDialog);
    }

    /**
     * The dialog is created with the first non-empty reward list it receives; later calls show it
     * again with those same rewards.
     */
    private void showRewardDialog(List<Reward> rewards) {
        if (!SignRegionPicker.isEmpty(rewards)) {
            if (rewardDialog == null) {
                rewardDialog = new RewardDialog(activity);
                rewardDialog.setRewards(rewards);
            }
            rewardDialog.show();
        }
    }

    /**
     * Handles every bound click. The complaint opens a signed web page. Reward prefers
     * stopRunResult over runRecordDetail. The photo uses the same source order as hasRecordImage.
     * The grade icon toggles the reason once uploaded and starts a manual upload otherwise. The
     * map rows call switchMap.
     */
    @OnClick({R.id.tv_complain, R.id.img_photo, R.id.img_grade_or_upload_grade,
            R.id.img_choose_map, R.id.rl_lpMap, R.id.rl_satellite_Map, R.id.rl_2DMap, R.id.rl_bottom,
            R.id.img_reward, R.id.img_close_reason, 2131297926})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complain://申诉
            {
                String url = "https://appeal.example/index.php/user/appeal.html";
                String realUrl = UrlStringUtils.signUrl(url);
                ActivityNavigator.openWebViewWithShare(activity,
                        "在线申诉", realUrl, url, true);
                // A zero id does not stop the page from opening; it is only reported.
                if (runRecordId == 0) {
                    LogReporter.getInstance().report(new LogReport("runRecordId为空，无法进入申诉"));
                }
            }
            break;
            case R.id.img_reward:
                if (stopRunResult != null) {
                    showRewardDialog(stopRunResult.prize_list);
                } else if (runRecordDetail != null) {
                    showRewardDialog(runRecordDetail.prize_list);
                }
                break;
            case R.id.img_close_reason:
                // Flipping showReason here means the next grade-icon tap flips it back and shows
                // the reason again.
                showReason = !showReason;
                tvReason.setVisibility(View.GONE);
                break;
            case R.id.img_choose_map://选择地图
                if (mapListShown) {
                    hideMapList();
                } else {
                    showMapList();
                }
                break;
            case R.id.rl_bottom:
                if (mapListShown) {
                    hideMapList();
                }
                break;
            case R.id.img_photo://查看照片
                String img = "";
                if (isStopRun) {
                    if (stopRunResult != null) {
                        img = stopRunResult.record_img;

                    } else if (runRecordEntity != null) {
                        img = runRecordEntity.path;
                    }
                } else {
                    if (runRecordDetail != null) {
                        img = runRecordDetail.record_img;
                    } else if (runRecordEntity != null) {
                        img = runRecordEntity.path;
                    }
                }
                if (!UrlStringUtils.hasEmptyValue(img)) {
                    Intent intent = new Intent(activity, ImagePreviewActivity.class);
                    intent.putExtra("img", img);
                    startActivity(intent);
                }
                break;
            // Does nothing when there is no local record, which is the server-only case where this
            // icon is hidden.
            case R.id.img_grade_or_upload_grade: {
                if (runRecordEntity != null) {
                    if (runRecordEntity.isUpload == 1) {//已上传，则显示原因
                        showReason = !showReason;
                        showFailReason(failedReason);
                    } else {//从来没有上传成功过
                        manualUpload = true;
                        startUpload();
                    }
                }
            }
            break;
            case R.id.rl_lpMap:
                switchMap(modeLogNum);
                break;
            case R.id.rl_satellite_Map://卫星地图
                switchMap(modeCalorie);
                break;
            case R.id.rl_2DMap://2D地图
                switchMap(modeDefault);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result code moves the complaint view to the "checking" state, as status 1 does.
        if (resultCode == 4658) {//申诉成功
            updateComplainView(1);
        }
    }

    /**
     * Flips mapListShown instead of setting it, so it stays correct only because callers check the
     * flag first and call show and hide in turn.
     */
    private void showMapList() {
        imgChooseMap.setImageResource(R.drawable.map_on);
        llMapList.setVisibility(View.VISIBLE);
        mapListShown = !mapListShown;
    }

    private void hideMapList() {
        imgChooseMap.setImageResource(R.drawable.map_off);
        llMapList.setVisibility(View.GONE);
        mapListShown = !mapListShown;
    }

    /**
     * 切换地图
     */
    private void switchMap(int mapType) {
        // Each branch returns early if its option is already selected. modeLogNum hides the map
        // view without changing the map type. modeCalorie switches to satellite. Any other value
        // switches to the normal map. The polygon is removed for the first two and redrawn only
        // for the normal map.
        switch (mapType) {
            case modeLogNum: {
                if (tvLpMap.isSelected()) return;
                tvLpMap.setSelected(true);
                tvSatelliteMap.setSelected(false);
                tv2DMap.setSelected(false);
                imgCheckLpMap.setVisibility(View.VISIBLE);
                imgCheckSatelliteMap.setVisibility(View.GONE);
                imgCheck2DMap.setVisibility(View.GONE);
                textureMapView.setVisibility(View.INVISIBLE);

                removeRoutePolygon();
            }
            break;
            case modeCalorie: {
                if (tvSatelliteMap.isSelected()) return;
                tvLpMap.setSelected(false);
                tvSatelliteMap.setSelected(true);
                tv2DMap.setSelected(false);
                imgCheckLpMap.setVisibility(View.GONE);
                imgCheckSatelliteMap.setVisibility(View.VISIBLE);
                imgCheck2DMap.setVisibility(View.GONE);
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                textureMapView.setVisibility(View.VISIBLE);

                removeRoutePolygon();
            }
            break;
            case modeDefault:
            default:
                if (tv2DMap.isSelected()) return;
                tvLpMap.setSelected(false);
                tvSatelliteMap.setSelected(false);
                tv2DMap.setSelected(true);
                imgCheckLpMap.setVisibility(View.GONE);
                imgCheckSatelliteMap.setVisibility(View.GONE);
                imgCheck2DMap.setVisibility(View.VISIBLE);
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                textureMapView.setVisibility(View.VISIBLE);

                redrawPolygon();
                break;
        }
    }

    private PopupWindow popupWindow;

    /**
     * A tap on the map closes the map-type list if it is open.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mapListShown) {
            hideMapList();
        }
    }

    /**
     * Implemented by the host context. failStopRun may get a null message. successFinishRun gets
     * null on the duplicate-record path. successLoadMap follows map setup, and successDrawLine
     * follows the animation and marker drawing.
     */
    public interface RunCallback {
        void failStopRun(String msg);

        void successFinishRun(StopRun stopRun);//结束跑步

        void successLoadMap(AMap aMap);//地图加载成功

        void successDrawLine();//路径绘制成功  画点等
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binding returned by ButterKnife in onCreateView.
     */
    Unbinder unbinder;
}
