/*
 * Connects a BaseSimulateNativeDialog to the views under a root view. The constructor finds each
 * required id, casts it to the field's type and stores it on the target. For the two buttons, it
 * also installs a debouncing click listener that forwards to onViewClicked. unbind() reverses this
 * by nulling the target's fields, removing the button listeners and dropping the target, so a
 * second unbind() throws IllegalStateException.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class BaseSimulateNativeDialog_ViewBinding<T extends BaseSimulateNativeDialog> implements Unbinder {
    protected T target;

    /**
     * The button views are kept only so that unbind() can remove their listeners.
     */
    private View leftButtonView;
    private View rightButtonView;

    public BaseSimulateNativeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.base_simulate_native_dialog_left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = Utils.castView(view, R.id.base_simulate_native_dialog_left_button, "field 'leftButton'", TextView.class);
        leftButtonView = view;
        // The debouncing listener ignores further taps until its re-enable has been posted to the
        // main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.base_simulate_native_dialog_right_button, "field 'rightButton' and method 'onViewClicked'");
        target.rightButton = Utils.castView(view, R.id.base_simulate_native_dialog_right_button, "field 'rightButton'", TextView.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. A view of the wrong
        // type throws.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_simulate_native_dialog_title, "field 'tvTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.base_simulate_native_dialog_container, "field 'container'", RelativeLayout.class);
        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
        target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.leftButton = null;
        target.rightButton = null;
        target.tvTitle = null;
        target.container = null;
        target.llRootView = null;
        target.llBottomButton = null;

        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;

        this.target = null;
    }
}
