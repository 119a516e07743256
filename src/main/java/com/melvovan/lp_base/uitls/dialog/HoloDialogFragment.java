/*
 * A DialogFragment that builds one of two dialog layouts and fills it from a DialogConfig. The int
 * "type" in the arguments picks the layout: 2 gives the title dialog, 3 the vertical-button dialog
 * with a close icon. Before show(), callers set the config and the fragment manager and supply
 * arguments that contain "type". onClick sends button clicks to the config's listeners, then
 * dismisses according to the config.
 */
package com.melvovan.lp_base.uitls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovan.lp_base.R;
import com.melvovan.lp_base.uitls.NetworkUtils;
import com.melvovan.lp_base.uitls.ScreenUtils;
import com.melvovan.lp_base.uitls.StringUtils;
import com.melvovan.lp_base.uitls.ToastUtils;
import com.melvovan.lp_base.uitls.text.TextStyler;

public class HoloDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set to true by show() and back to false by dismiss(), so isDismissing() reports whether
     * show() was the later of the two calls.
     */
    private boolean dismissing = false;
    private DialogConfig config;
    /**
     * DialogFragment 管理器
     */
    private FragmentManager fragmentManager;


    public boolean isDismissing() {
        return dismissing;
    }

    public void setFragmentManager(FragmentManager supportFragmentManager) {
        this.fragmentManager = supportFragmentManager;
    }

    public void setConfig(DialogConfig config) {
        this.config = config;
    }


    // 关闭对话框，仅在已关联 FragmentManager 时执行
    @Override
    public void dismiss() {
        dismissing = false;
        // super.dismiss() is only tried while the fragment has a manager. Any exception it throws
        // is printed and swallowed.
        if (getFragmentManager() != null) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        dismissing = true;
        // Does nothing while the fragment is already added or has no config, so a second show()
        // while it is showing is a no-op.
        if (!isAdded() && config != null) {
            String tag = config.getTag();
            try {
                show(fragmentManager, tag);
            } catch (Exception e) {
                e.printStackTrace();
                // 显示失败时改用事务直接添加
                try {
                    // Adds the fragment without going through DialogFragment.show. A failure here
                    // is also only printed.
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(this, tag);
                    transaction.commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be present. A missing "type" reads as 0, matches no case, and leaves the
        // returned dialog null.
        Bundle bundle = getArguments();
        int type = bundle.getInt("type");
        Dialog dialog = null;
        switch (type) {
            case 2:
                TitleDialog alertDialog = new TitleDialog(getContext());
                dialog = bindTexts(alertDialog);
                break;
            case 3:
                VerticalButtonDialog verticalDialog = new VerticalButtonDialog(getContext());
                dialog = bindTexts(verticalDialog);
                // Only the vertical layout has a close icon, so its listener is bound inside this
                // case.
                ImageView ivClose = dialog.findViewById(R.id.iv_close);
                ivClose.setOnClickListener(this);
                break;
        }
        if (dialog != null) {
            TextView confirm = dialog.findViewById(R.id.dialog_confirm);
            TextView cancel = dialog.findViewById(R.id.dialog_cancel);
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
            // A button gets text from the config only when that text is non-empty; otherwise the
            // layout's text stays.
            if (config != null && StringUtils.isNotEmpty(config.getConfirmText())) {
                confirm.setText(config.getConfirmText());
            } else {
                confirm.setVisibility(View.GONE);
            }
            if (config != null && StringUtils.isNotEmpty(config.getCancelText())) {
                cancel.setText(config.getCancelText());
            } else {
                cancel.setVisibility(View.GONE);
            }
            if (config != null && config.isCancelHidden()) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setVisibility(View.VISIBLE);
            }
            if (config != null && config.isConfirmHidden()) {
                confirm.setVisibility(View.GONE);
            } else {
                confirm.setVisibility(View.VISIBLE);
            }
            // Colours of 0 count as unset and are skipped.
            if (config != null && config.getCancelTextColor() != 0) {
                cancel.setTextColor(config.getCancelTextColor());
            }
            if (config != null && config.getConfirmTextColor() != 0) {
                confirm.setTextColor(config.getConfirmTextColor());
            }
            if (config != null && config.getConfirmBackground() != 0) {
                // The background value is a drawable resource id.
                confirm.setBackground(ContextCompat.getDrawable(getContext(), config.getConfirmBackground()));
            }
        }
        return dialog;
    }

    /**
     * Centres the window, makes its height wrap its content, and sets its width to 80% of the
     * screen: a 1080 px wide screen gives 864. Both inner dialog classes call it after
     * setContentView.
     */
    private void applyWindowLayout(Dialog dialog) {
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    /**
     * Both text values share one TextView. subTitle wins over content, and the view is hidden when
     * both are empty: with content "A" and subTitle "" the view shows "A". Returns the same dialog
     * it was given.
     */
    private Dialog bindTexts(Dialog dialog) {
        TextView content = dialog.findViewById(R.id.alert_dialog_content);
        TextView title = dialog.findViewById(R.id.alert_dialog_title);
        String cont = "";
        String subTitle = "";
        if (config != null) {
            cont = config.getContent();
            subTitle = config.getSubTitle();
        }
        content.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(subTitle)) {
            content.setText(subTitle);
        } else if (!TextUtils.isEmpty(cont)) {
            content.setText(cont);
        } else {
            content.setVisibility(View.GONE);
        }
        if (config != null && config.count > 0) {
            // A positive count overrides whatever text was chosen above. The count goes in as a
            // string, so 5 becomes "5".
            TextStyler.setStyledText(content, "", "", "", "", config.count + "", getString(R.string.are_you_sure_submit_test_paper));
        }
        if (config != null) {
            title.setText(config.getTitle());
        }
        if (config != null && config.getTitleColor() != 0) {
            title.setTextColor(config.getTitleColor());
        }
        // Without a config the dialog cannot be cancelled.
        setCancelable(config != null && config.isCancelable());
        return dialog;
    }

    /**
     * The dialog is dismissed only when the config asks for it.
     */
    private void dismissOnConfirm() {
        if (config != null && config.isDismissOnConfirm()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_cancel) {
            if (config != null && config.getCancelListener() != null) {
                config.getCancelListener().onAction(this);
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.dialog_confirm) {
            if (config != null && config.getConfirmListener() != null) {
                if (config.isDismissOnConfirm()) {
                    config.getConfirmListener().onAction(this);
                } else {
                    if (!NetworkUtils.isNetworkConnected(getActivity())) {
                        ToastUtils.showTextToast(getActivity(), "");
                    } else {
                        config.getConfirmListener().onAction(this);
                    }
                }
            }
            dismissOnConfirm();
        } else {
            dismissOnConfirm();
        }
    }

    /**
     * An inner, non-static class, so its constructor can call the fragment's applyWindowLayout.
     * The shorter constructors chain down with the no_title style and the title layout.
     */
    class TitleDialog extends Dialog {

        public TitleDialog(Context context) {
            this(context, R.style.no_title);
        }

        public TitleDialog(Context context, int theme) {
            this(context, theme, R.layout.native_alert_dialog_title_holo);
        }

        public TitleDialog(Context context, int theme, int contentLayout) {
            super(context, theme);
            setContentView(contentLayout);
            applyWindowLayout(this);
        }
    }

    /**
     * Built the same way as TitleDialog but with the vertical-button layout, which also holds the
     * iv_close icon.
     */
    class VerticalButtonDialog extends Dialog {

        public VerticalButtonDialog(Context context) {
            this(context, R.style.no_title);
        }

        public VerticalButtonDialog(Context context, int theme) {
            this(context, theme, R.layout.alert_dialog_vertical_button);
        }

        public VerticalButtonDialog(Context context, int theme, int contentLayout) {
            super(context, theme);
            setContentView(contentLayout);
            applyWindowLayout(this);
        }
    }

}
