/*
 * Binds SpeedFragment's recyclerView field from the inflated layout and sets it back to null on
 * unbind.
 */
package com.melvovan.special.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class SpeedFragment_ViewBinding<T extends SpeedFragment> implements Unbinder {
    protected T target;

    public SpeedFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the layout has no RecyclerView with this id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind is called a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
