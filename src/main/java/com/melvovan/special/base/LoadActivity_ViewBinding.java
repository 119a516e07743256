/*
 * Connects a LoadActivity's toolbar back image to its backUp method through a debounced click
 * listener, and removes that link on unbind.
 */
package com.melvovan.special.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class LoadActivity_ViewBinding<T extends LoadActivity> implements Unbinder {
    protected T target;

    private View backButton;

    public LoadActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Throws when source has no view with the back image id; the string names the method for
        // that error.
        backButton = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'backUp'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backUp();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        backButton.setOnClickListener(null);
        backButton = null;

        target = null;
    }

}
