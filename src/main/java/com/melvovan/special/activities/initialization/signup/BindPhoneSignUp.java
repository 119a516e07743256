/*
 * Turns the shared sign-up form into a screen for changing the bound phone number by hiding the
 * title, password row, login row and protocol row and relabelling the submit button. validatePhone
 * runs the base check first, then asks the server to send a verification code. If the server
 * accepts, it starts a 60-second countdown and enables the submit button. validateInputs then
 * posts the new phone and code to the modify-phone endpoint. On success it stores the phone
 * locally, posts two events and closes the activity.
 */
package com.melvovan.special.activities.initialization.signup;

import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.BindPhoneSuccessEvent;
import com.melvovan.special.events.PhoneModifiedEvent;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class BindPhoneSignUp extends SignUpHelper {

    public BindPhoneSignUp(AppCompatActivity activity, View root) {
        super(activity, root);
        // Called only after super(activity, root) has returned, so the view fields it changes are
        // touched once the base constructor has run.
        initViews();
    }

    protected void initViews() {
        customTextView.setVisibility(View.VISIBLE);//标题
        customTextView.setText(R.string.modify_bind_phone);
        signUpTitle.setVisibility(View.GONE);
        signUpInputPassword.setVisibility(View.GONE);
        tvSeperatorPassword.setVisibility(View.GONE);
        signUpNextButton.setText(activity.getString(R.string.submit_new_phone));
        iv_phone_icon.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike the GONE used above, keeps the space of the login and protocol rows in
        // the layout while hiding them.
        llLogin.setVisibility(View.INVISIBLE);
        llProtocol.setVisibility(View.INVISIBLE);

    }

    @Override
    public boolean validatePhone() {
        // Returns false without any request if the base check rejects the number. Otherwise it
        // returns true as soon as the request is posted, before the server answers, so a later
        // refusal is reported only by toast.
        boolean phoneCheck = super.validatePhone();
        if (!phoneCheck) return false;

        Editable phone = signUpInputPhone.getText();
        RequestParams params = RequestFactory.createParams(ApiUrls.SEND_VERIFY_CODE);
        params.addBodyParameter("phone", "" + phone);
        params.addBodyParameter("status", "1");//1注册或绑定手机，2重置密码
        PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // Any status other than 1 means the code was not sent, so the server's info is
                // shown and no countdown starts.
                if (result.status != 1) {
                    ToastUtils.showTextToast(activity, result.info);
                } else {
                    signUpGetVerifyCode.setEnabled(false);
                    // The get-code button is disabled first, then the countdown runs for 60000 ms
                    // in 1000 ms ticks, which is 60 ticks.
                    new VerifyCountDown(60 * 1000, 1000).start();//60s
                    signUpNextButton.setClickable(true);
                    signUpNextButton.setEnabled(true);
                }
            }
            @Override
            protected void onFailure(String errorMsg) {
                ToastUtils.showNetworkErrorToast(activity, errorMsg);
            }
        }, new TypeToken<Result>(){}.getType());
        return true;
    }

    @Override
    public boolean validateInputs(boolean valueToRegist) {

        boolean passed = super.validateInputs(valueToRegist);
        if (!passed)
            return false;

        // Declared final so the success callback can store exactly the number that was submitted.
        final String inputPhone = signUpInputPhone.getText().toString();
        String inputVerifyCode = signUpInputVerifyCode.getText().toString();
        // Disabling and relabelling the button before posting stops a second tap from sending
        // another request while this one is pending. Both the refusal path and the failure path
        // restore it.
        signUpNextButton.setEnabled(false);
        signUpNextButton.setText(activity.getString(R.string.modifying));

        RequestParams params = RequestFactory.createParams(ApiUrls.MODIFY_PHONE);
        params.addBodyParameter("newPhone", inputPhone);
        params.addBodyParameter("code", "" + inputVerifyCode);
        PrivateRequest.getInstance().post(params, new ResultCallback<Result<Login>>() {
            @Override
            protected void onSuccess(Result<Login> result) {
                if (result.status != 1) {
                    ToastUtils.showTextToast(activity, result.info);
                    signUpNextButton.setEnabled(true);
                    signUpNextButton.setText(activity.getString(R.string.submit));
                } else {
                    // The server's info is shown only when it has one; the phone is stored and the
                    // events posted either way.
                    if (result != null && UrlStringUtils.allPresent(result.info)) {
                        ToastUtils.showTextToast(activity, result.info);
                    }
                    // Stores the phone the user typed, not a value taken from the response.
                    AppPrefs.setUserPhone(inputPhone);
                    EventBus.getDefault().post(new PhoneModifiedEvent());
                    EventBus.getDefault().post(new BindPhoneSuccessEvent());
                    // Runs last, after the phone is saved and both events are posted.
                    activity.finish();
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                signUpNextButton.setEnabled(true);
                signUpNextButton.setText(activity.getString(R.string.submit));
                ToastUtils.showNetworkErrorToast(activity, errorMsg);
            }
        }, new TypeToken<Result<Login>>(){}.getType());

        return true;
    }
}
