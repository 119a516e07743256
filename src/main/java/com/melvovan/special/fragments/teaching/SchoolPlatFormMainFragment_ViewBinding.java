/*
 * Binds the four views of SchoolPlatFormMainFragment by id into its fields, with no click
 * listeners, and clears them in unbind. findRequiredView throws if an id is absent from the
 * layout, and a second unbind throws because target is already null.
 */
package com.melvovan.special.fragments.teaching;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.widget.viewpager.NoScrollViewPager;

public class SchoolPlatFormMainFragment_ViewBinding<T extends SchoolPlatFormMainFragment> implements Unbinder {
  protected T target;

  public SchoolPlatFormMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    // div and the toolbar divider are bound as plain View without a cast, since only their
    // visibility is changed.
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewpager = null;
    target.div = null;
    target.defaultToolBarViewDivider = null;

    this.target = null;
  }
}
