/*
 * Runs the login screen: phone-and-password login plus QQ and WeChat sign-in, then opens the main
 * screen or the phone-binding screen. A phone login starts at the button click and goes through
 * login() to LoginPresenter.login, which answers through successLogin or one of the failLoad
 * overloads. A third-party login starts in a touch listener, runs through
 * ThirdPartyLogin.authorize and comes back through its LoginCallback. The login button and the two
 * third-party buttons are disabled while a request is in flight, and failure callbacks enable them
 * again. Focus and text listeners recolour each field's icon, text and separator line. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so a SuccessRegist
 * event can close it.
 */
package com.melvovan.special.activities.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.bindtel.BindTelActivity;
import com.melvovan.special.activities.initialization.signup.SignUpActivity;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.eventbus.SuccessRegist;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.Analytics;
import com.melvovan.special.utils.ShareUtils;
import com.melvovan.special.utils.ThirdPartyLogin;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.PhoneNumberValidator;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.melvovan.special.widget.edittext.PasswordEditText;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both listener families are implemented here: the platform TextWatcher and OnFocusChangeListener
 * serve the password field, and CrossEditText's Extra listeners serve the phone field.
 */
public class LoginActivity extends LoadActivity implements TextWatcher, View.OnFocusChangeListener, LoginContract.View,
        CrossEditText.FocusChangeExtraListener, CrossEditText.TextChangeExtraListener {

    /************************************绑定控件*********************************/
    @BindView(R.id.login_input_phone)
    CrossEditText mInputPhoneEditText;

    @BindView(R.id.login_input_password)
    PasswordEditText mInputPasswordEditText;

    @BindView(R.id.login_qq_button)
    ImageView mQqLogin;

    @BindView(R.id.login_weixin_button)
    ImageView mWeixinLogin;

    @BindView(R.id.login_login_button)
    TextView mCtvLogin;

    /**
     * The two separator TextViews act as underlines beneath the phone and password fields, and the
     * focus and text callbacks recolour them.
     */
    @BindView(R.id.tv_seperator_phone)
    TextView tvSeperatorPhone;

    @BindView(R.id.tv_seperator_password)
    TextView tvSeperatorPassword;

    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;

    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView defaultToolBarTextview;

    @BindView(R.id.default_tool_bar_imageView_right)
    ImageView defaultToolBarImageViewOther;

    /**
     * initViews hides this divider.
     */
    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarDivider;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /************************************实例变量*********************************/
    private LoginPresenter presenter = new LoginPresenter(this);
    /**
     * initData assigns this field before initThirdPartyLogin attaches listeners to it, so both
     * touch listeners and setListener rely on it being non-null.
     */
    private ThirdPartyLogin thirdPartyLogin;

    /**
     * initViews and initData touch bound views, so they run only after setCustomView has set the
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_login);
        loadSuccess();
        //注册广播
        EventBus.getDefault().register(this);

        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        // initViews must run before initData, because initData creates thirdPartyLogin and then
        // wires the third-party buttons.
        initViews();
        initData();
    }

    /**
     * The phone field reports through CrossEditText's Extra listeners and the password field
     * through the standard ones, but both end up in the same recolouring logic below.
     */
    private void initViews() {
        defaultToolBarDivider.setVisibility(View.GONE);
        mInputPhoneEditText.setOnFocusChangeExtraListener(this);
        mInputPhoneEditText.setOnTextChangeExtraListener(this);
        mInputPasswordEditText.setOnFocusChangeListener(this);
        mInputPasswordEditText.addTextChangedListener(this);

        // The field is prefilled with the saved phone. TextUtils.isEmpty treats null and "" alike,
        // so with no saved phone the field stays blank.
        String userPhone = AppPrefs.getUserPhone();
        if (!TextUtils.isEmpty(userPhone)) {
            mInputPhoneEditText.setText(userPhone);
        }
    }

    /**
     * Analytics.onResume here is paired with Analytics.onPause in onPause, so each visible session
     * is bracketed.
     */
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

    private void initData() {
        //初始化第三方登录
        thirdPartyLogin = new ThirdPartyLogin();

        String userPhone = AppPrefs.getUserPhone();
        if (!TextUtils.isEmpty(userPhone)) {
            mInputPhoneEditText.setText(userPhone);
        }
        //初始化第三方登录的点击溅射事件
        initThirdPartyLogin();
    }

    /**
     * 初始化第三方登录
     */
    private void initThirdPartyLogin() {
        // The button reacts to touch events, not clicks. DOWN shrinks the icon to 0.8 scale over
        // 100 ms with a bounce, and UP runs the login. Returning true consumes the gesture, so the
        // UP event reaches this listener.
        mQqLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On UP the listener checks the network and the QQ client, shows a waiting dialog,
                // disables the button, logs an event, starts QQ authorization and bounces the icon
                // back to 1.0. A disabled view does not pass touches to its listener, so repeated
                // taps can't start a second authorization until a callback enables the button
                // again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showTextToast(LoginActivity.this, getString(R.string.no_network));
                        return false;
                    }
                    if (!ShareUtils.isQqInstalled()) {
                        ToastUtils.showTextToast(LoginActivity.this, AppContext.getResources().
                                getString(R.string.login_error_tips_without_qqclient));
                        return true;
                    }
                    showWaitingDialog(getString(R.string.please_wait));
                    //不允许点击
                    mQqLogin.setEnabled(false);
                    Analytics.onEvent("Android_Login_QQ");
                    //验证登录
                    thirdPartyLogin.authorize(ThirdPartyLogin.qqName);
                    mQqLogin.animate().scaleX(1f).scaleY(1f).setInterpolator(new BounceInterpolator()).setDuration(100).start();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mQqLogin.animate().scaleX(0.8f).scaleY(0.8f).setInterpolator(new BounceInterpolator()).setDuration(100).start();
                    return true;
                }
                return true;
            }
        });
        // WeChat follows the QQ flow with two differences: the icon is scaled back before the
        // client check, and a missing client also dismisses the waiting dialog.
        mWeixinLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showTextToast(LoginActivity.this, getString(R.string.no_network));
                        return false;
                    }
                    mWeixinLogin.animate().scaleX(1f).scaleY(1f).setInterpolator(new BounceInterpolator()).setDuration(100).start();
                    if (!ShareUtils.isWechatInstalled()) {
                        dismissWaitingDialog();
                        ToastUtils.showTextToast(LoginActivity.this, AppContext.getResources().
                                getString(R.string.login_error_tips));
                        return true;
                    }
                    showWaitingDialog(getString(R.string.please_wait));
                    //不允许点击
                    mWeixinLogin.setEnabled(false);
                    Analytics.onEvent("Android_Login_WX");
                    //验证登录
                    thirdPartyLogin.authorize(ThirdPartyLogin.wechatName);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mWeixinLogin.animate().scaleX(0.8f).scaleY(0.8f).setInterpolator(new BounceInterpolator()).setDuration(100).start();
                    return true;
                }
                return true;
            }
        });
        // These callbacks end each authorization attempt. onAuthComplete enables both buttons
        // again and changes the dialog to the "logging in" text while the server login runs.
        // onFailed and onCancelled dismiss the dialog, enable the buttons and show a toast.
        thirdPartyLogin.setListener(new ThirdPartyLogin.LoginCallback() {
            @Override
            public void onAuthComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //允许点击
                mQqLogin.setEnabled(true);
                mWeixinLogin.setEnabled(true);
                showWaitingDialog(getString(R.string.logining));
            }

            @Override
            public void onFailed(Platform platform, int i, Throwable throwable) {
                dismissWaitingDialog();
                //允许点击
                mQqLogin.setEnabled(true);
                mWeixinLogin.setEnabled(true);
                ToastUtils.showTextToast(LoginActivity.this, getString(R.string.authorize_fail));
            }

            @Override
            public void onCancelled(Platform platform, int i) {
                dismissWaitingDialog();
                //允许点击
                mQqLogin.setEnabled(true);
                mWeixinLogin.setEnabled(true);
                ToastUtils.showTextToast(LoginActivity.this, getString(R.string.authorize_cancel));
            }

            // A non-null result has its login data and platform code saved whatever its status. A
            // first login through a third platform clears the activity stack and opens
            // BindTelActivity with bind_tel_entrance 1. Any other status, and a null result, go to
            // MainActivity and finish this screen; a null result saves nothing.
            @Override
            public void onLoginResult(Result<Login> result, int platform) {
                dismissWaitingDialog();
                Intent intent = new Intent();
                if (result != null) {
                    AppPrefs.saveLogin(result.data);
                    AppPrefs.setPlatform(platform);
                    if (result.status == Result.FIRST_LOGIN_BY_THIRD_PLATFORM) {
                        Analytics.onEvent("bind_tel_tips");
                        //1.清除所有的activity
                        ActivityStack.getInstance().finishAllActivities();
                        //2.跳转到绑定手机界面
                        intent.setClass(LoginActivity.this, BindTelActivity.class);
                        intent.putExtra("bind_tel_entrance", 1);
                        startActivity(intent);
                    } else {
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            // No re-enable is needed here, because onAuthComplete has already enabled both buttons
            // before the server login.
            @Override
            public void onLoginError(String errorMsg) {
                dismissWaitingDialog();
                ToastUtils.showTextToast(LoginActivity.this, errorMsg);
            }
        });
    }

    /**
     * A completed registration elsewhere closes this screen. MAIN thread mode makes finish() run
     * on the UI thread, and the subscription only works while the onCreate registration is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuccessRegist message) {
        finish();
    }

    /**
     * Unregistering pairs with the registration in onCreate, so EventBus stops holding this
     * activity and delivering events to it after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册广播
        EventBus.getDefault().unregister(this);

    }

    /**
     * The forgot-password branch opens SignUpActivity with sign_up_code 2 and reset_password_type
     * 4. It adds the typed phone as login_phone only when UrlStringUtils.allPresent accepts it.
     */
    @OnClick({R.id.login_login_button, R.id.login_forget_password_button})           //组合
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_forget_password_button:
                Intent intent = new Intent(this, SignUpActivity.class);
                intent.putExtra("sign_up_code", 2);
                intent.putExtra("reset_password_type", 4);
                String phone = mInputPhoneEditText.getText().toString();
                if (UrlStringUtils.allPresent(phone)) {
                    intent.putExtra("login_phone", phone);
                }
                startActivity(intent);
                break;
            case R.id.login_login_button:
                login();
                break;
        }
    }

    /**
     * Checks run in this order: empty phone, invalid phone, empty password, network. Only when all
     * pass is the button changed to the "logging in" text and disabled; failLoad restores it. The
     * emptiness check reads the raw text but validation uses the trimmed text, so "   " passes the
     * first check, becomes "" and is judged by PhoneNumberValidator. The password is sent
     * untrimmed.
     */
    private void login() {
        String tel = mInputPhoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mInputPhoneEditText.getText())) {
            ToastUtils.showTextToast(LoginActivity.this, getString(R.string.none_user_phone));
        } else if (!PhoneNumberValidator.isValidPhone(tel)) {
            ToastUtils.showTextToast(activity, activity.getResources().
                    getString(R.string.error_user_phone));
        } else if (TextUtils.isEmpty(mInputPasswordEditText.getText())) {
            ToastUtils.showTextToast(LoginActivity.this, getString(R.string.none_user_password));
        } else {
            String pwd = mInputPasswordEditText.getText().toString();
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showTextToast(this, getString(R.string.no_network));
            } else {
                //也无法点击
                mCtvLogin.setText(getString(R.string.logining));
                mCtvLogin.setEnabled(false);
                presenter.login(tel, pwd);
            }
        }
    }

    /**
     * The saved login and platform code 1 are in place before MainActivity starts. Clearing the
     * back stack and finishing leaves the main screen as the only task entry. A null login leaves
     * the screen unchanged.
     */
    @Override
    public void successLogin(Login login) {//在登录成功后保存信息
        if (login != null) {
            AppPrefs.saveLogin(login);
            //手机登录
            AppPrefs.setPlatform(1);

            startActivity(new Intent(this, MainActivity.class));
            //清空栈中的所有activity
            ActivityUtils.clearBackStack(this);
            finish();
        }
    }

    /**
     * The presenter calls this overload when the server answers with a status other than 1. The
     * base handling runs first, then the login button is restored.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        //恢复点击
        mCtvLogin.setText(getString(R.string.login));
        mCtvLogin.setEnabled(true);
    }

    /**
     * The presenter calls this overload when the request itself fails and only an error string is
     * available.
     */
    @Override
    public void failLoad(String error) {
        super.failLoad(error);
        //恢复点击
        mCtvLogin.setText(getString(R.string.login));
        mCtvLogin.setEnabled(true);
    }

    /**
     * The same presenter built at field initialisation is handed over as a Releasable, so whatever
     * the base class releases is the instance that login() uses.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    /**
     * @param view        密码框焦点发生改变
     * @param hasFocus    改变了就设置图片，否则用未点亮的设置
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Drawable drawable;
        switch (view.getId()) {
            case R.id.login_input_password:
                //当焦点更改为当前
                if (hasFocus) {
                    drawable = ContextCompat.getDrawable(LoginActivity.this, R.drawable.mima_green);
                    int themeColor = ContextCompat.getColor(LoginActivity.this, R.color.theme_color);
                    mInputPasswordEditText.setTextColor(themeColor);
                    tvSeperatorPassword.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.theme_color));
                } else {
                    if (!TextUtils.isEmpty(mInputPasswordEditText.getText()))
                        drawable = ContextCompat.getDrawable(LoginActivity.this, R.drawable.mima_black);
                    else {
                        drawable = ContextCompat.getDrawable(LoginActivity.this, R.drawable.mima_grey);
                    }
                    mInputPasswordEditText.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.black333));
                    tvSeperatorPassword.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.divider_ease));
                }

                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // intrinsic width and height. Only the left slot (index 0) is replaced, and the
                // top, right and bottom drawables (indices 1 to 3) are kept.
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, width, height);
                Drawable[] compoundDrawables = mInputPasswordEditText.getCompoundDrawables();
                mInputPasswordEditText.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                break;
        }
    }

    /**
     * The interface requires this callback; nothing happens before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //当文字发生改变
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int themeColor = ContextCompat.getColor(LoginActivity.this, R.color.theme_color);

        if (mInputPhoneEditText.isFocused()) {
            mInputPhoneEditText.setTextColor(themeColor);
            tvSeperatorPhone.setBackgroundColor(themeColor);
        }
        if (mInputPasswordEditText.isFocused()) {
            mInputPasswordEditText.setTextColor(themeColor);
            tvSeperatorPassword.setBackgroundColor(themeColor);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * This mirrors onFocusChange for the phone field. On losing focus it also calls
     * setCrossVisible(false) on the field.
     */
    @Override
    public void onFocusChangeExtra(View v, boolean hasFocus) {
        Drawable drawable;
        switch (v.getId()) {
            case R.id.login_input_phone:
                if (hasFocus) {
                    drawable = ContextCompat.getDrawable(LoginActivity.this, R.drawable.sjh_green);
                    int themeColor = ContextCompat.getColor(LoginActivity.this, R.color.theme_color);
                    tvSeperatorPhone.setBackgroundColor(themeColor);
                    mInputPhoneEditText.setTextColor(themeColor);
                } else {
                    if (!TextUtils.isEmpty(mInputPhoneEditText.getText()))
                        drawable = ContextCompat.getDrawable(LoginActivity.this, R.drawable.sjh_black);
                    else {
                        drawable = ContextCompat.getDrawable(LoginActivity.this, R.drawable.sjh_grey);
                    }
                    tvSeperatorPhone.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.divider_ease));
                    mInputPhoneEditText.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.black333));
                    mInputPhoneEditText.setCrossVisible(false);
                }
                // As for the password field, the icon is given intrinsic bounds and only the left
                // compound drawable is swapped.
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, width, height);
                Drawable[] compoundDrawables = mInputPhoneEditText.getCompoundDrawables();
                mInputPhoneEditText.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                break;
        }
    }

    /**
     * The Extra interface requires this callback and the two after it; only onTextChangedExtra
     * acts.
     */
    @Override
    public void beforeTextChangedExtra(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChangedExtra(CharSequence s, int start, int before, int count) {
        int themeColor = ContextCompat.getColor(LoginActivity.this, R.color.theme_color);

        if (mInputPhoneEditText.isFocused()) {
            mInputPhoneEditText.setTextColor(themeColor);
            tvSeperatorPhone.setBackgroundColor(themeColor);
        }
        if (mInputPasswordEditText.isFocused()) {
            mInputPasswordEditText.setTextColor(themeColor);
            tvSeperatorPassword.setBackgroundColor(themeColor);
        }
    }

    @Override
    public void afterTextChangedExtra(Editable s) {

    }
}
