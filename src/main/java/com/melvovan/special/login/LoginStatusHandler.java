/*
 * Turns a server Result into feedback on the current activity. Most statuses get a toast, and the
 * five codes in the switch get a non-cancelable dialog whose confirm button logs the user out.
 * Callers chain setActivity and setResult on the single instance before handleStatus; activityRef
 * starts null, so setActivity must come first. The result, activity and dialog are shared fields,
 * so each call sees whatever was set last.
 */
package com.melvovan.special.login;

import android.content.Intent;
import android.text.TextUtils;

import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.base.LpBaseActivity;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.activities.private_login.PrivateLoginActivity;
import com.melvovan.special.application.ActivityStack;
import com.melvovan.special.common.AppContext;
import com.melvovan.special.common.AppPrefs;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.LogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录状态处理类
 */
public class LoginStatusHandler {
    private static LoginStatusHandler instance;
    private Result result;
    /**
     * Held weakly so the handler does not keep a closed activity alive; once it is collected,
     * handleStatus returns without doing anything.
     */
    private WeakReference<LpBaseActivity> activityRef;
    /**
     * Built on the first dialog status and reused afterwards; its confirm listener reads the
     * result field at click time, so the latest setResult decides whether logout is skipped.
     */
    private DialogConfig dialog;
    private HoloDialogFragment dialogFragment;

    private LoginStatusHandler() {
    }

    public static LoginStatusHandler getInstance() {
        if (instance == null) {
            synchronized (LoginStatusHandler.class) {
                if (instance == null)
                    instance = new LoginStatusHandler();
            }
        }
        return instance;
    }

    public LoginStatusHandler handleStatus() {
        final LpBaseActivity activity = getActivity();
        if (activity == null) {
            return instance;
        }
        if (result != null) {
            // Statuses outside the five dialog codes get a toast: the no-network text when
            // offline, otherwise result.info, or nothing when info is empty.
            if (result.status != 101 && result.status != 102 && result.status != 103 && result.status != 106
                    && result.status != 107) {
                if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    //检测无网络连接
                    ToastUtils.showTextToast(activity, activity.getString(R.string.no_network));
                } else if (!TextUtils.isEmpty(result.info)) {
                    ToastUtils.showTextToast(activity, result.info);
                }
            }
            //登录失效的状态码，弹窗提示
            switch (result.status) {
                case 101:
                case 102:
                case 103:
                case 106:
                case 107:
                    if (dialog == null) {
                        dialog = new DialogConfig("login_info_deperated");
                        dialog.setCancelText(activity.getString(R.string.cancel));
                        dialog.setConfirmText(activity.getString(R.string.i_know));
                        dialog.setCancelable(false);
                        dialog.setCancelHidden(true);
                        dialog.setTitle(activity.getString(R.string.tip));
                        dialog.setConfirmListener(new DialogConfig.ConfirmListener() {
                            @Override
                            public void onAction(HoloDialogFragment fragment) {
                                // Status 107 shows the dialog, but confirming it leaves the login
                                // in place; the other four codes log out.
                                if (result.status != 107) {
                                    AppPrefs.logout();
                                    // The activity is fetched again at click time; if it is gone,
                                    // the login screen is skipped but logout, the event and
                                    // finishing all activities still run.
                                    LpBaseActivity current = LoginStatusHandler.this.getActivity();
                                    if (current != null) {
                                        Intent intent = new Intent(current, PrivateLoginActivity.class);
                                        current.startActivity(intent);
                                    }
                                    EventBus.getDefault().post("login_out");
                                    ActivityStack.getInstance().finishAllActivities();
                                }
                            }
                        });
                    }

                    // Content is reset on every call so the reused dialog shows this result's
                    // message, falling back to the invalid-login string.
                    if (!TextUtils.isEmpty(result.info)) {
                        dialog.setContent(result.info);
                    } else {
                        dialog.setContent(activity.getString(R.string.invalid_login));
                    }
                    // Effectively dialogFragment == null || !isDismissing(): a dialog is shown
                    // when none was shown before or the stored one is not dismissing, and the new
                    // fragment replaces the stored one.
                    if (dialogFragment == null || (dialogFragment != null && !dialogFragment.isDismissing())) {
                        dialogFragment = activity.showDialogFragment(dialog);
                    }
                    break;
            }
        } else {
            // A null result gives the no-network toast when offline; otherwise it is only logged.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                ToastUtils.showTextToast(activity, activity.getString(R.string.no_network));
            } else
                LogUtils.log(" result is Null");
        }
        return instance;
    }

    /**
     * Returns the instance for chaining, for example
     * getInstance().setActivity(a).setResult(r).handleStatus().
     */
    public LoginStatusHandler setResult(Result result) {
        this.result = result;
        return instance;
    }

    public LpBaseActivity getActivity() {
        return activityRef.get();
    }

    public LoginStatusHandler setActivity(LpBaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        return instance;
    }

    /**
     * Dismisses only when the stored fragment reports isDismissing() as true; otherwise nothing
     * happens.
     */
    public void dismissDialog() {
        if (dialogFragment != null && dialogFragment.isDismissing()) {
            dialogFragment.dismiss();
        }
    }
}
