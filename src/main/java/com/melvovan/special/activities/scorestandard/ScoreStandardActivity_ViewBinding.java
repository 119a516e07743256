/*
 * Butter Knife binding for the scoring standard screen, built on the base activity binding. It
 * binds the toolbar title and the list, and routes taps on the toolbar's left text to
 * onViewClicked through a debouncing listener. The clicked view is kept in leftView so that unbind
 * can remove its listener.
 */
package com.melvovan.special.activities.scorestandard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class ScoreStandardActivity_ViewBinding<T extends ScoreStandardActivity> extends LoadActivity_ViewBinding<T> {
    private View leftView;

    public ScoreStandardActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so its fields can still be
        // cleared if the superclass drops its own reference.
        T target = this.target;

        super.unbind();

        target.defaultToolBarTextview = null;
        target.recyclerView = null;

        leftView.setOnClickListener(null);
        leftView = null;
    }
}
