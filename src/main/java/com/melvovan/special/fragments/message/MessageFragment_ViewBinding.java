/*
 * Binds MessageFragment's list and refresh views by id from the inflated layout, failing if either
 * is missing or of the wrong type, while unbind clears both fields and drops the stored target.
 */
package com.melvovan.special.fragments.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import swipe.SwipeMenuRecyclerView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewMessageList = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_list, "field 'recyclerViewMessageList'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewMessageList = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
