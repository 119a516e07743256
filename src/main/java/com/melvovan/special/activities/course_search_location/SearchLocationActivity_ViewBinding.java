/*
 * Connects SearchLocationActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up the refresh layout, the search box and the result list, and routes clicks
 * on the back and cancel views to onViewClicked. unbind undoes this by nulling the fields and
 * removing both listeners.
 */
package com.melvovan.special.activities.course_search_location;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.edittext.CrossEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchLocationActivity_ViewBinding<T extends SearchLocationActivity> extends LoadActivity_ViewBinding<T> {
  private View viewIvBack;

  private View viewTvCancel;

  public SearchLocationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the id is missing or the view has a different type, so a
    // layout change surfaces at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CrossEditText.class);
    target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvRecommendList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores a second click that comes right after the first, so a
    // double tap cannot call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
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
    super.unbind();

    target.refreshLayout = null;
    target.etSearch = null;
    target.rvRecommendList = null;

    // Each listener captures target, so removing it keeps the views from holding on to the
    // activity after unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
