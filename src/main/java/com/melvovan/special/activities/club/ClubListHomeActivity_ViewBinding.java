/*
 * Butter Knife binding for the club home screen. The constructor looks up each required view by id
 * in source and stores it in the activity's fields, failing with an exception naming the field if
 * a view is missing or has the wrong type. It also routes back-arrow clicks through a debouncing
 * listener to onViewClicked. unbind clears those fields and the listener so the views are not held
 * after teardown.
 */
package com.melvovan.special.activities.club;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class ClubListHomeActivity_ViewBinding<T extends ClubListHomeActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View backView;

  public ClubListHomeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured in a local first so the fields below are cleared on the same object whatever the
    // parent unbind does to its own state.
    T target = this.target;

    super.unbind();

    target.tabLayout = null;
    target.viewpager = null;
    target.defaultToolBarViewDivider = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
