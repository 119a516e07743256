/*
 * Binds the tab strip, pager and action label of the reservation search screen to their fields and
 * forwards taps on the label to onViewClicked; unbind undoes each assignment and removes the click
 * listener.
 */
package com.melvovan.special.activities.search_reservation;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class SearchReservationActivity_ViewBinding<T extends SearchReservationActivity> extends LoadActivity_ViewBinding<T> {
    private View searchView;

    public SearchReservationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
        // One lookup serves both the field and the click handler; the description string is what a
        // failed required lookup reports.
        View view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        this.searchView = view;
        // The debouncing listener drops a tap that follows another too closely, so a quick double
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the fields below are cleared through this
        // reference.
        T target = this.target;

        super.unbind();
        target.tabLayout = null;
        target.viewpager = null;
        target.mTvSearch = null;

        // Removing the listener lets the view drop the listener that holds the activity.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
