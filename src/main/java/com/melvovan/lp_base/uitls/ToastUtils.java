/*
 * Shows short or long text toasts, a no-network message, and toasts with an icon above optional
 * text. The text variants end in the private show, which ignores a null context and empty text and
 * posts on the application context. The image variants build their view by hand in showImageToast.
 */
package com.melvovan.lp_base.uitls;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts on the application context. An empty text shows nothing. The image toasts show the icon
 * above the text, centred on the screen.
 */
public class ToastUtils {

    /**
     * Message used when offline, by showNoNetworkToast and showNetworkErrorToast.
     */
    private static final String NO_NETWORK = "网络连接不可用，请检查网络设置";

    public static void showTextToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongTextToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showNoNetworkToast(Context context) {
        show(context, NO_NETWORK, Toast.LENGTH_SHORT);
    }

    /**
     * Offline, the no-network text replaces the error message.
     */
    public static void showNetworkErrorToast(Context context, String errorMsg) {
        // When online with an empty errorMsg, nothing is shown, since show drops empty text.
        show(context, NetworkUtils.isNetworkAvailable(context) ? errorMsg : NO_NETWORK, Toast.LENGTH_SHORT);
    }

    public static void showNormalImageToast(Context context, String text, int iconRes) {
        showImageToast(context, text, iconRes);
    }

    public static void showIconTextToast(Context context, String text, int iconRes) {
        showImageToast(context, text, iconRes);
    }

    public static void showWholeCornerImageToast(Context context, String text, int iconRes) {
        showImageToast(context, text, iconRes);
    }

    public static void showImageToast(Context context, String text, int iconRes) {
        // context must not be null here. The layout, icon, text and toast are all built on its
        // application context.
        Context app = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(app);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        // Empty text gives an icon-only toast.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(app);
            textView.setText(text);
            layout.addView(textView);
        }
        Toast toast = new Toast(app);
        toast.setView(layout);
        // The toast is centred with no offset, and its duration is always short.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void show(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
