/*
 * Base fragment that keeps its host activity while attached and forwards waiting dialogs and
 * dialog fragments to it. Every forwarding method checks activity first, so after onDetach those
 * calls do nothing or return null.
 */
package com.melvovan.lp_base.uitls.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;

/**
 * Base of the app's fragments. activity and context are the host activity from onAttach until
 * onDetach; the dialogs are the host's.
 */
public abstract class LpBaseFragment extends Fragment {

    protected LpBaseActivity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an LpBaseActivity; any other host throws ClassCastException here.
        activity = (LpBaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        context = null;
    }

    public void showWaitingDialog() {
        if (activity != null) {
            activity.showWaitingDialog();
        }
    }

    public void showLoadingDialog(String message) {
        if (activity != null) {
            activity.showWaitingDialog(message);
        }
    }

    public void dismissLoadingDialog() {
        if (activity != null) {
            activity.dismissWaitingDialog();
        }
    }

    public HoloDialogFragment showDialog(int type, DialogConfig config) {
        return activity == null ? null : activity.showDialogFragment(type, config);
    }

    public HoloDialogFragment showDialog(DialogConfig config) {
        return activity == null ? null : activity.showDialogFragment(config);
    }

    public void dismissDialog(HoloDialogFragment dialogFragment) {
        if (activity != null) {
            activity.cancelDialogFragment(dialogFragment);
        }
    }

    public int getColorCompat(int colorRes) {
        // The fragment must be attached, as context is null after onDetach.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The string, or "" once the fragment is no longer attached.
     */
    public String getStringOrDefault(int stringRes) {
        // isAdded guards getString, which needs an attached host.
        return isAdded() ? getString(stringRes) : "";
    }

    public void showToast(String message) {
        // After detach, context is null and ToastUtils shows nothing.
        ToastUtils.showTextToast(context, message);
    }
}
