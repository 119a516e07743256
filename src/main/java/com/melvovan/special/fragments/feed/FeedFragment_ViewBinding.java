/*
 * Binds the fragment's recycler view and refresh layout by id when constructed and sets those
 * fields to null on unbind; ButterKnife's helpers throw when a required view is missing or has
 * another type.
 */
package com.melvovan.special.fragments.feed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.widget.ScrollRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedFragment_ViewBinding<T extends FeedFragment> implements Unbinder {
  protected T target;

  public FeedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewCircleList = Utils.findRequiredViewAsType(source, R.id.recyclerView_circle_list, "field 'recyclerViewCircleList'", ScrollRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCircleList = null;
    target.refreshLayout = null;
  }
}
