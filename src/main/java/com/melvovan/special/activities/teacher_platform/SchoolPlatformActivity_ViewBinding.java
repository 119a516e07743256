/*
 * Links SchoolPlatformActivity's module grid field to the view with id recycle_admin_platform
 * after the base class bindings, and clears the field again on unbind.
 */
package com.melvovan.special.activities.teacher_platform;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;

public class SchoolPlatformActivity_ViewBinding<T extends SchoolPlatformActivity> extends LoadActivity_ViewBinding<T> {
  public SchoolPlatformActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails if the view is missing or is not a RecyclerView, and the error
    // message names the field.
    target.mRecycleAdminPlatform = Utils.findRequiredViewAsType(source, R.id.recycle_admin_platform, "field 'mRecycleAdminPlatform'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is saved into a local first, so the field can still be cleared after super.unbind
    // runs.
    T target = this.target;

    super.unbind();

    target.mRecycleAdminPlatform = null;
  }
}
