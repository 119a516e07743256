/*
 * Attaches RecordComplainActivity to its layout: the constructor finds the required RecyclerView
 * and both toolbar texts and sends their clicks through debouncing listeners to onViewClicked. The
 * two text views are kept in fields so that unbind, after the base cleanup, can detach their
 * listeners and drop every reference.
 */
package com.melvovan.special.activities.run_record_complain;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class RecordComplainActivity_ViewBinding<T extends RecordComplainActivity> extends LoadActivity_ViewBinding<T> {
    private View viewTextRight;
    private View viewTextLeft;

    public RecordComplainActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each required lookup throws when its id is missing from the layout, so the layout must
        // contain all three views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        viewTextRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
        viewTextLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so no click can reach the
        // activity after unbinding.
        viewTextRight.setOnClickListener(null);
        viewTextRight = null;
        viewTextLeft.setOnClickListener(null);
        viewTextLeft = null;
    }
}
