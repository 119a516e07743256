/*
 * Binds the fragment's RecyclerView from the inflated layout and clears it on unbind. unbind may
 * run only once, because a second call finds the target gone and throws IllegalStateException.
 */
package com.melvovan.special.fragments.hometab;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class HomeTabFragment_ViewBinding<T extends HomeTabFragment> implements Unbinder {
  protected T target;

  public HomeTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
