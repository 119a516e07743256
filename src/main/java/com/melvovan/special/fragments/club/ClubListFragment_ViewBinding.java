/*
 * Binds ClubListFragment's two view fields from an inflated layout by their ids and clears them
 * again on unbind.
 */
package com.melvovan.special.fragments.club;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubListFragment_ViewBinding<T extends ClubListFragment> implements Unbinder {
  protected T target;

  public ClubListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in the error.
    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
