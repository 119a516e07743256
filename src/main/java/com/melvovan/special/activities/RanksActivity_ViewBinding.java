/*
 * Butter Knife binding for RanksActivity. The constructor looks up the toolbar title, tab strip
 * and pager in the source view and writes them into the activity's fields. It also wires the
 * toolbar back button to onClick through a debouncing listener. unbind reverses this, clearing the
 * fields and the listener so the views are no longer referenced once the activity is done.
 */
package com.melvovan.special.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class RanksActivity_ViewBinding<T extends RanksActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can detach the click listener it was given.
   */
  private View backView;

  public RanksActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.defaultToolBarTextview = null;
    target.tabLayout = null;
    target.viewpager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
