/*
 * Binds the name and color TextViews of a LabelAdapter.MyViewHolder by resource id, and releases
 * them in unbind.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvovan.special.R;

public class LabelAdapter$MyViewHolder_ViewBinding<T extends LabelAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public LabelAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing happens once only: after the first unbind, target is null, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_color = null;

    this.target = null;
  }
}
