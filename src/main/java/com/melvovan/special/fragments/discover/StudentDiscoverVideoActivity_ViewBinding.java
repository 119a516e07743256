/*
 * Binds the video activity's tab strip, pager, toolbar views and three action icons into its
 * fields, after the base binding has bound the inherited ones. Four views get debouncing
 * listeners: the back arrow and the search, favorites and history icons. All of them call the
 * activity's onViewClicked, which switches on the view id. unbind() first lets the base class
 * clear its bindings, then sets every field bound here to null and removes the four listeners.
 */
package com.melvovan.special.fragments.discover;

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

public class StudentDiscoverVideoActivity_ViewBinding<T extends StudentDiscoverVideoActivity> extends LoadActivity_ViewBinding<T> {
  /**
   * The clickable views are held apart from the target fields so that their listeners can still be
   * removed after those fields are set to null.
   */
  private View viewDefaultToolBarImageviewBack;

  private View viewIvSearch;

  private View viewIvFavor;

  private View viewIvHistory;

  public StudentDiscoverVideoActivity_ViewBinding(final T target, View source) {
    // The base binding constructor runs first against the same root view, so fields declared in
    // the parent class are bound before these.
    super(target, source);

    View view;
    // Each required lookup throws when the id is absent or the view is of another type, so the
    // layout must contain every one of these views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MainViewPager.class);
    view = Utils.findRequiredView(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack' and method 'onViewClicked'");
    target.defaultToolBarImageviewBack = Utils.castView(view, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageviewBack'", ImageView.class);
    viewDefaultToolBarImageviewBack = view;
    // Clicks reach onViewClicked through a debouncing listener, which ignores repeated clicks that
    // come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.defaultToolBarTextLeft = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_left, "field 'defaultToolBarTextLeft'", TextView.class);
    target.defaultToolBarImageViewRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageView_right, "field 'defaultToolBarImageViewRight'", ImageView.class);
    target.defaultToolBarTextViewRight = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_text_right, "field 'defaultToolBarTextViewRight'", TextView.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favor, "field 'ivFavor' and method 'onViewClicked'");
    target.ivFavor = Utils.castView(view, R.id.iv_favor, "field 'ivFavor'", ImageView.class);
    viewIvFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onViewClicked'");
    target.ivHistory = Utils.castView(view, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    viewIvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind() runs, so the fields below can still be
    // cleared even if the base unbind sets this.target to null.
    T target = this.target;
    super.unbind();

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

    // Removing the listeners breaks the reference that each view's listener holds to the activity.
    viewDefaultToolBarImageviewBack.setOnClickListener(null);
    viewDefaultToolBarImageviewBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvFavor.setOnClickListener(null);
    viewIvFavor = null;
    viewIvHistory.setOnClickListener(null);
    viewIvHistory = null;
  }
}
