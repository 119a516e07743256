/*
 * Connects the fragment's grid field to the view with id recycle_admin_platform, and clears that
 * field again on unbind.
 */
package com.melvovan.special.fragments.teaching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class TeacherDiscoverMoreFragment_ViewBinding<T extends TeacherDiscoverMoreFragment> implements Unbinder {
  protected T target;

  public TeacherDiscoverMoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.mRecycleAdminPlatform = Utils.findRequiredViewAsType(source, R.id.recycle_admin_platform, "field 'mRecycleAdminPlatform'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleAdminPlatform = null;

    this.target = null;
  }
}
