/*
 * Binds TestReservationActivity's tab strip, pager and toolbar divider from the layout. It routes
 * clicks on the back image and the right toolbar text to onViewClicked through debounced
 * listeners, and unbind reverses each of these steps.
 */
package com.melvovan.special.activities.test_reservation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class TestReservationActivity_ViewBinding<T extends TestReservationActivity> extends LoadActivity_ViewBinding<T> {
    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View backView;
    private View rightView;

    public TestReservationActivity_ViewBinding(final T target, View source) {
        // The superclass binding runs first, before this class binds its own views.
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted name appears in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
        target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
        backView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rightView = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below can still be
        // cleared afterward.
        T target = this.target;
        super.unbind();

        target.tabLayout = null;
        target.viewpager = null;
        target.defaultToolBarViewDivider = null;

        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
