/*
 * Binds TeachingPlanActivity's mask view and pager into its fields and routes clicks on the left
 * and right toolbar texts to onViewClicked through debouncing listeners. The two clickable views
 * are kept in viewLeft and viewRight, so unbind can remove their listeners after clearing the
 * activity's fields and letting the parent binding release its own views.
 */
package com.melvovan.special.activities.teaching_plan;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class TeachingPlanActivity_ViewBinding<T extends TeachingPlanActivity> extends LoadActivity_ViewBinding<T> {
    private View viewLeft;
    private View viewRight;

    public TeachingPlanActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The mask and the pager are only fields and get no listeners.
        target.viewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'viewMask'");
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", MainViewPager.class);
        // The toolbar texts are only click targets; the left one finishes the activity and the
        // right one toggles the category popup.
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_left, "method 'onViewClicked'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so its fields can still be cleared after the
        // parent's unbind has run.
        T target = this.target;
        super.unbind();
        target.viewMask = null;
        target.mViewpager = null;

        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
