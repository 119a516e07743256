/*
 * Binds the school setup screen's views into InitSchoolActivity. Six fields are filled by id. The
 * left label, right label and confirm button each get a debounced click listener that forwards to
 * the activity's single onViewClicked, which switches on the view id. Required-view lookups throw
 * with the quoted description if the layout lacks an id or holds the wrong type. The three
 * clickable views are kept in fields here, so unbind can remove their listeners once the
 * activity's references are set to null.
 */
package com.melvovan.special.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.DataTextView;

public class InitSchoolActivity_ViewBinding<T extends InitSchoolActivity> extends LoadActivity_ViewBinding<T> {
    private View tvLeftView;
    private View tvRightView;
    private View tvEnsureView;

    public InitSchoolActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tvInitSchool = Utils.findRequiredViewAsType(source, R.id.tv_init_school, "field 'tvInitSchool'", DataTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlInitSchool = Utils.findRequiredViewAsType(source, R.id.rl_init_school, "field 'rlInitSchool'", RelativeLayout.class);
        // tvSeperator is bound as a plain View, so no type check or cast is needed.
        target.tvSeperator = Utils.findRequiredView(source, R.id.tv_seperator, "field 'tvSeperator'");
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onViewClicked'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        tvEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind(), so the fields below can still be cleared on the
        // activity.
        T target = this.target;
        super.unbind();

        target.tvInitSchool = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.rlInitSchool = null;
        target.tvSeperator = null;
        target.tvEnsure = null;

        // Detaching the listeners keeps the released views from calling onViewClicked on an
        // unbound activity.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvEnsureView.setOnClickListener(null);
        tvEnsureView = null;
    }
}
