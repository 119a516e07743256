/*
 * Binds the fragment's RecyclerView and PullRefreshLayout fields to the views with ids
 * recyclerView and ranks_list in the inflated layout, and unbind nulls them again.
 */
package com.melvovan.special.fragments.ranks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ken.pullview.view.PullRefreshLayout;
import com.melvovan.special.R;

public class RanksFragments_ViewBinding<T extends RanksFragments> implements Unbinder {
  protected T target;

  public RanksFragments_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type, and names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ranks_list, "field 'refreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
