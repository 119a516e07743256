/*
 * Binds the views of TeacherDiscoverFragment by id and wires its three toolbar buttons to
 * onViewClicked. The constructor looks up each required view in the given root and casts it into
 * the target's field. For the search, favourite and history buttons it also keeps the view in a
 * field of its own, so that unbind can later detach the click listener. unbind clears every target
 * field and listener, and can succeed only once.
 */
package com.melvovan.special.fragments.teacher_discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;
import com.melvovan.special.widget.viewpager.MainViewPager;

public class TeacherDiscoverFragment_ViewBinding<T extends TeacherDiscoverFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; ivSearch is bound as a
   * field but gets no listener.
   */
  private View viewBack;

  private View viewFavor;

  private View viewHistory;

  public TeacherDiscoverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_fragment, "field 'viewpager'", MainViewPager.class);
    // findRequiredView throws an exception naming the field and method if the id is missing from
    // the layout. The view is cast separately so the same reference can also carry the listener.
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack' and method 'onViewClicked'");
    target.defaultToolBarImageviewBack = Utils.castView(view, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.defaultToolBarTextLeft = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextLeft'", TextView.class);
    target.defaultToolBarImageViewRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight'", ImageView.class);
    target.defaultToolBarTextViewRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextViewRight'", TextView.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_favor, "field 'ivFavor' and method 'onViewClicked'");
    target.ivFavor = Utils.castView(view, R.id.iv_favor, "field 'ivFavor'", ImageView.class);
    viewFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
    target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewpager = null;
    target.defaultToolBarImageviewBack = null;
    target.defaultToolBarTextLeft = null;
    target.defaultToolBarImageViewRight = null;
    target.defaultToolBarTextViewRight = null;
    target.defaultToolBarTextview = null;
    target.ivSearch = null;
    target.ivFavor = null;
    target.ivHistory = null;

    // Listeners are removed before the references are dropped; the anonymous listeners capture
    // target, so the views would otherwise keep the fragment reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFavor.setOnClickListener(null);
    viewFavor = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;

    this.target = null;
  }
}
