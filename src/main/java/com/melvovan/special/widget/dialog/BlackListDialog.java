/*
 * Presents a menu that adds the user to a blacklist or removes them from it. It asks for
 * confirmation in a separate dialog fragment before telling the listener. setBlacklisted decides
 * the menu label, and it also decides which tip and which callback the confirmation uses.
 */
package com.melvovan.special.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.base.BaseActivity;

public class BlackListDialog extends BaseWindowDialog {
    @BindView(R.id.textview_menu)
    TextView textviewMenu;

    /**
     * Read when the confirmation is built and again when it is confirmed. If it changes between
     * the two, the callback follows the newer state.
     */
    private boolean blacklisted = false;

    private OnBlacklistChangeListener listener;

    public BlackListDialog(Context context) {
        super(context);
    }

    /**
     * Writes to textviewMenu, so call it only once the dialog's views are bound. true shows the
     * remove label; false shows the add label.
     */
    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
        if (!blacklisted) {
            textviewMenu.setText("拉黑");
        } else {
            textviewMenu.setText("取消拉黑");
        }
    }

    @Override
    protected int getWidth() {
        // Spans the full width of the window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_blacklist;
    }

    @OnClick({R.id.textview_menu, R.id.textview_cancel})
    public void onViewClicked(View view) {
        // Either button dismisses this menu. Only the menu row opens the confirmation first.
        switch (view.getId()) {
            case R.id.textview_menu:
                initWindow();
                break;
            case R.id.textview_cancel:
                break;
        }
        dismiss();
    }

    private void initWindow() {
        // The confirmation is shown through the hosting BaseActivity. The context must therefore
        // be a BaseActivity, or the cast at the end throws ClassCastException.
        DialogConfig config = new DialogConfig("add_blacklist");
        if (blacklisted) {
            config.setContent(context.getString(R.string.cancle_add_blacklist_tips));
        } else {
            config.setContent(context.getString(R.string.add_blacklist_tips));
        }
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialogFragment) {
                if (blacklisted) {
                    if (listener != null) {
                        listener.onRemoveBlacklist();
                    }
                } else {
                    if (listener != null) {
                        listener.onAddBlacklist();
                    }
                }
            }
        });

        ((BaseActivity) context).showDialogFragment(config);
    }

    public void setListener(OnBlacklistChangeListener listener) {
        this.listener = listener;
    }

    public interface OnBlacklistChangeListener {
        void onAddBlacklist();

        void onRemoveBlacklist();
    }
}
