/*
 * Looks up the fragment's list view and pull-refresh view by id in the given root and stores them
 * in its fields. It fails if either view is missing or has another type, and unbind clears both
 * fields.
 */
package com.melvovan.special.activities.competition_activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;

public class MatchesFragment_ViewBinding<T extends MatchesFragment> implements Unbinder {
  protected T target;

  public MatchesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_match_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
