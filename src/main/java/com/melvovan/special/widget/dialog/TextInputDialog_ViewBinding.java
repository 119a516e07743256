/*
 * ButterKnife binding for TextInputDialog. The constructor fills editText and attaches debounced
 * click listeners that call onCancel and onEnsure. unbind clears the field and both listeners, and
 * a second unbind throws IllegalStateException because target is already null.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class TextInputDialog_ViewBinding<T extends TextInputDialog> implements Unbinder {
    protected T target;

    private View cancelButtonView;

    private View ensureButtonView;

    public TextInputDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if source has no such view or it is not an EditText; the message names the field.
        target.editText = Utils.findRequiredViewAsType(source, R.id.input_edit_text, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancel'");
        cancelButtonView = view;
        // DebouncingOnClickListener drops a rapid repeat click, so a double tap runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ensure_button, "method 'onEnsure'");
        ensureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnsure();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editText = null;

        // Clearing the listeners drops their references to the dialog.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        ensureButtonView.setOnClickListener(null);
        ensureButtonView = null;

        this.target = null;
    }
}
