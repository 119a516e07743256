/*
 * Extends the base activity binding to look up FeedHomeActivity's tab layout, pager and toolbar
 * views, and routes clicks on the back image and the right-hand text to onViewClicked. The click
 * listeners are ButterKnife debouncing listeners, which drop a click that comes right after
 * another. unbind runs the base unbind first, then sets each field to null and detaches both
 * listeners through the views kept in backView and rightTextView.
 */
package com.melvovan.special.fragments.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class FeedHomeActivity_ViewBinding<T extends FeedHomeActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so unbind can still reach this view and remove its listener after the target's field is
   * set to null.
   */
  private View backView;

  private View rightTextView;

  public FeedHomeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
    View view;
    // The description names both the field and the click method; it appears in the error if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack' and method 'onViewClicked'");
    target.defaultToolBarImageviewBack = Utils.castView(view, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.defaultToolBarTextLeft = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight' and method 'onViewClicked'");
    target.defaultToolBarTextRight = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextRight'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    FeedHomeActivity target = (FeedHomeActivity) this.target;

    super.unbind();

    target.tabLayout = null;
    target.viewpager = null;
    target.defaultToolBarImageviewBack = null;
    target.defaultToolBarTextLeft = null;
    target.defaultToolBarTextRight = null;
    target.defaultToolBarTextview = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
