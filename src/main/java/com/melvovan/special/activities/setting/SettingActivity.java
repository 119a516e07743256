/*
 * Runs the settings screen: it shows or hides rows based on the launch extra and stored flags,
 * writes switch and picker choices straight to UserLocalStore or AppPrefs, and opens other screens
 * when rows are clicked. onCreate sets the layout and calls initViews once, while onResume
 * re-reads the developer environment row and the current map style every time the screen comes
 * back. Logging out goes through the presenter: requestData shows a waiting dialog and calls
 * requestLogout, and successLoginOut, the LogoutView callback, clears prefs and moves on. The
 * returnToSplash flag must be set before requestData, because it decides whether that move goes to
 * the splash screen or the login screen.
 */
package com.melvovan.special.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.AboutUsActivity;
import com.melvovan.special.activities.AccountManagementActivity;
import com.melvovan.special.activities.RunPermissionActivity;
import com.melvovan.special.activities.bind_device.BindDeviceActivity;
import com.melvovan.special.activities.feedback.FeedBackActivity;
import com.melvovan.special.activities.initialization.signup.SignUpActivity;
import com.melvovan.special.activities.modifyuserinfo.UserInfoHomeActivity;
import com.melvovan.special.activities.private_letter_permission.PrivateLetterPermissionActivity;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.activities.reportcheating.ReportCheatingActivity;
import com.melvovan.special.activities.splash.SplashActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.LogReport;
import com.melvovan.special.entity.eventbus.LoginOut;
import com.melvovan.special.entity.greendao.UserLocalInfo;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.log.LogReporter;
import com.melvovan.special.test.TestActivity;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.CacheUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.ThreadPoolManager;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.widget.dialog.NumberPickerDialog;
import com.melvovan.special.widget.textview.CustomTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Methods such as setCustomView, hide, showWaitingDialog, showDialogFragment and the context field
 * are inherited from the base activity chain and are not defined in this class.
 */
public class SettingActivity extends LoadActivity implements SettingContract.LogoutView {

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView mToolbarText;
    @BindView(R.id.ctv_version)
    CustomTextView version;
    @BindView(R.id.rl_run_report_cheating)
    RelativeLayout mRlRunReportCheating;
    @BindView(R.id.setting_activity_mobile_vibrate)
    Switch mVibrate;
    @BindView(R.id.rl_run_map_style)
    RelativeLayout mRlRunMapStyle;
    @BindView(R.id.tv_run_map_style_tips)
    CustomTextView mTvRunMapStyleTips;
    @BindView(R.id.view_divider_line4)
    View divider4;
    @BindView(R.id.view_divider_line5)
    View divider5;
    @BindView(R.id.view_divider_line6)
    View divider6;
    @BindView(R.id.view_divider_line7)
    View divider7;
    @BindView(R.id.ctv_cache_size)
    CustomTextView mCacheSize;
    @BindView(R.id.rl_wechat_public)
    RelativeLayout rlWechatPublic;
    @BindView(R.id.img_bind_tel_arrow)
    ImageView imgBindTelArrow;
    @BindView(R.id.rl_change_env)
    RelativeLayout mRlChangeEnv;
    @BindView(R.id.view_divider_line8)
    View divider8;

    @BindView(R.id.ctv_env)
    CustomTextView mCtvEnv;
    @BindView(R.id.clear_cache)
    CustomTextView mClearCache;
    @BindView(R.id.setting_activity_screen_permission)
    Switch screen_permission;
    /**
     * Holds the cache size text shown in the cache row and quoted in the clear-cache dialog. It is
     * read once in initViews and emptied after a clear.
     */
    private String cacheSize;

    /**
     * Labels for the environment picker. Position p in this array corresponds to
     * ApiUrls.environment p + 1.
     */
    private String[] apiEnvList;
    /**
     * Built on first use in showEnvDialog and reused after that, so its listener is attached only
     * once.
     */
    private NumberPickerDialog mEnvDialog;
    /**
     * Equals ApiUrls.environment minus one, for example environment 3 gives index 2. It is set in
     * onResume and by the picker, and it chooses which entry the picker shows first.
     */
    private int envIndex;

    @BindView(R.id.rl_bind_device)
    RelativeLayout mRlBindDevice;
    @BindView(R.id.view_divider_line9)
    View divider9;
    @BindView(R.id.divider_11)
    View divider_11;
    @BindView(R.id.rl_test_page)
    RelativeLayout rlTestPage;

    @BindView(R.id.rl_modify_password)
    RelativeLayout rlModifyPassword;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.setting_activity_logout)
    CustomTextView mLogout;
    /**
     * Built when the field is initialised, with this activity as its view. createPresenter hands
     * the same instance to the base class.
     */
    private LogoutPresenterImpl presenter = new LogoutPresenterImpl(this);

    @BindView(R.id.rl_play_run_sound)
    RelativeLayout rlPlayRunSound;
    @BindView(R.id.setting_activity_run_sound_switcher)
    Switch runSoundSwitcher;
    @BindView(R.id.rl_account_management)
    RelativeLayout rlAccountManagement;
    @BindView(R.id.rl_private_letter_permission)
    RelativeLayout rlPrivateLetterPermission;
    @BindView(R.id.rl_user_profile)
    RelativeLayout rlUserInfo;
    @BindView(R.id.rl_vibrate)
    RelativeLayout rlVibrate;
    @BindView(R.id.rl_run_sound_frequency)
    RelativeLayout rlRunSoundFrequency;
    @BindView(R.id.view_sound_frequency_divider)
    View soundFrequencyDivider;
    @BindView(R.id.run_sound_frequency_tip)
    CustomTextView runSoundFrequencyTip;
    private String[] runSoundFrequencies;
    /**
     * Stored picker position, used directly as an index into runSoundFrequencies, so it has to
     * stay inside that array's bounds.
     */
    private int runSoundFrequencyIndex;
    private NumberPickerDialog mSoundFrequencyDialog;

    private String[] mapStyleList;
    /**
     * 0 means the "maka_style" name and 1 means "dark_style". Any other stored name, including the
     * empty one, maps to 2.
     */
    private int mapStyleIndex;
    private NumberPickerDialog mMapStyleDialog;

    /**
     * True only after an environment switch, so that the logout that follows restarts the app from
     * the splash screen. A plain logout resets it to false.
     */
    private boolean returnToSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews touches the bound views, so it runs only after the layout has been set.
        setCustomView(R.layout.activity_setting);
        hide();
        mToolbarText.setText(getString(R.string.setting));
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * Chooses between two row sets. When the entrance extra is "direction_run", only run-related
     * rows stay visible. Any other value, including a missing extra (TextUtils.equals returns
     * false for null), gives the general account layout. The report-cheating row is hidden in
     * both.
     */
    private void initViews() {
        String entrance = getIntent().getStringExtra("setting_entrance");
        /**是否在跑步中开启语音播报*/
        boolean sound_play = UserLocalStore.isRunSoundPlay();
        runSoundSwitcher.setChecked(sound_play);
        if (TextUtils.equals(entrance, "direction_run")) {

            mRlRunReportCheating.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.GONE);
            rlVibrate.setVisibility(View.GONE);
            rlPlayRunSound.setVisibility(View.VISIBLE);
            rlAccountManagement.setVisibility(View.GONE);
            rlPrivateLetterPermission.setVisibility(View.GONE);
            rlWechatPublic.setVisibility(View.GONE);
            rlFeedback.setVisibility(View.GONE);
            rlClearCache.setVisibility(View.GONE);
            rlAboutUs.setVisibility(View.GONE);
            rlModifyPassword.setVisibility(View.GONE);
            mLogout.setVisibility(View.GONE);
            divider4.setVisibility(View.VISIBLE);
            divider5.setVisibility(View.GONE);
            divider6.setVisibility(View.GONE);
            divider7.setVisibility(View.GONE);


            // The frequency row appears here only when voice playback is already on. After that,
            // the switch listener shows or hides it.
            if (sound_play) {
                rlRunSoundFrequency.setVisibility(View.VISIBLE);
                soundFrequencyDivider.setVisibility(View.VISIBLE);
            } else {
                rlRunSoundFrequency.setVisibility(View.GONE);
                soundFrequencyDivider.setVisibility(View.GONE);
            }

            divider8.setVisibility(View.GONE);
            mRlChangeEnv.setVisibility(View.GONE);
            mRlRunMapStyle.setVisibility(View.GONE);
            mRlBindDevice.setVisibility(View.GONE);
            divider_11.setVisibility(View.GONE);

        } else {
            mRlRunReportCheating.setVisibility(View.GONE);
            rlUserInfo.setVisibility(View.VISIBLE);
            rlVibrate.setVisibility(View.VISIBLE);
            rlModifyPassword.setVisibility(View.VISIBLE);

            rlRunSoundFrequency.setVisibility(View.GONE);
            soundFrequencyDivider.setVisibility(View.GONE);
            rlPlayRunSound.setVisibility(View.GONE);
            rlAccountManagement.setVisibility(View.GONE);
            rlPrivateLetterPermission.setVisibility(View.VISIBLE);
            rlWechatPublic.setVisibility(View.VISIBLE);
            rlFeedback.setVisibility(View.GONE);
            rlClearCache.setVisibility(View.VISIBLE);
            rlAboutUs.setVisibility(View.VISIBLE);
            mLogout.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.GONE);
            divider5.setVisibility(View.VISIBLE);
            divider6.setVisibility(View.GONE);
            divider7.setVisibility(View.VISIBLE);
            mRlRunMapStyle.setVisibility(View.VISIBLE);
            // The bind-device row and its divider appear only when UserLocalStore.isCheckDevice()
            // is true.
            if (UserLocalStore.isCheckDevice()) {
                mRlBindDevice.setVisibility(View.VISIBLE);
                divider_11.setVisibility(View.VISIBLE);
            } else {
                mRlBindDevice.setVisibility(View.GONE);
                divider_11.setVisibility(View.GONE);
            }
        }


        // Each switch is given its stored state before its listener is attached, so restoring the
        // state fires no callback and writes nothing back.
        mVibrate.setChecked(UserLocalStore.isVibrateOpen());
        mVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserLocalStore.setVibrateOpen(isChecked);
            }
        });

        screen_permission.setChecked(UserLocalStore.isScreenOn());
        screen_permission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserLocalStore.setScreenOn(isChecked);
            }
        });
        // Saves the new choice and shows or hides the frequency row straight away, so the row
        // matches the switch without reopening the screen.
        runSoundSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserLocalStore.setRunSoundPlay(isChecked);
                if (isChecked) {
                    rlRunSoundFrequency.setVisibility(View.VISIBLE);
                } else {
                    rlRunSoundFrequency.setVisibility(View.GONE);
                }
            }
        });

        // Concatenating with an empty string turns whatever getVersionName returns into a String
        // for setText.
        version.setText(AppContext.getVersionName() + "");

        // The stored index is read before the string array it indexes, and the two are combined
        // only at the setText call below.
        runSoundFrequencyIndex = UserLocalStore.getRunSoundPlayFrequency();
        runSoundFrequencies = getResources().getStringArray(R.array.run_sound_frequency);
        apiEnvList = getResources().getStringArray(R.array.api_env_list);
        mapStyleList = getResources().getStringArray(R.array.map_style_list);


        runSoundFrequencyTip.setText(runSoundFrequencies[runSoundFrequencyIndex]);

        cacheSize = CacheUtils.getCacheSize(this);
        mCacheSize.setText(cacheSize);

        // The test-page row is shown only when the environment is 4. This is checked once at
        // creation, not on resume.
        if (ApiUrls.environment == 4) {
            rlTestPage.setVisibility(View.VISIBLE);
            divider9.setVisibility(View.VISIBLE);
        } else {
            rlTestPage.setVisibility(View.GONE);
            divider9.setVisibility(View.GONE);
        }

    }

    /**
     * Called once logout succeeds. All of the follow-up work is in navigateAfterLogout.
     */
    @Override
    public void successLoginOut() {
        navigateAfterLogout();
    }

    /**
     * Clears the saved login first, then starts the next screen, then posts LoginOut so any
     * EventBus subscribers can react, and finally finishes this screen. For example, an
     * environment pick sets returnToSplash to true and leads to SplashActivity, while the logout
     * row sets it to false and leads to PrivateLoginActivity.
     */
    private void navigateAfterLogout() {
        AppPrefs.logout();
        Intent intent;
        if (returnToSplash) {
            intent = new Intent(this, SplashActivity.class);
        } else {
            intent = new Intent(this, PrivateLoginActivity.class);
        }

        startActivity(intent);
        EventBus.getDefault().post(new LoginOut());
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause();
    }

    /**
     * Re-checked on every resume. The environment row appears only when SchoolState has user info
     * with dev_mode set. If ApiUrls.environment is not one of 1 to 4, envIndex keeps its previous
     * value, which is 0 the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume();
        UserLocalInfo userLocalInfo = SchoolState.getInstance().getUserLocalInfo();
        if (userLocalInfo != null && userLocalInfo.dev_mode) {
            divider8.setVisibility(View.VISIBLE);
            mRlChangeEnv.setVisibility(View.VISIBLE);
            if (ApiUrls.environment == 1) {
                mCtvEnv.setText("");
                envIndex = 0;
            } else if (ApiUrls.environment == 2) {
                mCtvEnv.setText("");
                envIndex = 1;
            } else if (ApiUrls.environment == 3) {
                mCtvEnv.setText("");
                envIndex = 2;
            } else if (ApiUrls.environment == 4) {
                mCtvEnv.setText("");
                envIndex = 3;
            }
        } else {
            divider8.setVisibility(View.GONE);
            mRlChangeEnv.setVisibility(View.GONE);
        }

        /**取现在的地图样式*/
        String mapStyleName = AppPrefs.getMapStyleName();
        // getMapStyleName must not return null here, because a switch on a null String throws a
        // NullPointerException. An unknown name falls to default and gets the same index as the
        // empty name, 2.
        switch (mapStyleName) {
            case "maka_style":
                mapStyleIndex = 0;
                mTvRunMapStyleTips.setText("");
                break;
            case "dark_style":
                mapStyleIndex = 1;
                mTvRunMapStyleTips.setText("");
                break;
            case "":  //如果这个文件没有值则让是经典模式的值索引
                mapStyleIndex = 2;
                mTvRunMapStyleTips.setText("");
                break;
            default:
                mapStyleIndex = 2;
                mTvRunMapStyleTips.setText("");
                break;
        }

    }

    /**
     * A single handler for all the listed row ids, dispatched on view.getId(). The test-page row
     * is handled separately by onViewClicked.
     */
    @OnClick({R.id.rl_account_management, R.id.rl_private_letter_permission, R.id.rl_run_report_cheating, R.id.rl_run_sound_frequency, R.id.rl_user_profile, R.id.rl_run_permission, R.id.default_tool_bar_imageview_back, R.id.rl_about_us, R.id.rl_feedback, R.id.rl_clear_cache, R.id.rl_modify_password, R.id.rl_run_map_style, R.id.rl_change_env, R.id.setting_activity_logout, R.id.rl_bind_device})
    public void onClick(View view) {
        Intent i;

        switch (view.getId()) {
            case R.id.default_tool_bar_imageview_back:
                // Uses the same result code, 987, as onBackPressed, so the caller gets the same
                // result whether the user taps the arrow or presses back.
                setResult(987, null);
                finish();
                break;
            case R.id.rl_user_profile:
                i = new Intent(context, UserInfoHomeActivity.class);
                startActivity(i);
                break;
            case R.id.rl_account_management:
                i = new Intent(this, AccountManagementActivity.class);
                startActivity(i);
                break;
            case R.id.rl_feedback:
                i = new Intent(this, FeedBackActivity.class);
                startActivity(i);
                break;
            case R.id.rl_run_permission:
                i = new Intent(this, RunPermissionActivity.class);
                startActivity(i);
                break;
            case R.id.rl_run_report_cheating:
                i = new Intent(this, ReportCheatingActivity.class);
                startActivity(i);
                break;
            case R.id.rl_about_us:
                i = new Intent(this, AboutUsActivity.class);
                startActivity(i);
                break;
            case R.id.rl_modify_password:
                // Changing the password is the reset form with the user's own phone locked (type 5).
                i = new Intent(this, SignUpActivity.class);
                i.putExtra("sign_up_code", 2);
                i.putExtra("reset_password_type", 5);
                startActivity(i);
                break;
            case R.id.rl_change_env:
                showEnvDialog();
                break;
            case R.id.rl_bind_device:
                // A cached check id is passed to BindDeviceActivity directly. Without one,
                // Main.getQueryID is asked asynchronously, and a non-empty answer is saved so that
                // later clicks skip the query.
                String checkId = UserLocalStore.getCheckId();
                if (UrlStringUtils.hasEmptyValue(checkId)) {
                    // 本地没有设备 ID 时先查询
                    Main.getQueryID(context, "channel", "message", 1, new Listener() {
                        @Override
                        public void handler(String id) {
                            LogUtils.log("checkId = " + id);
                            // When the query returns an empty id, the user sees a toast and a
                            // LogReport is sent, and no navigation takes place.
                            if (UrlStringUtils.hasEmptyValue(id)) {
                                ToastUtils.showTextToast(context, "");
                                LogReporter.getInstance().report(new LogReport(""));
                            } else {
                                UserLocalStore.setCheckId(id);
                                Intent intent = new Intent(context, BindDeviceActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    Intent bindIntent = new Intent(this, BindDeviceActivity.class);
                    bindIntent.putExtra("id", checkId);
                    startActivity(bindIntent);
                }

                break;
            case R.id.setting_activity_logout:
                // Reset here because an earlier environment switch may have left it true, which
                // would send a plain logout to the splash screen.
                returnToSplash = false;
                showLogoutDialog();
                break;
            case R.id.rl_run_sound_frequency:
                showSoundFrequencyDialog();
                break;
            case R.id.rl_private_letter_permission:
                startActivity(new Intent(this, PrivateLetterPermissionActivity.class));
                break;
            case R.id.rl_run_map_style:
                onRunMapStyleClick();
                break;
            case R.id.rl_clear_cache:
                showClearCacheDialog();
                break;
        }
    }

    /**
     * Kept as its own method, but it only opens the map style picker.
     */
    private void onRunMapStyleClick() {
        showMapStyleDialog();
    }

    /**
     * Each confirm stores the position, updates the row label and sets ApiUrls.environment to
     * position + 1 (for example position 2 gives 3). It then sets returnToSplash and logs out. A
     * position above 3 leaves the environment unchanged but still triggers the logout. The picker
     * opens on the entry at envIndex.
     */
    private void showEnvDialog() {
        if (mEnvDialog == null) {
            mEnvDialog = new NumberPickerDialog(this);
            mEnvDialog.setValues(apiEnvList);
            mEnvDialog.setListener(new NumberPickerDialog.OnValueConfirmListener() {
                @Override
                public void onConfirm(int position, String value) {
                    LogUtils.log("defaultEnvPosition = " + position);
                    envIndex = position;
                    mCtvEnv.setText(apiEnvList[envIndex]);
                    switch (envIndex) {
                        case 0:
                            ApiUrls.environment = 1;
                            break;
                        case 1:
                            ApiUrls.environment = 2;
                            break;
                        case 2:
                            ApiUrls.environment = 3;
                            break;
                        case 3:
                            ApiUrls.environment = 4;
                            break;
                    }
                    returnToSplash = true;
                    requestData();// 登出
                }
            });
        }
        mEnvDialog.showWithValue(apiEnvList[envIndex]);
    }

    /**
     * Saves the chosen style name through AppPrefs as soon as the user confirms. Position 2, and
     * any other position, saves the empty name, which onResume maps back to index 2, so the picker
     * opens on the same entry next time.
     */
    private void showMapStyleDialog() {
        if (mMapStyleDialog == null) {
            mMapStyleDialog = new NumberPickerDialog(this);
            mMapStyleDialog.setValues(mapStyleList);
            mMapStyleDialog.setListener(new NumberPickerDialog.OnValueConfirmListener() {
                @Override
                public void onConfirm(int position, String value) {
                    mapStyleIndex = position;
                    mTvRunMapStyleTips.setText(mapStyleList[mapStyleIndex]);
                    switch (mapStyleIndex) {

                        case 0:
                            AppPrefs.setMapStyleName("maka_style");  //设置新样式
                            mTvRunMapStyleTips.setText("");
                            break;
                        case 1:
                            AppPrefs.setMapStyleName("dark_style");
                            mTvRunMapStyleTips.setText("");
                            break;
                        case 2:
                            AppPrefs.setMapStyleName("");//存 经典样式，以空来代替
                            mTvRunMapStyleTips.setText("");
                            break;
                        default:
                            AppPrefs.setMapStyleName("");
                            mTvRunMapStyleTips.setText("");
                            break;
                    }
                }
            });

        }
        mMapStyleDialog.showWithValue(mapStyleList[mapStyleIndex]);
    }

    /**
     * Shared by the logout confirmation and the environment switch. The waiting dialog is shown
     * before the request starts, and successLoginOut later navigates away.
     */
    private void requestData() {
        showWaitingDialog();
        if (presenter == null) {
            presenter = new LogoutPresenterImpl(this);
        }
        presenter.requestLogout();
    }

    /**
     * Sets result code 987 before the default back handling finishes the activity, so it matches
     * the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        setResult(987, null);
        super.onBackPressed();
    }

    /**
     * Built once and reused. A confirm saves the new index to UserLocalStore immediately and
     * updates the tip from the same array.
     */
    private void showSoundFrequencyDialog() {
        if (mSoundFrequencyDialog == null) {
            mSoundFrequencyDialog = new NumberPickerDialog(this);
            mSoundFrequencyDialog.setValues(runSoundFrequencies);
            mSoundFrequencyDialog.setListener(new NumberPickerDialog.OnValueConfirmListener() {
                @Override
                public void onConfirm(int position, String value) {
                    runSoundFrequencyIndex = position;
                    UserLocalStore.setRunSoundPlayFrequency(runSoundFrequencyIndex);
                    runSoundFrequencyTip.setText(runSoundFrequencies[runSoundFrequencyIndex]);
                }
            });
        }
        mSoundFrequencyDialog.showWithValue(runSoundFrequencies[runSoundFrequencyIndex]);
    }

    /**
     * Builds a non-cancelable confirmation dialog. The try/catch only covers building and showing
     * the dialog. The deletion itself happens later in the confirm callback, so errors thrown
     * there are not caught here.
     */
    private void showClearCacheDialog() {
        try {
            final DialogConfig dialogConfig = new DialogConfig("clear_cache");
            dialogConfig.setTitle(getString(R.string.tip));
            // Puts the current cacheSize text into the confirmation message through the format
            // string.
            dialogConfig.setSubTitle(String.format(getString(R.string.are_you_sure_clear_cache), cacheSize));
            dialogConfig.setCancelable(false);
            dialogConfig.setCancelText(getString(R.string.cancel));
            dialogConfig.setConfirmText(getString(R.string.ensure));
            dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {

                @Override
                public void onAction(HoloDialogFragment dialog) {
                    // Each confirm creates a new ThreadPoolManager. The task runs clearCache off
                    // the UI thread and then shuts its own pool down.
                    final ThreadPoolManager poolManager = new ThreadPoolManager();
                    poolManager.executeOnCachedPool(new ThreadPoolManager.TaskCallback() {
                        @Override
                        public void onExecute() {
                            CacheUtils.clearCache(AppContext.getContext());
                            poolManager.shutdownAll();
                        }
                    });

                    // The toast and the emptied size label are shown right away, without waiting
                    // for the background deletion to finish.
                    ToastUtils.showTextToast(SettingActivity.this, getString(R.string.success_clear_cache));

                    cacheSize = "";
                    mCacheSize.setText(cacheSize);
                }
            });
            dialogConfig.setCancelListener(new DialogConfig.CancelListener() {

                @Override
                public void onAction(HoloDialogFragment dialog) {
                }
            });
            showDialogFragment(dialogConfig);
        } catch (Exception e) {
            ToastUtils.showTextToast(this, getString(R.string.fail_clear_cache));
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable confirmation. Confirming calls requestData, and the cancel listener does
     * nothing.
     */
    private void showLogoutDialog() {
        final DialogConfig dialogConfig = new DialogConfig("login_out");
        dialogConfig.setTitle(getString(R.string.login_out));
        dialogConfig.setSubTitle(getString(R.string.are_you_sure_login_out));
        dialogConfig.setCancelable(false);
        dialogConfig.setCancelText(getString(R.string.cancel));
        dialogConfig.setConfirmText(getString(R.string.ensure));
        dialogConfig.setConfirmListener(new DialogConfig.ConfirmListener() {

            @Override
            public void onAction(HoloDialogFragment dialog) {
                requestData();
            }
        });
        dialogConfig.setCancelListener(new DialogConfig.CancelListener() {

            @Override
            public void onAction(HoloDialogFragment dialog) {
            }
        });
        showDialogFragment(dialogConfig);
    }

    /**
     * Opens TestActivity. The row that triggers it is visible only when the environment is 4.
     */
    @OnClick(R.id.rl_test_page)
    public void onViewClicked() {
        startActivity(new Intent(this, TestActivity.class));
    }

}
