/*
 * Screen for binding or unbinding a QQ or WeChat login, chosen by the account_type and
 * bind_or_unbind extras. A tap on tvAccountName either starts third-party authorization through
 * ThirdPartyLogin, whose onAuthComplete then asks AccountPresenter to bind, or asks the presenter
 * to unbind directly. The presenter answers through successBind, successUnBind or failLoad; the
 * success paths update the cached UserDetails type, post AccountBindChangedEvent and finish.
 * tvAccountName is disabled on each tap and enabled again by the result handlers, onResume and the
 * tip dialog.
 */
package com.melvovan.special.activities.modifyaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.greendao.UserDetails;
import com.melvovan.special.entity.response.Login;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.events.AccountBindChangedEvent;
import com.melvovan.special.location.UserState;
import com.melvovan.special.utils.ShareUtils;
import com.melvovan.special.utils.ThirdPartyLogin;
import com.melvovan.special.utils.UrlStringUtils;
import com.melvovan.special.utils.ViewHelper;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.HashMap;

public class ModifyAccountActivity extends LoadActivity implements AccountContract.View {

    /**
     * -1 marks a missing extra; only 2 (the QQ path) and 3 (the WeChat path) are handled below.
     */
    int accountType = -1;
    @BindView(R.id.default_tool_bar_textview_title)
    CustomTextView mToolbarText;
    @BindView(R.id.tv_account_number)
    CustomTextView tvAccountNumber;
    @BindView(R.id.tv_account_name)
    CustomTextView tvAccountName;
    /**
     * Created with the activity, so createPresenter returns the same instance that sends the
     * requests.
     */
    private AccountPresenter presenter = new AccountPresenter(this);
    /**
     * 111 takes the binding branches and any other set value the unbinding ones, with 222 also
     * triggering the phone check in onViewClicked; -1 means the extra was missing.
     */
    private int bindOrUnbind = -1;
    private ThirdPartyLogin shareHelper;
    /**
     * Tip dialog, built on first use and then reused.
     */
    private android.support.v7.app.AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_modify_account);
        hide();
        // initViews must run before initShareSdk, which reads bindOrUnbind for setRemoveAuth.
        initViews();
        initShareSdk();
    }

    private void initViews() {
        Intent intent = getIntent();
        accountType = intent.getIntExtra("account_type", -1);
        bindOrUnbind = intent.getIntExtra("bind_or_unbind", -1);

        // Both extras are required; if either is missing, a toast is shown and the activity
        // finishes. A type other than 2 or 3 leaves the texts as the layout has them.
        if (accountType != -1 && bindOrUnbind != -1) {
            if (accountType == 3) {
                if (bindOrUnbind == 111) {
                    mToolbarText.setText(getString(R.string.bind_wx));
                    tvAccountName.setText(getString(R.string.bind_wx));
                    tvAccountNumber.setText(getString(R.string.not_bind_wx));
                } else {
                    mToolbarText.setText(getString(R.string.remove_bind));
                    tvAccountNumber.setText(getString(R.string.has_bind_wx));
                    tvAccountName.setText(getString(R.string.remove_bind));
                }

                ViewHelper.setLeftDrawable(this, tvAccountNumber, R.drawable.card_weixin_icon, 17);
            } else if (accountType == 2) {
                if (bindOrUnbind == 111) {
                    mToolbarText.setText(getString(R.string.bind_qq));
                    tvAccountName.setText(getString(R.string.bind_qq));
                    tvAccountNumber.setText(getString(R.string.not_bind_qq));
                } else {
                    tvAccountNumber.setText(getString(R.string.has_bind_qq));
                    tvAccountName.setText(getString(R.string.remove_bind));
                    mToolbarText.setText(getString(R.string.remove_bind));
                }

                ViewHelper.setLeftDrawable(this, tvAccountNumber, R.drawable.card_qq_icon, 17);
            }

            if (presenter == null) presenter = new AccountPresenter(this);
        } else {
            ToastUtils.showTextToast(this, getString(R.string.invalid_arguments));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvAccountName.setEnabled(true);
    }

    private void initShareSdk() {
        shareHelper = new ThirdPartyLogin(false);
        // setRemoveAuth is passed true only in the binding flow (111).
        shareHelper.setRemoveAuth(bindOrUnbind == 111);
        shareHelper.setListener(new ThirdPartyLogin.LoginCallback() {
            @Override
            public void onAuthComplete(Platform platform, int i, HashMap<String, Object> res) {
                // The generic waiting dialog from the tap is swapped for one with the binding
                // text; res is not read, since bindAccount takes its values from AppPrefs.
                dismissWaitingDialog();
                showWaitingDialog(getString(R.string.binding));

                if (presenter != null) presenter.bindAccount(accountType);
            }

            @Override
            public void onFailed(Platform platform, int i, Throwable throwable) {
                dismissWaitingDialog();
                ToastUtils.showTextToast(ModifyAccountActivity.this, getString(R.string.authorize_fail));
            }

            @Override
            public void onCancelled(Platform platform, int i) {
                dismissWaitingDialog();
                ToastUtils.showTextToast(ModifyAccountActivity.this, getString(R.string.authorize_cancel));
            }

            @Override
            public void onLoginResult(Result<Login> result, int type) {
                // Nothing but the waiting dialog is handled here; this screen acts on
                // onAuthComplete.
                dismissWaitingDialog();
            }

            @Override
            public void onLoginError(String msg) {
                dismissWaitingDialog();
                ToastUtils.showTextToast(ModifyAccountActivity.this, msg);
            }
        });
    }

    // View methods

    @Override
    public void failLoad(Result result) {
        // Both failLoad overloads run the base handling, then re-enable the button and close the
        // waiting dialog so the user can retry.
        super.failLoad(result);
        tvAccountName.setEnabled(true);
        dismissWaitingDialog();
    }

    @Override
    public void failLoad(String msg) {
        super.failLoad(msg);
        dismissWaitingDialog();
        tvAccountName.setEnabled(true);
    }

    @Override
    protected Releasable createPresenter() {
        return presenter;
    }

    @Override
    public void successBind() {
        tvAccountName.setEnabled(true);
        dismissWaitingDialog();

        UserDetails details = UserState.getInstance().getUserDetails();
        // Without cached UserDetails it returns before the texts change, so the screen stays open.
        if (details == null) return;
        mToolbarText.setText(getString(R.string.remove_bind));
        tvAccountName.setText(getString(R.string.remove_bind));
        if (accountType == 3) {
            ToastUtils.showTextToast(this, getString(R.string.bind_wx_success));
            // The cached type is set to the account type and saved back through setUserDetails
            // before the event is posted.
            details.type = 3;
            tvAccountNumber.setText(R.string.has_bind_wx);
        } else if (accountType == 2) {
            ToastUtils.showTextToast(this, getString(R.string.bind_qq_success));
            details.type = 2;
            tvAccountNumber.setText(getString(R.string.has_bind_qq));
        }

        UserState.getInstance().setUserDetails(details);
        org.greenrobot.eventbus.EventBus.getDefault().post(new AccountBindChangedEvent());
        finish();
    }

    @Override
    public void successUnBind() {
        tvAccountName.setEnabled(true);
        dismissWaitingDialog();

        UserDetails details = UserState.getInstance().getUserDetails();
        if (details == null) return;

        if (accountType == 3) {
            mToolbarText.setText(getString(R.string.bind_wx));
            tvAccountName.setText(getString(R.string.bind_wx));
            tvAccountNumber.setText(getString(R.string.not_bind_wx));
            // Unbinding sets the type back to 1 on the cached details object.
            details.type = 1;
            ToastUtils.showTextToast(this, getString(R.string.unbind_wx_success));
        } else if (accountType == 2) {
            mToolbarText.setText(getString(R.string.bind_qq));
            tvAccountName.setText(getString(R.string.bind_qq));
            tvAccountNumber.setText(getString(R.string.not_bind_qq));
            details.type = 1;
            ToastUtils.showTextToast(this, getString(R.string.unbind_qq_success));
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new AccountBindChangedEvent());
        finish();
    }


    // Listener
    @OnClick(R.id.tv_account_name)
    public void onViewClicked() {
        // Disabled at once so a repeat tap cannot start a second authorization or request.
        tvAccountName.setEnabled(false);
        // When unbinding (222) and hasEmptyValue reports the stored phone empty, the tip dialog is
        // shown instead of any request; e.g. bind_or_unbind 222 with no phone on file never
        // reaches the presenter.
        if (bindOrUnbind == 222 && UrlStringUtils.hasEmptyValue(new String[]{AppPrefs.getUserPhone()})) {
            tvAccountName.setEnabled(true);
            showTipDialog();
        } else if (accountType == 2) {
            if (bindOrUnbind == 111) {
                // QQ binding shows a plain waiting dialog before authorizing; onAuthComplete
                // replaces it.
                showWaitingDialog();
                shareHelper.authorize(ThirdPartyLogin.qqName);
            } else {
                if (presenter != null) {
                    showWaitingDialog(getString(R.string.unbinding));
                    presenter.unbindAccount(accountType);
                }
            }
        } else if (accountType == 3) {
            // WeChat needs the app installed for both binding and unbinding; without it a toast is
            // shown and the button is re-enabled.
            if (!ShareUtils.isWechatInstalled()) {
                ToastUtils.showTextToast(this, AppContext.getResources().getString(R.string.bind_error_tips));
                tvAccountName.setEnabled(true);
            } else {
                if (bindOrUnbind == 111) {
                    shareHelper.authorize(ThirdPartyLogin.wechatName);
                } else {
                    if (presenter != null) {
                        showWaitingDialog(getString(R.string.unbinding));
                        presenter.unbindAccount(accountType);
                    }
                }
            }
        }
    }

    private void showTipDialog() {
        // Built once. The negative button re-enables tvAccountName, and setCancelable(false) keeps
        // a back press from closing the dialog without that step.
        if (dialog == null) {
            dialog = new android.support.v7.app.AlertDialog.Builder(this)
                    .setNegativeButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            tvAccountName.setEnabled(true);
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .setMessage(getString(R.string.modify_account_tips))
                    .setTitle(getString(R.string.tip))
                    .create();
        }

        // A call while the dialog is showing closes it; otherwise it is shown only when the
        // activity is not finishing, so a closing activity never gets a new window.
        if (dialog.isShowing())
            dialog.dismiss();
        else if (!isFinishing()) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed on destroy so neither outlives the activity window; the tip
        // dialog reference is dropped only when it was showing.
        dismissWaitingDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
