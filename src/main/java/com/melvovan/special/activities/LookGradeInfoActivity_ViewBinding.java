/*
 * Adds LookGradeInfoActivity's own views on top of LoadActivity_ViewBinding: the recycler view
 * field and a debounced click listener on tv_test_now that forwards to onClick. unbind lets the
 * parent binding clear its part first, then clears these.
 */
package com.melvovan.special.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class LookGradeInfoActivity_ViewBinding<T extends LookGradeInfoActivity> extends LoadActivity_ViewBinding<T> {

    private View viewTvTestNow;

    public LookGradeInfoActivity_ViewBinding(final T target, View source) {
        // The parent binding runs first and handles the views that LoadActivity declares.
        super(target, source);

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_test_now, "method 'onClick'");
        viewTvTestNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), so the fields below are cleared on the bound activity
        // whatever the parent does to this.target.
        T target = this.target;

        super.unbind();

        target.recyclerView = null;

        viewTvTestNow.setOnClickListener(null);
        viewTvTestNow = null;
    }
}
