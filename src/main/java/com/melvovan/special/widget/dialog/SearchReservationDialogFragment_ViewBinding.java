/*
 * Binds SearchReservationDialogFragment's tab strip, search view and pager from the inflated view,
 * and routes search clicks to onViewClicked. unbind undoes all of this and may run once.
 */
package com.melvovan.special.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class SearchReservationDialogFragment_ViewBinding<T extends SearchReservationDialogFragment> implements Unbinder {
  protected T target;

  private View searchView;

  public SearchReservationDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both;
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // MainViewPager is the declared type, so a plain ViewPager under this id fails the cast.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", MainViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call; the fragment calls unbind once per onDestroyView, matching one bind
    // per onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mTvSearch = null;
    target.mViewpager = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
