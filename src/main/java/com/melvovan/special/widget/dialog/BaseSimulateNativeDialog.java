/*
 * Builds a dialog that wraps a caller-supplied layout inside a shared frame with a title and two
 * bottom buttons. The constructor inflates the caller's layout and the frame, binds the frame's
 * views with ButterKnife, places the caller's view in the frame's container, and then sizes the
 * window to 80% of the screen width. Both buttons only dismiss the dialog. show() toggles
 * visibility, and it displays the dialog only while an owning activity exists and is not
 * finishing.
 */
package com.melvovan.special.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovan.special.R;
import com.melvovan.special.utils.DisplayUtils2;

/**
 * 模拟native dialog
 */
public class BaseSimulateNativeDialog extends Dialog {

    @BindView(R.id.base_simulate_native_dialog_left_button)
    protected TextView leftButton;
    @BindView(R.id.base_simulate_native_dialog_right_button)
    protected TextView rightButton;
    @BindView(R.id.base_simulate_native_dialog_title)
    protected TextView tvTitle;
    @BindView(R.id.base_simulate_native_dialog_container)
    protected RelativeLayout container;
    @BindView(R.id.ll_root_view)
    protected LinearLayout llRootView;
    //底部按钮布局
    @BindView(R.id.ll_bottom_button)
    protected LinearLayout llBottomButton;

    /**
     * Used to inflate both layouts. When it is an Activity, it also becomes the owner that show()
     * checks.
     */
    protected Context context;
    protected View contentView;
    protected Window window;
    protected LinearLayout rootLayout;

    /**
     * Falls back to the no_title_with_anime style as the theme.
     */
    public BaseSimulateNativeDialog(Context context, int layoutResID) {
        this(context, layoutResID, R.style.no_title_with_anime);
    }

    public BaseSimulateNativeDialog(Context context, int layoutResID, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Only an Activity context gets an owner. With any other context, getOwnerActivity() stays
        // null and show() never displays the dialog.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        initView(layoutResID);
        setupWindow();
    }

    private void initView(int layoutResID) {
        contentView = LayoutInflater.from(context).inflate(layoutResID, null, false);
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_base_base_simulate_native_dialog, null, false);
        setContentView(rootLayout);
        // Binding runs after setContentView and searches rootLayout. The container and the other
        // fields are non-null only from here on, and the addView below depends on that.
        ButterKnife.bind(this, rootLayout);
        // The caller's view is added with WRAP_CONTENT in both directions, so its own measured
        // size decides how much of the container it fills.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(contentView, layoutParams);
    }


    private void setupWindow() {
        window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // For example, a 1080 px wide screen gives a window 864 px wide. The height follows the
        // content.
        layoutParams.width = (int) (DisplayUtils2.getScreenWidth() * 0.8f);
        window.setAttributes(layoutParams);
    }

    @OnClick({R.id.base_simulate_native_dialog_left_button, R.id.base_simulate_native_dialog_right_button})
    public void onViewClicked(View view) {
        // Both buttons behave the same way: each one only dismisses the dialog.
        switch (view.getId()) {
            case R.id.base_simulate_native_dialog_left_button:
                dismiss();
                break;
            case R.id.base_simulate_native_dialog_right_button:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Toggles: a showing dialog is dismissed, otherwise it is shown only while its activity is alive
        if (this.isShowing()) {
            dismiss();
        } else if (this.getOwnerActivity() != null && !this.getOwnerActivity().isFinishing()) {
            super.show();
        }
    }
}
