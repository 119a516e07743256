/*
 * Binds SignUpListActivity's views from a source View: the list and refresh layout go into the
 * activity's fields, and the back and right-text toolbar views get click listeners that forward to
 * onViewClicked. unbind runs the base unbind, then nulls both fields and detaches both listeners.
 */
package com.melvovan.special.activities.signup_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignUpListActivity_ViewBinding<T extends SignUpListActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * The two clicked views are kept so unbind can remove their listeners.
     */
    private View rightTextView;
    private View backView;

    public SignUpListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores clicks arriving in rapid succession, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        rightTextView = view;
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
        target.recyclerViewMessageList = null;
        target.refreshLayout = null;

        // The anonymous listeners capture target, so detaching them stops the views from holding
        // on to the activity.
        backView.setOnClickListener(null);
        backView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
