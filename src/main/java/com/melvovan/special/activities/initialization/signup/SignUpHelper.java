/*
 * Holds the form shared by the sign-up screens: phone, verification code and password fields,
 * their separators and the get-code button, all bound by ButterKnife from a root view. It
 * validates the phone alone or the whole form, showing one toast and returning false at the first
 * failed check. Focus and text listeners recolour the fields: an edited or focused field and its
 * separator take the theme colour. On losing focus the left icon turns black if the field has text
 * or grey if it is empty. VerifyCountDown shows the time left on the get-code button and restores
 * it when done.
 */
package com.melvovan.special.activities.initialization.signup;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.utils.DateUtils;
import com.melvovan.special.utils.http.PhoneNumberValidator;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.melvovan.special.widget.edittext.PasswordEditText;
import com.melvovan.special.widget.textview.CustomTextView;

public class SignUpHelper implements TextWatcher, View.OnFocusChangeListener, CrossEditText.FocusChangeExtraListener, CrossEditText.TextChangeExtraListener {

    /**
     * 60 * 1000 = 60000 ms, one minute, in the millisecond unit CountDownTimer takes.
     */
    protected final long countDownMillis = 60 * 1000;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView customTextView;
    @BindView(R.id.sign_up_input_phone)
    protected CrossEditText signUpInputPhone;
    @BindView(R.id.iv_phone_icon)
    protected ImageView iv_phone_icon;
    @BindView(R.id.sign_up_input_verify_code)
    protected EditText signUpInputVerifyCode;
    @BindView(R.id.sign_up_get_code_button)
    protected TextView signUpGetVerifyCode;
    @BindView(R.id.sign_up_input_password)
    protected PasswordEditText signUpInputPassword;
    @BindView(R.id.sign_up_button)
    protected TextView signUpNextButton;
    @BindView(R.id.tv_title_tip_sign_up)
    protected TextView signUpTitle;
    @BindView(R.id.tv_seperator_verify_code)
    TextView tvSeperatorVerifyCode;
    @BindView(R.id.tv_seperator_password)
    TextView tvSeperatorPassword;
    @BindView(R.id.tv_seperator_phone)
    TextView tvSeperatorPhone;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;

    /**
     * Source of strings, colours, drawables and toasts for every check and listener below.
     */
    protected AppCompatActivity activity;

    /**
     * Package-private, so only classes in this package, such as the sign-up subclasses, can
     * construct it.
     */
    SignUpHelper(AppCompatActivity activity, View view) {
        this.activity = activity;
        // ButterKnife.bind finds the binding for this object's runtime class or its nearest bound
        // superclass, here SignUpHelper_ViewBinding, so every @BindView field is set before the
        // listeners below use them.
        ButterKnife.bind(this, view);
        // The phone field is a CrossEditText and reports through its Extra listener interfaces;
        // the other two fields use the standard focus listener and TextWatcher, all handled by
        // this object.
        signUpInputPhone.setOnFocusChangeExtraListener(this);
        signUpInputPhone.setOnTextChangeExtraListener(this);
        signUpInputVerifyCode.setOnFocusChangeListener(this);
        signUpInputVerifyCode.addTextChangedListener(this);
        signUpInputPassword.setOnFocusChangeListener(this);
        signUpInputPassword.addTextChangedListener(this);
    }

    /**
     * 验证电话
     */
    public boolean validatePhone() {
        // The text is trimmed, and emptiness is checked before format, so a blank field gets the
        // please-input toast rather than the format error; true only when both checks pass.
        String phone = signUpInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.please_input_phone_number));
            return false;
        }

        if (!PhoneNumberValidator.isValidPhone(phone)) {
            ToastUtils.showTextToast(activity, activity.getResources().getString(R.string.error_user_phone));
            return false;
        }
        return true;
    }

    /**
     * 验证数据
     */
    public boolean validateInputs(boolean passwordRequired) {
        // Checks stop at the first failure in this order: phone empty, phone format, code length,
        // then password length if required; e.g. a valid phone with a 4-character code against a
        // resource length of 6 shows only the code toast and returns false.
        String phoneNumber = signUpInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showTextToast(activity, activity.getString(R.string.please_input_phone_number));
            return false;
        }

        if (!PhoneNumberValidator.isValidPhone(phoneNumber)) {
            ToastUtils.showTextToast(activity, activity.getResources().getString(R.string.error_user_phone));
            return false;
        }

        // Only the length is compared, against the verify_code_length integer resource; the code's
        // characters are not examined here.
        if (("" + signUpInputVerifyCode.getText()).length() < activity.getResources().getInteger(R.integer.verify_code_length)) {
            ToastUtils.showTextToast(activity, activity.getResources().getString(R.string.error_valid_code));
            return false;
        }

        // Skipped when the caller passes false, as SignUpActivity does for the phone-binding
        // screen.
        if (passwordRequired) {
            if (("" + signUpInputPassword.getText()).length() < activity.getResources().getInteger(R.integer.app_password_length)) {
                ToastUtils.showTextToast(activity, activity.getResources().getString(R.string.error_user_password));
                return false;
            }
        }

        return true;
    }

    /**
     * Inner class so each tick can reach the enclosing helper's get-code button and activity.
     */
    class VerifyCountDown extends CountDownTimer {
        public VerifyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // On each interval tick, fills the resend format string with the remaining time
            // formatted by DateUtils.
            signUpGetVerifyCode.setText(String.format(activity.getString(R.string.resend_verify_code_duaring_count),
                    DateUtils.formatRemaining(millisUntilFinished)));
        }

        @Override
        public void onFinish() {
            // Restores the plain resend label and makes the button clickable and enabled again;
            // this is the only place in this class that turns it back on.
            signUpGetVerifyCode.setText(R.string.resend_verify_code);
            signUpGetVerifyCode.setClickable(true);
            signUpGetVerifyCode.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Fired by edits to the verification code and password fields; whichever of the three fields
     * holds focus gets the theme colour on its text and separator.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int color = ContextCompat.getColor(activity, R.color.theme_color);
        if (signUpInputPhone.isFocused()) {
            signUpInputPhone.setTextColor(color);
            tvSeperatorPhone.setBackgroundColor(color);
        }

        if (signUpInputPassword.isFocused()) {
            signUpInputPassword.setTextColor(color);
            tvSeperatorPassword.setBackgroundColor(color);
        }

        if (signUpInputVerifyCode.isFocused()) {
            signUpInputVerifyCode.setTextColor(color);
            tvSeperatorVerifyCode.setBackgroundColor(color);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Handles only the verification code and password fields; the phone field reports through
        // onFocusChangeExtra instead.
        switch (view.getId()) {
            case R.id.sign_up_input_verify_code: {
                Drawable drawable;
                if (hasFocus) {
                    // Gaining focus always shows the green icon and theme colour, whatever the
                    // field holds.
                    drawable = ContextCompat.getDrawable(activity, R.drawable.yzm_green);
                    int color = ContextCompat.getColor(activity, R.color.theme_color);
                    signUpInputVerifyCode.setTextColor(color);
                    tvSeperatorVerifyCode.setBackgroundColor(ContextCompat.getColor(activity, R.color.theme_color));
                } else {
                    // On losing focus the icon reflects content: black when text was entered, grey
                    // when empty, while text and separator return to their resting colours.
                    if (!TextUtils.isEmpty(signUpInputVerifyCode.getText())) {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.yzm_black);
                    } else {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.yzm_grey);
                    }
                    signUpInputVerifyCode.setTextColor(ContextCompat.getColor(activity, R.color.black333));
                    tvSeperatorVerifyCode.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider_ease));
                }
                // setCompoundDrawables draws with the bounds the drawable already has, so they are
                // set to its intrinsic size first; with empty bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                Drawable[] drawables = signUpInputVerifyCode.getCompoundDrawables();
                // Only the left drawable is replaced; top, right and bottom come back from
                // getCompoundDrawables unchanged.
                signUpInputVerifyCode.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
            }
            break;
            case R.id.sign_up_input_password: {
                Drawable drawable;
                if (hasFocus) {
                    drawable = ContextCompat.getDrawable(activity, R.drawable.mima_green);
                    int color = ContextCompat.getColor(activity, R.color.theme_color);
                    signUpInputPassword.setTextColor(color);
                    tvSeperatorPassword.setBackgroundColor(ContextCompat.getColor(activity, R.color.theme_color));
                } else {
                    if (!TextUtils.isEmpty(signUpInputPassword.getText())) {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.mima_black);
                    } else {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.mima_grey);
                    }
                    signUpInputPassword.setTextColor(ContextCompat.getColor(activity, R.color.black333));
                    tvSeperatorPassword.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider_ease));
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                Drawable[] drawables = signUpInputPassword.getCompoundDrawables();
                signUpInputPassword.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
            }
            break;
        }
    }

    @Override
    public void beforeTextChangedExtra(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChangedExtra(CharSequence s, int start, int before, int count) {
        // Same recolouring as onTextChanged, reached through the phone field's CrossEditText text
        // listener.
        int color = ContextCompat.getColor(activity, R.color.theme_color);
        if (signUpInputPhone.isFocused()) {
            signUpInputPhone.setTextColor(color);
            tvSeperatorPhone.setBackgroundColor(color);
        }

        if (signUpInputPassword.isFocused()) {
            signUpInputPassword.setTextColor(color);
            tvSeperatorPassword.setBackgroundColor(color);
        }

        if (signUpInputVerifyCode.isFocused()) {
            signUpInputVerifyCode.setTextColor(color);
            tvSeperatorVerifyCode.setBackgroundColor(color);
        }
    }

    @Override
    public void afterTextChangedExtra(Editable s) {

    }

    @Override
    public void onFocusChangeExtra(View view, boolean hasFocus) {
        // Applies the same icon and colour rules as onFocusChange to the phone field, using the
        // sjh icons.
        Drawable drawable;
        if (hasFocus) {
            drawable = ContextCompat.getDrawable(activity, R.drawable.sjh_green);
            int color = ContextCompat.getColor(activity, R.color.theme_color);
            tvSeperatorPhone.setBackgroundColor(color);
            signUpInputPhone.setTextColor(color);
        } else {
            if (!TextUtils.isEmpty(signUpInputPhone.getText())) {
                drawable = ContextCompat.getDrawable(activity, R.drawable.sjh_black);
            } else {
                drawable = ContextCompat.getDrawable(activity, R.drawable.sjh_grey);
            }
            tvSeperatorPhone.setBackgroundColor(ContextCompat.getColor(activity, R.color.divider_ease));
            signUpInputPhone.setTextColor(ContextCompat.getColor(activity, R.color.black333));
            // Losing focus also hides the phone field's cross; this method never sets it visible.
            signUpInputPhone.setCrossVisible(false);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = signUpInputPhone.getCompoundDrawables();
        signUpInputPhone.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
