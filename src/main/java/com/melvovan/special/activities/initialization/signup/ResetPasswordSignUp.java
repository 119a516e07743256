/*
 * Drives the reset-password form. initViews prefills the phone with the caller's value, or else
 * the stored user phone, and locks the field when resetType is 5. validatePhone runs the base
 * check and requests a verification code with status 2; if the server accepts, it disables the
 * get-code button and starts a 60-second countdown. validateInputs posts the phone, new password
 * and code to the reset endpoint, and on success it shows a confirmation and closes the activity.
 */
package com.melvovan.special.activities.initialization.signup;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class ResetPasswordSignUp extends SignUpHelper {

    /**
     * The initial -1 is overwritten by the constructor. Only the value 5 is checked, and it makes
     * the phone field read-only.
     */
    private int resetType = -1;
    /**
     * Used only to prefill the phone field in initViews.
     */
    private String phone;

    public ResetPasswordSignUp(AppCompatActivity activity, View root, int resetType, String phone) {
        super(activity, root);
        this.resetType = resetType;
        this.phone = phone;
        initViews();
    }

    protected void initViews() {
        signUpTitle.setText(R.string.reset_password_title);// 重置密码 标题
        signUpNextButton.setText(activity.getString(R.string.complete));//完成
        llLogin.setVisibility(View.INVISIBLE);
        llProtocol.setVisibility(View.INVISIBLE);

        // Prefill order: the caller's phone is used if present, otherwise the stored user phone,
        // otherwise the field is left as is.
        if (UrlStringUtils.allPresent(phone)) {
            signUpInputPhone.setText(phone);//手机号码
        } else {
            String cPhone = AppPrefs.getUserPhone();
            if (UrlStringUtils.allPresent(cPhone)){
                signUpInputPhone.setText(cPhone);//手机号码
            }
        }

        // With type 5 the field is disabled, its clear cross is hidden and its text is greyed out,
        // so the reset targets a number the user cannot change.
        if (resetType == 5) {
            signUpInputPhone.setEnabled(false);//类型为5时手机号不可修改
            signUpInputPhone.clearFocus();
            signUpInputPhone.setCrossVisible(false);
            signUpInputPhone.setTextColor(ContextCompat.getColor(activity,R.color.black999));
        }
    }


    @Override
    public boolean validatePhone() {
        // Returns true as soon as the request is posted. The outcome is shown only through the
        // callbacks.
        boolean phoneCheck = super.validatePhone();
        if (!phoneCheck) return false;

        String phone = signUpInputPhone.getText().toString();
        RequestParams params = RequestFactory.createParams(ApiUrls.SEND_VERIFY_CODE);
        params.addBodyParameter("phone", "" + phone);
        // Status 2 marks a reset-password code request, while the register and bind screens send
        // 1.
        params.addBodyParameter("status", "2");
        PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                if (result.status != 1) {
                    ToastUtils.showTextToast(activity, result.info);
                } else {
                    signUpGetVerifyCode.setEnabled(false);
                    // Besides being disabled, the button is made non-clickable before the 60000 ms
                    // countdown with 1000 ms ticks begins.
                    signUpGetVerifyCode.setClickable(false);
                    new VerifyCountDown(60 * 1000, 1000).start();//60s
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

        final String inputPhone = signUpInputPhone.getText().toString();
        String inputPassword = signUpInputPassword.getText().toString();
        String inputVerifyCode = signUpInputVerifyCode.getText().toString();
        // Blocks repeat submissions while the reset request is pending. Both the refusal path and
        // the failure path below re-enable the button.
        signUpNextButton.setEnabled(false);
        signUpNextButton.setText(activity.getString(R.string.modifying_password));

        RequestParams params = RequestFactory.createParams(ApiUrls.RESET_PASSWORD);
        params.addBodyParameter("phone", "" + inputPhone);
        params.addBodyParameter("newpwd", "" + inputPassword);
        params.addBodyParameter("code", "" + inputVerifyCode);

        PrivateRequest.getInstance().post(params, new ResultCallback<Result>() {
            @Override
            protected void onSuccess(Result result) {
                // The server's info is shown before the status is checked. On success this gives
                // two toasts, the server message and then the local success text.
                ToastUtils.showTextToast(activity, result.info);
                if (result.status != 1) {
                    signUpNextButton.setEnabled(true);
                    // The restored label is "reset_now", not the "complete" set in initViews.
                    signUpNextButton.setText(activity.getString(R.string.reset_now));
                } else {
                    ToastUtils.showTextToast(activity, activity.getString(R.string.success_modify));
                    // The activity closes only after the server returns status 1.
                    activity.finish();
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                signUpNextButton.setEnabled(true);
                signUpNextButton.setText(activity.getString(R.string.reset_now));
                ToastUtils.showNetworkErrorToast(activity, errorMsg);
            }
        }, new TypeToken<Result>(){}.getType());
        return true;
    }
}
