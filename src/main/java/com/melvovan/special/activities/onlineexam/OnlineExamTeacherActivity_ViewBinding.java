/*
 * Binds the tab bar, pager and toolbar divider into OnlineExamTeacherActivity and sends
 * back-button clicks to its onViewClicked. unbind() nulls those fields and removes the listener
 * through the saved backView.
 */
package com.melvovan.special.activities.onlineexam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class OnlineExamTeacherActivity_ViewBinding<T extends OnlineExamTeacherActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can detach the click listener, which captures the target.
   */
  private View backView;

  public OnlineExamTeacherActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), so the fields below are cleared on the same target.
    T target = this.target;
    super.unbind();

    target.tabLayout = null;
    target.viewpager = null;
    target.defaultToolBarViewDivider = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
