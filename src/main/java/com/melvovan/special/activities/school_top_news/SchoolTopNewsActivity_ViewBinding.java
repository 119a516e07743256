/*
 * Binds SchoolTopNewsActivity's own view fields and its back-arrow click on top of the
 * LoadActivity binding, and undoes all of this in unbind.
 */
package com.melvovan.special.activities.school_top_news;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class SchoolTopNewsActivity_ViewBinding<T extends SchoolTopNewsActivity> extends LoadActivity_ViewBinding<T>{
    private View backView;
    public SchoolTopNewsActivity_ViewBinding(final T target, View source) {
        // The LoadActivity binding runs first, then this class fills in the fields declared on the
        // subclass.
        super(target, source);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
        target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
        // Kept in a field so unbind can detach the click listener later.
        backView = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops a rapid second tap, so a double tap does not run
        // onViewClicked twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below are still
        // cleared through a live reference.
        SchoolTopNewsActivity activity = (SchoolTopNewsActivity) target;
        super.unbind();
        activity.tabLayout = null;
        activity.viewpager = null;
        activity.defaultToolBarViewDivider = null;
        // Detaching the listener ends its hold on the activity through the captured target.
        backView.setOnClickListener(null);
        backView = null;

    }
}
