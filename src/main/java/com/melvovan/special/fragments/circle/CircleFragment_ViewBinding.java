/*
 * Binds the circle fragment's toolbar, list and refresh-layout views into the fragment's fields,
 * and routes taps on the right toolbar text to the fragment's onViewClicked handler. The
 * constructor runs once with the inflated root view. unbind undoes every assignment and may run
 * only once: a second call finds target already null and throws.
 */
package com.melvovan.special.fragments.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.ScrollRecyclerView;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener after the fragment's own field has been
     * cleared.
     */
    private View textRightView;

    public CircleFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.defaultToolBarImageviewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
        // Looked up as a plain View first because the same view serves both as a field and as a
        // click source; castView then checks its type.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight' and method 'onViewClicked'");
        target.defaultToolBarTextRight = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight'", TextView.class);
        textRightView = view;
        // The debounced listener ignores further taps until it re-enables itself on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerViewCircleList = Utils.findRequiredViewAsType(source, R.id.recyclerView_circle_list, "field 'recyclerViewCircleList'", ScrollRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.defaultToolBarImageviewBack = null;
        target.defaultToolBarTextRight = null;
        target.defaultToolBarTextview = null;
        target.recyclerViewCircleList = null;
        target.refreshLayout = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        textRightView.setOnClickListener(null);
        textRightView = null;

        this.target = null;
    }
}
