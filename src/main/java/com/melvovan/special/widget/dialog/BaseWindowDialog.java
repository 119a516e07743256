/*
 * Base for dialogs that inflate a layout chosen by a subclass, bind its annotated views with
 * ButterKnife, and then size and place the window. By default the window wraps its content, sits
 * at the bottom and flies in from the bottom. All of this setup runs inside the constructor
 * through initWindow. So getLayoutId, getWidth, getHeight, getGravity and getAnimationStyle are
 * called before any subclass constructor body or field initializer has run, and overrides must not
 * depend on subclass state.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;

/**
 * 从底部弹出的Dialog
 */

public abstract class BaseWindowDialog extends Dialog {

    protected Context context;
    /**
     * Only the three-argument constructor sets this; it stays 0 otherwise.
     */
    protected int extraStyle = 0;

    public BaseWindowDialog(Context context) {
        this(context, R.style.no_title_with_anime);
    }

    public BaseWindowDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
        initWindow();
    }

    public BaseWindowDialog(Context context, int themeId, int extraStyle) {
        super(context, themeId);
        this.context = context;
        this.extraStyle = extraStyle;
        initWindow();
    }

    private void initWindow() {
        // Inflated with no parent, so the root's layout params are dropped and the window
        // attributes set below decide the dialog's size.
        View contentView = InflaterUtils.inflate(getLayoutId(), null);
        setContentView(contentView);
        // Binding after setContentView fills the subclass's annotated view fields, so subclasses
        // can use them once the constructor returns.
        ButterKnife.bind(this, contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = getHeight();
        lp.width = getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(getGravity());
        dialogWindow.setWindowAnimations(getAnimationStyle());
        setCancelable(true);
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected int getAnimationStyle() {
        return R.style.popup_animation_fly_from_bottom_enter;
    }

    protected abstract int getLayoutId();
}
