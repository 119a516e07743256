/*
 * Binds the school discover fragment's views by resource id into the fragment's fields and wires
 * two clickable rows to its single onViewClicked handler. The constructor runs once against the
 * inflated root view. After that, unbind() may be called once; it clears every field and detaches
 * both click listeners so the views no longer keep the fragment reachable.
 */
package com.melvovan.special.fragments.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.textview.CustomTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class SchoolDiscoverFragment_ViewBinding<T extends SchoolDiscoverFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target fields so that unbind() can still remove the click listener after
   * those fields are set to null.
   */
  private View viewRlSchoolTop;

  private View viewRlSchoolMore;

  public SchoolDiscoverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has another class,
    // so a layout change fails here at bind time rather than later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
    target.defaultToolBarImageViewBack = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_imageview_back, "field 'defaultToolBarImageViewBack'", ImageView.class);
    target.rvFunctionList = Utils.findRequiredViewAsType(source, R.id.rv_function_list, "field 'rvFunctionList'", RecyclerView.class);
    target.rvHotList = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'rvHotList'", RecyclerView.class);
    target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvRecommendList'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", Banner.class);
    view = Utils.findRequiredView(source, R.id.rl_school_top, "field 'rlSchoolTop' and method 'onViewClicked'");
    target.rlSchoolTop = Utils.castView(view, R.id.rl_school_top, "field 'rlSchoolTop'", RelativeLayout.class);
    viewRlSchoolTop = view;
    // The debouncing listener ignores repeated clicks that come in quick succession. Both rows go
    // to onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school_more, "field 'rlSchoolMore' and method 'onViewClicked'");
    target.rlSchoolMore = Utils.castView(view, R.id.rl_school_more, "field 'rlSchoolMore'", RelativeLayout.class);
    viewRlSchoolMore = view;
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
    // A second call to unbind() ends up here, because the first call sets this.target to null at
    // its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.refreshLayout = null;
    target.defaultToolBarTextview = null;
    target.defaultToolBarImageViewBack = null;
    target.rvFunctionList = null;
    target.rvHotList = null;
    target.rvRecommendList = null;
    target.bannerView = null;
    target.rlSchoolTop = null;
    target.rlSchoolMore = null;

    viewRlSchoolTop.setOnClickListener(null);
    viewRlSchoolTop = null;
    viewRlSchoolMore.setOnClickListener(null);
    viewRlSchoolMore = null;

    this.target = null;
  }
}
