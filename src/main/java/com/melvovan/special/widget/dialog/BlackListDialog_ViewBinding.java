/*
 * Binds the menu text view of BlackListDialog and routes clicks on both the menu and cancel rows
 * to onViewClicked through debouncing listeners. unbind() clears the bound field and both
 * listeners. Calling it twice throws IllegalStateException.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class BlackListDialog_ViewBinding<T extends BlackListDialog> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind() can detach the listeners.
     */
    private View menuView;
    private View cancelView;

    public BlackListDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.textview_menu, "field 'textviewMenu' and method 'onViewClicked'");
        target.textviewMenu = Utils.castView(view, R.id.textview_menu, "field 'textviewMenu'", TextView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cancel row has no field on the dialog, so it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.textview_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // textviewMenu is the only field set on the target, so it is the only one nulled.
        target.textviewMenu = null;

        menuView.setOnClickListener(null);
        menuView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
