/*
 * Binds SignUpActivity's toolbar divider field and wires four buttons (get-code, go-to-login,
 * submit and protocol) to target.onClick through listeners that drop rapid repeat taps. Each
 * button view is kept in a field so unbind can detach its listener. unbind runs the parent's
 * unbind first, then clears the divider field and each listener and view reference.
 */
package com.melvovan.special.activities.initialization.signup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * These four views are held only so unbind can remove their listeners; the activity never
     * reads them.
     */
    private View getCodeView;

    private View clickLoginView;

    private View signUpButtonView;

    private View protocolView;

    public SignUpActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws if any of these five ids is missing from the inflated layout,
        // naming the field or method in the error.
        target.defaultToolBarDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarDivider'");
        view = Utils.findRequiredView(source, R.id.sign_up_get_code_button, "method 'onClick'");
        getCodeView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the first one, so a double tap on get-code or submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up_click_login, "method 'onClick'");
        clickLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'onClick'");
        signUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up_protocol_button, "method 'onClick'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, so the divider field can still be
        // cleared through it afterwards.
        T target = this.target;

        super.unbind();

        target.defaultToolBarDivider = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        clickLoginView.setOnClickListener(null);
        clickLoginView = null;
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
    }
}
