/*
 * Binds the teacher rank fragment's tab strip and pager into its fields by id and clears them on
 * unbind. A second unbind throws IllegalStateException, because the first one sets the target to
 * null.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;

public class SchoolRankTeacherFragment_ViewBinding<T extends SchoolRankTeacherFragment> implements Unbinder {
  protected T target;

  public SchoolRankTeacherFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SchoolRankTeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
