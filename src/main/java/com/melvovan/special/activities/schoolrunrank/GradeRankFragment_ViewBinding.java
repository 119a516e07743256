/*
 * Binds GradeRankFragment's list and refresh views from the given root, and clears them in unbind.
 */
package com.melvovan.special.activities.schoolrunrank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;

public class GradeRankFragment_ViewBinding<T extends GradeRankFragment> implements Unbinder {
  protected T target;

  public GradeRankFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    // Clearing the target is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
