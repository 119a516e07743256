/*
 * Binds the RecyclerView of BottomOptionDialog from the layout, failing if it is absent, and
 * clears it in unbind(). A second unbind() throws IllegalStateException. No click listeners are
 * bound here because the adapter handles item taps.
 */
package com.melvovan.special.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class BottomOptionDialog_ViewBinding<T extends BottomOptionDialog> implements Unbinder {
    protected T target;

    public BottomOptionDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
