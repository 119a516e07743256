/*
 * Base for the app's activities: it creates the subclass's presenter in onCreate and registers the
 * activity in ActivityStack. It routes load failures either to LoginStatusHandler or to toasts and
 * keeps one reusable HoloDialogFragment. In onDestroy it closes dialogs, unregisters the activity
 * and releases the presenter.
 */
package com.melvovan.special.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.base.LpBaseActivity;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.login.LoginStatusHandler;
import com.melvovan.special.utils.LogUtils;

public abstract class BaseActivity extends LpBaseActivity implements FailLoadView {
    //进行BaseActivity中关于Presenter的统一的管理
    private Releasable presenter = null;

    protected abstract Releasable createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so createPresenter can rely on the base setup; a null
        // return is allowed and is skipped on destroy.
        presenter = createPresenter();
        ActivityStack.getInstance().addActivity(this);
    }


    private LoginStatusHandler errorDisplayer;

    @Override
    public void failLoad(Result result) {
        dismissWaitingDialog();
        // The shared handler gets this activity and is kept in a field so onDestroy can dismiss
        // any dialog it shows.
        errorDisplayer = LoginStatusHandler.getInstance().setResult(result).setActivity(this);
        errorDisplayer.handleStatus();
    }

    @Override
    public void failLoad(String errorMsg) {
        dismissWaitingDialog();
        // Being offline takes priority: the no-network toast replaces the given message, even when
        // isShowErrorMessage is false.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showTextToast(this, getString(R.string.no_network));
            return;
        }
        if (isShowErrorMessage()) {
            // An empty message is only logged, so no blank toast appears.
            if (TextUtils.isEmpty(errorMsg)) {
                LogUtils.log(" errorMsg is Null");
            } else {
                ToastUtils.showTextToast(this, errorMsg);

            }
        }
    }

    protected HoloDialogFragment dialogFragment;

    @Override
    public HoloDialogFragment showDialogFragment(int type, DialogConfig config) {
        // One fragment instance is reused, and each call replaces its arguments and config, so
        // only the latest type and config apply.
        if (dialogFragment == null) {
            dialogFragment = new HoloDialogFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialogFragment.setArguments(bundle);
        dialogFragment.setConfig(config);
        dialogFragment.setFragmentManager(activity.getSupportFragmentManager());
        dialogFragment.show();
        return dialogFragment;
    }

    @Override
    public HoloDialogFragment showDialogFragment(DialogConfig config) {
        // Type 2 is the default for the one-argument form.
        return showDialogFragment(2, config);
    }

    @Override
    public void cancelDialogFragment(HoloDialogFragment dialogFragment) {
        if (dialogFragment != null && dialogFragment.isDismissing()) {
            dialogFragment.dismiss();
        }

    }

    @Override
    protected void showToast(String s) {
        ToastUtils.showTextToast(activity, s);
    }

    @Override
    protected boolean isShowErrorMessage() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs are closed before the presenter is released, and the activity is removed from
        // ActivityStack so it is no longer tracked after destruction.
        if (errorDisplayer != null) {
            errorDisplayer.dismissDialog();
        }
        if (dialogFragment != null) {
            cancelDialogFragment(dialogFragment);
        }
        //移除当前Activtiy
        ActivityStack.getInstance().removeActivity(this);
        if (presenter != null) {
            presenter.release();
            // Clearing the field keeps a later onDestroy from releasing the presenter a second
            // time.
            presenter = null;
            System.gc();
        }
    }
}
