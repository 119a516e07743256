/*
 * Connects CreditRanksActivity's annotated fields and back-button handler to views found by id in
 * the given source view, after the base binding has run. The required-view lookups throw when a
 * view is absent or has the wrong type. unbind undoes the binding by clearing the fields and
 * detaching the back listener.
 */
package com.melvovan.special.activities.credits_rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class CreditRanksActivity_ViewBinding<T extends CreditRanksActivity> extends LoadActivity_ViewBinding<T> {
    private View backView;

    public CreditRanksActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
        backView = view;
        // The debouncing listener ignores clicks that follow too closely, then calls the
        // activity's onClick, which finishes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.defaultToolBarTextview = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // backView is kept only so its listener can be removed here.
        backView.setOnClickListener(null);
        backView = null;

    }
}
