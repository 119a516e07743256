/*
 * Front screen for signing in. onCreate either starts an update check or, when
 * RunApplication.isCheckedUpdate is already set, goes straight to initLoginPlatform, which creates
 * the ThirdPartyLogin and attaches touch handlers to the QQ and WeChat icons. A tap on an icon
 * checks the network and the client app, shows a waiting dialog, disables that icon and asks
 * thirdPartyLogin to authorize. The LoginCallback then re-enables the icons and routes the result
 * to the phone-binding screen or MainActivity. The EventBus registration made in onCreate is
 * dropped in onDestroy, and the permission and activity-result callbacks hand update installs on
 * to FileUtils or the unknown-sources settings page.
 */
package com.melvovan.special.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.StatusBarUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.bindtel.BindTelActivity;
import com.melvovan.special.activities.initialization.signup.SignUpActivity;
import com.melvovan.special.activities.login.LoginActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.application.RunApplication;
import com.melvovan.special.base.BaseActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.eventbus.SuccessRegist;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.FileUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.ShareUtils;
import com.melvovan.special.utils.ThirdPartyLogin;
import com.melvovan.special.utils.UpdateChecker;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Entry screen with QQ and WeChat login icons plus links to account login and registration. The
 * icons only get their touch handling once the update check reports back.
 */
public class LoginHomeActivity extends BaseActivity implements UpdateChecker.UpdateListener {

    /**
     * Filled in by LoginHomeActivity_ViewBinding; no touch listener is attached to it until
     * setupTouchListeners runs.
     */
    @BindView(R.id.iv_qq_login)
    ImageView ivQqLogin;
    @BindView(R.id.iv_wechat_login)
    ImageView ivWechatLogin;

    //第三方登录
    private ThirdPartyLogin thirdPartyLogin;
    /**
     * Assigned only in checkUpdate, so it stays null when onCreate skips the check;
     * onActivityResult tests for that.
     */
    private UpdateChecker updateChecker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_login_home);
        // Binding must come before initLoginPlatform, which can run right below and uses both icon
        // fields.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Needed for onEventMainThread to receive SuccessRegist; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // RunApplication.isCheckedUpdate is static, so once isUpdate has set it, later instances
        // of this screen skip the check and set up the login icons at once.
        if (!RunApplication.isCheckedUpdate) {
            checkUpdate();
        } else {
            initLoginPlatform();
        }
    }

    @Override
    protected Releasable createPresenter() {
        // This screen has no presenter; all work is done in the activity and its listeners.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause();
    }

    /**
     * Starts the update check. The result comes back through isUpdate, and updateChecker is kept
     * for the settings callback below.
     */
    private void checkUpdate() {
        // A new checker is made on each call; this field is what onActivityResult later uses to
        // cancel its download.
        updateChecker = new UpdateChecker(this);
        updateChecker.checkUpdate();
        updateChecker.setForceCheck(false);
        updateChecker.setListener(this);
    }

    @Override
    public void isUpdate(boolean flag) {
        // The flag is set before branching, so it is set even when an update exists. The QQ and
        // WeChat icons are wired up in both cases.
        RunApplication.isCheckedUpdate = true;
        if (!flag) {
            initLoginPlatform();
        } else {
            // Only the update-found branch logs the download_app event; apart from that both
            // branches do the same setup.
            Analytics.onEvent("download_app");
            initLoginPlatform();
        }
    }

    private void initLoginPlatform() {
        // Created before setupTouchListeners because both touch handlers and the setListener call
        // at the end of it dereference this field.
        thirdPartyLogin = new ThirdPartyLogin();
        setupTouchListeners();
    }

    private void setupTouchListeners() {
        ivQqLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the icon is scaled back from 0.8 first, so it returns to full size
                // even when a check below stops the login.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivQqLogin.animate().scaleX(1f).scaleY(1f).setInterpolator(new BounceInterpolator()).setDuration(100).start();
                    //判断网络
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.showTextToast(LoginHomeActivity.this, getString(R.string.no_network));
                        // False is returned only when there is no network; every other path
                        // consumes the event.
                        return false;
                    }
                    //判断是否安装QQ
                    if (!ShareUtils.isQqInstalled()) {
                        ToastUtils.showTextToast(LoginHomeActivity.this, AppContext.getResources().getString(R.string.login_error_tips_without_qqclient));
                        return true;
                    }
                    showWaitingDialog(getString(R.string.please_wait));
                    // A disabled view no longer gets its touch listener called, so further taps on
                    // this icon are ignored until one of the callbacks below re-enables it. The
                    // WeChat icon stays enabled meanwhile.
                    ivQqLogin.setEnabled(false);
                    Analytics.onEvent("Android_Login_Home_QQ");
                    thirdPartyLogin.authorize(ThirdPartyLogin.qqName);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivQqLogin.animate().scaleX(0.8f).scaleY(0.8f).setInterpolator(new BounceInterpolator()).setDuration(100).start();
                    return true;
                }
                // Other actions, such as moves, are consumed without changing the scale.
                return true;
            }
        });

        ivWechatLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //判断网络
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.showTextToast(LoginHomeActivity.this, getString(R.string.no_network));
                        return false;
                    }
                    ivWechatLogin.animate().scaleX(1f).scaleY(1f).setInterpolator(new BounceInterpolator()).setDuration(100).start();
                    //判断是否安装微信
                    if (!ShareUtils.isWechatInstalled()) {
                        ToastUtils.showTextToast(LoginHomeActivity.this, AppContext.getResources().getString(R.string.login_error_tips));
                        return true;
                    }
                    showWaitingDialog(getString(R.string.please_wait));
                    ivWechatLogin.setEnabled(false);
                    Analytics.onEvent("Android_Login_Home_WX");
                    thirdPartyLogin.authorize(ThirdPartyLogin.wechatName);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivWechatLogin.animate().scaleX(0.8f).scaleY(0.8f).setInterpolator(new BounceInterpolator()).setDuration(100).start();
                    return true;
                }
                return true;
            }
        });

        // One listener serves both platforms. The callbacks only get to tell them apart through
        // their Platform and type arguments.
        thirdPartyLogin.setListener(new ThirdPartyLogin.LoginCallback() {

            @Override
            public void onAuthComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Both icons come back on once authorization succeeds, and the waiting dialog
                // switches to the logging-in text. It stays up until onLoginResult or onLoginError
                // dismisses it.
                ivQqLogin.setEnabled(true);
                ivWechatLogin.setEnabled(true);
                showWaitingDialog(getString(R.string.logining));
            }

            @Override
            public void onFailed(Platform platform, int i, Throwable throwable) {
                // Failure and cancel both close the dialog and re-enable both icons; they differ
                // only in the toast text.
                dismissWaitingDialog();
                ivQqLogin.setEnabled(true);
                ivWechatLogin.setEnabled(true);
                ToastUtils.showTextToast(LoginHomeActivity.this, getString(R.string.authorize_fail));
            }

            @Override
            public void onCancelled(Platform platform, int i) {
                dismissWaitingDialog();
                ivQqLogin.setEnabled(true);
                ivWechatLogin.setEnabled(true);
                ToastUtils.showTextToast(LoginHomeActivity.this, getString(R.string.authorize_cancel));
            }

            @Override
            public void onLoginResult(Result<Login> result, int type) {
                dismissWaitingDialog();
                Intent intent = new Intent();
                // A null result skips saving and goes straight to MainActivity, like a normal
                // login.
                if (result != null) {
                    AppPrefs.saveLogin(result.data);
                    // The type argument is stored as the login platform, together with the login
                    // data, before either screen is opened.
                    AppPrefs.setPlatform(type);
                    // A first sign-in through a third-party platform goes to BindTelActivity with
                    // bind_tel_entrance 1. Unlike the MainActivity paths, it leaves the other
                    // activities, this one included, open.
                    if (result.status == Result.FIRST_LOGIN_BY_THIRD_PLATFORM) {
                        //去绑定手机
                        Analytics.onEvent("bind_tel_tips");
                        intent.setClass(LoginHomeActivity.this, BindTelActivity.class);
                        intent.putExtra("bind_tel_entrance", 1);
                        startActivity(intent);
                    } else {
                        //直接进入首页
                        intent.setClass(LoginHomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        ActivityStack.getInstance().finishOtherActivities(MainActivity.class); //结束其它界面
                    }

                } else {
                    //直接进入首页
                    intent.setClass(LoginHomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    ActivityStack.getInstance().finishOtherActivities(MainActivity.class); //结束其它界面
                }
            }

            @Override
            public void onLoginError(String msg) {
                // No re-enabling is needed here, since onAuthComplete already turned both icons
                // back on.
                dismissWaitingDialog();
                ToastUtils.showTextToast(LoginHomeActivity.this, msg);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessRegist successRegist) {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep this instance and keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back is handled entirely by ActivityStack.exitApp instead of the default finish.
        ActivityStack.getInstance().exitApp();
    }

    @OnClick({R.id.tv_login, R.id.tv_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login: {
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivity(intentLogin);
                break;
            }
            case R.id.tv_regist: {
                Analytics.onEvent("register");
                Intent intentRegist = new Intent(this, SignUpActivity.class);
                intentRegist.putExtra("sign_up_code", 1);
                intentRegist.putExtra("sign_up_type", 1);
                startActivity(intentRegist);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10001 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 10001:
                // An empty grantResults array counts as a denial and takes the else branch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //用户允许该权限
                    // Installs the update once it is downloaded; until then the download goes on
                    // and opens the installer when it ends.
                    File apkFile = FileUtils.findApkFileByVersion(AppPrefs.getNewVersionCode());
                    // When no APK for the stored new version code is found, nothing is installed
                    // here.
                    if (apkFile != null) {
                        FileUtils.installApk(this, apkFile);
                    }

                } else { //用户不允许该权限
                    // Below API 26 a denial ends here. From API 26 the unknown-sources settings
                    // page for this package is opened with request code 10002, which
                    // onActivityResult handles, and a failure to start it is only logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            //请求安装未知应用来源的权限
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 10002);
                        } catch (Exception e) {
                            LogUtils.printError(e.getMessage());
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10002: //安装未知应用来源的权限请求回调
                // The download is cancelled on every return from that settings page, whatever the
                // resultCode. The null check covers instances that skipped checkUpdate.
                if (updateChecker != null) {
                    updateChecker.cancelDownload();
                }
                break;
        }
    }
}
