/*
 * Connects the list activity's layout to its RecyclerView field and its click handler. It looks
 * both views up in the given source view, routes clicks on the toolbar's right text to the
 * activity's onClick, and unbind undoes both.
 */
package com.melvovan.special.activities.teachersportstask;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class TeacherSportsTaskActivity_ViewBinding<T extends TeacherSportsTaskActivity> extends LoadActivity_ViewBinding<T> {
    private View rightTextView;

    public TeacherSportsTaskActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_sports_task, "field 'recyclerView'", RecyclerView.class);
        // Kept in a field only so unbind can detach the listener; the description names the method
        // because the view has no field on the activity.
        rightTextView = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onClick'");
        rightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind runs, then used to clear the activity's field.
        T target = this.target;

        super.unbind();

        target.recyclerView = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
