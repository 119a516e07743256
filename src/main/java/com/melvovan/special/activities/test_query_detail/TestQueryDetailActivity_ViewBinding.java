/*
 * Connects TestQueryDetailActivity's tab strip, pager, toolbar title, right text and divider to
 * the layout, after the base LoadActivity binding has run. The right text is both a bound field
 * and a click source. It is looked up once, cast to TextView, and given a debouncing listener that
 * calls onViewClicked. The back image only gets the listener. unbind clears every field set here
 * and removes both listeners.
 */
package com.melvovan.special.activities.test_query_detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class TestQueryDetailActivity_ViewBinding<T extends TestQueryDetailActivity> extends LoadActivity_ViewBinding<T> {
  private View rightTextView;

  private View backView;

  public TestQueryDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextViewRight' and method 'onViewClicked'");
    // The view found above is cast instead of being looked up again, so the field and the click
    // listener refer to the same view.
    target.defaultToolBarTextViewRight = Utils.castView(view, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextViewRight'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider is kept as a plain View, so no type cast is needed for it.
    target.default_tool_bar_divider = Utils.findRequiredView(source, R.id.default_tool_bar_divider, "field 'default_tool_bar_divider'");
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
    // Stored in a local variable before super.unbind, so the fields can still be cleared after the
    // base class has unbound.
    T target = this.target;
    super.unbind();

    target.tabLayout = null;
    target.viewpager = null;
    target.defaultToolBarTextview = null;
    target.defaultToolBarTextViewRight = null;
    target.default_tool_bar_divider = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
