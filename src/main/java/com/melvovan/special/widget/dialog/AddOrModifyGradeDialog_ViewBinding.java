/*
 * Links AddOrModifyGradeDialog's view fields and click handlers to an inflated layout and undoes
 * that link on unbind. The constructor looks up each required view by id and casts it into the
 * dialog's field. For the ensure and cancel buttons it also installs click listeners that call
 * onEnsure and onCancel. unbind clears the fields and removes those listeners.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.GradeTimeView;
import com.melvovan.special.widget.textview.CustomTextView;

public class AddOrModifyGradeDialog_ViewBinding<T extends AddOrModifyGradeDialog> implements Unbinder {
    protected T target;
    private View ensureButtonView;
    private View cancelButtonView;

    public AddOrModifyGradeDialog_ViewBinding(final T target, View view) {
        this.target = target;

        // The description strings go into the exception ButterKnife throws when the view is
        // missing or has the wrong type.
        View ensureButtonView = Utils.findRequiredView(view, R.id.ensure_button, "field 'ensureButton' and method 'onEnsure'");
        target.ensureButton = Utils.castView(ensureButtonView, R.id.ensure_button, "field 'ensureButton'", CustomTextView.class);
        // Kept here because unbind nulls the target's field before it removes the click listener.
        this.ensureButtonView = ensureButtonView;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches onEnsure once.
        ensureButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEnsure();
            }
        });

        target.gradeTimeView = Utils.findRequiredViewAsType(view, R.id.gradeTimeView, "field 'gradeTimeView'", GradeTimeView.class);
        View cancelButtonView = Utils.findRequiredView(view, R.id.cancel_button, "field 'cancelButton' and method 'onCancel'");
        target.cancelButton = Utils.castView(cancelButtonView, R.id.cancel_button, "field 'cancelButton'", CustomTextView.class);
        this.cancelButtonView = cancelButtonView;
        cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancel();
            }
        });

        target.tips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tips'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one ends by setting target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ensureButton = null;
        target.gradeTimeView = null;
        target.cancelButton = null;
        target.tips = null;

        // Removing the listeners drops their references to the target dialog.
        ensureButtonView.setOnClickListener(null);
        ensureButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;

        this.target = null;
    }
}
