/*
 * Login screen for a selected school. It restores the last account number and school, requires the
 * agreement checkbox, a number and a password, and moves to MainActivity on success. onCreate
 * loads saved values, builds the clickable agreement text and attaches watchers that keep the
 * login button's selected look in step with isNotNull. attemptLogin validates the input and hands
 * off to the presenter, which answers through successLogin or one of the failLoad overloads.
 * Changing the school goes through ChoosePrivateSchoolActivity with request code 346 and comes
 * back in onActivityResult.
 */
package com.melvovan.special.activities.private_login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.activities.privateschool.ChoosePrivateSchoolActivity;
import com.melvovan.special.activities.register_role.RegisterRoleActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.private_login.PrivateSchool;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.location.SchoolState;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.LogUtils;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.melvovan.special.widget.edittext.PasswordEditText;
import com.melvovan.special.widget.textview.DataTextView;
import org.yczbj.videolib.manager.VideoPlayerManager;

public class PrivateLoginActivity extends LoadActivity implements LoginContract.LoginView {

    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_change_school)
    TextView tvChangeSchool;
    @BindView(R.id.rl_school_info)
    RelativeLayout rlSchoolInfo;
    @BindView(R.id.tv_new_login)
    DataTextView tvNewLogin;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.new_input_number)
    CrossEditText newInputNumber;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.tv_seperator_old_password)
    View tvSeperatorOldPassword;
    @BindView(R.id.input_password)
    PasswordEditText inputPassword;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tv_seperator_ensure_password)
    View tvSeperatorEnsurePassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.rl_register)
    RelativeLayout rlRegister;
    @BindView(R.id.login_button)
    TextView loginButton;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;                         //是否同意相关协议
    @BindView(R.id.sign_up_protocol_button_tip)
    TextView sign_up_protocol_button_tip;

    /**
     * Built with this activity as its view; createPresenter returns this same instance to the base
     * class.
     */
    private LoginPresenterImpl presenter = new LoginPresenterImpl(this);
    /**
     * Time in milliseconds of the last back press that did not exit. It starts at 0, so the first
     * press only records the time.
     */
    private long lastBackPressedTime = 0L; //上次返回键点击时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCustomView(R.layout.activity_private_login);
        setSwipeBackEnable(false);

        // Puts the base class straight into its loaded state, since onCreate fetches nothing
        // before showing the form.
        loadSuccess();

        if (presenter == null) {
            presenter = new LoginPresenterImpl(this);
        }
        // Hides every part of the base class's title bar on this screen.
        getTitleBarManager().hideAll();

        // Saved values are filled in before the watchers are attached, so restoring the number
        // runs no watcher. The button's selected look keeps its layout default until a field or
        // the checkbox changes.
        loadSavedData();

        initProtocolCheckBox();

        initViews();

        addTextWatchers();

    }

    private void initViews() {
        // Builds the agreement line: it starts from the resource text and appends two clickable
        // titles joined by a literal "和". Each title opens its own page through ActivityNavigator.
        sign_up_protocol_button_tip.setText(getResString(R.string.agree_with_protocol_for_login));                         //部分相关协议
        SpannableString school_sign_up_protocol = new SpannableString("《用户协议》");
        // The click span covers the whole title string. updateDrawState only calls the default, so
        // the link keeps its default drawing.
        school_sign_up_protocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openUserProtocol(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, school_sign_up_protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same full range as the click span with the given hex colour.
        school_sign_up_protocol.setSpan(new ForegroundColorSpan(Color.parseColor("#0bad61")), 0, school_sign_up_protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sign_up_protocol_button_tip.append(school_sign_up_protocol);
        sign_up_protocol_button_tip.append(new SpannableString("和"));

        SpannableString school_sign_up_protocol2 = new SpannableString("《隐私政策》");
        school_sign_up_protocol2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openPrivacyPolicy(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, school_sign_up_protocol2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same colouring as the first title, applied over the whole second title.
        school_sign_up_protocol2.setSpan(new ForegroundColorSpan(Color.parseColor("#0bad61")), 0, school_sign_up_protocol2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sign_up_protocol_button_tip.append(school_sign_up_protocol2);

        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight hides the background shown on a tapped link.
        sign_up_protocol_button_tip.setHighlightColor(Color.TRANSPARENT);
        sign_up_protocol_button_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initProtocolCheckBox() {
        // Restores the saved agreement state. setChecked runs before the listener is attached, so
        // restoring it does not write the pref back.
        cbProtocol.setChecked(AppPrefs.isCheckProtocol());
        cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isNotNull reads cbProtocol.isChecked, which already holds the new value when
                // this listener runs.
                loginButton.setSelected(isNotNull());                    //改变登录按钮状态
                AppPrefs.setCheckProtocol(isChecked);
            }
        });
    }

    private void loadSavedData() {
        // Role 2 fills the field from the saved card id, and any other role from the saved user
        // number. Values that fail allPresent or are exactly "0" are skipped.
        int role = AppPrefs.getRole();

        if (role == 2) {
            String cardNum = AppPrefs.getCardId();
            if (UrlStringUtils.allPresent(cardNum) && !TextUtils.equals("0", cardNum)) {
                newInputNumber.setText(cardNum);
                // Moves the cursor to the end of the restored text.
                newInputNumber.setSelection(cardNum.length());
            }
        } else {
            String userNum = AppPrefs.getUserNum();
            if (UrlStringUtils.allPresent(userNum) && !TextUtils.equals("0", userNum)) {
                newInputNumber.setText(userNum);
                newInputNumber.setSelection(userNum.length());
            }
        }

        // If no school is stored, the school views keep their layout defaults.
        PrivateSchool privateSchool = SchoolState.getInstance().getSchool();
        if (privateSchool != null)
            showSchool(privateSchool);
    }

    private void showSchool(PrivateSchool privateSchool) {
        // A missing school name leaves the previous name on screen, while a missing mark clears
        // the tips text.
        if (UrlStringUtils.allPresent(privateSchool.school_name)) {
            tvSchoolName.setText(privateSchool.school_name);
        }
        if (UrlStringUtils.allPresent(privateSchool.mark)) {
            tvTips.setText(privateSchool.mark);
        } else {
            tvTips.setText("");
        }

        // An is_register of 0 hides the register link; any other value shows it.
        if (privateSchool.is_register == 0) {
            tvRegister.setVisibility(View.GONE);
        } else {
            tvRegister.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player manager handles the press, nothing else happens.
        if (VideoPlayerManager.instance().onBackPressed()) {
            return;
        }
        LogUtils.log(" onBackPressed() ");
        // Two presses within 2000 ms exit the app. A press at 10000 ms records the time, and a
        // press at 11500 ms (a gap of 1500) calls exitApp. A press at 12500 ms instead (a gap of
        // 2500) would only record again. super.onBackPressed is never called, so the back key
        // never just closes this screen.
        if (System.currentTimeMillis() - lastBackPressedTime > 2000L) {
            lastBackPressedTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().exitApp();
        }
    }

    private void addTextWatchers() {
        // Both watchers re-run isNotNull after every edit, so the button's selected look follows
        // the input.
        newInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //改变登录按钮状态
                loginButton.setSelected(isNotNull());
            }
        });
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginButton.setSelected(isNotNull());                                           //改变登录按钮状态
            }
        });
    }


    /**
     * 账号、密码均已输入且已勾选协议
     */
    public boolean isNotNull() {
        // Used only to set the login button's selected look. attemptLogin repeats its own checks
        // on trimmed text, so the actual login does not depend on this result.
        return UrlStringUtils.allPresent(inputPassword.getText().toString())
                && UrlStringUtils.allPresent(newInputNumber.getText().toString())
                && cbProtocol.isChecked();
    }

    @OnClick({R.id.tv_change_school, R.id.tv_register, R.id.tv_forget_password, R.id.login_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_school:
                // Request code 346 must match the case in onActivityResult that reads the chosen
                // school.
                startActivityForResult(new Intent(PrivateLoginActivity.this, ChoosePrivateSchoolActivity.class), 346);
                break;

            case R.id.tv_register:
                // Register needs the agreement ticked, but not a filled-in number or password.
                if (showProtocolTipIfUnchecked()) {                            //协议不满足的话就提示消息
                    return;
                }
                startActivity(new Intent(PrivateLoginActivity.this, RegisterRoleActivity.class));
                break;

            case R.id.tv_forget_password:
                // Shows a fixed message only; no screen opens and no request is sent.
                ToastUtils.showTextToast(context, "请联系学校管理员修改密码");
                break;

            case R.id.login_button:
                attemptLogin();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick keeps the current school on screen.
        if (resultCode == Activity.RESULT_OK) {                            //学校切换了
            switch (requestCode) {
                case 346:
                    // Reads the school parcelled under "private_school". A null school leaves the
                    // display unchanged.
                    PrivateSchool school = data.getParcelableExtra("private_school");
                    if (school != null) {
                        showSchool(school);
                    }
                    break;
            }
        }
    }

    /**
     * 是否勾选同意协议
     */
    private boolean isProtocolChecked() {
        return cbProtocol.isChecked();
    }

    /**
     * 协议不满足的话就提示消息
     */
    private boolean showProtocolTipIfUnchecked() {
        if (!isProtocolChecked()) {
            ToastUtils.showTextToast(context, "请先勾选同意《用户协议》和《隐私政策》");
            return true;
        }
        return false;
    }

    /**
     * 登录按钮
     */
    private void attemptLogin() {

        // Checks run in this order: agreement, number, password, network. The first one that fails
        // shows its own toast and stops the login.
        if (showProtocolTipIfUnchecked()) {                            //协议不满足的话就提示消息
            return;
        }

        // Trimmed, so a number made only of spaces counts as empty and is rejected.
        String userName = newInputNumber.getText().toString().trim();
        // 如果用户没有输入，那么不请求账号登录，直接提示用户
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showTextToast(PrivateLoginActivity.this, getString(R.string.hint_input_student_num_or_card_num));
            return;
        }

        String password = inputPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showTextToast(PrivateLoginActivity.this, getString(R.string.none_user_password));
        } else {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The button is disabled and relabelled while the request is pending. successLogin
                // leaves the screen, and the failLoad overloads restore the label and re-enable
                // the button.
                loginButton.setText(getString(R.string.logining));
                loginButton.setEnabled(false);
                presenter.login(userName, password);
            } else {
                ToastUtils.showTextToast(PrivateLoginActivity.this, getString(R.string.no_network));
            }

        }
    }

    @Override
    public void successLogin(Login data) {
        if (data != null) {

            // Stores the login response first, then marks the platform as 1.
            AppPrefs.saveLogin(data);

            AppPrefs.setPlatform(1);

            // Role 1 stores the typed number as the user number, and any other role stores it as
            // the card id. loadSavedData reads one of them back on the next visit, chosen by the
            // saved role.
            if (newInputNumber != null) {
                String userNum = newInputNumber.getText().toString().trim();
                if (data.role == 1) {
                    AppPrefs.setUserNum(userNum);
                } else {
                    AppPrefs.setCardId(userNum);
                }
            }
            // Started before the activity finishes; its result is not awaited here.
            presenter.loadStudentInfo(data.role);
            //登录成功 直接进入首页
            Intent intent = new Intent(this, MainActivity.class);

            startActivity(intent);
            ActivityUtils.afterStartActivity(this);
            // Finishing removes the login screen, so pressing back in MainActivity does not return
            // here.
            finish();
        }
    }

    @Override
    public void failLoad(Result selectiveResult) {
        // The base class shows the error first. Then the login button is reset from the
        // in-progress state set in attemptLogin.
        super.failLoad(selectiveResult);
        loginButton.setText(getString(R.string.login));
        loginButton.setEnabled(true);

    }

    @Override
    public void failLoad(String errormsg) {
        // Same reset as the Result overload, for failures that carry only a message.
        super.failLoad(errormsg);
        loginButton.setText(getString(R.string.login));
        loginButton.setEnabled(true);

    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }
}
