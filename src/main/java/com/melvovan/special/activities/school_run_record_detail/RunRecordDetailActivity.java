/*
 * Shows one finished run as a map track tab and, when the parsed track file is marked as a new
 * version, a second speed and detail tab, and lets the user share a screenshot of the map. A
 * positive record id, or a local entity already uploaded, makes the presenter fetch the detail
 * from the server and then find or download its track file. A local entity not yet uploaded
 * supplies time, distance and steps itself and names a local file. Either way loadTrackFile parses
 * the file off the main thread and then builds the tabs. Sharing works only after TrackFragment
 * has reported both its map and its drawn line.
 */
package com.melvovan.special.activities.school_run_record_detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.greendao.LocationResult;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.entity.response.RunRecordDetail;
import com.melvovan.special.entity.response.RunRecordEntity;
import com.melvovan.special.entity.response.RunSpeed;
import com.melvovan.special.entity.response.StepInfo;
import com.melvovan.special.entity.response.StopRun;
import com.melvovan.special.entity.share.ShareInfo;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.fragments.SpeedFragment;
import com.melvovan.special.fragments.TrackFragment;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.ThreadPoolManager;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.viewpager.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RunRecordDetailActivity extends LoadActivity implements RunRecordDetailContract.RunRecordDetailView, TrackFragment.RunCallback {

    @BindView(R.id.tab_FindFragment_title)
    TabLayout tabLayout;

    @BindView(R.id.vp_FindFragment_pager)
    NoScrollViewPager noScrollViewPager;

    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView defaultToolBarImageViewRight;

    private List<String> titles;
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private TrackFragment trackFragment;
    private SpeedFragment speedFragment;
    /**
     * Created with the field itself, so initViews and createPresenter hand out the same instance.
     */
    private RunRecordDetailPresenterImpl presenter = new RunRecordDetailPresenterImpl(this);
    private long recordId;
    private String recordUid;
    private String runYearNum;
    private RunRecordEntity recordEntity;
    private boolean showCalorie = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_run_record_detail, R.layout.custom_toolbar_record_detail);
        // The share button stays hidden until a track file has been parsed or the run has been
        // stopped.
        defaultToolBarImageViewRight.setVisibility(View.GONE);
        initViews();
    }

    private StepInfo stepInfo;
    private int stepNum;

    /**
     * Also run again by reLoad, so it rereads every extra and starts the whole load over.
     */
    private void initViews() {
        Intent intent = getIntent();

        recordEntity = intent.getParcelableExtra("dr_record_entity");
        // -1 when the extra is absent; only ids above zero are used to query the server.
        recordId = intent.getLongExtra("running_record_id", -1);
        recordUid = intent.getStringExtra("running_record_uid");
        runYearNum = intent.getStringExtra("running_year_num");
        isStopRun = intent.getBooleanExtra("is_stop_run", false);
        showCalorie = intent.getBooleanExtra("showCalorie", false);
        stepInfo = intent.getParcelableExtra("step_info");
        stepNum = intent.getIntExtra("step_num", 0);

        if (presenter == null) {
            presenter = new RunRecordDetailPresenterImpl(this);
        }
        // With both an id and an entity present, the id wins and the entity is only used later for
        // its type and for the share button's visibility.
        if (recordId > 0) {
            presenter.loadRecordDetail(recordId, recordUid, runYearNum);
        } else if (recordEntity != null) {
            // An entity marked uploaded is looked up on the server by its own id, and
            // successLoadDRRecordDetail later takes the id from the entity too.
            if (recordEntity.isUpload == 1) {
                presenter.loadRecordDetail(recordEntity.id, recordUid, runYearNum);
            } else {
                hide();
                usedTime = recordEntity.usedTime;
                distance = recordEntity.distance;

                Gson gson = GsonUtils.getGson();
                // The entity's perStep JSON replaces any step_info extra read above.
                stepInfo = gson.fromJson(recordEntity.perStep, new TypeToken<StepInfo>() {
                }.getType());
                stepNum = recordEntity.step_num;

                // When the file name is missing, the screen is marked loaded but setupViewPager is
                // never called, so no tabs are built.
                if (UrlStringUtils.allPresent(recordEntity.fileName)) {
                    loadTrackFile(new File(recordEntity.fileName));
                } else {
                    Analytics.onEvent("run_record_file_not_found");
                    ToastUtils.showTextToast(this, getString(R.string.record_file_not_found));
                    loadSuccess();
                }
            }
        } else {
            // With neither an id nor an entity nothing is requested and the button stays hidden.
            defaultToolBarImageViewRight.setVisibility(View.GONE);
        }
    }

    /**
     * Must run only after the totals and the parsed file fields are set. With one tab, hiding the
     * indicator and using one text colour for both states makes the tab look like a plain title.
     * setupWithViewPager rebuilds the tabs from the adapter's page titles.
     */
    private void setupViewPager() {
        trackFragment = TrackFragment.newInstance(recordEntity, recordDetail, isStopRun);
        trackFragment.setShowCalorie(showCalorie);
        fragments = new ArrayList<>();
        fragments.add(trackFragment);
        titles = new ArrayList<>();
        titles.add("轨迹");
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        if (isNewVersion) {
            speedFragment = SpeedFragment.newInstance(speedList, distance, usedTime, stepNum, stepInfo);
            titles.add("详情");
            fragments.add(speedFragment);
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        } else {
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black333),
                    ContextCompat.getColor(this, R.color.black333));
        }
        pagerAdapter = new RunRecordDetailPagerAdapter(getSupportFragmentManager(), fragments, titles);
        noScrollViewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(noScrollViewPager);
    }

    /**
     * Picks up fragments the FragmentManager attaches itself, such as after recreation, and only
     * fills a field that is still null, so a fragment made in setupViewPager is kept.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (trackFragment == null && fragment instanceof TrackFragment) {
            trackFragment = (TrackFragment) fragment;
        } else if (speedFragment == null && fragment instanceof SpeedFragment) {
            speedFragment = (SpeedFragment) fragment;
        }
    }

    /**
     * Rapid repeat clicks are ignored. Either a stop result or a server detail is enough to share,
     * and both take the same path.
     */
    private void onShareClick() {
        if (!ViewHelper.isRapidClick()) {
            if (stopRun != null) {
                // 正常走完流程后点击分享
                captureMapAndShare();
            } else if (recordDetail != null) {
                // 从后台获取记录
                captureMapAndShare();
            } else {
                ToastUtils.showTextToast(activity, "记录未上传");
            }
        }
    }

    /**
     * Set only by successFinishRun; when present it is preferred over recordDetail for the share
     * data.
     */
    private StopRun stopRun;
    private boolean isNewVersion;
    private ArrayList<RunSpeed> speedList;
    private float distance;
    private long usedTime;
    private boolean isStopRun;
    private RunRecordDetail recordDetail;

    @OnClick({R.id.default_tool_bar_imageView_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.default_tool_bar_imageView_right:
                onShareClick();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until the map has been reported. The camera is fitted to every parsed location
     * with 90 dp padding, and the button is disabled until the share ends. The 1500 ms delay gives
     * the moved camera time to render before capture.
     */
    private void captureMapAndShare() {
        if (aMap != null) {
            if (loadTrackFailed) {
                ToastUtils.showTextToast(activity, "轨迹异常不能分享哦~");
            } else if (!lineDrawn || loadTrackFailed) {
                ToastUtils.showTextToast(activity, "正在准备哦~");
            } else {
                defaultToolBarImageViewRight.setEnabled(false);
                MapUtils.fitCameraToLocationsWithPadding(aMap, locationResults, DisplayUtils2.dpToPx(90.0F));
                showWaitingDialog();
                // Posted on shareHandler so onDestroy can drop the pending capture.
                shareHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMapScreenShot();
                    }
                }, 1500);
            }
        }
    }

    private void requestMapScreenShot() {
        // Only the two-argument callback acts; the int render status is just logged, and the
        // bitmap is shared whatever its value.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                LogUtils.d("地图渲染状态 = " + i);
                shareWithBitmap(bitmap);
            }
        });
    }

    /**
     * A null bitmap or an empty saved path ends as a failure. Otherwise the run data comes from
     * stopRun if set, else recordDetail; run_days falls back to "0" without user details. The
     * share page is opened before the button is re-enabled and the dialog dismissed.
     */
    private void shareWithBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            onShareFailed();
        } else {
            String share_pic = ViewCaptureUtils.saveBitmap(bitmap);
            if (UrlStringUtils.hasEmptyValue(share_pic)) {
                onShareFailed();
            } else {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.share_pic = share_pic;
                if (UserState.getInstance().getUserDetails() != null) {
                    shareInfo.run_days = UserState.getInstance().getUserDetails().run_days;
                } else {
                    shareInfo.run_days = "0";
                }
                if (stopRun != null) {
                    shareInfo.running_record_id = stopRun.record_id + "";
                    // Both runType and showType come from the local entity's type on this path.
                    shareInfo.runType = recordEntity.type;
                    shareInfo.showType = recordEntity.type;
                    shareInfo.running_distance = stopRun.distance + "";
                    shareInfo.startTime = stopRun.start_time;
                    shareInfo.running_time = stopRun.time + "";
                    shareInfo.log_num = stopRun.log_num + "";
                } else if (recordDetail != null) {
                    shareInfo.running_record_id = recordDetail.id + "";
                    shareInfo.runType = recordDetail.type;
                    shareInfo.showType = recordDetail.showType;
                    shareInfo.running_distance = recordDetail.distance + "";
                    shareInfo.startTime = recordDetail.start_time;
                    shareInfo.running_time = recordDetail.time + "";
                    shareInfo.log_num = recordDetail.log_num + "";
                }
                shareInfo(shareInfo);
                onShareFinished();
            }
        }
    }

    /**
     * super is not called, so the state bundle stays empty and the screen rebuilds from its intent
     * extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void shareInfo(ShareInfo shareInfo) {
        if (shareInfo == null) {
            onShareFailed();
        } else {
            ActivityNavigator.openRunSharePage(activity, shareInfo);
        }
    }

    /**
     * Re-enables the button itself, then again through onShareFinished, which also closes the
     * waiting dialog.
     */
    private void onShareFailed() {
        defaultToolBarImageViewRight.setEnabled(true);
        ToastUtils.showTextToast(this, "分享失败");
        onShareFinished();
    }

    private void onShareFinished() {
        defaultToolBarImageViewRight.setEnabled(true);
        dismissWaitingDialog();
    }

    @Override
    public void successFinishRun(StopRun stopRun) {
        defaultToolBarImageViewRight.setVisibility(View.VISIBLE);
        // A null result shows the button but keeps any earlier stopRun.
        if (stopRun != null) {
            this.stopRun = stopRun;
        }
    }

    @Override
    public void successUploadSensor(Result result) {

    }

    @Override
    public void successUpLoadRecord(String recordKey, String photoKey) {

    }

    @Override
    public void successUpLoadSensorFile(String filePath) {

    }

    @Override
    public void failLoad(String message) {
        super.failLoad(message);
        loadFailed();
    }

    /**
     * Returns the field instance, the same one the loading methods call.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        loadFailed();
    }

    @Override
    public void failStop(String message) {
        defaultToolBarImageViewRight.setVisibility(View.GONE);
    }

    @Override
    public void failUploadSensor(String message) {

    }

    @Override
    public void failStopRun(String message) {
        defaultToolBarImageViewRight.setVisibility(View.GONE);
    }

    /**
     * The base reload runs first, then every extra is reread and the load restarts.
     */
    @Override
    public void reLoad() {
        super.reLoad();
        initViews();
    }

    @Override
    public void successLoadDRRecordDetail(RunRecordDetail recordDetail) {
        this.recordDetail = recordDetail;
        if (recordDetail != null) {
            // The detail's id is taken from the id it was fetched by, not from the response.
            this.recordDetail.id = recordId > 0 ? recordId : recordEntity.id;
            usedTime = recordDetail.time;
            distance = recordDetail.distance;
            stepNum = recordDetail.step_num;
            stepInfo = recordDetail.step_info;
            String downloaded = FileUtils.findDownloadedFile(recordDetail.file);
            if (TextUtils.isEmpty(downloaded)) {
                presenter.downloadRecordFile(recordDetail.file);
            } else {
                loadTrackFile(new File(downloaded));
            }
        } else {
            loadFailed();
        }
    }

    @Override
    public void successDownloadFile(final File file) {
        if (file != null) {
            loadTrackFile(file);
        } else {
            ToastUtils.showTextToast(this, getString(R.string.download_record_file_not_found));
            loadSuccess();
        }
    }

    @Override
    public void failDownloadFile(String message) {
        // failLoad also calls loadFailed; loadSuccess then runs after the toast.
        failLoad(message);
        ToastUtils.showTextToast(this, getString(R.string.download_record_file_fail));
        loadSuccess();
    }

    public ArrayList<LatLng> latLngsForAMap;
    /**
     * Used by captureMapAndShare to fit the camera before the screenshot.
     */
    public ArrayList<LocationResult> locationResults;
    /**
     * Written on the pool thread in onExecute and read only in onMainThread after it.
     */
    private ArrayMap<String, Object> dataMap;

    /**
     * Builds a fresh single-thread pool per call and shuts it down once the main-thread step ends.
     * The share button is shown only when a local entity exists. Tabs are built even when parsing
     * yields nothing.
     */
    private void loadTrackFile(final File file) {
        final ThreadPoolManager threadPool = new ThreadPoolManager();
        threadPool.executeOnSinglePool(new ThreadPoolManager.MainTaskCallback() {
            @Override
            public void onExecute() {
                dataMap = MapUtils.loadTrackFile(file);
            }

            @Override
            public void onMainThread() {
                loadSuccess();
                if (recordEntity == null) {
                    defaultToolBarImageViewRight.setVisibility(View.GONE);
                } else {
                    defaultToolBarImageViewRight.setVisibility(View.VISIBLE);
                }
                if (dataMap != null) {
                    isNewVersion = (Boolean) dataMap.get("is_new_version");
                    speedList = (ArrayList<RunSpeed>) dataMap.get("speed_list");
                    latLngsForAMap = (ArrayList<LatLng>) dataMap.get("latlngs_for_amap");
                    locationResults = (ArrayList<LocationResult>) dataMap.get("location_result_list");
                    // All three lists empty gives a toast, yet the tabs are still set up from the
                    // empty data.
                    if (SignRegionPicker.isEmpty(speedList) && SignRegionPicker.isEmpty(latLngsForAMap)
                            && SignRegionPicker.isEmpty(locationResults)) {
                        RunRecordDetailActivity.this.showToast("轨迹文件解密失败");
                    }
                    setupViewPager();
                } else {
                    // Once set it is never cleared here, so sharing stays blocked for this screen.
                    loadTrackFailed = true;
                    ToastUtils.showTextToast(RunRecordDetailActivity.this.activity, "轨迹文件解析失败");
                    setupViewPager();
                }
                threadPool.shutdownAll();
            }
        });
    }

    @Override
    public void successLoadMap(AMap aMap) {
        this.aMap = aMap;
    }

    @Override
    public void successDrawLine() {
        lineDrawn = true;
    }

    private AMap aMap;
    /**
     * Created with the activity on the main thread, so posted captures run there.
     */
    private final Handler shareHandler = new Handler();
    private boolean lineDrawn;
    public boolean loadTrackFailed = false;

    @Override
    public void onDestroy() {
        shareHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Page count comes from the title list; setupViewPager fills both lists in step, so their
     * sizes match.
     */
    public static class RunRecordDetailPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private List<String> titleList;

        public RunRecordDetailPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position % titleList.size());
        }
    }
}
