/*
 * Hosts one sign-up style screen whose behaviour is chosen from the "sign_up_code" intent extra:
 * registration, password reset or phone binding, each handled by a SignUpHelper subclass built
 * over the window's decor view. Clicks on the get-code, submit, login and protocol buttons go to
 * that helper or to navigation. Only the submit path passes passwordRequired, which is false for
 * phone binding.
 */
package com.melvovan.special.activities.initialization.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.activities.login.LoginActivity;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;

/**
 * 注册/忘记密码界面
 */

public class SignUpActivity extends LoadActivity {

    @BindView(R.id.default_tool_bar_divider)
    View defaultToolBarDivider;

    private SignUpHelper signUpHelper;

    /**
     * Passed to validateInputs on submit; set to false only for code 3, so that screen skips the
     * password length check.
     */
    private boolean passwordRequired = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_signup);
        loadSuccess();
        // initViews must run after setCustomView, because the helper looks up the form fields from
        // the decor view and they must already be inflated.
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    private void initViews() {

        defaultToolBarDivider.setVisibility(View.GONE);

        Intent myIntent = getIntent();
        // Code 1 builds RegisterSignUp with "sign_up_type", 2 builds ResetPasswordSignUp with
        // "reset_password_type" and "login_phone", 3 builds BindPhoneSignUp; there is no default
        // branch, so any other code leaves signUpHelper unassigned.
        switch (myIntent.getIntExtra("sign_up_code", 0)) {
            case 1:
                passwordRequired = true;
                int signUpType = myIntent.getIntExtra("sign_up_type", -1);
                // The decor view is the root the helper binds from, so both the toolbar title and
                // the form fields are reachable from it.
                signUpHelper = new RegisterSignUp(this, getWindow().getDecorView(), signUpType);
                break;
            case 2:
                passwordRequired = true;

                int passwordType = myIntent.getIntExtra("reset_password_type", -1);
                String phoneNumber = myIntent.getStringExtra("login_phone");
                signUpHelper = new ResetPasswordSignUp(this, getWindow().getDecorView(), passwordType, phoneNumber);
                break;
            case 3:
                passwordRequired = false;

                signUpHelper = new BindPhoneSignUp(this, getWindow().getDecorView());

                break;
        }

    }

    @OnClick({R.id.sign_up_get_code_button, R.id.sign_up_click_login, R.id.sign_up_button, R.id.sign_up_protocol_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_up_get_code_button:
                signUpHelper.validatePhone();
                break;
            case R.id.sign_up_click_login: {
                startActivity(new Intent(this, LoginActivity.class));
                break;
            }
            case R.id.sign_up_button:
                signUpHelper.validateInputs(passwordRequired);
                break;
            case R.id.sign_up_protocol_button:
                ActivityNavigator.openUserProtocol(this);
                break;
        }
    }

}
