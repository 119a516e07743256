/*
 * Drives the account-registration form. validatePhone runs the base check and then requests a
 * verification code; if the server accepts, it starts a 60-second countdown and enables the submit
 * button. validateInputs posts the phone, password, code and registration type to the register
 * endpoint. The request takes one of two paths chosen by registerType, and the second path also
 * sends the stored third-party openid and nickname. On success both paths save the returned login,
 * finish the stacked activities and open MainActivity. The third-party path also posts a
 * SuccessRegist event and runs the post-registration hook.
 */
package com.melvovan.special.activities.initialization.signup;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.eventbus.SuccessRegist;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.ActivityUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class RegisterSignUp extends SignUpHelper {

    /**
     * Sent as the "type" parameter. A value of 1 selects phone-and-password registration, and any
     * other value selects the third-party path.
     */
    private int registerType;
    public RegisterSignUp(AppCompatActivity activity, View root, int registerType) {
        super(activity, root);
        this.registerType = registerType;
        initViews();
    }

    /**
     * Only the title is changed here; the rest of the base layout is left as is.
     */
    protected void initViews() {
        signUpTitle.setText(R.string.regist_account);//标题
    }

    @Override
    public boolean validatePhone() {
        // Returns true once the request is posted, before any reply arrives, so a refused or
        // failed code request still counts as a passed check for the caller.
        boolean phoneCheck = super.validatePhone();
        if (!phoneCheck) return false;

        Editable phone = signUpInputPhone.getText();
        RequestParams params = RequestFactory.createParams(ApiUrls.SEND_VERIFY_CODE);
        params.addBodyParameter("phone", "" + phone);
        params.addBodyParameter("status", "1");
        PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // A status other than 1 means the code was not sent; the server's info is shown
                // and the button states are left untouched.
                if (result.status != 1) {
                    ToastUtils.showTextToast(activity, result.info);
                } else {
                    signUpGetVerifyCode.setEnabled(false);
                    new VerifyCountDown(60 * 1000, 1000).start();//60s
                    signUpNextButton.setClickable(true);
                    signUpNextButton.setEnabled(true);
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                // On a network failure the get-code button is re-enabled so the user can ask
                // again.
                signUpGetVerifyCode.setEnabled(true);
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

        // Declared final so it can be captured by the callbacks; the other two inputs are only
        // read here.
        final String inputPhone = signUpInputPhone.getText().toString();
        String inputPassword = signUpInputPassword.getText().toString();
        String inputVerifyCode = signUpInputVerifyCode.getText().toString();
        // Blocks repeat taps while the register request is pending. Every refusal or failure path
        // below re-enables the button and restores its label.
        signUpNextButton.setEnabled(false);
        signUpNextButton.setText(activity.getString(R.string.registing));

        RequestParams params = RequestFactory.createParams(ApiUrls.REGISTER);
        params.addBodyParameter("phone", "" + inputPhone);
        params.addBodyParameter("pwd", "" + inputPassword);
        params.addBodyParameter("code", "" + inputVerifyCode);

        String jpushId = AppPrefs.getRegistrationId();
        // TextUtils.isEmpty is true for both null and "", so jpush_id is left out of the request
        // unless a non-empty id is stored.
        if (!TextUtils.isEmpty(jpushId))
            params.addBodyParameter("jpush_id", "" + jpushId);

        // Added before the branch, so both requests carry the type.
        params.addBodyParameter("type", "" + registerType);//type 1手机号加密码，其他为第三方快速注册
        if(registerType==1) {
            PrivateRequest.getInstance().post(params, new ResultCallback<Result<Login>>() {
                @Override
                protected void onSuccess(Result<Login> result) {
                    if (result.status != 1) {
                        ToastUtils.showTextToast(activity, result.info);
                        signUpNextButton.setEnabled(true);
                        signUpNextButton.setText(activity.getString(R.string.regist));
                    } else {
                        // The returned login is saved before other activities are finished and
                        // MainActivity is started.
                        AppPrefs.saveLogin(result.data);

                        // Clears the activity stack first. MainActivity is then started from this
                        // activity, and this activity is finished last.
                        ActivityStack.getInstance().finishAllActivities();

                        Intent intent = new Intent();
                        intent.setClass(activity, MainActivity.class);
                        activity.startActivity(intent);

                        activity.finish();
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    signUpNextButton.setEnabled(true);
                    signUpNextButton.setText(activity.getString(R.string.regist));
                    ToastUtils.showNetworkErrorToast(activity, errorMsg);
                }
            }, new TypeToken<Result<Login>>() {
            }.getType());
        }else{
            // Only the third-party request carries the stored openid and nickname.
            params.addBodyParameter("openid", "" + AppPrefs.getUserOpenId());
            params.addBodyParameter("name", "" + AppPrefs.getUserNickname());
            PrivateRequest.getInstance().post(params, new ResultCallback<Result<Login>>() {
                @Override
                protected void onSuccess(Result<Login> result) {
                    if (result.status != 1) {
                        ToastUtils.showTextToast(activity, result.info);
                        signUpNextButton.setEnabled(true);
                        // This path restores the label to "complete", while the phone path
                        // restores it to "regist".
                        signUpNextButton.setText(activity.getString(R.string.complete));
                    } else {
                        AppPrefs.saveLogin(result.data);

                        ActivityStack.getInstance().finishAllActivities();

                        Intent intent = new Intent();
                        intent.setClass(activity, MainActivity.class);
                        activity.startActivity(intent);
                        // Unlike the phone path, this path also posts SuccessRegist and calls
                        // ActivityUtils.onRegisterSuccess before finishing.
                        EventBus.getDefault().post(new SuccessRegist());

                        ActivityUtils.onRegisterSuccess(activity);

                        activity.finish();



                    }

                }

                @Override
                protected void onFailure(String errorMsg) {
                    signUpNextButton.setEnabled(true);
                    signUpNextButton.setText(activity.getString(R.string.complete));
                    ToastUtils.showNetworkErrorToast(activity, errorMsg);
                }
            }, new TypeToken<Result<Login>>(){}.getType());
        }
        return true;
    }
}
