/*
 * Bottom-anchored dialog base: the constructor inflates the subclass layout, binds its views with
 * ButterKnife, and sizes, places and animates the window from overridable getters. Subclasses must
 * supply getLayoutId. Without overrides, the window wraps its content, sits at the bottom and
 * flies in from there.
 */
package com.melvovan.special.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.utils.InflaterUtils;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected int dialogFlag = 0;

    /**
     * setupWindow runs here, before any subclass field initializer or constructor body, so
     * overridden getters must not depend on subclass fields.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setupWindow();
    }

    private void setupWindow() {
        View view = InflaterUtils.inflate(getLayoutId(), null);
        setContentView(view);
        ButterKnife.bind(this, view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = getHeight();
        layoutParams.width = getWidth();
        window.setAttributes(layoutParams);
        window.setGravity(getGravity());
        window.setWindowAnimations(getAnimationStyle());
        setCancelable(false);
    }

    protected abstract int getLayoutId();

    protected int getWidth() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected int getAnimationStyle() {
        return R.style.popup_animation_fly_from_bottom_enter;
    }
}
