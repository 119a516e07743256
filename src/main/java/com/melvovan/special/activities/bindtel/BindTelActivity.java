/*
 * Lets a user who signed in through a third-party platform link a phone number to the account. It
 * shows the stored avatar and platform badge, checks the phone, verification code and password
 * fields, and passes requests to BindTelPresenter, which answers through the BindTelContract.View
 * callbacks below. The intent extra bind_tel_entrance, read once in onCreate, picks the flow. A
 * value of 1 means register-and-bind and restarts the app at MainActivity on success; any other
 * value binds and returns to the caller. A successful code request starts a 60-second
 * VerifyCodeTimer that keeps the get-code button disabled, and focus and text listeners recolour
 * each field, its icon and its separator.
 */
package com.melvovan.special.activities.bindtel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fullscreenlibs.KeyboardWatcher;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.eventbus.SuccessBindTel;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.GetVerify;
import com.melvovan.special.entity.response.Huanxin;
import com.melvovan.special.entity.response.RegistSan;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.UserLocalStore;
import com.melvovan.special.utils.http.PhoneNumberValidator;
import com.melvovan.special.utils.image.ImageLoader;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.melvovan.special.widget.edittext.PasswordEditText;

import org.greenrobot.eventbus.EventBus;

public class BindTelActivity extends LoadActivity implements TextWatcher, View.OnFocusChangeListener, BindTelContract.View, CrossEditText.FocusChangeExtraListener, CrossEditText.TextChangeExtraListener {
    @BindView(R.id.default_tool_bar_imageview_back)
    ImageView defaultToolBarImageviewBack;
    @BindView(R.id.default_tool_bar_textview_title)
    TextView defaultToolBarTextView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.iv_platform)
    ImageView ivPlatform;
    @BindView(R.id.bind_tel_input_phone)
    CrossEditText inputPhone;
    @BindView(R.id.tv_seperator_phone)
    TextView tvSeperatorPhone;
    @BindView(R.id.bind_tel_input_verify_code)
    EditText inputVerifyCode;
    @BindView(R.id.bind_tel_get_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.tv_seperator_verify_code)
    TextView tvSeperatorVerifyCode;
    @BindView(R.id.bind_tel_input_password)
    PasswordEditText inputPassword;
    @BindView(R.id.tv_seperator_password)
    TextView tvSeperatorPassword;
    @BindView(R.id.tv_bind_now)
    TextView tvBindNow;
    /**
     * Length of the resend lock-out: 60 × 1000 = 60000 ms, ticked once per second by
     * startCountDown.
     */
    private final long countDownMillis = 60 * 1000;
    /**
     * At most one timer runs at a time: startCountDown cancels the previous one before replacing
     * it, and onDestroy cancels and clears it so no later tick writes to tvGetVerifyCode.
     */
    private VerifyCodeTimer verifyCodeTimer;
    /**
     * Phone as last read from inputPhone by requestVerifyCode or submitBind. successBindTel and
     * successRegistSan store this value, so it is whatever the field held at the last tap, not
     * necessarily the number the code was sent to.
     */
    private String phone;
    /**
     * Entry mode from the intent, -1 when the extra is absent. Only 1 selects the
     * register-and-bind path, both in submitBind and in successBindTel; every other value,
     * including -1, takes the plain bind path.
     */
    private int bindEntrance;
    /**
     * createPresenter hands this field's current instance to LoadActivity; the presenter keeps
     * this activity as its view until release clears it.
     */
    private BindTelPresenter presenter = new BindTelPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews uses the bound view fields, so it has to run after setCustomView has set the
        // layout.
        setCustomView(R.layout.activity_bind_tel);
        loadSuccess();
        initViews();
        // Both requestVerifyCode and submitBind pass or branch on bindEntrance, so it has to be
        // read during onCreate, before any click can reach them.
        readBindEntrance();

        presenter = new BindTelPresenter(this);
    }

    private void readBindEntrance() {
        bindEntrance = getIntent().getIntExtra("bind_tel_entrance", -1);
    }

    /**
     * The phone field is a CrossEditText and reports through its Extra listener interfaces, while
     * the code and password fields use the plain Android focus and text listeners. For that reason
     * onTextChanged and onTextChangedExtra repeat the same colouring logic, as do onFocusChange
     * and onFocusChangeExtra.
     */
    private void initViews() {

        defaultToolBarTextView.setText(getString(R.string.bind_phone_number));
        ImageLoader.displayAvatar(AppPrefs.getUserAvatarUrl(), ivUserAvatar);
        int platform = AppPrefs.getPlatform();
        // Platform 2 shows the qq_login148_small badge and 3 the weixin_login148_small badge; any
        // other value leaves ivPlatform as the layout defines it.
        if (platform == 2) {
            ImageLoader.displayResource(R.drawable.qq_login148_small, ivPlatform);
        } else if (platform == 3) {
            ImageLoader.displayResource(R.drawable.weixin_login148_small, ivPlatform);
        }

        inputPhone.setOnFocusChangeExtraListener(this);
        inputPhone.setOnTextChangeExtraListener(this);
        inputVerifyCode.setOnFocusChangeListener(this);
        inputVerifyCode.addTextChangedListener(this);
        inputPassword.setOnFocusChangeListener(this);
        inputPassword.addTextChangedListener(this);
        KeyboardWatcher.watch(this, new KeyboardWatcher.InputMethodListener() {

            @Override
            public void inputMethodCallBack(int height, boolean isShow) {
            }
        });
    }

    /**
     * One handler serves the three clickable views; BindTelActivity_ViewBinding routes each of
     * their clicks here through a debouncing listener, and the switch picks the action by view id.
     */
    @OnClick({R.id.bind_tel_get_code, R.id.bind_tel_protocol_button, R.id.tv_bind_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_tel_get_code:
                requestVerifyCode();
                break;
            case R.id.bind_tel_protocol_button:
                ActivityNavigator.openUserProtocol(this);
                break;
            case R.id.tv_bind_now:
                submitBind();
                break;
        }
    }

    private void requestVerifyCode() {
        // Concatenating with an empty string turns the Editable into a String. An invalid number
        // only shows a toast and sends nothing; a valid one goes to the presenter together with
        // bindEntrance, which selects the endpoint.
        phone = inputPhone.getText() + "";
        if (!PhoneNumberValidator.isValid(phone)) {
            ToastUtils.showTextToast(this, getString(R.string.error_user_phone));
        } else {
            presenter.requestVerifyCode(phone, bindEntrance);
        }
    }

    /**
     * Checks run in a fixed order: phone empty, phone format, code length, then password length.
     * Each check stops at its first failure with its own toast, so a tap shows at most one error.
     */
    private void submitBind() {
        phone = inputPhone.getText() + "";
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTextToast(this, getString(R.string.please_input_phone_number));
        } else if (!PhoneNumberValidator.isValid(phone)) {
            ToastUtils.showTextToast(this, getString(R.string.error_user_phone));
        } else {
            String verifyCode = inputVerifyCode.getText() + "";
            // The code must be exactly R.integer.verify_code_length characters long. For example,
            // if that length were 6, both "12345" and "1234567" would be rejected.
            if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != getResources().getInteger(R.integer.verify_code_length)) {
                ToastUtils.showTextToast(this, getString(R.string.error_verify_code));
            } else {
                String appPassword = inputPassword.getText() + "";
                // The password needs at least R.integer.app_password_length characters; longer
                // passwords pass.
                if (TextUtils.isEmpty(appPassword) || appPassword.length() < getResources().getInteger(R.integer.app_password_length)) {
                    ToastUtils.showTextToast(this, getString(R.string.error_password_type));
                } else {
                    // The button is disabled and relabelled before the request so a second tap
                    // cannot send a duplicate. failBindTel and failRegistSan re-enable it and
                    // restore the bind_now label; failGetCode and startCountDown also re-enable
                    // it, but without changing the label.
                    tvBindNow.setEnabled(false);
                    tvBindNow.setText(getString(R.string.binding_phone_number));
                    // Entrance 1 calls the register-and-bind endpoint with the third-party profile
                    // from AppPrefs; other entrances call the bind endpoint for the stored openid.
                    if (bindEntrance == 1) {
                        presenter.registerAndBind(phone, appPassword, verifyCode);
                    } else {
                        presenter.bindTel(phone, appPassword, verifyCode);
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Whichever field has focus while text changes turns theme_color, along with its separator.
     * This keeps a field green even if something else recoloured it, for example after focus
     * changes.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int greenColor = ContextCompat.getColor(this, R.color.theme_color);
        if (inputPhone.isFocused()) {
            inputPhone.setTextColor(greenColor);
            tvSeperatorPhone.setBackgroundColor(greenColor);
        }
        if (inputPassword.isFocused()) {
            inputPassword.setTextColor(greenColor);
            tvSeperatorPassword.setBackgroundColor(greenColor);
        }
        if (inputVerifyCode.isFocused()) {
            inputVerifyCode.setTextColor(greenColor);
            tvSeperatorVerifyCode.setBackgroundColor(greenColor);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Only the verification code and password fields reach this method; the phone field uses
     * onFocusChangeExtra. Gaining focus sets a green icon and theme-coloured text and separator.
     * Losing focus sets black333 text and the divider_ease separator, with a black icon if the
     * field has text or a grey one if it is empty.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Drawable drawable = null;
        switch (v.getId()) {
            case R.id.bind_tel_input_verify_code:
                if (hasFocus) {
                    drawable = ContextCompat.getDrawable(this, R.drawable.yzm_green);
                    int greenColor = ContextCompat.getColor(this, R.color.theme_color);
                    inputVerifyCode.setTextColor(greenColor);
                    tvSeperatorVerifyCode.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color));
                } else {
                    if (!TextUtils.isEmpty(inputVerifyCode.getText())) {
                        drawable = ContextCompat.getDrawable(this, R.drawable.yzm_black);
                    } else {
                        drawable = ContextCompat.getDrawable(this, R.drawable.yzm_grey);
                    }
                    inputVerifyCode.setTextColor(ContextCompat.getColor(this, R.color.black333));
                    tvSeperatorVerifyCode.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_ease));
                }
                // setCompoundDrawables draws only drawables whose bounds are already set, so the
                // intrinsic size is applied first. Only the left slot is replaced; the top, right
                // and bottom drawables are carried over from getCompoundDrawables.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                Drawable[] drawables4 = inputVerifyCode.getCompoundDrawables();
                inputVerifyCode.setCompoundDrawables(drawable, drawables4[1], drawables4[2], drawables4[3]);
                break;
            case R.id.bind_tel_input_password:
                if (hasFocus) {
                    drawable = ContextCompat.getDrawable(this, R.drawable.mima_green);
                    int greenColor = ContextCompat.getColor(this, R.color.theme_color);
                    inputPassword.setTextColor(greenColor);
                    tvSeperatorPassword.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_color));
                } else {
                    if (!TextUtils.isEmpty(inputPassword.getText())) {
                        drawable = ContextCompat.getDrawable(this, R.drawable.mima_black);
                    } else {
                        drawable = ContextCompat.getDrawable(this, R.drawable.mima_grey);
                    }
                    inputPassword.setTextColor(ContextCompat.getColor(this, R.color.black333));
                    tvSeperatorPassword.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_ease));
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                Drawable[] drawables3 = inputPassword.getCompoundDrawables();
                inputPassword.setCompoundDrawables(drawable, drawables3[1], drawables3[2], drawables3[3]);
                break;
        }
    }

    //成功获取验证码
    @Override
    public void successGetVerifyCode(GetVerify data) {
        // The presenter may pass null here when the server reports success without data; the
        // argument is not read. Starting the countdown also re-enables the bind button.
        startCountDown();
    }

    //获取验证码失败
    @Override
    public void failGetCode(String info) {
        // Restores both buttons so the user can retry; the presenter has already called failLoad
        // by the time this runs.
        ToastUtils.showTextToast(this, info);
        tvGetVerifyCode.setEnabled(true);
        tvBindNow.setEnabled(true);
    }

    //完成绑定 将手机号码保存跟新
    @Override
    public void successBindTel(Result result) {
        // Saves the phone in two places, AppPrefs and the in-memory UserDetails, before refreshing
        // the app state, so both agree when the next screen reads them.
        ToastUtils.showTextToast(this, getString(R.string.success_bind_tel));
        //保存手机号
        AppPrefs.setUserPhone(phone);
        //刷新到state
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        // If no UserDetails is loaded yet, the phone is kept only in AppPrefs.
        if (userDetails != null) {
            userDetails.phone = phone;
            UserState.getInstance().setUserDetails(userDetails);
        }
        ActivityUtils.refreshAppState(this);
        // Entrance 1 clears the whole activity stack and starts MainActivity fresh. Other
        // entrances post SuccessBindTel on the default EventBus for any subscribed screen, return
        // result code 981 to the caller and close.
        switch (bindEntrance) {
            case 1:
                ActivityStack.getInstance().finishAllActivities();
                startActivity(new Intent(this, MainActivity.class));
                break;
            default:
                EventBus.getDefault().post(new SuccessBindTel());
                setResult(981);
                finish();
                break;
        }
    }

    //绑定失败
    @Override
    public void failBindTel(String info) {
        ToastUtils.showTextToast(this, info);
        tvBindNow.setEnabled(true);
        tvBindNow.setText(getString(R.string.bind_now));
    }

    //app获取同三方唯一id和手机号绑定失败
    @Override
    public void failRegistSan(String info) {
        ToastUtils.showTextToast(this, info);
        tvBindNow.setEnabled(true);
        tvBindNow.setText(getString(R.string.bind_now));
    }

    /**
     * The presenter routes a code reply of type 1 here. The countdown starts as it does for a
     * normal code request, and the password hint switches to input_old_password; submitBind then
     * still follows bindEntrance.
     */
    @Override
    public void haveRegistedButNotBind(String info) {
        ToastUtils.showTextToast(this, info);
        inputPassword.setHint(getString(R.string.input_old_password));
        startCountDown();
    }

    /**
     * Cancelling first means a second successful request restarts the full 60 seconds instead of
     * running two timers that both write to tvGetVerifyCode.
     */
    private void startCountDown() {
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        verifyCodeTimer = new VerifyCodeTimer(countDownMillis, 1000);
        verifyCodeTimer.start();
        // The get-code button stays disabled until onFinish or failGetCode; bind is enabled so the
        // code can be submitted right away.
        tvGetVerifyCode.setEnabled(false);
        tvBindNow.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so no tick or onFinish updates tvGetVerifyCode after
        // the screen is destroyed.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
            verifyCodeTimer = null;
        }
        super.onDestroy();
    }

    //成功获取SAN的值
    @Override
    public void successRegistSan(RegistSan data) {
        // The register-and-bind reply carries account data: it is saved with the Huanxin login
        // pair before the app state is refreshed. Then every activity is finished and MainActivity
        // starts as the only screen.
        ToastUtils.showTextToast(this, getString(R.string.success_bind_tel));
        AppPrefs.saveUserData(data);
        UserLocalStore.setHuanxinAccount(new Huanxin(data.hx_uid, data.hx_pwd));
        //刷新到state
        UserDetails userDetails = UserState.getInstance().getUserDetails();
        if (userDetails != null) {
            userDetails.phone = phone;
            UserState.getInstance().setUserDetails(userDetails);
        }
        ActivityUtils.refreshAppState(this);
        ActivityStack.getInstance().finishAllActivities();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * An inner class so its callbacks can reach tvGetVerifyCode. CountDownTimer calls onTick about
     * once per countDownInterval and onFinish once when the time runs out, both on the thread that
     * created it.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Fills the resend_verify_code_duaring_count pattern with DateUtils.formatRemaining.
            // For example, about 15 s after start, millisUntilFinished is near 45000.
            tvGetVerifyCode.setText(String.format(getString(R.string.resend_verify_code_duaring_count), DateUtils.formatRemaining(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            // Apart from failGetCode, this is the only place the get-code button is enabled again.
            tvGetVerifyCode.setText(R.string.resend_verify_code);
            tvGetVerifyCode.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChangedExtra(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * The same colouring as onTextChanged, fed by the phone field's CrossEditText listener, so
     * typing in any of the three fields is handled.
     */
    @Override
    public void onTextChangedExtra(CharSequence charSequence, int i, int i1, int i2) {
        int greenColor = ContextCompat.getColor(this, R.color.theme_color);
        if (inputPhone.isFocused()) {
            inputPhone.setTextColor(greenColor);
            tvSeperatorPhone.setBackgroundColor(greenColor);
        }
        if (inputPassword.isFocused()) {
            inputPassword.setTextColor(greenColor);
            tvSeperatorPassword.setBackgroundColor(greenColor);
        }
        if (inputVerifyCode.isFocused()) {
            inputVerifyCode.setTextColor(greenColor);
            tvSeperatorVerifyCode.setBackgroundColor(greenColor);
        }
    }

    /**
     * Both failLoad overloads only forward to LoadActivity. The presenter calls them alongside the
     * specific fail callbacks, which handle the buttons and toasts.
     */
    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
    }

    /**
     * Returns the same instance that receives the view callbacks, so LoadActivity works with that
     * presenter.
     */
    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void afterTextChangedExtra(Editable editable) {

    }

    /**
     * Focus handling for the phone field, using the same scheme as onFocusChange with the sjh
     * icons. On losing focus it also hides the field's cross with setCrossVisible(false).
     */
    @Override
    public void onFocusChangeExtra(View view, boolean b) {
        Drawable drawable = null;
        if (b) {
            drawable = ContextCompat.getDrawable(this, R.drawable.sjh_green);
            int greenColor = ContextCompat.getColor(this, R.color.theme_color);
            tvSeperatorPhone.setBackgroundColor(greenColor);
            inputPhone.setTextColor(greenColor);
        } else {
            if (!TextUtils.isEmpty(inputPhone.getText()))
                drawable = ContextCompat.getDrawable(this, R.drawable.sjh_black);
            else
                drawable = ContextCompat.getDrawable(this, R.drawable.sjh_grey);
            tvSeperatorPhone.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_ease));
            inputPhone.setTextColor(ContextCompat.getColor(this, R.color.black333));
            inputPhone.setCrossVisible(false);
        }
        // Bounds must be set before setCompoundDrawables; only the left icon is swapped.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables1 = inputPhone.getCompoundDrawables();
        inputPhone.setCompoundDrawables(drawable, drawables1[1], drawables1[2], drawables1[3]);
    }

}
