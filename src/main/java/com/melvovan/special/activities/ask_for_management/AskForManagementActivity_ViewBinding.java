/*
 * Fills the activity's tab strip, pager and toolbar divider fields from the inflated view by id,
 * and routes back-button taps to onViewClicked through a debouncing click listener. unbind clears
 * those fields and detaches the listener after the base binding has unbound its own.
 */
package com.melvovan.special.activities.ask_for_management;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class AskForManagementActivity_ViewBinding<T extends AskForManagementActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View backView;

    public AskForManagementActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
        target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
        backView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is copied to a local before super.unbind, so the fields below are still cleared
        // on that object after the base call.
        T target = this.target;
        super.unbind();

        target.tabLayout = null;
        target.viewpager = null;
        target.defaultToolBarViewDivider = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
