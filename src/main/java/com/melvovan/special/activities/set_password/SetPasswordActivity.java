/*
 * Takes a password typed twice, checks its length and that both entries match, then registers the
 * account through RegisterPresenterImpl. The registration uses the role and the RegisterInfo draft
 * from the intent. The complete button stays disabled while the request runs, and either failLoad
 * enables it again. On successRegister the login is saved, the platform is set to 1 and
 * MainActivity starts in a new task.
 */
package com.melvovan.special.activities.set_password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.activities.main.MainActivity;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.private_register.RegisterInfo;
import com.melvovan.special.entity.response.Academy;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.fragments.register_role.RegisterContract;
import com.melvovan.special.fragments.register_role.RegisterPresenterImpl;

import java.util.List;

/**
 * Last step of registering: the user sets a password, typed twice, and the checked form (role and
 * draft from the intent) is registered with it. On success the account is logged in and the main
 * screen opens.
 */
public class SetPasswordActivity extends LoadActivity implements RegisterContract.RegisterView {

    private EditText etPassword;
    private EditText etPasswordAgain;
    private TextView tvComplete;
    private int role;
    private RegisterInfo registerInfo;
    private RegisterPresenterImpl presenter = new RegisterPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_set_password);
        loadSuccess();
        ((TextView) findViewById(R.id.default_tool_bar_textview_title)).setText(getString(R.string.widgets_set_password_title));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing role_type extra falls back to role 1.
        role = getIntent().getIntExtra("role_type", 1);
        Bundle extras = getIntent().getExtras();
        // Read as a Bundle value; with no extras the draft is null, and submit then just closes
        // the screen after the password checks.
        registerInfo = extras == null ? null : (RegisterInfo) extras.get("register_info");
        etPassword = (EditText) findViewById(R.id.et_set_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_set_password_again);
        tvComplete = (TextView) findViewById(R.id.tv_set_password_complete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    private void submit() {
        String password = etPassword.getText().toString();
        // The minimum length comes from the app_password_length integer resource; any shorter
        // password, including an empty one, is refused.
        if (password.length() < getResources().getInteger(R.integer.app_password_length)) {
            ToastUtils.showTextToast(this, getString(R.string.error_user_password));
            return;
        }
        // Compared without trimming, so a trailing space in only one field counts as a mismatch.
        if (!TextUtils.equals(password, etPasswordAgain.getText().toString())) {
            ToastUtils.showTextToast(this, getString(R.string.widgets_set_password_mismatch));
            return;
        }
        if (registerInfo == null) {
            finish();
            return;
        }
        // The sex text maps to a code: 男 to 1, 女 to 2, and anything else, including null, to 0;
        // the code is sent as a string.
        int sexCode = TextUtils.equals(registerInfo.sex, "男") ? 1 : TextUtils.equals(registerInfo.sex, "女") ? 2 : 0;
        // Disabled together with the waiting dialog, so one tap sends one registration.
        tvComplete.setEnabled(false);
        showWaitingDialog();
        presenter.register(role, registerInfo.student_num, registerInfo.name, sexCode + "",
                "" + registerInfo.academy_id, registerInfo.grade, password);
    }

    @Override
    public void successRegister(Login login) {
        dismissWaitingDialog();
        // The login is stored before the main screen is started.
        AppPrefs.saveLogin(login);
        AppPrefs.setPlatform(1);
        Intent intent = new Intent(this, MainActivity.class);
        // The register screens below are closed with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void successLoadAcademy(List<Academy> academies) {
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        // Enabled again so a failed registration can be sent again.
        tvComplete.setEnabled(true);
    }

    @Override
    public void failLoad(Result result) {
        super.failLoad(result);
        tvComplete.setEnabled(true);
    }
}
