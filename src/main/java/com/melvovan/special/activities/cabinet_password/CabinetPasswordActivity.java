/*
 * Takes the user through two steps to set or change the cabinet pickup password. First the app
 * account password is entered and, on the sure click, checked by SetCabinetPasswordPresenter;
 * successCheckAppPassword then hides that input block. Next the new password is typed twice and
 * submitted together with the stored app password. A non-null SuccessSetCabinetPassword opens
 * SuccessSetCabinetPasswordActivity with the returned password. Intent extras choose between set
 * and modify wording and whether the bind-phone link shows, and text watchers enable each button
 * only once its field is long enough.
 */
package com.melvovan.special.activities.cabinet_password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.bindtel.BindTelActivity;
import com.melvovan.special.activities.cabinet_password.CabinetPasswordContract.CabinetPasswordView;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.SuccessSetCabinetPassword;
import com.melvovan.special.utils.ViewUtils;

/**
 * 设置取物密码页面
 */

public class CabinetPasswordActivity extends LoadActivity implements CabinetPasswordView {

    /**
     * Values of the TYPE extra read in initView; any other value is shown the same way as
     * SET_PASSWORD.
     */
    public static final int SET_PASSWORD = 1;
    public static final int MODIFY_PASSWORD = 2;
    public static final String TYPE = "type";
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_writeAppPassword)
    EditText etWriteAppPassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_input_app_password)
    LinearLayout llInputAppPassword;
    @BindView(R.id.et_writeNewPassword)
    EditText etWriteNewPassword;
    @BindView(R.id.et_confirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_bind_tel)
    TextView tvBindTel;
    @BindView(R.id.ll_set_cabinet_password)
    LinearLayout llSetCabinetPassword;
    /**
     * initView replaces this instance with a new one bound to the same activity, and both click
     * paths call whichever instance is current.
     */
    private SetCabinetPasswordPresenter presenter = new SetCabinetPasswordPresenter(this);
    /**
     * Holds the app password field's own Editable rather than a copy, so appPassword + "" at
     * submit time reads whatever that field contains then; it stays null until the sure click has
     * run.
     */
    private Editable appPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setCustomView(R.layout.activity_cabinet_password);
        hide();
        initView();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void initViews() {
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int length = s.length();
                    if(length >= context.getResources().getInteger(R.integer.cabinet_password_length)){
                        if (!TextUtils.isEmpty(etWriteNewPassword.getText())){
                            if(length >= context.getResources().getInteger(R.integer.cabinet_password_length)) {
                                tvSubmit.setEnabled(true);
                            }else {
                                tvSubmit.setEnabled(false);
                            }
                        }else {
                            tvSubmit.setEnabled(false);
                        }
                    }else {
                        tvSubmit.setEnabled(false);
                    }
                }else {
                    tvSubmit.setEnabled(false);
                }
            }
        });

        etWriteNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int length = s.length();
                    if(length >= context.getResources().getInteger(R.integer.cabinet_password_length)){
                        if (!TextUtils.isEmpty(etConfirmPassword.getText())){
                            if(length >= context.getResources().getInteger(R.integer.cabinet_password_length)) {
                                tvSubmit.setEnabled(true);
                            }else {
                                tvSubmit.setEnabled(false);
                            }
                        }else {
                            tvSubmit.setEnabled(false);
                        }
                    }else {
                        tvSubmit.setEnabled(false);
                    }
                }else {
                    tvSubmit.setEnabled(false);
                }
            }
        });

        etWriteAppPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int length = s.length();
                    if(length >= context.getResources().getInteger(R.integer.app_password_length)) {
                        tvSure.setEnabled(true);
                    }else {
                        tvSure.setEnabled(false);
                    }
                }else {
                    tvSure.setEnabled(false);
                }
            }
        });
    }

    private void initView() {
        presenter = new SetCabinetPasswordPresenter(this);
        Intent intent = getIntent();
        // A missing type extra counts as SET_PASSWORD, and a missing is_bind_tel extra counts as
        // true, which hides the bind-phone link.
        int type = intent.getIntExtra(TYPE, SET_PASSWORD);
        boolean isBindTel = intent.getBooleanExtra("is_bind_tel", true);
        if (type == SET_PASSWORD){
            tvTips.setVisibility(View.VISIBLE);
            titleText.setText("设置取物密码");
            tvSure.setText(getString(R.string.next_step_is_setting_cabinet_password));
        } else if (type == MODIFY_PASSWORD){
            tvTips.setVisibility(View.GONE);
            titleText.setText("修改取物密码");
            tvSure.setText(getString(R.string.next_step_is_modifing_cabinet_password));
        } else {
            tvTips.setVisibility(View.VISIBLE);
            titleText.setText("设置取物密码");
            tvSure.setText(getString(R.string.next_step_is_setting_cabinet_password));
        }
        if (!isBindTel){
        tvBindTel.setVisibility(View.VISIBLE);
    }else {
            tvBindTel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_bind_tel, R.id.tv_submit, R.id.tv_sure, R.id.ll_input_app_password, R.id.ll_set_cabinet_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                Editable text = etWriteNewPassword.getText();
                if (TextUtils.isEmpty(text)){
                    ToastUtils.showTextToast(this, "请输入4位数字密码");
                    break;
                }
                // The trimmed length ignores leading and trailing whitespace, so padding cannot
                // make up the required length.
                int length = TextUtils.getTrimmedLength(text);
                if (length >= getResources().getInteger(R.integer.cabinet_password_length)){
                    //提交设置的取物密码
                    Editable editable = etConfirmPassword.getText();
                    if(TextUtils.isEmpty(editable)){
                        ToastUtils.showTextToast(this,"请再次输入密码");
                    } else {
                        // TextUtils.equals compares the two Editables character by character; the
                        // value sent is the new password field converted to a String.
                        if (TextUtils.equals(text, editable)){
                            // If the sure step never ran, appPassword is null and the
                            // concatenation sends the text "null".
                            presenter.setCabinetPassword(text + "", appPassword + "");
                        } else {
                            ToastUtils.showTextToast(this, "两次输入密码不一致");
                        }
                    }
                }else {
                    ToastUtils.showTextToast(this,"密码长度不足4位");
                }
                break;
            case R.id.tv_sure:
                // Stored before validation, so a click that fails the checks below still replaces
                // the earlier value.
                appPassword = etWriteAppPassword.getText();
                if (TextUtils.isEmpty(appPassword)){
                    //提示输入app密码
                    ToastUtils.showTextToast(this, "请输入app账号密码");
                    break;
                }
                if (appPassword.length() < getResources().getInteger(R.integer.app_password_length)){
                    ToastUtils.showTextToast(this, getString(R.string.error_password_type));
                    break;
                }
                //检查密码是否正确
                presenter.checkAppPassword(appPassword + "");
                break;
            case R.id.tv_bind_tel:
                // Opens the phone binding screen with entrance value 5 and request code 189; this
                // class's onActivityResult only passes the result to the base class.
                Intent intent = new Intent(context, BindTelActivity.class);
                intent.putExtra("bind_tel_entrance", 5);
                startActivityForResult(intent, 189);
                break;
        }
    }

    @Override
    public void successCheckAppPassword() {
        ViewUtils.hide(llInputAppPassword);
    }

    /**
     * The success toast shows even for a null result, but only a non-null result opens the result
     * screen with cup_pwd and finishes this activity.
     */
    @Override
    public void successSetCabinetPassword(SuccessSetCabinetPassword result) {
        ToastUtils.showTextToast(this, "设置成功");
        //跳转到设置成功页面
        if (result != null){
            Intent intent = new Intent(this, SuccessSetCabinetPasswordActivity.class);
            intent.putExtra("cabinet_password", result.cup_pwd);
            startActivity(intent);
            finish();
        }
    }
}
