/*
 * Shows the user's cabinet password masked, lets them reveal or hide it, and opens
 * CabinetPasswordActivity in modify mode. The encrypted password comes from the cabinet_password
 * intent extra when present. Otherwise it comes from QueryCabinetPasswordPresenter, whose success
 * callback decrypts and masks it the same way. Once a password has been obtained, leaving the
 * screen by either back path posts a ModifyCabinetPassword event.
 */
package com.melvovan.special.activities.cabinet_password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.eventbus.ModifyCabinetPassword;
import com.melvovan.special.entity.response.QueryCabinetOpenPassword;
import com.melvovan.special.jni.JNIUtils;

import org.greenrobot.eventbus.EventBus;

public class SuccessSetCabinetPasswordActivity extends LoadActivity implements
        QueryCabinetPasswordContract.QueryPasswordView {

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_look_whole_password)
    TextView tvLookWholePassword;
    @BindView(R.id.tv_modify_cabinet_password)
    TextView tvModifyCabinetPassword;
    @BindView(R.id.tv_cabinet_password_introduction)
    TextView tvCabinetPasswordIntroduction;
    /**
     * Encrypted form as received; plainPassword is its decryption, and maskedPassword keeps only
     * the first and last characters.
     */
    private String cabinetPassword;
    private String plainPassword;
    private String maskedPassword;
    private QueryCabinetPasswordPresenter presenter = new QueryCabinetPasswordPresenter(this);

    /**
     * Set once a password came from the intent or a query returned; it decides whether leaving
     * posts ModifyCabinetPassword.
     */
    private boolean passwordSet = false;
    /**
     * Tracks which form tvPassword shows, so the reveal button can toggle.
     */
    private boolean showingFullPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_success_set_cabinet_password);
        hide();
        initTitle();
        initViews();
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reads the extra from the newly delivered intent, so a new password
        // replaces the one shown.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            cabinetPassword = intent.getStringExtra("cabinet_password");
            if (!TextUtils.isEmpty(cabinetPassword)) {
                passwordSet = true;
                try {
                    plainPassword = JNIUtils.myDecrypt(AppContext.getAppSignature(), cabinetPassword,
                            "CABINET", AppPrefs.getEmptyString());
                    // Example: "123456" masks to "1**6", and a one-character "7" gives "7**7"; an
                    // empty result throws inside the try and leaves the previous masked text in
                    // place.
                    maskedPassword = plainPassword.charAt(0) + "**" + plainPassword.charAt(plainPassword.length() - 1);
                    showMaskedPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no usable extra the password must be fetched; the result comes back through
                // successQueryCabinetPassword.
                presenter.queryCabinetPassword();
            }
        } else {
            presenter.queryCabinetPassword();
        }
    }

    private void initViews() {
        if (presenter == null) {
            presenter = new QueryCabinetPasswordPresenter(this);
        }
        Intent intent = getIntent();
        handleIntent(intent);
    }

    private void showMaskedPassword() {
        tvPassword.setText(maskedPassword);
        // Resetting the flag keeps the next reveal click in step with the masked text now shown.
        showingFullPassword = false;
        tvLookWholePassword.setText(getString(R.string.look_whole_password));
    }

    private void initTitle() {
        titleText.setText("取物密码");
    }

    @OnClick({R.id.tv_look_whole_password, R.id.tv_modify_cabinet_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_whole_password:
                // Each click swaps between plainPassword and maskedPassword and relabels the
                // button with the opposite action.
                if (!showingFullPassword) {
                    tvPassword.setText(plainPassword);
                    tvLookWholePassword.setText(getString(R.string.hide_password));
                } else {
                    tvPassword.setText(maskedPassword);
                    tvLookWholePassword.setText(getString(R.string.look_whole_password));
                }
                showingFullPassword = !showingFullPassword;
                break;
            case R.id.tv_modify_cabinet_password:
                Intent intent = new Intent(mContext, CabinetPasswordActivity.class);
                intent.putExtra("type", CabinetPasswordActivity.MODIFY_PASSWORD);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void backUp() {
        if (passwordSet) {
            // Tells listeners the cabinet password may have changed; backUp and onBackPressed both
            // post it, so either exit path notifies.
            EventBus.getDefault().post(new ModifyCabinetPassword());
        }
        super.backUp();
    }

    @Override
    public void onBackPressed() {
        if (passwordSet) {
            EventBus.getDefault().post(new ModifyCabinetPassword());
        }
        super.onBackPressed();
    }

    @Override
    public void successQueryCabinetPassword(QueryCabinetOpenPassword data) {
        // Marked as set even when data is null or carries no password, so leaving still posts the
        // event.
        passwordSet = true;
        if (data != null) {
            cabinetPassword = data.cup_pwd;
            if (!TextUtils.isEmpty(cabinetPassword)) {
                try {
                    plainPassword = JNIUtils.myDecrypt(AppContext.getAppSignature(), cabinetPassword,
                            "CABINET", AppPrefs.getEmptyString());
                    maskedPassword = plainPassword.charAt(0) + "**" + plainPassword.charAt(plainPassword.length() - 1);
                    showMaskedPassword();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
