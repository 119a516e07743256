/*
 * Drives the school-run home screen: it loads a pre-run status object through the presenter, fills
 * the summary, term target, week chart and school message views from it, and gates the start of a
 * run. A tap on the enter button follows a fixed chain: onEnterRunClicked, an optional device
 * check answered in onCheckDevice, checkEnvironmentAndEnter, goToRunFlow, enterRun, then
 * checkRunNotes and the run tips dialog. From there checkRunPermission applies time, rule and zone
 * gates and checks server time, then checkPermissions checks GPS, and onPositive requests location
 * before startDirectionRun opens the run screen. The statusBeforeRun field is the shared state
 * that almost every step reads, and isInRunTimeRule writes rule values back into it. EventBus
 * events posted elsewhere drop the stored status and reload it, so registration in onCreate must
 * stay paired with the unregister in onDestroy.
 */
package com.melvovan.special.fragments.schoolrundetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.IdentifyActivity;
import com.melvovan.special.activities.activity_detail.ActivityDetailActivity;
import com.melvovan.special.activities.bind_device.BindDeviceActivity;
import com.melvovan.special.activities.change_run_zone.ChangeRunZoneActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.school_run.DirectionRunActivity;
import com.melvovan.special.activities.school_run_record.DirectionRunRecordActivity;
import com.melvovan.special.activities.socialdetail.SocialDetailActivity;
import com.melvovan.special.adapter.CornerChartAdapter;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.LazyLoadFragment;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.CheckUserDevice;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.RunHelpData;
import com.melvovan.special.entity.RunZoneData;
import com.melvovan.special.entity.RunningRule;
import com.melvovan.special.entity.eventbus.ChangeRunZone;
import com.melvovan.special.entity.eventbus.FailUploadRecord;
import com.melvovan.special.entity.eventbus.IdentifyResultNotification;
import com.melvovan.special.entity.eventbus.SafeStopRun;
import com.melvovan.special.entity.eventbus.SuccessSubmitIdentifyInfo;
import com.melvovan.special.entity.response.DayRunData;
import com.melvovan.special.entity.response.GetStatusBeforeRun141;
import com.melvovan.special.entity.response.RunZone;
import com.melvovan.special.entity.response.RunZoneTime;
import com.melvovan.special.entity.response.RunningTime;
import com.melvovan.special.entity.response.SchoolMessageEntity;
import com.melvovan.special.entity.response.SchoolMessageInfo;
import com.melvovan.special.entity.response.ServerTimeStamp;
import com.melvovan.special.events.RunStatusChangedEvent;
import com.melvovan.special.listener.CompletionListener;
import com.melvovan.special.listener.ErrorListener;
import com.melvovan.special.listener.ResultListener;
import com.melvovan.special.listener.TextListener;
import com.melvovan.special.location.UserState;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.utils.SpannableStringUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.SoundUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.DeviceUtils;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.ViewCaptureUtils;
import com.melvovan.special.utils.EnvironmentChecker;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.ComplainReasonManager;
import com.melvovan.special.utils.LocationRecordUtils;
import com.melvovan.special.utils.GreenDaoManager;
import com.melvovan.special.utils.DateHelper;
import com.melvovan.special.utils.DisplayUtils2;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.GpsChecker;
import com.melvovan.special.utils.GsonUtils;
import com.melvovan.special.utils.InflaterUtils;
import com.melvovan.special.utils.ShareUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.DonutProgress;
import com.melvovan.special.widget.dialog.NotIdentifyDialog;
import com.melvovan.special.widget.dialog.SchoolRunAdDialog;
import com.melvovan.special.widget.dialog.TipsBeforeRunDialog;
import com.melvovan.special.widget.textview.DataTextView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, receiving successGetStatus, onSchoolMessage, onCheckDevice and
 * onServerTime, and as the GPS checker's callback through onPositive and onNegative.
 */
public class SchoolRunDetailFragment extends LazyLoadFragment implements SchoolRunDetailContract.SchoolRunDetailView, GpsChecker.GpsCallback {
    @BindView(R.id.tv_advertisement)
    TextView tvAdvertisement;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_run_number_today)
    TextView tvRunNumberToday;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_run_data)
    DataTextView tvRunData;
    @BindView(R.id.tv_term_target_run_counts)
    TextView tvTargetCounts;
    @BindView(R.id.tv_term_target_mornirun_counts)
    TextView tvTermTargetMornirunCounts;
    @BindView(R.id.tv_valid_count_tip)
    TextView tvValidCountTip;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_enterRun)
    TextView tvEnterRun;
    /**
     * Holds the binding that ButterKnife.bind returns in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_full)
    RelativeLayout rlFull;
    @BindView(R.id.progreView)
    DonutProgress progressView;
    @BindView(R.id.tv_reach_standard_tip)
    TextView tvIsReachStandard;
    @BindView(R.id.tv_identify_result_tip)
    TextView tvIdentifyResultTip;
    @BindView(R.id.rl_identify_result_tip)
    RelativeLayout rlIdentifyResultTip;
    /**
     * Created on the first week chart update and reused afterwards, so later updates only change
     * its max value and notify it.
     */
    private CornerChartAdapter chartAdapter;
    /**
     * Latest status from successGetStatus, null until the first successful load. Click handlers
     * check it for null before use, and isInRunTimeRule overwrites some of its threshold fields
     * with the matched rule.
     */
    private GetStatusBeforeRun141 statusBeforeRun;
    /**
     * The same list instance is handed to the chart adapter, so updateWeekChart clears and refills
     * it in place rather than replacing it. The item click handler indexes into it by adapter
     * position.
     */
    private ArrayList<DayRunData> weekDataList;
    /**
     * The popup content view and its window are built once by showGradePopup and reused on later
     * taps.
     */
    private View tipView;
    private PopupWindow popupWindow;
    /**
     * Created with the field, and rebuilt by requestStatus and syncServerTime if it is ever null.
     */
    private SchoolRunDetailPresenterImpl presenter = new SchoolRunDetailPresenterImpl(this);
    /**
     * Server clock in milliseconds, where 0 means no server time is known. syncServerTime resets
     * it to 0, onServerTime fills it, isServerTimeValid treats 0 as valid, and isInRunTimeRule
     * falls back to the device clock when it is not positive.
     */
    private long serverTimeMillis;
    /**
     * Chosen run zone, taken from the status entry with is_default 1 or from the zone screen
     * result. goToRunFlow needs both this and a positive runZoneId before an authorized user whose
     * role is not 2 may enter a run.
     */
    private RunZone selectedRunZone;
    private long runZoneId;
    /**
     * Built once by showRunSettingDialog and reused. Each call refreshes its status and notice
     * flag.
     */
    private TipsBeforeRunDialog runDialog;
    /**
     * Set to true when the user confirms either the not-in-run-time dialog or the not-in-run-zone
     * dialog. It is passed to the run screen as the is_force_free_run extra.
     */
    private boolean isForceFreeRun = false;
    /**
     * Replaced on every showAdDialog call. onDestroy dismisses it if it is showing.
     */
    private SchoolRunAdDialog adDialog;
    /**
     * Bind-device dialog config, built once in showBindDeviceDialog.
     */
    private DialogConfig dialog;
    /**
     * Upload-required dialog config, built once in showUploadRecordDialog.
     */
    private DialogConfig uploadDialog;
    private boolean hasWarnedCheat = false;//在本次运行的生命周期内是否警告过 针对 “正在使用第三方app” 的警告
    /**
     * Last message routed to the banner by showAdDialogOrBanner. handleAdClick reads it when the
     * banner is tapped.
     */
    private SchoolMessageEntity.MessageListBean currentAdBean;
    /**
     * Updated by the Integer event, and true only when that event carries 2. While it is false, an
     * ad dialog that finishes loading is not shown and isAdPending is set instead.
     */
    private boolean isLoadPageAllowed = true;
    /**
     * Set when an ad dialog was held back. The Integer event handler then reloads the school
     * messages so the dialog is selected and built again. It is cleared only when a dialog is
     * shown.
     */
    private boolean isAdPending = false;
    /**
     * When true, the next successful status load shows the zone-set toast and clears the flag, so
     * the toast appears once.
     */
    private boolean isSetZonePending;
    /**
     * A GL surface created in initViews with on-demand rendering.
     */
    GLSurfaceView glSurfaceView;

    public static SchoolRunDetailFragment newInstance() {
        // Takes no arguments, because the screen reads all of its data from the presenter after it
        // is created.
        return new SchoolRunDetailFragment();
    }

    /**
     * Registers with EventBus before any view exists so that refresh events are not missed. The
     * unregister call in onDestroy must match it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The stored status is cleared only when the network is available. While offline, the
        // stored copy is left in place.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            GreenDaoManager.getInstance().deleteStatusBeforeRun();
            LogUtils.log(" onCreate deleteStatusBeforeRun ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createViewWithDefaultToolbar(inflater, R.layout.activity_school_run_detail);
        getTitleBarHelper()
                .init();

        initViews();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hands the shared presenter field to the base class, so the instance the base class manages
     * is the one this class calls.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Marks the fragment as loaded, then requests the status only while it is attached, because
     * the result updates views and uses the activity.
     */
    @Override
    public void initStateViews() {
        loaded = true;
        if (isAdded()) {
            requestStatus();
        }
    }

    /**
     * Hides the back button because this screen sits inside the main activity. It also builds the
     * GL surface on the application context rather than on the activity.
     */
    private void initViews() {
        backImage.setVisibility(View.GONE);
        rightText.setText("");
        glSurfaceView = new com.melvovan.special.emulator.GLSurfaceView(RunApplication.getInstance());
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Every status reload goes through here, so a null presenter is replaced before loadStatus is
     * called. The answer arrives in successGetStatus.
     */
    private void requestStatus() {
        if (presenter == null) {
            presenter = new SchoolRunDetailPresenterImpl(this);
        }
        presenter.loadStatus();
    }

    /**
     * Clears the loaded flag before reloading, so the base class sees the data as not yet loaded.
     */
    @Override
    public void startLoading() {
        super.startLoading();
        loaded = false;
        requestStatus();
    }

    /**
     * A null status switches the screen to its failed state, and nothing else changes. A non-null
     * status is stored, the delay string is saved when present, and applyStatus renders the
     * screen.
     */
    @Override
    public void successGetStatus(GetStatusBeforeRun141 statusBeforeRun) {
        if (statusBeforeRun != null) {
            showContent();
            if (isSetZonePending) {
                ToastUtils.showNormalImageToast(activity, activity
                        .getString(R.string.success_set_run_zone), R.drawable.found_toast_ok);
                isSetZonePending = false;
            }
            this.statusBeforeRun = statusBeforeRun;

            String delay = statusBeforeRun.delay_time_str;
            if (UrlStringUtils.allPresent(delay)) {
                UserLocalStore.setDelayTimeStr(delay);
            }

            applyStatus();
        } else {
            showFailed();
        }
    }


    /**
     * Cannot be cancelled, so the user must choose. Confirm dismisses the dialog and opens the run
     * record list, and cancel only dismisses it. goToRunFlow shows this dialog instead of
     * continuing when enough local records are pending.
     */
    private void showUploadRecordDialog() {
        if (uploadDialog == null) {
            uploadDialog = new DialogConfig("must_upload_local_record");
            uploadDialog.setTitle(getString(R.string.upload_tip));
            uploadDialog.setContent(getString(R.string.upload_nowfor_local_record_is_full));
            uploadDialog.setCancelable(false);
            uploadDialog.setCancelText(getString(R.string.cancel));
            uploadDialog.setConfirmText(getString(R.string.go_to_upload));
            uploadDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment dialog) {
                    dismissDialog(dialog);
                    openRunRecord();
                }
            });
            uploadDialog.setCancelListener(new DialogConfig.CancelListener() {
                @Override
                public void onAction(HoloDialogFragment dialog) {
                    dismissDialog(dialog);
                }
            });
        }
        showDialog(uploadDialog);
    }

    /**
     * Runs every rendering step from the stored status in order. It saves the device-check flag,
     * starts the school message request (answered in onSchoolMessage), updates the week chart,
     * saves the status to prefs, draws the authorized or unauthorized state, shows or hides the
     * tips strip, and passes the complaint reasons on.
     */
    private void applyStatus() {
        if (statusBeforeRun == null) {
            LogUtils.log("statusBeforeRun141 is null");
            return;
        }


        // Only the value 1 counts as true. onEnterRunClicked reads the same field directly from
        // the status to decide whether a device check is needed.
        boolean check = statusBeforeRun.is_check_device == 1;
        UserLocalStore.setCheckDevice(check);

        presenter
                .loadSchoolMessage(statusBeforeRun.school_id);


        updateWeekChart();

        AppPrefs.saveRunStatus(statusBeforeRun);


        // Authorized means authStatus equals 2. This choice decides which of the two state
        // renderers fills the header.
        boolean isAuth = isAuthorized();


        if (isAuth) {
            showAuthorizedState();
        } else {
            showUnauthorizedState();
        }
        //请重新认证提示
        hideIdentifyTip();
        String tips = statusBeforeRun.tips;
        if (UrlStringUtils.allPresent(tips)) {
            tvIdentifyResultTip.setText(tips);
            tvIdentifyResultTip.setVisibility(View.VISIBLE);
            rlIdentifyResultTip.setVisibility(View.VISIBLE);
        } else {
            rlIdentifyResultTip.setVisibility(View.INVISIBLE);
        }


        ComplainReasonManager.getInstance().setComplainReasons(statusBeforeRun.complain_reason);
    }

    /**
     * Unauthorized users see only the middle header text, lifetime totals and an empty progress
     * ring. No zone is chosen here, so selectedRunZone stays unset for them.
     */
    private void showUnauthorizedState() {
        rlLeft.setVisibility(View.GONE);
        tvMiddle.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);


        tvMiddle.setText("");
        tvTargetCounts.setText("" + statusBeforeRun.total_num);
        tvValidCountTip.setText("累计里程(公里)");
        tvRunData.setText("" + statusBeforeRun.total_distance);
        progressView.setProgress(0);

        tvEnterRun.setTextColor(ContextCompat.getColor(activity, R.color.white));
        tvEnterRun.setTextSize(15);
        tvEnterRun.setText(activity.getString(R.string.click_to_start_run));
        tvRunNumberToday.setText("");
    }

    /**
     * Fills the header for an authorized user: the school name or an empty label, today's runner
     * count, and the term targets. For a role other than 2 it also picks the run zone.
     */
    private void showAuthorizedState() {
        String schoolName = statusBeforeRun.school_name;
        if (!TextUtils.isEmpty(schoolName)) {
            tvLeft.setText(schoolName);
        } else {
            tvLeft.setText("");
        }


        int todayRunNum = statusBeforeRun.today_run_user_num;
        // A count above zero becomes a styled string with the number in the theme color between
        // grey text, so 12 shows as 12 followed by the suffix. A count of zero or less shows the
        // fixed no-one-ran message.
        if (todayRunNum > 0) {
            SpannableStringUtils.SpannableBuilder builder = new SpannableStringUtils.SpannableBuilder();
            builder.append("")
                    .setFontSize(10, true)
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.black999))
                    .append("" + todayRunNum)
                    .setFontSize(10, true)
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.theme_color))
                    .append("名校友完成跑步")
                    .setFontSize(10, true)
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.black999));
            tvRunNumberToday.setText(builder.create());
        } else {
            tvRunNumberToday.setText(String.format(activity.getString(R.string.no_people_has_run)));
        }

        rlLeft.setVisibility(View.VISIBLE);
        tvMiddle.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        updateTermTargets();
        int role = statusBeforeRun.role;
        // Role 2 skips zone selection entirely, which matches goToRunFlow letting role 2 enter
        // without a zone.
        if (role == 2) {
            tvRight.setText("");
        } else {
            tvRight.setText("");
            //找出默认场馆
            if (!SignRegionPicker.isEmpty(statusBeforeRun.run_zone_list)) {
                int sz = statusBeforeRun.run_zone_list.size();
                RunZone selectedZone;
                // Takes the first zone with is_default 1. If no zone has that flag,
                // selectedRunZone keeps whatever it held before. runZoneId is copied from the
                // status in either case.
                for (int i = 0; i < sz; i++) {
                    selectedZone = statusBeforeRun.run_zone_list
                            .get(i);
                    if (selectedZone.is_default == 1) {
                        selectedRunZone = selectedZone;
                        break;
                    }
                }
            }
            runZoneId = statusBeforeRun.run_zone_id;
        }
    }

    /**
     * Renders the morning target, the main target and progress, and the score badge. Which target
     * layout is used depends on rule_status and role.
     */
    private void updateTermTargets() {
        String morningTarget = statusBeforeRun.morning;
        if (UrlStringUtils.allPresent(morningTarget)) {
            int sz = 0;
            try {
                // A morning value that is present but not numeric falls back to 0, so "abc" is
                // shown as 0 rather than hiding the view.
                sz = Integer.valueOf(morningTarget);
            } catch (NumberFormatException ignored) {
            }
            tvTermTargetMornirunCounts.setText(sz + "");
            tvTermTargetMornirunCounts.setVisibility(View.VISIBLE);
        } else {
            tvTermTargetMornirunCounts.setVisibility(View.GONE);
        }

        // The value named totalDistance is read from total_num. It feeds both the displayed number
        // and the progress percentage.
        float totalDistance = statusBeforeRun.total_num;
        tvValidCountTip.setText("");

        String run_score = statusBeforeRun.run_score;
        // A non-zero rule_status means a term target applies. For role 2, a term_num of 0 or less
        // shows plain totals and leaves the ring untouched, while any other case goes through
        // showTermProgress.
        if (statusBeforeRun.rule_status != 0) {

            long termTargetNum = statusBeforeRun.term_num;
            if (statusBeforeRun.role == 2) {
                if (termTargetNum <= 0) {
                    tvValidCountTip.setText("");
                    tvTargetCounts.setText(statusBeforeRun.total_num + "");
                    tvRunData.setText("" + statusBeforeRun.total_distance);
                } else {
                    showTermProgress(totalDistance, termTargetNum);
                }
            } else {
                showTermProgress(totalDistance, termTargetNum);
            }
        } else {

            // With no rules, role 2 shows a full ring and every other role shows an empty one. The
            // number shown is total_num cut to an int.
            if (statusBeforeRun.role == 2) {
                tvTargetCounts.setText("学期目标：无限制");
                progressView.setProgress(100);
            } else {
                tvTargetCounts.setText("学期目标：待定");
                progressView.setProgress(0);
            }

            tvRunData.setText("" + (int) totalDistance);
        }

        double score = 0;
        // An absent or unparsable score counts as 0 and hides the badge. Any other value shows the
        // raw string, so "85.5" appears exactly as sent.
        if (UrlStringUtils.allPresent(run_score)) {
            try {
                score = Double.valueOf(run_score);
            } catch (NumberFormatException ignored) {
            }
        }
        if (score == 0) {
            tvIsReachStandard.setVisibility(View.GONE);
        } else {
            tvIsReachStandard.setVisibility(View.VISIBLE);
            tvIsReachStandard.setText(run_score + "");
        }
    }

    /**
     * The percentage is computed in float because totalDistance is a float. For example, 12 of 40
     * gives 100 * 12 / 40 = 30. A total above the target gives a value over 100, which is passed
     * on unchanged.
     */
    private void showTermProgress(float totalDistance, long termTargetNum) {
        tvRunData.setText("" + (int) totalDistance);
        tvTargetCounts.setText(termTargetNum + "");
        // A target of 0 or less would divide by zero, so the ring is set to 0 instead.
        if (termTargetNum > 0) {
            progressView.setProgress(100 * totalDistance / termTargetNum);
        } else {
            progressView.setProgress(0);
        }
    }

    /**
     * Missing status, missing week data or an empty list returns early and leaves the chart as it
     * was.
     */
    private void updateWeekChart() {
        if (statusBeforeRun == null) {
            return;
        }

        if (statusBeforeRun.weekData == null) {
            return;
        }
        if (SignRegionPicker.isEmpty(statusBeforeRun.weekData.list)) return;

        ArrayList<DayRunData> list = statusBeforeRun.weekData.list;
        int sz = list.size();
        if (weekDataList == null) {
            weekDataList = new ArrayList<>();
        } else {
            weekDataList.clear();
        }

        float maxDistance = 0.0f;
        // Finds the largest daily distance for the adapter. For days of 1.2, 3.5 and 0 it gives
        // 3.5, and it stays 0 when no day is positive.
        for (int i = 0; i < sz; i++) {
            DayRunData dayRunData = list.get(i);
            maxDistance = maxDistance < dayRunData.distance ? dayRunData.distance : maxDistance;
        }
        weekDataList.addAll(list);

        // On the first call it installs a horizontal layout manager and the adapter around
        // weekDataList. Later calls only pass the new max and notify, because the list was
        // refilled in place.
        if (chartAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            chartAdapter = new CornerChartAdapter(weekDataList);
            chartAdapter.setMaxDistance(maxDistance);
            recyclerView.setAdapter(chartAdapter);
            chartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DayRunData dayRunData = weekDataList.get(position);
                    // Only days with a positive distance open the run record list. Taps on empty
                    // days do nothing.
                    if (dayRunData.distance > 0) {
                        openRunRecord();
                    }
                }
            });
        } else {
            chartAdapter.setMaxDistance(maxDistance);
            chartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the strip keeps its space in the layout.
     */
    private void hideIdentifyTip() {
        rlIdentifyResultTip.setVisibility(View.INVISIBLE);
    }

    //当前时间是否在消息的有效期内
    private boolean isAdActive(SchoolMessageEntity.MessageListBean messageListBean) {
        // Message start and end times are in seconds, so they are multiplied by 1000 to compare
        // with the device clock in milliseconds. Both bounds are inclusive, so a start of 1000 s
        // means 1,000,000 ms. A null message is never active.
        boolean isShow = false;
        if (messageListBean != null) {
            long startTime = messageListBean.start_time * 1000L;
            long endTime = messageListBean.end_time * 1000L;
            long now = System.currentTimeMillis();
            if (now >= startTime && now <= endTime) {
                isShow = true;
            }
        }
        return isShow;
    }

    private void showAdBanner(SchoolMessageEntity.MessageListBean activeBean) {
        // The view may not be bound when a message result arrives, so a null view skips the
        // update. An empty title hides the banner.
        if (tvAdvertisement != null) {
            String adTitle = activeBean.title;
            if (!TextUtils.isEmpty(adTitle)) {
                tvAdvertisement.setVisibility(View.VISIBLE);
                setAdTitle(adTitle, activeBean.url);
            } else {
                tvAdvertisement.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The banner is enabled only when the message has a URL, so a banner without one shows its
     * title but does not react to taps.
     */
    private void setAdTitle(String adTitle, String url) {
        if (!TextUtils.isEmpty(url)) {
            tvAdvertisement.setText(adTitle);
            tvAdvertisement.setEnabled(true);
        } else {
            tvAdvertisement.setText(adTitle);
            tvAdvertisement.setEnabled(false);
        }
    }

    /**
     * A null entity returns without touching the banner, so any current banner stays. A null or
     * empty list hides the banner. After that, only active messages are sorted into four lists by
     * type (1 means dialog, anything else means banner) and by isPublic.
     */
    @Override
    public void onSchoolMessage(SchoolMessageEntity messageEntity) {
        if (messageEntity == null) return;
        List<SchoolMessageEntity.MessageListBean> list = messageEntity.message_list;

        if (list == null) {
            hideAdBanner();
            return;
        }
        int sz = list.size();

        if (sz == 0) {
            hideAdBanner();
            return;
        }

        ArrayList<SchoolMessageEntity.MessageListBean> publicBannerList = new ArrayList<>();
        ArrayList<SchoolMessageEntity.MessageListBean> privateBannerList = new ArrayList<>();
        ArrayList<SchoolMessageEntity.MessageListBean> publicDialogList = new ArrayList<>();
        ArrayList<SchoolMessageEntity.MessageListBean> privateDialogList = new ArrayList<>();
        for (int i = 0; i < sz; i++) {
            SchoolMessageEntity.MessageListBean bean = list.get(i);

            if (isAdActive(bean)) {
                if (bean.type != 1) {//banner
                    if (bean.isPublic) {
                        publicBannerList.add(bean);
                    } else {
                        privateBannerList.add(bean);
                    }

                } else {//dialog
                    if (bean.isPublic) {
                        publicDialogList.add(bean);
                    } else {
                        privateDialogList.add(bean);
                    }
                }
            }
        }

        int publicDialogSize = publicDialogList.size();
        int privateDialogSize = privateDialogList.size();

        SchoolMessageEntity.MessageListBean privateValidBanner = null,
                publicValidBanner = null,
                privateValidDialog = null,
                publicValidDialog = null;
        // A private message is preferred over a public one for each kind, so at most one banner
        // and one dialog are chosen per call. If messages exist but none is an active banner, the
        // banner view keeps its previous state.
        if (privateBannerList.size() > 0) {//优先级:私有banner>共有banner
            privateValidBanner = privateBannerList.get(0);//总是取第一条
        } else if (publicBannerList.size() > 0) {
            publicValidBanner = publicBannerList.get(0);//总是取第一条
        }

        if (privateDialogSize > 0) {//优先级:私有dialog>共有dialog
            privateValidDialog = findFirstUnshown(privateDialogList, privateDialogSize);
        } else if (publicDialogSize > 0) {
            publicValidDialog = findFirstUnshown(publicDialogList, publicDialogSize);
        }


        // The banner is routed before the dialog. Each goes through showAdDialogOrBanner, which
        // uses the message type to pick the view.
        if (privateValidBanner != null) {
            showAdDialogOrBanner(privateValidBanner);
        }
        if (publicValidBanner != null) {
            showAdDialogOrBanner(publicValidBanner);
        }
        if (privateValidDialog != null) {
            showAdDialogOrBanner(privateValidDialog);
        }
        if (publicValidDialog != null) {
            showAdDialogOrBanner(publicValidDialog);
        }
    }

    //取第一条未显示过的，都显示过则取最后一条
    private SchoolMessageEntity.MessageListBean findFirstUnshown(
            ArrayList<SchoolMessageEntity.MessageListBean> list, int sz) {
        // For hasShow values [1, 0, 0] it returns index 1. For [1, 1] it returns the last entry,
        // which showAdDialog then drops because its hasShow is not 0, so no dialog appears.
        // Callers only pass a size above 0.
        SchoolMessageEntity.MessageListBean bean = null;
        for (int i = 0; i < sz; i++) {
            bean = list.get(i);
            if (bean.hasShow == 0) break;
        }
        return bean;
    }

    /**
     * Closes the waiting dialog opened in onEnterRunClicked. A null result shows an error and
     * stops. Type 2 asks the user to bind the device, and type 1 or any other value continues to
     * checkEnvironmentAndEnter.
     */
    @Override
    public void onCheckDevice(CheckUserDevice checkUserDevice) {
        dismissLoadingDialog();
        if (checkUserDevice == null) {
            ToastUtils.showTextToast(activity, getStringOrDefault(R.string.bind_device_error));
        } else if (checkUserDevice.type == 1) {
            checkEnvironmentAndEnter();
        } else if (checkUserDevice.type == 2) {
            showBindDeviceDialog();
        } else {
            checkEnvironmentAndEnter();
        }
    }

    /**
     * Type 1 opens a dialog. Every other type becomes the banner and is remembered in
     * currentAdBean for handleAdClick.
     */
    private void showAdDialogOrBanner(SchoolMessageEntity.MessageListBean jsBean) {
        switch (jsBean.type) {
            case 1:
                showAdDialog(jsBean);
                break;
            default:
                currentAdBean = jsBean;
                showAdBanner(jsBean);
                break;
        }
    }

    private void hideAdBanner() {
        if (tvAdvertisement != null) {
            tvAdvertisement.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns early when offline or when the message was already shown. The dialog is built here
     * but shown only in the load listener's onDone, after its content has loaded.
     */
    private void showAdDialog(final SchoolMessageEntity.MessageListBean m) {

        int hasShow = m.hasShow;
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) return;
        if (hasShow != 0) return;
        LogUtils.log("showAdDialog");
        String redirectId = m.redirect_id;
        adDialog = new SchoolRunAdDialog(activity, m.img, m.url)
                .setArticleTitle(m.title)
                .setSubType(m.isShowComment)
                .setSecure(m.isVerifyUrl)
                .setArticleCover(m.shareUrl)
                .setArticleId(redirectId)
                .setAction(m.redirect_type)
                .setLoadListener(new TextListener() {

                    @Override
                    public void onText(String message) {
                    }

                    @Override
                    public void onDone() {
                        // onDone can arrive after the activity closes, so a missing or finishing
                        // activity drops the dialog silently.
                        if (activity != null && !activity.isFinishing()) {
                            // While page loading is not allowed, the dialog is held back and
                            // isAdPending is set. The Integer event later reloads the messages,
                            // which runs the selection and this method again.
                            if (!isLoadPageAllowed) {
                                LogUtils.log("hasLoadPage false");
                                isAdPending = true;
                            } else {
                                LogUtils.log("hasLoadPage true");
                                isAdPending = false;
                                if (adDialog != null) {
                                    // Reports the show with arguments 2 and 1. Public and private
                                    // messages use separate presenter calls.
                                    if (m.isPublic) {
                                        presenter.reportPublicMessage(2, 1, m.id + "");
                                    } else {
                                        presenter.reportMessage(2, 1, m.id + "");
                                    }
                                    adDialog.show();
                                    //更新数据库
                                    SchoolMessageInfo schoolMessageInfo = GreenDaoManager.getInstance().querySchoolMessage();
                                    SchoolMessageEntity schoolMessageEntity = GsonUtils.getGson()
                                            .fromJson(schoolMessageInfo.schoolMessage, SchoolMessageEntity.class);
                                    List<SchoolMessageEntity.MessageListBean> message_list = schoolMessageEntity.message_list;
                                    for (int i = 0; i < message_list.size(); i++) {
                                        SchoolMessageEntity.MessageListBean messageListBean = message_list.get(i);
                                        if (messageListBean.equals(m)) {
                                            LogUtils.log("update hasShow");
                                            messageListBean.hasShow = 1;
                                            break;
                                        }
                                    }
                                    schoolMessageInfo.schoolMessage = GsonUtils.getGson().toJson(schoolMessageEntity);
                                    GreenDaoManager.getInstance().updateSchoolMessage(schoolMessageInfo);
                                }
                            }
                        }
                    }
                });
        // A tap on the dialog reports the message with arguments 2 and 2, using the same public or
        // private split as the show report.
        adDialog.setClickListener(new CompletionListener() {
            @Override
            public void onComplete() {
                if (m.isPublic) {
                    presenter.reportPublicMessage(2, 2, "" + m.id);
                } else {
                    presenter.reportMessage(2, 2, "" + m.id);
                }
            }
        });
    }

    /**
     * Without a status the answer is false. Role 2 and unauthorized users are always in run time.
     * For others, a non-empty week_time list must contain today's day number, and then the daily
     * window decides.
     */
    private boolean isInRunTime() {
        boolean isInRunTime = false;

        if (statusBeforeRun != null) {
            if (statusBeforeRun.role == 2) {
                isInRunTime = true;
            } else if (!isAuthorized()) {
                isInRunTime = true;
            } else {
                String[] weekTime = statusBeforeRun.week_time;
                if (weekTime != null && weekTime.length > 0) {
                    int weekDay = DateHelper.getCurrentDayOfWeek();
                    // The list is compared with the helper's day of week minus 1 as a string, so a
                    // helper value of 3 is looked up as "2". A day that is not listed leaves the
                    // result false, and the daily window is not checked.
                    int dayOfWeek = weekDay - 1;
                    boolean shouldRunToday = false;
                    for (int i = 0; i < weekTime.length; i++) {
                        if (TextUtils.equals(weekTime[i], dayOfWeek + "")) {
                            shouldRunToday = true;
                            break;
                        }
                    }

                    if (shouldRunToday) {
                        isInRunTime = checkRunTimeOfDay();
                    }
                } else {
                    isInRunTime = checkRunTimeOfDay();
                }
            }
        }

        return isInRunTime;
    }


    /**
     * Compares the device clock's seconds since the start of the day with run_start_time and
     * run_end_time, inclusive at both ends. A window of 21600 to 79200 with the time at 25200
     * returns true. The enter button's background is set on both paths as a side effect.
     */
    private boolean checkRunTimeOfDay() {
        boolean isInRunTime;
        long currentTimeMillis = System.currentTimeMillis();
        int runStartTime = statusBeforeRun.run_start_time;
        int runEndTime = statusBeforeRun.run_end_time;
        long tsOfNow = DateUtils.secondsOfDay(currentTimeMillis);
        if (tsOfNow >= runStartTime && tsOfNow <= runEndTime) {
            tvEnterRun.setBackgroundResource(R.drawable.selector_textview_full_corner);
            isInRunTime = true;
        } else {
            tvEnterRun.setBackgroundResource(R.drawable.selector_textview_full_corner);
            isInRunTime = false;
        }
        return isInRunTime;
    }

    /**
     * The dialog and its callbacks are built once. onSure continues to checkRunPermission, and
     * onChangeZone opens the zone screen. Each call updates the status and notice flag before
     * showing, and does not show the dialog again if it is already open.
     */
    private void showRunSettingDialog(boolean shouldShow) {
        if (runDialog == null) {
            runDialog = new TipsBeforeRunDialog(activity);
            runDialog.setCallback(new TipsBeforeRunDialog.RunTipsCallback() {
                @Override
                public void onSure() {
                    checkRunPermission();
                }

                @Override
                public void onChangeZone() {
                    Analytics.onEvent("Android_Run_EnterRun_ChooseZone");

                    openChangeZone();
                }
            });
        }
        runDialog.setRunStatus(statusBeforeRun);
        // Role 1 reads selectedRunZone.name without a null check. This works because checkRunNotes
        // is reached only for authorized users, and goToRunFlow lets those users through with a
        // role other than 2 only when a zone is selected.
        if (statusBeforeRun.role == 1) {
            runDialog.setZoneName(selectedRunZone.name);
        }
        runDialog.setNotice(shouldShow);

        if (!runDialog.isShowing()) {
            runDialog.show();
        }
    }

    /**
     * 检查 GPS 是否开启，结果回调 onPositive / onNegative
     */
    private void checkPermissions() {
        // Passes the fragment as the callback, so an enabled GPS leads to onPositive and a refusal
        // leads to onNegative.
        GpsChecker.getInstance().checkGpsEnabled(activity, this);
    }

    /**
     * Requests fine location. Only onFinish goes on to open the run screen. Close, deny and
     * guarantee results end the flow without any message.
     */
    @Override
    public void onPositive() {
        PermissionHelper.create()
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        startDirectionRun();
                    }

                    @Override
                    public void onDeny(String errorMessage, int type) {

                    }

                    @Override
                    public void onGuarantee(String errorMessage, int type) {

                    }
                });

    }

    /**
     * Nothing happens here, so declining GPS simply ends the start-run flow.
     */
    @Override
    public void onNegative() {

    }

    /**
     * Converts the server's seconds to milliseconds. A null stamp leaves the value at 0, the reset
     * made by syncServerTime, which isServerTimeValid treats as valid.
     */
    @Override
    public void onServerTime(ServerTimeStamp stamp) {
        if (stamp != null) {
            this.serverTimeMillis = stamp.timestamp * 1000l;
        }
    }

    /**
     * 打开广告链接
     */
    private void openAdUrl(SchoolMessageEntity.MessageListBean adBean) {
        //是否有网络
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            // When offline, the toast is shown and the method returns before anything is opened.
            ToastUtils.showTextToast(activity, getString(R.string.no_network));
            return;
        }

        // The URL is signed, with extra parameters allowed only when isVerifyUrl is 1. The web
        // view gets the title, the signed URL, the raw URL, the share URL and an article id. A
        // redirect_id that does not parse as a long gives article id 0 instead of failing.
        if (adBean != null) {
            boolean allowGetParam = adBean.isVerifyUrl == 1;


            String ruleUrl = adBean.url;
            String shareUrl = UrlStringUtils.buildSignedUrl(ruleUrl, allowGetParam);
            String title = adBean.title;

            String redirectId = adBean.redirect_id;
            long articleId = 0;
            try {
                articleId = Long.valueOf(redirectId);
            } catch (Exception ignored) {
            }
            ActivityNavigator.openWebViewWithArticleId(activity,
                    title,
                    shareUrl,
                    ruleUrl,
                    adBean.shareUrl,
                    articleId);
        }
    }

    @OnClick({R.id.imageview_rank, R.id.imageview_setting, R.id.rl_identify_result_tip, R.id.tv_right, R.id.tv_advertisement,
                     R.id.tv_enterRun, R.id.img_identify_result_tip_close_button, R.id.progreView})
    public void onClick(View view) {
        // Except for the close button, each branch acts only once a status has loaded. Taps made
        // before the first load therefore do nothing.
        switch (view.getId()) {

            case R.id.img_identify_result_tip_close_button:
                rlIdentifyResultTip.setVisibility(View.INVISIBLE);
                break;
            // Hides the strip before opening the rule page, so the tip does not reappear when the
            // user comes back.
            case R.id.rl_identify_result_tip:
                if (statusBeforeRun != null) {
                    rlIdentifyResultTip.setVisibility(View.INVISIBLE);
                    if (statusBeforeRun != null) {
                        openRuleUrl();
                    }
                }
                break;
            case R.id.imageview_rank:
                if (statusBeforeRun != null) {
                    Analytics.onEvent("Android_Run_Icon_Rank");

                    ActivityNavigator.openRunRanks(activity);
                }
                break;
            case R.id.imageview_setting:
                Analytics.onEvent("Android_Run_Setting");

                if (statusBeforeRun != null) {
                    openChangeZone();
                }
                break;
            case R.id.tv_enterRun:
                if (statusBeforeRun != null) {
                    // Rapid repeat taps are dropped, so the long start-run chain starts only once
                    // per tap burst.
                    if (!ViewHelper.isRapidClick()) {
                        onEnterRunClicked();
                    }
                }
                break;
            case R.id.tv_right:
                if (statusBeforeRun != null) {
                    Analytics.onEvent("Android_Run_Rules_Grade");
                    int role = statusBeforeRun.role;
                    // Role 2 opens the activity detail screen directly. Every other role gets the
                    // grade popup anchored under this view.
                    if (role == 2) {
                        //直接跳详情
                        Intent intent = new Intent(getContext(), ActivityDetailActivity.class);
                        startActivity(intent);
                    } else {
                        showGradePopup();
                    }
                }
                break;
            case R.id.tv_advertisement:
                if (statusBeforeRun != null) {
                    Analytics.onEvent("Android_Run_Tips");

                    handleAdClick();
                }
                break;
            case R.id.progreView:
                // Needs a positive term_id. Role 1 with authStatus 2 opens the term grade screen,
                // and every other case opens the run record list.
                if (activity != null && statusBeforeRun != null
                        && statusBeforeRun.term_id > 0) {
                    if (statusBeforeRun.role == 1 && statusBeforeRun.authStatus == 2) {
                        ActivityNavigator.openSchoolGrade(activity, statusBeforeRun.term_id);
                    } else {
                        openRunRecord();
                    }
                }
                break;
        }
    }

    /**
     * 打开规则url
     */
    private void openRuleUrl() {
        // Opens the rule page only when ruleUrl is not empty. The signed URL and the raw URL are
        // passed together.
        if (!UrlStringUtils.hasEmptyValue(new String[]{statusBeforeRun.ruleUrl})) {
            ActivityNavigator.openWebViewWithShare(activity,
                    "",
                    UrlStringUtils.signUrl(statusBeforeRun.ruleUrl),
                    statusBeforeRun.ruleUrl,
                    false);
        }
    }

    private void openFreeRuleUrl() {
        // Same as openRuleUrl but uses freeUrl and a web view with a hidden title.
        if (!UrlStringUtils.hasEmptyValue(new String[]{statusBeforeRun.freeUrl})) {
            ActivityNavigator.openWebViewWithHideTitle(activity,
                    "",
                    UrlStringUtils.signUrl(statusBeforeRun.freeUrl),
                    statusBeforeRun.freeUrl,
                    false, true);
        }
    }

    private void handleAdClick() {
        // Acts on the banner remembered by showAdDialogOrBanner. A redirect_id that is not numeric
        // becomes 0 and is still passed on for types 2 and 3. Unknown redirect types do nothing.
        if (currentAdBean != null) {
            int redirectType = currentAdBean.redirect_type;

            long redirectId = 0;
            try {
                redirectId = Long.valueOf(currentAdBean.redirect_id);
            } catch (Exception ignore) {
            }
            switch (redirectType) {
                case 1://外链
                    openAdUrl(currentAdBean);
                    break;

                case 3://0不显示评论，1显示评论
                    // Only the values 0 and 1 are handled. Any other value leaves the tap with no
                    // effect.
                    int isShowComment = currentAdBean.isShowComment;
                    if (isShowComment == 0) {
                        openAdUrl(currentAdBean);
                    } else if (isShowComment == 1) {
                        String adBeanUrl = currentAdBean.url;
                        String shareUrl = UrlStringUtils.buildSignedUrl(adBeanUrl, currentAdBean.isVerifyUrl == 1);

                        // Opens the social detail screen with the parsed id, the title, the raw
                        // URL and the signed URL, and social_type 1.
                        Intent intent = new Intent(activity, SocialDetailActivity.class);
                        intent.putExtra("articleId", redirectId);
                        intent.putExtra("articleTitle", currentAdBean.title);
                        intent.putExtra("articleCover", "");
                        intent.putExtra("articleRawUrl", adBeanUrl);
                        intent.putExtra("articleSchemeUrl", shareUrl);
                        intent.putExtra("social_type", 1);
                        startActivity(intent);
                    }
                    break;
                case 2://跳动态详情
                    // Opens the social detail screen with the parsed id as circle_id and
                    // social_type 0.
                    Intent intent = new Intent(activity, SocialDetailActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("circle_id", redirectId);
                    intent.putExtra("social_type", 0);

                    startActivity(intent);
                    break;
                case 4://跳小程序
                    // Uses the raw redirect_id string, not the parsed number, as the mini-program
                    // user name, and the banner URL as its path. An empty id is only logged.
                    String small_program_id = currentAdBean.redirect_id;
                    if (UrlStringUtils.hasEmptyValue(new String[]{small_program_id})) {
                        LogUtils.log(" handleAdClick small_program_id is null");
                    } else {
                        LogUtils.log(" handleAdClick small_program_id is " + small_program_id);
                        com.tencent.mm.opensdk.openapi.IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "");
                        WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
                        request.userName = small_program_id;
                        request.path = currentAdBean.url;
                        request.miniprogramType = 0;
                        iwxapi.sendReq(request);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示跑步记录
     */
    private void openRunRecord() {
        // Opens the run record list. The week chart, the upload dialog and the progress ring all
        // use it.
        startActivity(new Intent(activity, DirectionRunRecordActivity.class));
    }

    /**
     * 显示成绩
     */
    private void showGradePopup() {
        // The cast requires the host to be MainActivity, whose mask view dims the screen while the
        // popup is open.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.viewMask.setVisibility(View.VISIBLE);
        if (tipView == null) {
            tipView = InflaterUtils.inflate(R.layout.class_order_tips, null);
        }

        if (popupWindow == null) {
            // Built once as a focusable popup with a background drawable, so outside taps and back
            // dismiss it. Its labels and click targets are chosen from the role at the moment it
            // is first created.
            popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            TextView tvCreditsRecords = (TextView) tipView.findViewById(R.id.tv_credits_records);
            TextView tvCreditsRanks = (TextView) tipView.findViewById(R.id.tv_credits_ranks);
            TextView tvCreditsShot = (TextView) tipView.findViewById(R.id.tv_credits_shot);

            // Role 2 gets two entries, detail and rules, and hides the third. Each handler
            // dismisses the popup before navigating.
            if (statusBeforeRun.role == 2) {
                tvCreditsRecords.setText("");
                tvCreditsRanks.setText("");
                tvCreditsShot.setVisibility(View.GONE);


                //跳详情
                tvCreditsRecords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        Intent intent = new Intent(getContext(), ActivityDetailActivity.class);
                        startActivity(intent);

                    }
                });
                tvCreditsRanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        Analytics.onEvent("Android_Run_Rules_Grade_SchoolRules");

                        if (statusBeforeRun != null) {
                            openRuleUrl();
                        }
                    }
                });
            } else {
                // Other roles get three entries: term grade when term_id is positive, the free-run
                // rule page, and the school rule page.
                tvCreditsRecords.setText("");
                tvCreditsRanks.setText("");
                tvCreditsShot.setText("");
                tvCreditsShot.setVisibility(View.VISIBLE);
                tvCreditsRecords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        Analytics.onEvent("Android_Run_Rules_Grade_SchoolGrade");

                        popupWindow.dismiss();
                        if (activity != null && statusBeforeRun != null
                                && statusBeforeRun.term_id > 0) {
                            ActivityNavigator.openSchoolGrade(activity, statusBeforeRun.term_id);
                        }
                    }
                });
                tvCreditsRanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        if (statusBeforeRun != null) {
                            openFreeRuleUrl();
                        }
                    }
                });
                tvCreditsShot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }

                        Analytics.onEvent("Android_Run_Rules_Grade_SchoolRules");

                        if (statusBeforeRun != null) {
                            openRuleUrl();
                        }
                    }
                });
            }

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    maskView.setVisibility(View.GONE);
                }
            });
        }

        // Set on every call, replacing the listener set during creation, so the activity mask
        // shown above is hidden whenever this popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mainActivity.viewMask.setVisibility(View.GONE);
            }
        });
        showPopupAt(tipView, tvRight);
    }

    public void showPopupAt(View contentView, View triangleAnchorView) {
        // Gets the popup position from the anchor and content views. A null result is reported to
        // the log service, and the popup is not shown.
        int[] windows = ViewCaptureUtils.getPopupLocation(triangleAnchorView, contentView);

        if (windows == null) {
            LogReporter
                    .getInstance()
                    .report(new LogReport("windows[]为空"));
        } else {
            // Moves the position 12 dp up and to the left before showing it in the window through
            // rightImage. At a density of 3, 12 dp is 36 px, so [300, 200] becomes [264, 164].
            int margin = DisplayUtils2.dpToPx(12);
            windows[0] = windows[0] - margin;
            windows[1] = windows[1] - margin;
            popupWindow.showAtLocation(rightImage, Gravity.TOP | Gravity.START, windows[0], windows[1]);
        }
    }

    /**
     * Outside run time it shows the dialog that offers a forced run. Otherwise it records
     * analytics, starts the directory and environment checks, and then checks the cheat package
     * list before goToRunFlow.
     */
    private void checkEnvironmentAndEnter() {
        boolean isRunTime = isInRunTime();
        if (!isRunTime) {
            showNotInRunTimeDialog();
        } else {
            Analytics.onEvent("Android_Run_EnterRun");
            Analytics.onEvent("enter_run");
            // These checks send any exception message to the presenter as feedback. Their results
            // do not block the run flow below.
            DeviceUtils.checkFilesDirectory(activity,
                    new ResultListener() {
                        @Override
                        public void onResult(String exceptionMessage) {
                            presenter
                                    .sendFeedback(exceptionMessage);
                        }
                    });

            EnvironmentChecker.checkEnvironment(new ResultListener() {
                @Override
                public void onResult(String exceptionMessage) {
                    presenter
                            .sendFeedback(exceptionMessage);
                }
            });

            EnvironmentChecker.checkEnvironment(new ResultListener() {
                @Override
                public void onResult(String exceptionMessage) {
                    presenter
                            .sendFeedback(exceptionMessage);
                }
            }, new ErrorListener() {
                @Override
                public void onError(String exceptionMessage) {
                    presenter
                            .sendFeedback(exceptionMessage);
                }
            });


            //特定app列表
            if (statusBeforeRun != null
                    && statusBeforeRun.android_cheats != null
                    && statusBeforeRun.android_cheats.size() > 0) {
                ArrayList<String> cheatList = statusBeforeRun.android_cheats;
                List<File> externalAppFiles = DeviceUtils.getExternalAppFiles();
                // Without a list of external app directories, no package is checked, not even for
                // installation, and the flow goes straight on.
                if (externalAppFiles != null) {
                    int sz = cheatList.size();
                    for (int i = 0; i < sz; i++) {
                        String packageName = cheatList.get(i);

                        // Messages from the install check are forwarded to presenter feedback
                        // through the lambda.
                        if (ShareUtils.checkAppInstalled(packageName, message -> presenter.sendFeedback(message))) {
                            ToastUtils.showTextToast(activity, getString(R.string.eviromention_exception));
                            // An installed listed package gets a toast and an uninstall prompt,
                            // and its directories are cleaned. The return stops the loop, so later
                            // packages are not checked and no run starts from this tap.
                            ShareUtils.uninstallApp(activity, packageName);
                            checkCheatApps(externalAppFiles, packageName);
                            return;
                        } else {
                            checkCheatApps(externalAppFiles, packageName);
                        }
                    }
                    // Reached only when no listed package was found installed. The directories of
                    // every listed package have been cleaned by then.
                    goToRunFlow();
                } else {

                    goToRunFlow();
                }
            } else {

                goToRunFlow();
            }
        }
    }

    /**
     * Matches directory names exactly against the package name and deletes each match recursively.
     * A failed delete sends the directory path as feedback. The warning toast appears at most once
     * per fragment through hasWarnedCheat.
     */
    private void checkCheatApps(List<File> externalAppFiles, String packageName) {
        LogUtils.log("packageName = " + packageName);
        for (int j = 0; j < externalAppFiles.size(); j++) {
            File file = externalAppFiles.get(j);
            String fileName = externalAppFiles.get(j).getName();

            LogUtils.log("name = " + fileName);
            if (fileName.equals(packageName)) {
                //是否警告过，这里是一次性的
                if (!hasWarnedCheat) {
                    hasWarnedCheat = true;
                    ToastUtils.showTextToast(activity, getString(R.string.eviromention_exception));
                }

                boolean isSuccess = FileUtils.deleteRecursively(file);
                if (isSuccess) {
                    LogUtils.log(file.getAbsolutePath() + " 目录不存在或删除成功");
                } else {
                    //删除失败，上报服务器
                    presenter.sendFeedback(file.getAbsolutePath() + "");
                }
            }
        }
    }

    private void goToRunFlow() {
        //上次记录没上传成功
        if (LocationRecordUtils.hasEnoughRunRecords()) {
            showUploadRecordDialog();
        } else {

            boolean authorized = isAuthorized();
            // An unauthorized user sees the not-identified dialog while the stored flag asks for
            // it, and otherwise goes straight to enterRun.
            if (!authorized) {
                if (UserLocalStore.isIdentifyDialogShow()) {
                    showNotIdentifyDialog();
                } else {
                    enterRun();
                }
            } else {
                int role = statusBeforeRun.role;
                if (role == 2) {
                    enterRun();
                } else if (selectedRunZone == null || runZoneId <= 0) {
                    //提示选择场馆
                    ToastUtils.showTextToast(activity, getString(R.string.please_select_run_zone));
                    Analytics.onEvent("Android_Run_EnterRun_ChooseZone");
                    openChangeZone();


                } else {
                    enterRun();
                }
            }
        }
    }

    /**
     * Passes the auth status, role and zone list to the zone screen under request code 2323.
     * onActivityResult reads the chosen zone by result code 3232 and does not check the request
     * code.
     */
    private void openChangeZone() {
        Intent intent = new Intent(activity, ChangeRunZoneActivity.class);
        RunZoneData zoneData = new RunZoneData();
        zoneData.authStatus = statusBeforeRun.authStatus;
        zoneData.role = statusBeforeRun.role;
        zoneData.run_zone_list = statusBeforeRun.run_zone_list;
        intent.putExtra("run_zone_data", zoneData);
        startActivityForResult(intent, 2323);
    }

    /**
     * Closes any waiting dialog left from the device check. Unauthorized users go straight to the
     * GPS check, skipping server time and the tips dialog. Authorized users start a server time
     * request and then see the tips dialog.
     */
    private void enterRun() {
        dismissLoadingDialog();
        //没有认证，也就不用同步服务器时间
        if (!isAuthorized()) {
            checkPermissions();
        } else {
            syncServerTime();
            checkRunNotes();
        }
    }


    /*检查一些注意事项*/
    private void checkRunNotes() {
        // A run_notes_status of 1 shows the notice only when a stored tips id exists and differs
        // from run_notes_id. A stored id of 5 with a current id of 7 shows it, while -1 or 7 does
        // not. Any other status shows the dialog without the notice.
        int run_notes_status = statusBeforeRun.run_notes_status;

        if (run_notes_status == 1) {//有注意事项
            if (isAuthorized()) {
                long noticeId = UserLocalStore.getRunTipsId();
                long run_notes_id = statusBeforeRun.run_notes_id;
                if (noticeId == -1 || noticeId == run_notes_id) {
                    showRunSettingDialog(false);
                } else {
                    showRunSettingDialog(true);
                }
            }
        } else {
            showRunSettingDialog(false);
        }
    }

    private boolean isAuthorized() {
        // Authorized means a loaded status with authStatus 2. Without a status the answer is
        // false, which sends callers down their unauthorized path.
        return statusBeforeRun != null && statusBeforeRun.authStatus == 2;
    }


    /**
     * Resets the time to 0 before the request, so an older server time is never reused. If the
     * answer has not arrived when the user confirms, the later checks see 0 and accept the device
     * clock.
     */
    private void syncServerTime() {
        if (presenter == null) {
            presenter = new SchoolRunDetailPresenterImpl(this);
        }
        serverTimeMillis = 0;
        presenter.loadServerTimeStamp();
    }

    /**
     * Role 2 skips the three gates. Everyone else must pass the daily window, then a time rule,
     * then the zone hours, in that order. The first failure shows a dialog and stops.
     * isInRunTimeRule also writes the matched rule into the status, and startDirectionRun later
     * copies that status.
     */
    private void checkRunPermission() {
        if (statusBeforeRun.role != 2) {

            //跑步时间
            boolean isRunTime = isInRunTime();
            if (!isRunTime) {
                showNotInRunTimeDialog();
                return;
            }

            //跑步规则
            boolean isInRunTimeRule = isInRunTimeRule();
            if (!isInRunTimeRule) {
                showNotInRunTimeDialog();
                return;
            }

            //是否能跑当前场馆
            boolean isRunZone = isInRunZoneTime();
            if (!isRunZone) {
                showNotInRunZoneDialog();
                return;
            }
        }

        // Continues to GPS only when the device clock is within ten minutes of the server time, or
        // when no server time is known. Otherwise only a toast is shown.
        boolean validServerTime = isServerTimeValid();
        if (validServerTime) {
            checkPermissions();
        } else {
            showToast(activity.getString(R.string.current_timestamp_is_not_correct));

        }
    }

    private void showNotInRunTimeDialog() {
        // A new dialog is built on each call. Confirm sets the force flag and opens the run screen
        // directly, skipping the remaining gates and the GPS and location permission checks.
        DialogConfig notInRunTimeDialog = new DialogConfig("not_in_run_time");
        notInRunTimeDialog.setContent(getString(R.string.not_in_run_time));
        notInRunTimeDialog.setCancelable(false);
        notInRunTimeDialog.setConfirmText("");
        notInRunTimeDialog.setCancelable(false);
        notInRunTimeDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                isForceFreeRun = true;
                startDirectionRun();
            }
        });
        showDialog(notInRunTimeDialog);
    }

    /**
     * Uses the server time when known and the device clock otherwise. time_rule_arr takes
     * priority, and running_time is used only when it is empty. If both are empty the answer is
     * false.
     */
    private boolean isInRunTimeRule() {
        if (statusBeforeRun == null) return false;

        if (serverTimeMillis <= 0) {
            serverTimeMillis = System.currentTimeMillis();
        }

        long timeSeconds = DateUtils.secondsOfDay(serverTimeMillis);
        ArrayList<RunningRule> time_rule_arr = statusBeforeRun.time_rule_arr;

        if (SignRegionPicker.isEmpty(time_rule_arr)) {
            LogUtils.log("time_rule_arr is null");

            ArrayList<RunningTime> runningTimeList = statusBeforeRun.running_time;

            if (SignRegionPicker.isEmpty(runningTimeList)) {

                LogUtils.log("runningTimeList is null");
                return false;
            }
            LogUtils.log("runningTimeList is active");
            int sz = runningTimeList.size();
            // Plain running windows are inclusive at both ends and change nothing in the status.
            for (int i = 0; i < sz; i++) {
                RunningTime runningTime = runningTimeList.get(i);

                if (timeSeconds >= runningTime.start_time
                        && timeSeconds <= runningTime.end_time) {
                    return true;
                }
            }


            return false;
        } else {
            LogUtils.log("time_rule_arr is active");
            int sz = time_rule_arr.size();
            for (int i = 0; i < sz; i++) {
                RunningRule runningRule = time_rule_arr.get(i);
                // The first matching rule wins. With a rule of 25200 to 28800 and the time at
                // 27000, its min_log_num, counts, distance and pace limits replace the status
                // values, and min_log_num is also copied into run_line_info.point_num when that
                // exists.
                if (timeSeconds >= runningRule.start_time
                        && timeSeconds <= runningRule.end_time) {
                    //重置规则
                    statusBeforeRun.min_log_num = runningRule.min_log_num;
                    if (statusBeforeRun != null && statusBeforeRun.run_line_info != null) {
                        statusBeforeRun.run_line_info.point_num = runningRule.min_log_num;
                    }
                    statusBeforeRun.min_num = runningRule.min_num;
                    statusBeforeRun.min_distance = runningRule.min_distance;
                    statusBeforeRun.max_distance = runningRule.max_distance;
                    statusBeforeRun.min_pace = runningRule.min_pace;
                    statusBeforeRun.max_pace = runningRule.max_pace;
                    statusBeforeRun.pace_str = runningRule.pace_str;
                    return true;
                }
            }
        }
        return false;
    }

    private void showNotInRunZoneDialog() {
        // Confirm forces a run the same way as the run-time dialog. Cancel opens the zone screen
        // so another zone can be chosen.
        DialogConfig notInRunZoneDialog = new DialogConfig("not_in_run_zone_time");
        notInRunZoneDialog.setContent(getString(R.string.not_in_run_zone_open_time));
        notInRunZoneDialog.setConfirmText("");
        notInRunZoneDialog.setCancelable(false);
        notInRunZoneDialog.setCancelText("");
        notInRunZoneDialog.setCancelable(false);
        notInRunZoneDialog.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                isForceFreeRun = true;
                startDirectionRun();
            }
        });
        notInRunZoneDialog.setCancelListener(new DialogConfig.CancelListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
                openChangeZone();
            }
        });
        showDialog(notInRunZoneDialog);
    }

    /**
     * Missing zone or status fails, while an unauthorized user or a zone with no times passes. A
     * single entry with start and end both 0 means no limit. Otherwise any window matches,
     * inclusive at both ends, using the device clock rather than server time.
     */
    private boolean isInRunZoneTime() {
        if (selectedRunZone == null) {
            return false;
        }
        if (statusBeforeRun == null) {
            return false;
        }

        if (!isAuthorized()) {
            return true;
        }
        ArrayList<RunZoneTime> time = selectedRunZone.time;
        if (SignRegionPicker.isEmpty(time)) {
            return true;
        }

        int sz = time.size();
        if (sz == 1) {
            RunZoneTime runZoneTime = time.get(0);
            if (runZoneTime.start_time == 0
                    && runZoneTime.end_time == 0) {//只有一条且起止都为0时不限时间
                return true;
            }
        }

        for (int i = 0; i < sz; i++) {
            RunZoneTime runZoneTime = time.get(i);

            long currentTimeMillis = System.currentTimeMillis();
            int runStartTime = runZoneTime.start_time;
            int runEndTime = runZoneTime.end_time;
            long tsOfNow = DateUtils.secondsOfDay(currentTimeMillis);
            if (tsOfNow >= runStartTime && tsOfNow <= runEndTime) {
                return true;
            }
        }


        return false;
    }

    private void showNotIdentifyDialog() {
        // Continue goes on to enterRun without identification. Identify opens the identification
        // screen. Ticking the reminder option stores the opposite value, so a tick stops
        // goToRunFlow showing this dialog again.
        final NotIdentifyDialog notIdentifyDialog = new NotIdentifyDialog(activity);
        notIdentifyDialog.setOnIdentifyActionListener(new NotIdentifyDialog.OnIdentifyActionListener() {
            @Override
            public void onContinue() {
                enterRun();
            }

            @Override
            public void onIdentify() {
                startActivity(new Intent(activity, IdentifyActivity.class));
            }

            @Override
            public void onAgreeChanged(boolean isReminded) {
                UserLocalStore.setIdentifyDialogShow(!isReminded);
            }
        });
        notIdentifyDialog.show();

    }

    /**
     * For example, a clock 300,000 ms (5 min) from the server passes and saves the local time,
     * while 660,000 ms (11 min) fails. The limit of 10 * 60 * 1000 is 600,000 ms and must not be
     * reached.
     */
    public boolean isServerTimeValid() {
        if (serverTimeMillis == 0) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (Math.abs(serverTimeMillis - now) < 10 * 60 * 1000) {
            AppPrefs.saveLocalTime(now);
        } else {
            return false;
        }

        return true;
    }

    private void startDirectionRun() {
        // Returns when the fragment is detached or has no status. The run data is built from the
        // current status, including any rule values written by isInRunTimeRule.
        if (!isAdded() || statusBeforeRun == null) return;
        Intent intent = new Intent(activity, DirectionRunActivity.class);
        intent.putExtra("run_help_data", RunHelpData.obtain(statusBeforeRun));
        intent.putExtra("is_force_free_run", isForceFreeRun);
        startActivity(intent);
    }

    /**
     * After an identification result, reloads the status and clears the stored and in-memory user
     * details, so both are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdentifyResultNotification event) {
        refreshAfterEvent();

        GreenDaoManager.getInstance()
                .deleteUserDetails();
        UserState.getInstance()
                .setUserDetails(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessSubmitIdentifyInfo event) {
        refreshAfterEvent();
    }

    /**
     * Any Integer posted on the default bus reaches this handler. Only the value 2 allows page
     * loading. A pending ad triggers a new message request, and isAdPending stays set until a
     * dialog is actually shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer status) {
        isLoadPageAllowed = status == 2;
        if (isAdPending) {
            if (statusBeforeRun != null && presenter != null) {
                presenter
                        .loadSchoolMessage(statusBeforeRun.school_id);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SafeStopRun event) {
        refreshAfterEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RunStatusChangedEvent event) {
        refreshAfterEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeRunZone event) {
        refreshAfterEvent();
    }

    /**
     * Deletes the stored status first and then reloads it. Every refresh event goes through here.
     */
    private void refreshAfterEvent() {
        GreenDaoManager.getInstance().deleteStatusBeforeRun();
        requestStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FailUploadRecord event) {
        LocationRecordUtils.hasEnoughRunRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume();
        // Called for its side effect: checkRunTimeOfDay sets the enter button background when the
        // daily window is checked. The returned value is not used.
        isInRunTime();
    }

    private void onEnterRunClicked() {
        // When is_check_device is 1, a device id is needed. Without a stored id it is fetched
        // first, and only then is the device checked. The result arrives in onCheckDevice, which
        // also closes the waiting dialog.
        if (statusBeforeRun != null
                && statusBeforeRun.is_check_device == 1) {
            String checkId = UserLocalStore.getCheckId();
            if (UrlStringUtils.hasEmptyValue(new String[]{checkId})) {
                if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    ToastUtils.showTextToast(activity, getStringOrDefault(R.string.no_network));
                    return;
                } else {
                    showWaitingDialog();
                    Main
                            .getQueryID(activity, "channel", "message", 1, new Listener() {
                                @Override
                                public void handler(String s) {
                                    LogUtils.log("checkId = " + s);
                                    // An empty id closes the waiting dialog, shows an error and
                                    // sends a log report. A non-empty id is stored for later taps
                                    // and sent for the device check.
                                    if (UrlStringUtils.hasEmptyValue(new String[]{s})) {
                                        dismissLoadingDialog();
                                        ToastUtils.showTextToast(activity, getStringOrDefault(R.string.get_bind_status_error));
                                        LogReporter.getInstance().report(new LogReport(getStringOrDefault(R.string.check_id_is_null)));
                                    } else {
                                        UserLocalStore.setCheckId(s);
                                        presenter.checkUserDevice(s);
                                    }
                                }
                            });

                    return;
                }
            }

            // With a stored id the device is checked right away, but only when online.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                ToastUtils.showTextToast(activity, getStringOrDefault(R.string.no_network));
                return;
            }
            showWaitingDialog();
            presenter.checkUserDevice(checkId);

        } else {
            checkEnvironmentAndEnter();
        }
    }

    private void showBindDeviceDialog() {
        // Built once and cannot be cancelled. Confirm opens the bind screen with the stored id,
        // fetching and storing an id first when none exists. Cancel runs the run checks anyway.
        if (dialog == null) {
            dialog = new DialogConfig("bind_device");
            dialog.setConfirmText(getString(R.string.go_to_bind));
            dialog.setCancelText(getString(R.string.go_to_run));
            dialog.setContent(getString(R.string.check_device_not_bind));
            dialog.setConfirmBackground(R.drawable.shape_bg_all_full_corner_theme_color);
            dialog.setCancelable(false);
            dialog.setTitle(getString(R.string.tip));
            dialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                @Override
                public void onAction(HoloDialogFragment dialog) {
                    String checkId = UserLocalStore.getCheckId();
                    if (UrlStringUtils.hasEmptyValue(new String[]{checkId})) {
                        Main
                                .getQueryID(activity, "channel", "message", 1, new Listener() {
                                    @Override
                                    public void handler(String s) {
                                        LogUtils.log("checkId = " + s);
                                        if (UrlStringUtils.hasEmptyValue(new String[]{s})) {
                                            ToastUtils.showTextToast(activity, "");
                                            LogReporter.getInstance().report(new LogReport(""));
                                        } else {
                                            UserLocalStore.setCheckId(s);

                                            Intent intent = new Intent(activity, BindDeviceActivity.class);
                                            intent.putExtra("id", s);
                                            startActivity(intent);
                                        }
                                    }
                                });

                        return;
                    }

                    Intent intent = new Intent(activity, BindDeviceActivity.class);
                    intent.putExtra("id", checkId);
                    startActivity(intent);
                }
            });
            dialog.setCancelListener(new DialogConfig.CancelListener() {
                @Override
                public void onAction(HoloDialogFragment dialog) {
                    checkEnvironmentAndEnter();
                }
            });
        }


        showDialog(3, dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause();

    }

    @Override
    public void onDestroy() {
        // Closes the ad and tips dialogs, releases sounds and unregisters from EventBus, matching
        // the register call in onCreate.
        super.onDestroy();
        dismissDialogs();
        SoundUtils.release();
        EventBus.getDefault().unregister(this);
    }

    private void dismissDialogs() {
        // Covers only the two dialogs held as their own dialog types. The DialogConfig-based
        // dialogs are not handled here.
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
        if (runDialog != null && runDialog.isShowing()) {
            runDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts a zone only with result code 3232 and non-null data. A returned zone also
        // updates runZoneId, and a missing extra sets selectedRunZone to null while runZoneId
        // keeps its old value.
        if (resultCode == 3232 && data != null) {
            selectedRunZone = data.getParcelableExtra("selected_run_zone");
            if (selectedRunZone != null) {
                runZoneId = selectedRunZone.id;
            }
        }
    }
}
