/*
 * Base activity that fills its self-reference fields in onCreate and runs a left-edge swipe-back
 * gesture from dispatchTouchEvent. It owns one reusable ProgressDialog, which showWaitingDialog
 * creates on first use and onDestroy dismisses. Dialog fragments, toasts and error display are
 * left to subclasses through abstract methods, which LpBaseFragment calls on its host. The colour,
 * string and message helpers are aliases over ContextCompat, getString and ToastUtils.
 */
package com.melvovan.lp_base.uitls.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;

/**
 * Base of the app's activities: references to itself for subclasses and helpers, a waiting dialog,
 * dialog fragments and swipe back (a swipe from the left edge across a third of the screen finishes
 * the activity, unless setSwipeBackEnable(false)).
 */
public abstract class LpBaseActivity extends AppCompatActivity {

    protected LpBaseActivity activity;
    protected LpBaseActivity mActivity;
    protected Activity context;
    protected Context mContext;

    /**
     * Created lazily and reused by every later call, so there is one waiting dialog per activity.
     */
    private ProgressDialog waitingDialog;
    private boolean swipeBackEnable = true;
    /**
     * X where a swipe began at the left edge, or -1 when no swipe is being tracked.
     */
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so code that runs inside it already sees them.
        activity = this;
        mActivity = this;
        context = this;
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Full screen window; called before onCreate.
     */
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void beforeCreate() {
        initWindow();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int width = getWindow().getDecorView().getWidth();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A swipe is tracked only when it starts in the leftmost twentieth of the window, e.g.
            // within 54 px of a 1080 px wide window.
            swipeStartX = swipeBackEnable && event.getX() < width / 20f ? event.getX() : -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
            float distance = event.getX() - swipeStartX;
            swipeStartX = -1;
            // The activity finishes when the finger moved right more than a third of the width,
            // e.g. 360 px on that window. The up event is then consumed and not passed to the
            // views. A shorter or leftward swipe is dispatched normally.
            if (distance > width / 3f) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void showWaitingDialog() {
        showWaitingDialog(null);
    }

    public void showWaitingDialog(String message) {
        // No dialog is shown while the activity is finishing, as its window is going away.
        if (isFinishing()) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            // A touch outside the dialog does not close it.
            waitingDialog.setCanceledOnTouchOutside(false);
        }
        // The no-argument variant passes null, so no message text is shown.
        waitingDialog.setMessage(message);
        waitingDialog.show();
    }

    public void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public int getColorById(int colorRes) {
        return getResColor(colorRes);
    }

    public int getColorValue(int colorRes) {
        return getResColor(colorRes);
    }

    public String getResString(int stringRes) {
        return getString(stringRes);
    }

    public String getStringById(int stringRes) {
        return getString(stringRes);
    }

    public void showMessage(String message) {
        ToastUtils.showTextToast(this, message);
    }

    public void showErrorTip(String message) {
        ToastUtils.showTextToast(this, message);
    }

    public abstract HoloDialogFragment showDialogFragment(int type, DialogConfig config);

    public abstract HoloDialogFragment showDialogFragment(DialogConfig config);

    public abstract void cancelDialogFragment(HoloDialogFragment dialogFragment);

    protected abstract void showToast(String s);

    protected abstract boolean isShowErrorMessage();

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing, so it does not outlive the activity's window.
        dismissWaitingDialog();
        super.onDestroy();
    }
}
