package com.melvovan.special.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvovan.special.application.ActivityStack;

/**
 * Hides the soft keyboard of an activity, which screens with input do when they submit, leave or
 * go back (callers name this hideKeyboard, hideSoftInput, finishActivity, exitActivity, ...), and
 * changes the activity stack.
 */
public class ActivityUtils {

    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Context context) {
        hideKeyboard(context);
    }

    public static void hideSoftInput(Context context) {
        hideKeyboard(context);
    }

    public static void finishActivity(Context context) {
        hideKeyboard(context);
    }

    public static void afterStartActivity(Context context) {
        hideKeyboard(context);
    }

    public static void onRegisterSuccess(Context context) {
        hideKeyboard(context);
    }

    public static void refreshAppState(Context context) {
        hideKeyboard(context);
    }

    public static void handleBackPressed(Context context) {
        hideKeyboard(context);
    }

    public static void exitActivity(Context context) {
        hideKeyboard(context);
    }

    /**
     * Hides the keyboard and takes the activity off the stack.
     */
    public static void removeFromStack(Activity activity) {
        hideKeyboard(activity);
        ActivityStack.getInstance().removeActivity(activity);
    }

    /**
     * Hides the keyboard and finishes every activity on the stack, this one included.
     */
    public static void clearBackStack(Activity activity) {
        hideKeyboard(activity);
        ActivityStack.getInstance().finishAllActivities();
    }
}
