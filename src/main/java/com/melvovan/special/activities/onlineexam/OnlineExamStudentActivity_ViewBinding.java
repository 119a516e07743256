/*
 * Binds the student exam screen's tab bar, pager and toolbar divider into
 * OnlineExamStudentActivity. It forwards clicks on the toolbar back button and right text to
 * onViewClicked. unbind() nulls those fields and removes both listeners through the views saved in
 * this binding.
 */
package com.melvovan.special.activities.onlineexam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class OnlineExamStudentActivity_ViewBinding<T extends OnlineExamStudentActivity> extends LoadActivity_ViewBinding<T> {
  private View backView;

  private View rightTextView;

  public OnlineExamStudentActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    View view;
    // These views are bound only for their click and not to a field, so the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the target's fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.tabLayout = null;
    target.viewpager = null;
    target.defaultToolBarViewDivider = null;

    // Removing the listeners drops their captured reference to the target.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
