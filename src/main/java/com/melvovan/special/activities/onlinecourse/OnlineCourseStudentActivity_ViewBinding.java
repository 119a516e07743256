/*
 * Binds the course list page's tab layout, view pager and toolbar divider into the activity. It
 * sends clicks on the toolbar back button and the right text to the activity's onViewClicked.
 * unbind clears those fields and detaches both listeners, in the reverse of how the constructor
 * set them up.
 */
package com.melvovan.special.activities.onlinecourse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class OnlineCourseStudentActivity_ViewBinding<T extends OnlineCourseStudentActivity> extends LoadActivity_ViewBinding<T> {
  private View toolBarBackView;
  private View toolBarRightView;

  public OnlineCourseStudentActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
    // The divider is bound as a plain View with no cast. The activity only hides it.
    target.defaultToolBarViewDivider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'defaultToolBarViewDivider'");
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onViewClicked'");
    toolBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The right toolbar text has no field on the activity. Its click reaches onViewClicked, which
    // tells it from the back button by view id.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "method 'onViewClicked'");
    toolBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tabLayout = null;
    target.viewpager = null;
    target.defaultToolBarViewDivider = null;

    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    toolBarRightView.setOnClickListener(null);
    toolBarRightView = null;
  }
}
