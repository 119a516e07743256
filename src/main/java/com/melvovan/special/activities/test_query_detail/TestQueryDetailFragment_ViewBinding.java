/*
 * Binds and unbinds the fragment's recyclerView field for Butter Knife. The constructor looks the
 * view up by R.id.recyclerView and fails if it is missing, and unbind clears it once, throwing if
 * called again.
 */
package com.melvovan.special.activities.test_query_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class TestQueryDetailFragment_ViewBinding<T extends TestQueryDetailFragment> implements Unbinder {
    protected T target;

    public TestQueryDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
