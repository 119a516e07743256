/*
 * Runs the app's splash flow: it asks for phone-state and storage permissions, loads the school
 * list to settle the current school, checks the login age, refreshes the token through
 * SplashPresenter, and then may show a weighted-random school ad (image, GIF or muted MP4) under a
 * skippable countdown. Control is passed along by callbacks: permission onFinish, then
 * loadSchoolInfo, showSchoolInfo, checkLoginExpired, the presenter's refresh callbacks,
 * successLoadSchoolAd and showSchoolAd. Every exit goes through goToNextPage, which chooses the
 * main or login screen. The fields schoolAdResponse, hasClickAd and isReAdTime are shared state
 * that decide whether goToNextPage moves on, waits or only finishes.
 */
package com.melvovan.special.activities.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.melvovan.special.R;
import com.melvovan.special.activities.InitSchoolActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.BaseActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.SchoolAdResponse;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.entity.response.RefreshToken;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.listener.ActionListener;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.utils.AsyncExecutor;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.utils.PermissionHelper;
import com.melvovan.special.utils.SignRegionPicker;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiEndpoint;
import com.melvovan.special.utils.http.PublicRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.dialog.PermissonTipsDialog;
import com.melvovan.special.widget.video.FullScreenVideoView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 开机动画
 */
public class SplashActivity extends BaseActivity implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, SplashContract.SplashView {
    @BindView(R.id.iv_school_logo)
    ImageView mIvSchoolLogo;

    /**
     * Starts as the school stored in SchoolState and is replaced by the matching instance from the
     * server list when one exists; null here later sends the user to InitSchoolActivity.
     */
    PrivateSchool currentSchool;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;

    @BindView(R.id.video_view)
    FullScreenVideoView mVideoView;

    /**
     * Created eagerly so that createPresenter can hand the same instance to BaseActivity.
     */
    private SplashPresenter presenter = new SplashPresenter(this);
    private boolean isPaused;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume for video ads.
     */
    private int videoPosition;
    AsyncExecutor splashTask;


    /**
     * At most one countdown runs at a time; startTimer cancels any earlier one, and skip or
     * destroy cancel it so that onFinish cannot navigate a second time.
     */
    private CountDownTimer countDownTimer;
    private boolean isVideoAd = false;
    /**
     * True while an ad click has opened a web page or mini program; goToNextPage does nothing
     * until onResume clears it.
     */
    private boolean hasClickAd = false;
    /**
     * The ad chosen by selectAdPath; null means no ad, and several methods fall through to
     * goToNextPage on that.
     */
    private SchoolAdResponse schoolAdResponse;
    @BindView(R.id.rl_divider)
    RelativeLayout rlDivider;
    @BindView(R.id.tv_platform_name)
    TextView tvPlatformName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_school_ad_img)
    ImageView ivSchoolAdImg;
    @BindView(R.id.ll_splash)
    LinearLayout llSplash;
    /**
     * Re-ad mode comes from the "reAdTime" extra. In this mode the ad is loaded from
     * showSchoolInfo instead of after the token refresh, and goToNextPage only finishes this
     * activity.
     */
    private boolean isReAdTime;
    private PermissonTipsDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the window and
        // the inflated views use it.
        setTheme(R.style.AppThemeOther);
        beforeCreate();
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created,
            // Thus finishing this will get us to the last viewed activity
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Read only when extras exist, so the flag defaults to false.
            isReAdTime = intent.getBooleanExtra("reAdTime", false);
        }
        // When canProceed returns true, the tips dialog is shown first and its dismissal starts
        // the permission request; otherwise the request starts at once.
        boolean canProceed = canProceed(false);
        if (canProceed) {
            showPermissionDialog();
        } else {
            requestPermissions();
        }

    }

    /**
     * The dialog is created only once, and its dismiss listener is what calls requestPermissions,
     * so closing the dialog in any way continues startup.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissonTipsDialog(activity);
            permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    requestPermissions();
                }
            });
        }
        if (permissionDialog != null && !permissionDialog.isShowing() && !activity.isFinishing()) {
            permissionDialog.show();
        } else {
            permissionDialog.dismiss();
        }
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Either ends the splash at once when there is no ad or a non-positive count_down, or counts
     * down countDownTime seconds and then stops any video and moves on.
     */
    private void startTimer(int countDownTime) {

        if (schoolAdResponse == null) {
            LogUtils.log(" startTimer schoolAdResponse == null");
            tvTime.setBackground(null);
            goToNextPage();
            return;
        }
        if (schoolAdResponse.count_down <= 0) {
            LogUtils.log("startTimer schoolAdResponse.count_down <= 0");
            tvTime.setBackground(null);
            goToNextPage();
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The total is given in milliseconds with a one-second tick, so count_down 5 gives 5000 ms
        // with five ticks.
        countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {

            @Override
            public void onTick(long l) {
                // Integer division truncates, so 4,999 ms left shows as "跳过 4".
                long time = l / 1000;
                tvTime.setText("跳过 " + time);
                LogUtils.log("onTick()" + time);
            }

            @Override
            public void onFinish() {
                LogUtils.log("onFinish()");
                // The skip label is hidden before navigating, so it is not seen during the
                // transition.
                tvTime.setVisibility(View.GONE);
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
                //跳转到指定页面
                goToNextPage();
            }
        };
        countDownTimer.start();

    }


    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Only onFinish continues startup; close, deny and grant callbacks only log.
        PermissionHelper.create()
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PermissionHelper.PermissionResultCallback() {
                    @Override
                    public void onClose() {
                        LogUtils.log("onClose");
                    }

                    @Override
                    public void onFinish() {
                        // Loading the school starts the rest of the startup chain.
                        loadSchoolInfo();
                        LogUtils.log("onFinish");
                        // The push registration id is stored only once; an empty id from JPush is
                        // not saved, so the fetch is tried again on a later start.
                        if (TextUtils.isEmpty(AppPrefs.getRegistrationId())) {
                            String registrationId = JPushInterface.getRegistrationID(SplashActivity.this);
                            if (!TextUtils.isEmpty(registrationId)) {
                                AppPrefs.setRegistrationId(registrationId);
                            }
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        LogUtils.log("onDeny");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        LogUtils.log("onGuarantee");
                    }
                });
    }

    /**
     * Success with status 1 reconciles the server list against the stored school; any other status
     * and any failure keep the stored school, so showSchoolInfo is always reached.
     */
    private void loadSchoolInfo() {
        currentSchool = SchoolState.getInstance().getSchool();
        RequestParams params = RequestFactory.createParams(ApiEndpoint.SCHOOL_LIST);
        PublicRequest.getInstance().send(params, new ResultCallback<Result<List<PrivateSchool>>>() {
            @Override
            protected void onSuccess(Result<List<PrivateSchool>> result) {
                if (result.status == 1) {
                    List<PrivateSchool> data = result.data;
                    currentSchool = chooseCurrentSchool(data, currentSchool);
                    //是当前学校
                    showSchoolInfo(currentSchool);
                } else {
                    showSchoolInfo(currentSchool);
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                showSchoolInfo(currentSchool);
            }
        }, new TypeToken<Result<List<PrivateSchool>>>() {
        }.getType());
    }

    /**
     * A null school ends the splash with InitSchoolActivity. Otherwise the header views are shown,
     * the school is stored in SchoolState, and the flow continues to the login check.
     */
    private void showSchoolInfo(PrivateSchool currentSchool) {
        if (currentSchool == null) {
            startActivity(new Intent(activity, InitSchoolActivity.class));
            finish();
        } else {
            rlDivider.setVisibility(View.VISIBLE);
            mIvSchoolLogo.setVisibility(View.VISIBLE);
            mTvSchoolName.setVisibility(View.VISIBLE);
            tvPlatformName.setVisibility(View.VISIBLE);
            //暂存学校
            SchoolState.applySchool(currentSchool);
            if (UrlStringUtils.allPresent(currentSchool.logo)) {
                ImageLoader.displayBitmapWithPlaceholder(currentSchool.logo, mIvSchoolLogo, R.drawable.default_circular_pic);
            }
            if (UrlStringUtils.allPresent(currentSchool.school_name)) {
                mTvSchoolName.setText(currentSchool.school_name);
            }
            // In re-ad mode proceedAfterRefresh skips the ad load, so the ad is requested here
            // instead.
            if (isReAdTime) {//只更新广告数据时的逻辑
                if (presenter == null) {
                    presenter = new SplashPresenter(this);
                }
                presenter.loadSchoolAd();
            }
            // Must run after the school is applied, because the token refresh and ad load that
            // follow depend on it.
            checkLoginExpired();
        }
    }


    /**
     * 自动选择当前学校。
     */
    private PrivateSchool chooseCurrentSchool(List<PrivateSchool> list, PrivateSchool current) {
        // With no stored school, the first entry with is_current == 1 is taken; for example, with
        // flags [0, 1, 1] index 1 is chosen. With a stored school, the flags are rewritten so that
        // only entries equal to it keep is_current == 1, and the stored school is replaced by its
        // list instance. If no entry equals it, it is returned unchanged.
        if (current == null) {//如果目前没有关注学校
            for (PrivateSchool school : list) {
                if (school.is_current == 1) {
                    current = school;
                    SchoolState.getInstance().setSchool(school);
                    break;
                }
            }
        } else {
            for (PrivateSchool school : list) {
                if (school.is_current == 1) {
                    if (school.equals(current)) {
                        //本地学校记录更新
                        SchoolState.getInstance().setSchool(school);
                        current = school;
                    } else {//如果是以前的学校。那设置为非当前学校：is_current=0
                        // A different school marked current on the server is cleared here, so the
                        // local selection wins.
                        school.is_current = 0;
                    }
                } else {
                    if (school.equals(current)) {//如果是选中的这个学校
                        school.is_current = 1; //重新设置为是当前学校
                        SchoolState.getInstance().setSchool(school);
                        current = school;
                    }
                }
            }
        }
        return current;
    }

    private void recheckPermissions() {
        requestPermissions();
    }

    /**
     * Only API level 23 exactly is checked for the write-settings grant. Without it, the user is
     * sent to the system settings screen, and the check runs again when that screen returns; in
     * every other case, including an exception, the flow goes back to requestPermissions.
     */
    private void checkWriteSettings() {
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                boolean canWrite = Settings.System.canWrite(this);
                if (!canWrite) {
                    showMessage(getString(R.string.write_setting_permission_request_tips));
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 5269);
                    return;
                }
            }
            recheckPermissions();
        } catch (Exception e) {
            e.printStackTrace();
            recheckPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The write-settings screen returns with this code, so it loops back to the check; any
        // other result asks for permissions again.
        if (requestCode == 5269) {
            checkWriteSettings();
        } else {
            recheckPermissions();
        }
    }

    /**
     * 此处算是学校基本信息加载后执行
     */
    private void checkLoginExpired() {

        // No stored login time means the age check is skipped and the token is refreshed directly.
        String loginTime = AppPrefs.getLoginTimestamp();
        if (TextUtils.isEmpty(loginTime)) {
            presenter.refreshToken();
        } else {
            // The stored timestamp is treated as seconds. A login made 2,505,600 seconds or more
            // before now shows a dialog that cannot be cancelled and leads to login;
            // Long.parseLong throws on a value that is not numeric.
            if ((System.currentTimeMillis() / 1000) - Long.parseLong(loginTime) >= 2505600) {
                //重新输入登录
                new android.support.v7.app.AlertDialog.Builder(SplashActivity.this)
                        .setMessage("登录失效，请重新登录")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The splash finishes here, and no token refresh or ad
                                // follows on this path.
                                dialog.dismiss();
                                startActivity(new Intent(SplashActivity.this, PrivateLoginActivity.class));
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                presenter.refreshToken();
            }
        }
    }


    /**
     * 跳转下个界面
     */
    protected void goToNextPage() {
        // After an ad click the external page is in front; onResume calls this method again once
        // hasClickAd has been cleared.
        if (hasClickAd) {
            LogUtils.log("smoothStartNext hasClickAd");
            return;
        }
        // Re-ad mode returns to whatever screen launched the splash, without opening the login or
        // main screen.
        if (isReAdTime) {
            finish();
            return;
        }

        String refreshToken = AppPrefs.getRefreshToken();
        // A stored refresh token marks a returning install; the main screen is opened only when
        // the user is also logged in and not flagged for relogin.
        if (refreshToken != null) {
            LogUtils.log("successRefreshToken smoothStartNext");
            Intent intent = new Intent();
            //判断用户是否已经登录
            boolean userLoggedIn = isUserLoggedIn();
            if (!userLoggedIn || AppPrefs.isNeedRelogin()) {
                //非第一次打开，也未登录
                openLoginActivity();
            } else {
                //非第一次打开，也登录了，跳转主界面
                intent.setClass(activity, MainActivity.class);
                finishSplash(intent);
            }
        } else {
            LogUtils.log("successRefreshToken firstStart");
            //第一次打开，未登录
            openLoginActivity();
        }
    }

    /**
     * Prepares the map style file in the background before opening the next screen; on both
     * success and error the intent is opened, so a failed preparation does not block navigation.
     * The executor is reused across calls.
     */
    private void finishSplash(final Intent intent) {
        if (splashTask == null) {
            splashTask = new AsyncExecutor();
        }
        splashTask.execute(new AsyncExecutor.TaskCallback<Object>() {
            @Override
            protected Object compute() {
                LogUtils.log("finishSplash doInBackground()");
                MapUtils.prepareMapStyleFile(activity, "maka_style");
                return null;
            }

            @Override
            protected void onError() {
                super.onError();
                LogUtils.log("finishSplash onCanceled()");
                openNextActivity(intent);
            }

            @Override
            protected void onResult(Object o) {
                super.onResult(o);
                LogUtils.log("finishSplash onPostExecute()");
                openNextActivity(intent);
            }
        });
    }

    /**
     * The fade transition must be set right after startActivity, before finish, to apply to this
     * switch.
     */
    private void openNextActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
        LogUtils.log("next finish()");
    }

    /**
     * Protected so that subclasses can change the first-run check; here it is called with false.
     */
    protected boolean canProceed(boolean canShowAlert) {
        return AppContext.checkFirstInApp(canShowAlert);
    }

    protected boolean isUserLoggedIn() {
        return AppPrefs.isLoggedIn();
    }


    /**
     * A null body leaves the stored tokens as they were. Success and failure both go on to load
     * the ad, unless re-ad mode already requested it, so token refresh never blocks startup.
     */
    @Override
    public void successRefreshToken(RefreshToken refreshToken) {
        if (refreshToken != null) {
            AppPrefs.setRefreshExpire(refreshToken.refresh_expire);
            AppPrefs.setRefreshToken(refreshToken.refresh_token);
            AppPrefs.setAccessToken(refreshToken.access_token);
            LogUtils.log("successRefreshToken refreshToken != null");
        } else {
            LogUtils.log("successRefreshToken refreshToken == null");

        }
        proceedAfterRefresh();
    }

    /**
     * Re-ad mode has already requested the ad from showSchoolInfo, so it is skipped here to avoid
     * loading it twice.
     */
    private void proceedAfterRefresh() {
        if (!isReAdTime) {
            presenter.loadSchoolAd();
        }
    }

    @Override
    public void failRefreshToken() {
        LogUtils.log("fail refresh errorMsg");
        proceedAfterRefresh();
    }

    @Override
    public void successLoadSchoolAd(List<SchoolAdResponse> list) {
        // An empty list means there is no ad, so the splash moves on at once.
        if (SignRegionPicker.isEmpty(list)) {//不显示广告
            LogUtils.log("successLoadSchoolAd() is null");
            goToNextPage();
        } else {
            String path = selectAdPath(list);
            showSchoolAd(path);
        }
    }

    private String selectAdPath(List<SchoolAdResponse> mNetList) {
        // The path is taken from the weighted pick. The loop then selects the first entry with
        // that same path, which can be an earlier duplicate, and stores its cycle and reports it
        // as shown.
        int index = UrlStringUtils.pickWeightedIndex(mNetList);
        LogUtils.log(" adIndex " + index);
        String randomPath = mNetList.get(index).path;
        LogUtils.log("path = " + randomPath);
        //找到与所选路径对应的广告
        for (int i = 0; i < mNetList.size(); i++) {
            SchoolAdResponse ar = mNetList.get(i);
            // A null entry is skipped; if no entry matches, schoolAdResponse keeps its earlier
            // value.
            if (ar != null && TextUtils.equals(ar.path, randomPath)) {
                schoolAdResponse = ar;
                AppPrefs.setAdTime(schoolAdResponse.cycle);
                presenter.reportAdStatus(1, 1, "" + schoolAdResponse.id);
                break;
            }
        }
        return randomPath;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showSchoolAd(final String randomPath) {
        // A missing path or ad, or a count_down of zero or less, ends the splash without showing
        // anything.
        if (UrlStringUtils.hasEmptyValue(new String[]{randomPath})) {
            LogUtils.log("randomPath isNull ");
            goToNextPage();
            return;
        }
        if (schoolAdResponse == null) {
            LogUtils.log("schoolAdResponse isNull ");
            goToNextPage();
            return;
        }
        if (schoolAdResponse.count_down <= 0) {
            LogUtils.log("schoolAdResponse count_down<=0 ");

            tvTime.setVisibility(View.GONE);
            tvTime.setBackground(null);
            goToNextPage();
            return;
        }

        tvTime.setVisibility(View.VISIBLE);
        // Type 1 is a still image. Type 2 is told apart by file suffix: GIF goes to the image view
        // and MP4 to the video view. Any other suffix or type skips the ad.
        if (schoolAdResponse.type == 1) {//图片
            isVideoAd = false;
            ivSchoolAdImg.setVisibility(View.VISIBLE);
            // For images the countdown starts before the picture loads, so a slow load still ends
            // on time; the load callback can also lead to goToNextPage.
            startTimer(schoolAdResponse.count_down);

            ImageLoader.displayUrlWithLoadCallback(randomPath, ivSchoolAdImg, new ActionListener() {
                @Override
                public void onAction() {
                    goToNextPage();
                }
            });
        } else if (schoolAdResponse.type == 2) {//视频或者动态图
            // The suffix check is case-sensitive only for these two spellings; a mixed case such
            // as ".Gif" falls to the skip branch.
            if (randomPath.endsWith("gif") || randomPath.endsWith("GIF")) {
                isVideoAd = false;
                startTimer(schoolAdResponse.count_down);
                ivSchoolAdImg.setVisibility(View.VISIBLE);
                ImageLoader.displayUrlWithLoadCallback(randomPath, ivSchoolAdImg, new ActionListener() {
                    @Override
                    public void onAction() {
                        goToNextPage();
                    }
                });
            } else if (randomPath.endsWith("mp4") || randomPath.endsWith("MP4")) {
                isVideoAd = true;
                mVideoView.setVisibility(View.VISIBLE);
                // Returning false lets the touch go on to the view's own handling while the click
                // is recorded.
                mVideoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        handleAdClick();
                        return false;
                    }
                });
                mVideoView.setOnErrorListener(this);
                mVideoView.setOnPreparedListener(this);
                mVideoView.setVideoPath(randomPath);
                // For video the countdown starts in onPrepared, not here, so buffering time does
                // not eat into the ad time.
                play();
            } else {
                isVideoAd = false;

                //不是可以播放的东西..
                //直接跳转界面
                LogUtils.log("resType = other ");

                goToNextPage();
            }
        } else {
            isVideoAd = false;
            //不是可以播放的东西..
            //直接跳转界面
            LogUtils.log("type = other ");

            goToNextPage();
        }
    }

    @Override
    public void failLoadSchoolAd() {
        LogUtils.log("failLoadSchoolAd()");
        if (ivSchoolAdImg != null) {
            ivSchoolAdImg.setVisibility(View.GONE);
        }

        if (mVideoView != null) {
            mVideoView.setVisibility(View.GONE);
        }
        if (tvTime != null) {
            tvTime.setVisibility(View.GONE);
            tvTime.setBackground(null);
        }
        goToNextPage();

    }

    private void openLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PrivateLoginActivity.class);
        finishSplash(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashTask != null) {
            splashTask = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mVideoView != null) {
            mVideoView.requestFocus();
            mVideoView.setOnCompletionListener(this);
            // The video restarts from zero with no sound, loops only when carousel_type is 1, and
            // is cropped to fill the screen.
            mVideoView.seekTo(0);
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setLooping(schoolAdResponse != null && schoolAdResponse.carousel_type == 1);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);//按比例进行撑满拉伸
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The logo and name block is hidden only when the first video frame renders,
                    // so the user never sees a blank view.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        llSplash.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            mVideoView.start();
            // This reads schoolAdResponse without a null check, while the looping line above
            // checks it.
            startTimer(schoolAdResponse.count_down);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a video ad that was paused is restored, at the position saved in onPause.
        if (isPaused && isVideoAd) {//如果是可以播放的
            if (mVideoView != null) {
                mVideoView.seekTo(videoPosition);
                mVideoView.resume();
            }
        }
        // The delayed call runs after hasClickAd has been reset below, so goToNextPage then
        // proceeds instead of returning early.
        if (hasClickAd) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToNextPage();
                }
            }, 200);
        }
        hasClickAd = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mVideoView != null) {
            // The position is saved before pause so that onResume can seek back to it.
            videoPosition = mVideoView.getCurrentPosition();
        }

        isPaused = true;
        pause();
    }

    public void pause() {
        if (mVideoView != null && mVideoView.canPause()) {
            // The completion listener is removed while paused and set again by play or onPrepared.
            mVideoView.setOnCompletionListener(null);
            mVideoView.pause();
        }
    }

    public void play() {
        if (mVideoView != null) {
            mVideoView.requestFocus();
            mVideoView.setOnCompletionListener(this);
            mVideoView.seekTo(0);
            mVideoView.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogUtils.log("onCompletion");

    }

    /**
     * Returning true marks the error as handled, and a failed video moves straight on to the next
     * screen.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        LogUtils.log("ad onError");
        goToNextPage();
        return true;
    }


    @OnClick({R.id.iv_school_ad_img, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_school_ad_img:
                handleAdClick();
                break;
            case R.id.tv_time:
                // The timer is cancelled first so that its onFinish does not call goToNextPage a
                // second time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                goToNextPage();
                break;
        }
    }

    /**
     * jump_type 1 does nothing; type 2 opens the ad URL in a web view; type 3 launches a mini
     * program with the URL as its path. Types 2 and 3 report a click with codes 1 and 2 and set
     * hasClickAd so the splash waits; any other type leaves the flag unchanged.
     */
    private void handleAdClick() {
        if (schoolAdResponse == null) {
            hasClickAd = false;
            LogUtils.log(" handleAdClick schoolAdResponse is null");
            return;
        }
        LogUtils.log(" handleAdClick " + schoolAdResponse.jump_type);
        switch (schoolAdResponse.jump_type) {
            case 1:
                LogUtils.log(" handleAdClick 不可跳转");
                hasClickAd = false;
                break;
            case 2:
                LogUtils.log(" handleAdClick 网页");
                presenter.reportAdStatus(1, 2, "" + schoolAdResponse.id);
                String url = schoolAdResponse.url;
                ActivityNavigator.openWebViewWithShare(activity, "广告推广", url, url, true);
                hasClickAd = true;
                break;
            case 3:
                LogUtils.log(" handleAdClick 小程序");
                presenter.reportAdStatus(1, 2, "" + schoolAdResponse.id);
                String mini_program_id = schoolAdResponse.mini_program_id;
                // With no mini program id the method returns after the click has been reported but
                // before hasClickAd is set, so the splash is not held.
                if (UrlStringUtils.hasEmptyValue(new String[]{mini_program_id})) {
                    LogUtils.log(" handleAdClick small_program_id is null");
                    return;
                }
                LogUtils.log(" handleAdClick small_program_id is " + mini_program_id);
                com.tencent.mm.opensdk.openapi.IWXAPI miniProgramApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = mini_program_id;
                req.path = schoolAdResponse.url;
                req.miniprogramType = 0;
                miniProgramApi.sendReq(req);
                hasClickAd = true;
                break;
        }
    }
}
